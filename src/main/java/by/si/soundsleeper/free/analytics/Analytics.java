/*
 * Sends usage events to Flurry, each built as a map of string parameters keyed by AnalyticsConfig
 * names. Play, listen and sound-list events are dropped while the user still counts as new by
 * launch count, while review, creation, favorite, sensitivity and course-video events are sent
 * every time. The three public increment methods keep persistent watch counters in Settings and
 * are separate from trackWatchVideo, which only reports the counts it is given. Private helpers at
 * the end turn stored settings and the sort type into the reported strings.
 */
package by.si.soundsleeper.free.analytics;

import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.model.SoundSortType;
import by.si.soundsleeper.free.utils.AppLaunchCounter;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import tarrk.framework.android.config.Settings;

public class Analytics {

    /**
     * Launch counts up to and including this value mark a new user, so a counter of 10 still
     * suppresses the filtered events and 11 lets them through.
     */
    private static final int LAUNCH_COUNT_NEW_USER = 10;

    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked check also sees it fully
     * constructed.
     */
    private static volatile Analytics instance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check inside it stops two racing threads from each creating one.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    private Analytics() {}

    /**
     * Reads the shared launch counter on every call, so tracking starts as soon as that counter
     * passes the threshold, with no restart needed.
     */
    private boolean isNewUser() {
        return AppLaunchCounter.getInstance().get() <= LAUNCH_COUNT_NEW_USER;
    }

    /**
     * The notification flag is reported as the text "true" or "false".
     */
    public void trackPlaySound(String soundName, boolean isPlayingFromNotification) {
        if (!isNewUser()) {
            Map<String, String> params = new HashMap<>();
            params.put(AnalyticsConfig.Param.SOUND_NAME, soundName);
            params.put(AnalyticsConfig.Param.PLAY_FROM_NOTIFICATION, String.valueOf(isPlayingFromNotification));
            FlurryAgent.logEvent(AnalyticsConfig.Event.PLAY_SOUND, params);
        }
    }

    public void trackListen(Sound sound) {
        // A null sound returns before the new-user check, so nothing is logged.
        if (sound == null) {
            return;
        }

        if (!isNewUser()) {
            Map<String, String> params = new HashMap<>();
            params.put(AnalyticsConfig.Param.SOUND_NAME, sound.getName());
            params.put(AnalyticsConfig.Param.SLEEP_TRACKING, getSleepTrackingSettingValue());
            params.put(AnalyticsConfig.Param.LISTEN_SENSITIVITY, getListenSensitivity());
            FlurryAgent.logEvent(AnalyticsConfig.Event.LISTEN, params);
        }
    }

    /**
     * sortType is a SoundSortType constant and is reported under the key "sorting".
     */
    public void trackSoundListShown(int sortType) {
        if (!isNewUser()) {
            Map<String, String> params = new HashMap<>();
            params.put(AnalyticsConfig.Param.SORT_TYPE, getSoundListSortingValue(sortType));
            FlurryAgent.logEvent(AnalyticsConfig.Event.SHOW_SOUNDS_VIEW, params);
        }
    }

    public void trackShowRequestForReview() {
        FlurryAgent.logEvent(AnalyticsConfig.Event.SHOW_REQUEST_FOR_REVIEW);
    }

    public void trackOpenReviewDialog() {
        FlurryAgent.logEvent(AnalyticsConfig.Event.OPEN_REVIEW_REQUEST);
    }

