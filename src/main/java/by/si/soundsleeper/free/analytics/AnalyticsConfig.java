/*
 * Holds the string names used for Flurry analytics, split into event names, parameter keys and
 * fixed parameter values. Analytics passes them straight to FlurryAgent.logEvent, so changing a
 * string changes what appears in the reports.
 */
package by.si.soundsleeper.free.analytics;

public class AnalyticsConfig {

    /**
     * Event names, one per tracking method in Analytics.
     */
    public static class Event {

        public static final String PLAY_SOUND = "play_sound";

        public static final String LISTEN = "listen";

        public static final String SHOW_SOUNDS_VIEW = "show_sounds_view";

        public static final String SHOW_REQUEST_FOR_REVIEW = "show_request_for_review";

        public static final String OPEN_REVIEW_REQUEST = "open_review_request";

        public static final String CREATE_SOUND = "create_sound";

        public static final String MARK_AS_FAVORITE = "mark_as_favorite";

        public static final String SET_LISTEN_SENSITIVITY = "set_listen_sensitivity";

        public static final String READ_DESCRIPTION = "read_description";

        public static final String WATCH_VIDEO = "watch_video";
    }

    /**
     * Parameter keys; SOUND_NAME is shared by several sound events and COURSE_TITLE by both course
     * events.
     */
    public static class Param {

        public static final String SOUND_NAME = "sound_name";

        /**
         * These two keys have the same text as the Settings keys Analytics reads, but Analytics
         * uses its own literals for those reads, so editing a constant here renames only the
         * reported parameter.
         */
        public static final String SLEEP_TRACKING = "sleep_tracking";

        public static final String LISTEN_SENSITIVITY = "listen_sensitivity";

        /**
         * The reported key is "sorting", not the constant's name.
         */
        public static final String SORT_TYPE = "sorting";

        public static final String PLAY_FROM_NOTIFICATION = "from_notification";

        public static final String COURSE_TITLE = "course_title";

        public static final String VIDEO_TITLE = "video_title";

        public static final String TOTAL_WATCHED_COUNT = "total_watched_count";

        public static final String COURSE_WATCHED_COUNT = "course_watched_count";

        public static final String VIDEO_WATCHED_COUNT = "video_watched_count";
    }

    /**
     * Fixed values for parameters that come from a choice rather than free text: sleep tracking
     * state and sound-list sort order.
     */
    public static class Value {

        public static final String SLEEP_TRACKING_OFF = "off";
        public static final String SLEEP_TRACKING_ON = "on";

        public static final String SORT_CATEGORIES = "categories";
        public static final String SORT_ABC = "abc";
        public static final String SORT_FAVORITES = "favorites";
    }
}
