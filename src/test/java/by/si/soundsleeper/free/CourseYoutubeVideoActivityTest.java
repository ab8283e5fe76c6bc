/*
 * Starts the course video activity for the second video of the third curriculum section of the
 * BABY_CARE course. It then lets the activity's main-looper work run and checks the settings
 * counters written for watched videos.
 */
package by.si.soundsleeper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import by.si.soundsleeper.free.model.CourseData;
import by.si.soundsleeper.free.model.CourseVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tarrk.framework.android.config.Settings;

/** Job 15: a course video plays through the player stand-in, is marked watched and the course plays on. */
@RunWith(RobolectricTestRunner.class)
public class CourseYoutubeVideoActivityTest {
    @Test
    public void videoIsMarkedWatched() {
        // This is set before the activity is built, so anything the activity reads during setup
        // already sees this course.
        Settings.putInt("current_course_id", CourseData.CourseId.BABY_CARE);
        CourseVideo pumping = CourseData.getCourseById(CourseData.CourseId.BABY_CARE).curriculum.get(2).videos[1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseYoutubeVideoActivity.class)
                .putExtra(CourseYoutubeVideoActivity.VIDEO_ID, pumping.getYouTubeVideoId());

        Robolectric.buildActivity(CourseYoutubeVideoActivity.class, intent).setup();
        // Runs tasks posted during setup before any settings are read.
        ShadowLooper.idleMainLooper();

        assertEquals("wi1mi1L6HR8", pumping.getYouTubeVideoId());
        // isWatched(12) stays false while 15 and 30 become true, and the course's watched count is
        // 14. So more than the one opened video is affected.
        assertFalse(CourseVideo.isWatched(12));
        assertTrue(Settings.getBoolean("course_prefix1_position_prefix13"));
        assertTrue(CourseVideo.isWatched(15));
        assertTrue(CourseVideo.isWatched(30));
        assertEquals(1, Settings.getInt("video_watched_count1_13"));
        assertEquals(14, Settings.getInt("course_videos_watched_count1"));
        assertEquals(14, Settings.getInt("total_watched_videos_count"));
    }
}
