/*
 * For courses 1 to 5, checks that walking a course with getNextVideo visits every video once in
 * curriculum order. It also checks that calculateVideoPosition gives each video's row in
 * CourseDetailsAdapter, including when an empty section is inserted.
 */
package by.si.soundsleeper.free.model;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import by.si.soundsleeper.free.adapters.CourseDetailsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: the next video walks each course in list order and a watched position is the video's row, also after a section without videos. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    @Test
    public void nextVideoAndPositionFollowTheCourseRows() {
        for (int id = 1; id <= 5; id++) {
            Course course = CourseData.getCourseById(id);
            int count = 0;
            for (CourseVideoSection section : course.curriculum) {
                count += section.videos.length;
            }
            // An empty section is put second in any course with two or more sections, so positions
            // after it must skip its header without counting any videos.
            if (course.curriculum.size() > 1) {
                course.curriculum.add(1, new CourseVideoSection("No videos"));
            }
            CourseDetailsAdapter rows = new CourseDetailsAdapter(RuntimeEnvironment.getApplication(), course, null);
            CourseVideo video = course.getVideo(course.curriculum.get(0).videos[0].getYouTubeVideoId());
            // Starting at 1 requires the first video row to lie past position 1; each later
            // position must be strictly greater and be an enabled row holding the same video
            // object.
            int previous = 1;
            for (int i = 0; i < count; i++) {
                int position = CourseDetailsAdapter.calculateVideoPosition(course, video.sectionIndex, video.indexInSection);
                assertSame(video, rows.getItem(position));
                assertTrue(rows.isEnabled(position) && position > previous);
                previous = position;
                video = course.getNextVideo(video.getYouTubeVideoId());
            }
            // After count steps the walk must run out, with getNextVideo returning null.
            assertNull(video);
        }
    }
}
