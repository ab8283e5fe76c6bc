/*
 * Maps a predefined sound's name to its thumbnail drawable. It follows the same name list and
 * fallbacks as SoundDetailsBackgroundHelper: a null sound, a sound that is not predefined, or an
 * unlisted name gets the custom thumbnail. Names match exactly, case included.
 */
package by.si.soundsleeper.free.utils;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.model.Sound;

public class SoundDetailsThumbnailHelper {

  public static int getSoundDetailsThumbnailId(Sound sound) {
    // The null check comes first, so a null sound never reaches isPredefined or getName().
    if (sound == null || !sound.isPredefined) {
      return R.drawable.sound_details_thumb_custom;
    }
    switch (sound.getName()) {
      case "brook":
        return R.drawable.sound_details_thumb_brook;
      case "carride":
        return R.drawable.sound_details_thumb_car;
      case "fan":
        return R.drawable.sound_details_thumb_fan;
      case "fireplace":
        return R.drawable.sound_details_thumb_fireplace;
      case "hairdryer":
        return R.drawable.sound_details_thumb_hairdryer;
      case "hush":
        return R.drawable.sound_details_thumb_hush;
      // Here "market" maps to the marketplace thumbnail, while the background helper maps it to
      // market.
      case "market":
        return R.drawable.sound_details_thumb_marketplace;
      case "ocean":
        return R.drawable.sound_details_thumb_ocean;
      case "pond":
        return R.drawable.sound_details_thumb_pond;
      case "rain":
        return R.drawable.sound_details_thumb_rain;
      case "river":
        return R.drawable.sound_details_thumb_river;
      case "seashore":
        return R.drawable.sound_details_thumb_seashore;
      case "shhhh":
        return R.drawable.sound_details_thumb_shh;
      case "thunderstorm":
        return R.drawable.sound_details_thumb_thunder;
      case "vacuum":
        return R.drawable.sound_details_thumb_vacuum;
      case "womb":
        return R.drawable.sound_details_thumb_womb;
      // Any predefined sound without its own entry falls back to the custom thumbnail.
      default:
        return R.drawable.sound_details_thumb_custom;
    }
  }
}
