/*
 * Named, numbered section holding an array of course videos. hasVideos is true when Utils.isEmpty
 * rejects the array, and Course relies on it to skip sections.
 */
package by.si.soundsleeper.free.model;

import by.si.soundsleeper.free.utils.Utils;

public class CourseVideoSection {
    public String name;
    public int number;
    public CourseVideo[] videos;

    public CourseVideoSection() {}

    public CourseVideoSection(String name) {
        this.name = name;
    }

    public boolean hasVideos() {
        return !Utils.isEmpty(videos);
    }
}
