/*
 * Describes one sound, either a predefined asset or a recording under the app's external music
 * folder, and derives its paths, image and display name from the file name. The constructors set
 * the file name and predefined flag first, because the path and image helpers read those fields.
 * Display names for predefined sounds come from string resources, and the favorite flag is kept in
 * Settings under a key built from the numeric id.
 */
package by.si.soundsleeper.free.model;

import android.os.Environment;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;

import java.io.File;

import tarrk.framework.android.config.Settings;

public class Sound {
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String DISPLAY_NAME = "display_name";
    public static final String IS_PREDEFINED = "is_predefined";
    public static final String IMAGE_NAME = "image_name";
    public static final String FILE_PATH = "file_path";
    public static final String DURATION = "duration";
    public static final String BACKGROUND_SOUND = "background_sound";
    public static final String BACKGROUND_SOUND_VOLUME = "background_volume";
    public static final String BACKGROUND_SOUND_NAME = "background_name";

    public static final String DEFAULT_IMAGE_NAME = "custom.png";
    public static final String IMAGE_EXTENSION = ".png";
    public static final String MP3_EXTENSION = ".mp3";
    public static final String WAV_EXTENSION = ".wav";
    public static final String SOUND_ASSETS_FOLDER = "sounds/";

    public int id;
    public String fileName;
    public String imageName;
    public String filePath;
    public boolean isPredefined;
    public int duration;
    public String backgroundSound;
    public String backgroundSoundName;
    public String backgroundSoundVolume;

    /**
     * Leaves every field at its default, so callers must fill them in.
     */
    public Sound(){}

    /**
     * Builds a non-predefined sound whose recording path is set but whose imageName stays null,
     * unlike the two-argument constructor, which sets DEFAULT_IMAGE_NAME.
     */
    public Sound(String name) {
        init(name, false);
        filePath = buildFilePath(fileName);
    }

    public Sound(String fileName, boolean isPredefined) {
        init(fileName, isPredefined);
        // Predefined sounds point into the assets folder and get an image named after the sound;
        // others get a recording path and the shared default image.
        if (isPredefined) {
            filePath = getPredefinedSoundFilePath(fileName);
            imageName = getPredefinedImageNameFromSoundName();
        } else {
            filePath = buildFilePath(fileName);
            imageName = DEFAULT_IMAGE_NAME;
        }
    }

    @Override
    public String toString() {
        return "id - " + id + ", fileName - " + fileName + ", imageName - " + imageName + ", filePath - " + filePath + ", isPredefined - " + isPredefined + ", duration - " +
               duration + ", backgroundSound - " + backgroundSound + ", backgroundSoundVolume - " + backgroundSoundVolume + ", backgroundSoundName - " + backgroundSoundName;
    }

    /**
     * Cuts at the first dot and lowercases, so "Rain.mp3" gives "rain"; a name with no dot is
     * returned unchanged, case included.
     */
    public String getName(){
        if (!fileName.contains(".")){
            return fileName;
        }
        else {
            int index = fileName.indexOf(".");
            return fileName.substring(0, index).toLowerCase();
        }
    }

    /**
     * Custom sounds show their bare name; predefined ones match getName against the lowercase
     * PredefinedAudioFiles constants, and an unmatched name falls back to itself.
     */
    public String getLocalizedName(){
        String name = getName();
        if (!isPredefined){
            return name;
        }
        else {
            switch (name){
                case PredefinedAudioFiles.HAIRDRYER:
                    return getString(R.string.sound_name_hairdryer);
                case PredefinedAudioFiles.HUSH:
                    return getString(R.string.sound_name_hush);
                case PredefinedAudioFiles.BUBBLING_BROOK:
                    return getString(R.string.sound_name_brook);
                case PredefinedAudioFiles.MARKET:
                    return getString(R.string.sound_name_market);
                case PredefinedAudioFiles.FAN:
                    return getString(R.string.sound_name_fan);
                case PredefinedAudioFiles.MOUNTAIN_RIVER:
                    return getString(R.string.sound_name_river);
                case PredefinedAudioFiles.CAR_RIDE:
                    return getString(R.string.sound_name_carride);
                case PredefinedAudioFiles.OCEAN:
                    return getString(R.string.sound_name_ocean);
                case PredefinedAudioFiles.POND:
                    return getString(R.string.sound_name_pond);
                case PredefinedAudioFiles.FIREPLACE:
                    return getString(R.string.sound_name_fireplace);
                case PredefinedAudioFiles.RAIN:
                    return getString(R.string.sound_name_rain);
                case PredefinedAudioFiles.SEASHORE:
                    return getString(R.string.sound_name_seashore);
                case PredefinedAudioFiles.VACUUM:
                    return getString(R.string.sound_name_vacuum);
                case PredefinedAudioFiles.SHHH:
                    return getString(R.string.sound_name_shhhh);
                case PredefinedAudioFiles.WOMB:
                    return getString(R.string.sound_name_womb);
                case PredefinedAudioFiles.THUNDERSTORM:
                    return getString(R.string.sound_name_thunderstorm);
                default:
                    return name;
            }
        }
    }

    /**
     * Reads false when no value has been stored for this id.
     */
    public boolean isFavorite(){
        return Settings.getBoolean(getPrefKeyIsFavorite(), false);
    }

    public void setFavorite(boolean isFavorite){
        Settings.putBoolean(getPrefKeyIsFavorite(), isFavorite);
    }

    /**
     * Depends on id being set, for example id 7 gives "is_favorite_sound_id7"; sounds sharing an
     * id share one favorite flag.
     */
    private String getPrefKeyIsFavorite(){
        return "is_favorite_sound_id" + id;
    }

    private void init(String fileName, boolean isPredefined) {
        this.fileName = fileName;
        this.isPredefined = isPredefined;
    }

    /**
     * Builds, for example, ".../Music/snore.3gpp" from "snore", and returns an empty string when
     * the external music directory is unavailable.
     */
    private String buildFilePath(String fileName) {
        File musicDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        return musicDir != null ? musicDir.getAbsolutePath() + File.separator + fileName + ".3gpp" : "";
    }

    /**
     * Lowercases the name and prefixes the assets folder, so "Rain.mp3" becomes "sounds/rain.mp3".
     */
    private String getPredefinedSoundFilePath(String predefinedSoundName) {
        return SOUND_ASSETS_FOLDER +predefinedSoundName.toLowerCase();
    }

    /**
     * Uses getName, so "Rain.mp3" gives "rain.png"; fileName must already be set.
     */
    private String getPredefinedImageNameFromSoundName(){
        return getName().toLowerCase() + IMAGE_EXTENSION;
    }

    public String getString(int resourceId){
        return App.getContext().getResources().getString(resourceId);
    }

    /**
     * Lowercase base names of the bundled sounds, matched by getLocalizedName.
     */
    public static class PredefinedAudioFiles {
        public static final String HAIRDRYER = "hairdryer";
        public static final String SHHH = "shhhh";
        public static final String THUNDERSTORM = "thunderstorm";
        public static final String FIREPLACE = "fireplace";
        public static final String FAN = "fan";
        public static final String CAR_RIDE = "carride";
        public static final String MARKET = "market";
        public static final String BUBBLING_BROOK = "brook";
        public static final String POND = "pond";
        public static final String OCEAN = "ocean";
        public static final String RAIN = "rain";
        public static final String HUSH = "hush";
        public static final String MOUNTAIN_RIVER = "river";
        public static final String SEASHORE = "seashore";
        public static final String VACUUM = "vacuum";
        public static final String WOMB = "womb";
    }
}
