/*
 * Named group of courses; the list stays null until assigned.
 */
package by.si.soundsleeper.free.model;

import java.util.List;

public class CourseSection {
    public String name;
    public List<Course> courses;

    public CourseSection() {}

    public CourseSection(String name) {
        this.name = name;
    }
}
