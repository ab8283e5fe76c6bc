/*
 * Maps a predefined sound's name to its details-screen background drawable. A null sound, a sound
 * that is not predefined, and any unknown name all get the custom background. The names match
 * exactly, case included, and SoundDetailsThumbnailHelper uses the same list for thumbnails.
 */
package by.si.soundsleeper.free.utils;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.model.Sound;

public class SoundDetailsBackgroundHelper {

  public static int getSoundDetailsBackgroundId(Sound sound) {
    // The null check comes first, so a null sound never reaches isPredefined or getName().
    if (sound == null || !sound.isPredefined) {
      return R.drawable.sound_details_bg_custom;
    }
    switch (sound.getName()) {
      case "brook":
        return R.drawable.sound_details_bg_brook;
      // Several names differ from their drawable names: "carride" maps to car, "shhhh" to shh and
      // "thunderstorm" to thunder.
      case "carride":
        return R.drawable.sound_details_bg_car;
      case "fan":
        return R.drawable.sound_details_bg_fan;
      case "fireplace":
        return R.drawable.sound_details_bg_fireplace;
      case "hairdryer":
        return R.drawable.sound_details_bg_hairdryer;
      case "hush":
        return R.drawable.sound_details_bg_hush;
      case "market":
        return R.drawable.sound_details_bg_market;
      case "ocean":
        return R.drawable.sound_details_bg_ocean;
      case "pond":
        return R.drawable.sound_details_bg_pond;
      case "rain":
        return R.drawable.sound_details_bg_rain;
      case "river":
        return R.drawable.sound_details_bg_river;
      case "seashore":
        return R.drawable.sound_details_bg_seashore;
      case "shhhh":
        return R.drawable.sound_details_bg_shh;
      case "thunderstorm":
        return R.drawable.sound_details_bg_thunder;
      case "vacuum":
        return R.drawable.sound_details_bg_vacuum;
      case "womb":
        return R.drawable.sound_details_bg_womb;
      // A predefined sound whose name is missing from this list also falls back to the custom
      // background.
      default:
        return R.drawable.sound_details_bg_custom;
    }
  }
}
