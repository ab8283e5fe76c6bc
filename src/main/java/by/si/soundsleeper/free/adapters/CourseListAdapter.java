/*
 * Flattens course sections into one list in which each section gives a header row followed by its
 * courses. initCourses builds the courses list once in the constructor. For each header it inserts
 * a Course whose only content is the section name as its title, and records that index in
 * categoriesPositions. getItemViewType and isEnabled use the set to tell header rows from course
 * rows. getView draws headers as a plain uppercased title and course rows through a reused
 * CourseHolder.
 */
package by.si.soundsleeper.free.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.model.Course;
import by.si.soundsleeper.free.model.CourseSection;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import timber.log.Timber;

public class CourseListAdapter extends BaseAdapter {

    private static final int TYPE_COURSE = 0;
    private static final int TYPE_HEADER = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * Row list that mixes header placeholders with real courses, indexed by row position.
     */
    protected List<Course> courses;
    /**
     * Row indexes of section headers.
     */
    protected TreeSet<Integer> categoriesPositions;
    protected Context context;
    protected LayoutInflater inflater;

    public CourseListAdapter(Context context, List<CourseSection> sections) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        initCourses(sections);
    }

    @Override
    public int getItemViewType(int position) {
        return (categoriesPositions.contains(position)) ? TYPE_HEADER : TYPE_COURSE;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked.
        return !categoriesPositions.contains(position);
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Course getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        CourseHolder holder;

        int rowType = getItemViewType(position);

        switch (rowType) {
            case TYPE_HEADER:
                // Header rows ignore convertView and inflate a new view on every call.
                currentView = LayoutInflater.from(context).inflate(R.layout.course_header, null);
                TextView title = currentView.findViewById(R.id.title);
                title.setText(getItem(position).title.toUpperCase());
                break;
            case TYPE_COURSE:
                // Course rows keep their holder in the view tag, so a reused view skips the id
                // lookups.
                if (convertView == null) {
                    holder = new CourseHolder();
                    currentView = holder.create(parent);
                    currentView.setTag(holder);
                } else {
                    holder = (CourseHolder) convertView.getTag();
                }
                holder.init(getItem(position));
                break;
        }

        return currentView;
    }

    private void initCourses(List<CourseSection> sections) {
        Timber.i("initCourses - curriculum.size - %s", sections.size());
        courses = new ArrayList<>();
        categoriesPositions = new TreeSet<>();

        for (CourseSection section : sections) {
            // The list size before the add is the header's index; sections with 2 and 1 courses
            // put headers at 0 and 3, for 5 rows in all.
            categoriesPositions.add(courses.size());   // for header
            Course header = new Course();
            // Only the title is set, which is all the header branch of getView reads.
            header.title = section.name;
            courses.add(header);

            // An empty section still gets its header row, with no course rows after it.
            for (Course course : section.courses) {
                courses.add(course);
            }
        }
    }

    private class CourseHolder {
        public ImageView image;
        public TextView title;
        public TextView authors;
        public TextView price;

        public View create(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_course, parent, false);

            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            authors = view.findViewById(R.id.authors);
            price = view.findViewById(R.id.price);

            return view;
        }

        public void init(Course item) {
            title.setText(item.title);
            authors.setText(item.authors);
            image.setImageResource(item.getResImageId());
            // Free courses show the localized free label; other courses show their price string in
            // upper case.
            if (item.isFree) {
                price.setText(R.string.course_details_free);
            } else {
                price.setText(item.price.toUpperCase());
            }
        }
    }

}
