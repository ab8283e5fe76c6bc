/*
 * Course model with public data fields, a list of video sections as its curriculum, and lookups
 * over that curriculum. The image getters map the course id to a drawable and fall back to the
 * baby massage art. getVideo and getNextVideo walk the sections in order, skip those without
 * videos and compare each video's YouTube id. The video they return has sectionIndex and
 * indexInSection written into it, so those position fields reflect the latest lookup that returned
 * that object.
 */
package by.si.soundsleeper.free.model;

import by.si.soundsleeper.free.R;

import java.util.List;

public class Course {
    public int id;
    public String title;
    public String authors;
    public String description;
    public String price;
    public boolean isFree;
    public String curriculumDescription;
    public List<CourseVideoSection> curriculum;

    /**
     * Full-size image for this course id; ids without their own case, including
     * CourseData.CourseId.BABY_MASSAGE, get the baby massage image.
     */
    public int getResImageId() {
        switch (id) {
            case CourseData.CourseId.BABY_CARE:
                return R.drawable.course_baby_care_full;
            case CourseData.CourseId.POSITIVE_PARENTING:
                return R.drawable.course_power_of_positive_parenting_full;
            case CourseData.CourseId.PARENTING_PRESCRIPTIONS:
                return R.drawable.parenting_prescriptions_full;
            case CourseData.CourseId.CARING_FOR_YOUR_NEWBORN:
                return R.drawable.caring_for_your_newborn_full;
            default:
                return R.drawable.course_baby_massage_full;
        }
    }

    /**
     * Cropped counterpart of getResImageId, with the same id cases and the same baby massage
     * fallback.
     */
    public int getCroppedResImageId() {
        switch (id) {
            case CourseData.CourseId.BABY_CARE:
                return R.drawable.course_baby_care;
            case CourseData.CourseId.POSITIVE_PARENTING:
                return R.drawable.course_power_of_positive_parenting;
            case CourseData.CourseId.PARENTING_PRESCRIPTIONS:
                return R.drawable.parenting_prescriptions;
            case CourseData.CourseId.CARING_FOR_YOUR_NEWBORN:
                return R.drawable.caring_for_your_newborn;
            default:
                return R.drawable.course_baby_massage;
        }
    }

    @Override
    public String toString() {
        return String.format("title - %s, authors - %s", title, authors);
    }

    /**
     * Linear search over every section and video. It returns the first match with its position
     * written into it, or null when no video has this id.
     */
    public CourseVideo getVideo(String id) {
        for (int i = 0; i < curriculum.size(); i++) {
            CourseVideoSection section = curriculum.get(i);
            if (section.hasVideos()) {
                for (int j = 0; j < section.videos.length; j++) {
                    CourseVideo video = section.videos[j];
                    if (video.getYouTubeVideoId().equals(id)) {
                        video.sectionIndex = i;
                        video.indexInSection = j;
                        return video;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the video after the one whose YouTube id is currentVideoId, or null when that id is
     * absent or belongs to the last video.
     */
    public CourseVideo getNextVideo(String currentVideoId) {
        for (int i = 0; i < curriculum.size(); i++) {
            CourseVideoSection section = curriculum.get(i);
            if (section.hasVideos()) {
                for (int j = 0; j < section.videos.length; j++) {
                    CourseVideo video = section.videos[j];
                    if (video.getYouTubeVideoId().equals(currentVideoId)) {
                        return getNextVideo(section, i, j);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Picks the video after position videoIndex of section sectionIndex: the next entry in the
     * same section if there is one, otherwise the first video of the next section that has any.
     * Example: section A has 2 videos, B is empty and C has 3. From A's second video (0, 1) the
     * test 2 < 2 fails, B is skipped, and C.videos[0] is returned with sectionIndex 2 and
     * indexInSection 0. Returns null when no later section has videos.
     */
    private CourseVideo getNextVideo(CourseVideoSection section, int sectionIndex, int videoIndex) {
        CourseVideo video;

        if (videoIndex + 1 < section.videos.length) {
            video = section.videos[videoIndex + 1];
            video.sectionIndex = sectionIndex;
            video.indexInSection = videoIndex + 1;
        } else {
            video = null;
            int nextPosition = sectionIndex + 1;
            for (int i = nextPosition; i < curriculum.size(); i++) {
                CourseVideoSection nextSection = curriculum.get(i);
                if (nextSection.hasVideos()) {
                    video = nextSection.videos[0];
                    video.sectionIndex = i;
                    video.indexInSection = 0;
                    break;
                }
            }
        }
        return video;
    }
}
