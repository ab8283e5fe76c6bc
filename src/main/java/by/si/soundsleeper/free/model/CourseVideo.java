/*
 * Course video entry holding display data, a YouTube URL from which the video id is extracted, and
 * a watched state kept in Settings. The watched flag is keyed by the current value of the
 * current_course_id setting plus the position passed in, so isWatched and markAsWatched read and
 * write the same flag only while that setting is unchanged. markAsWatched also bumps three
 * Analytics counters and reports their new values along with the course and video titles.
 */
package by.si.soundsleeper.free.model;

import android.content.res.Resources;
import android.net.Uri;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.analytics.Analytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

public class CourseVideo {
    /**
     * Position fields written by Course lookups, not by this class.
     */
    public int sectionIndex;
    public int indexInSection;
    public int type;
    public String title;
    public String length;
    public int numberInSection;
    public String url;

    public CourseVideo() {}

    public CourseVideo(String title) {
        this.title = title;

        type = CourseVideoType.VIDEO;
    }

    public String getSubtitle() {
        Resources res = App.getContext().getResources();

        switch (type) {
            case CourseVideoType.VIDEO:
                return res.getString(R.string.course_details_video, length);
            case CourseVideoType.AUDIO:
                return res.getString(R.string.course_details_audio, length);
            // Types other than VIDEO and AUDIO get an empty subtitle.
            default:
                return "";
        }
    }

    public String getYouTubeVideoId() {
     /* Given a YouTube video URL, extract its video ID.
     */
        if (url == null || !(url.length() > 0)) {
            return null;
        }
        // The v query parameter covers watch?v= links; other forms fall back to the regular
        // expression.
        Uri parsedUri = Uri.parse(url);
        String videoId = parsedUri.getQueryParameter("v");
        if (videoId == null) {
            videoId = parseYoutubeVideoId(url);
        }
        return videoId;
    }

    public String parseYoutubeVideoId(String youtubeURL) {
        String videoId = null;
        if (youtubeURL != null && youtubeURL.trim().length() > 0 && youtubeURL.startsWith("http")) {
            String expression = "^.*((youtu.be" + "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(youtubeURL);
            if (matcher.matches()) {
                String idGroup = matcher.group(7);
                // Group 7 holds the characters after the matched marker, up to #, & or ?, and
                // eleven of them are taken as the id. When the id itself starts with v, the
                // optional v? before the group swallows that letter. For youtu.be/vabcdefghij the
                // group holds the ten characters abcdefghij, and the else branch puts the leading
                // v back.
                if (idGroup != null && idGroup.length() == 11) {
                    videoId = idGroup;
                } else {
                    if (idGroup != null && idGroup.length() == 10) {
                        videoId = "v" + idGroup;
                    }
                }
            }
        }
        return videoId;
    }

    public void markAsWatched(Course course, int position) {
        Timber.i("markAsWatched - key - %s", getIsVideoWatchedKey(position));
        Settings.putBoolean(getIsVideoWatchedKey(position), true);
        int totalWatchedCount = Analytics.getInstance().incrementTotalWatchedVideosCount();
        int courseWatchedCount = Analytics.getInstance().incrementCourseVideosWatchedCount();
        int videoWatchedCount = Analytics.getInstance().incrementVideoWatchedCount(position);
        Analytics.getInstance().trackWatchVideo(course.title, title, totalWatchedCount, courseWatchedCount, videoWatchedCount);
    }

    public static boolean isWatched(int position) {
        return Settings.getBoolean(getIsVideoWatchedKey(position), false);
    }

    private static String getIsVideoWatchedKey(int position) {
        String KEY_SETTINGS_COURSE_VIDEOS_WATCHED_STATUS_PREFIX = "course_prefix";
        String KEY_SETTINGS_COURSE_VIDEOS_WATCHED_POSITION_PREFIX = "_position_prefix";

        // Example: with current_course_id 3 and position 5, the key is
        // course_prefix3_position_prefix5.
        return KEY_SETTINGS_COURSE_VIDEOS_WATCHED_STATUS_PREFIX + Settings.getInt("current_course_id") + KEY_SETTINGS_COURSE_VIDEOS_WATCHED_POSITION_PREFIX
            + String.valueOf(position);
    }

    public static final class CourseVideoType {
        public static final int VIDEO = 0;
        public static final int AUDIO = 1;
    }
}