    public void trackCreateSound(String soundName) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsConfig.Param.SOUND_NAME, soundName);

        FlurryAgent.logEvent(AnalyticsConfig.Event.CREATE_SOUND, params);
    }

    public void trackMarkAsFavorite(String soundName) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsConfig.Param.SOUND_NAME, soundName);

        FlurryAgent.logEvent(AnalyticsConfig.Event.MARK_AS_FAVORITE, params);
    }

    /**
     * Reads the currently stored sensitivity, so call it after the new value is saved, or the old
     * value is reported.
     */
    public void trackSetListenSensitivity() {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsConfig.Param.LISTEN_SENSITIVITY, getListenSensitivity());

        FlurryAgent.logEvent(AnalyticsConfig.Event.SET_LISTEN_SENSITIVITY, params);
    }

    public void trackReadDescription(String courseTitle) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsConfig.Param.COURSE_TITLE, courseTitle);

        FlurryAgent.logEvent(AnalyticsConfig.Event.READ_DESCRIPTION, params);
    }

    /**
     * The counts go through String.valueOf and reach Flurry as decimal text such as "3".
     */
    public void trackWatchVideo(String courseTitle, String videoTitle, int totalWatchedCount,
                                int courseWatchedCount, int videoWatchedCount) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsConfig.Param.COURSE_TITLE, courseTitle);
        params.put(AnalyticsConfig.Param.VIDEO_TITLE, videoTitle);
        params.put(AnalyticsConfig.Param.TOTAL_WATCHED_COUNT, String.valueOf(totalWatchedCount));
        params.put(AnalyticsConfig.Param.COURSE_WATCHED_COUNT, String.valueOf(courseWatchedCount));
        params.put(AnalyticsConfig.Param.VIDEO_WATCHED_COUNT, String.valueOf(videoWatchedCount));

        FlurryAgent.logEvent(AnalyticsConfig.Event.WATCH_VIDEO, params);
    }

    /**
     * Each counter returns its value after the increment, so the first watch gives 1.
     */
    public int incrementTotalWatchedVideosCount() {
        return increment("total_watched_videos_count");
    }

    /**
     * The key is the prefix followed directly by the current course id, so each course keeps its
     * own count; course 3 uses "course_videos_watched_count3".
     */
    public int incrementCourseVideosWatchedCount() {
        return increment("course_videos_watched_count" + Settings.getInt("current_course_id"));
    }

    /**
     * Course id and position are joined by an underscore, e.g. course 3, position 2 gives
     * "video_watched_count3_2"; the separator keeps course 1 position 12 ("…1_12") apart from
     * course 11 position 2 ("…11_2").
     */
    public int incrementVideoWatchedCount(int position) {
        return increment("video_watched_count" + Settings.getInt("current_course_id") + "_" + position);
    }

    /**
     * Read, add one, write back, so the stored value equals the returned one once the call ends.
     */
    private int increment(String key) {
        int count = Settings.getInt(key) + 1;
        Settings.putInt(key, count);
        return count;
    }

    /**
     * Maps the stored boolean to the "on" or "off" value from AnalyticsConfig.
     */
    private String getSleepTrackingSettingValue() {
        String value;
        if (Settings.getBoolean("sleep_tracking")) {
            value = AnalyticsConfig.Value.SLEEP_TRACKING_ON;
        } else {
            value = AnalyticsConfig.Value.SLEEP_TRACKING_OFF;
        }
        return value;
    }

    private String getListenSensitivity() {
        // The stored sensitivity is shifted by one before reporting, so a stored 0 appears as "1"
        // and a stored 2 as "3".
        return String.valueOf(Settings.getInt("listen_sensitivity") + 1);
    }

    /**
     * SoundSortType CATEGORIES, ALPHABET and FAVORITES map to categories, abc and favorites.
     */
    private String getSoundListSortingValue(int sortType) {
        switch (sortType) {
            case SoundSortType.CATEGORIES:
                return AnalyticsConfig.Value.SORT_CATEGORIES;
            case SoundSortType.ALPHABET:
                return AnalyticsConfig.Value.SORT_ABC;
            case SoundSortType.FAVORITES:
                return AnalyticsConfig.Value.SORT_FAVORITES;
        }
        // Any sort type outside the three cases reaches this fallback, and trackSoundListShown
        // still sends the event with it.
        return "";
    }
}
