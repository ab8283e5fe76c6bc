/*
 * Turns a course into list rows. Row 0 is a header with the course and a free button, row 1 is the
 * curriculum description, and the remaining rows are videos. When the curriculum has more than one
 * section, each section with videos gets a heading row before its videos. The constructor calls
 * initVideos once to build the videos list, with placeholder entries at indexes 0 and 1 so list
 * indexes match row positions, and records heading rows in videoSectionPositions. getItemViewType,
 * isEnabled and getView read this layout, and calculateVideoPosition repeats its arithmetic
 * statically.
 */
package by.si.soundsleeper.free.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.model.Course;
import by.si.soundsleeper.free.model.CourseVideo;
import by.si.soundsleeper.free.model.CourseVideoSection;
import by.si.soundsleeper.free.views.CircleNumberView;
import by.si.soundsleeper.free.views.CourseDetailsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import timber.log.Timber;

public class CourseDetailsAdapter extends BaseAdapter {

    /**
     * Source of both fixed header rows.
     */
    private Course course;
    /**
     * One entry per row, including the two placeholders and the section headings.
     */
    private List<CourseVideo> videos;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Listener passed in by the caller; the list header's free button forwards to it.
     */
    private CourseDetailsHeader.OnFreeButtonClick onFreeButtonClick;

    /**
     * Row positions of section headings; empty when the curriculum has one section or none.
     */
    private TreeSet<Integer> videoSectionPositions;

    public CourseDetailsAdapter(Context context, Course course, CourseDetailsHeader.OnFreeButtonClick onFreeButtonClick) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.course = course;
        this.onFreeButtonClick = onFreeButtonClick;
        initVideos(course.curriculum);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct ViewType values (four) so the list can recycle views
        // by type.
        return ViewType.COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The two fixed positions are checked first; any other row is a heading or a video.
        if (position == ViewType.LIST_HEADER_POSITION) {
            return ViewType.LIST_HEADER;
        } else if (position == ViewType.CURRICULUM_HEADER_POSITION) {
            return ViewType.CURRICULUM_HEADER;
        } else if (videoSectionPositions.contains(position)) {
            return ViewType.VIDEO_SECTION;
        } else {
            return ViewType.VIDEO;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only VIDEO rows can be clicked.
        return position != ViewType.LIST_HEADER_POSITION &&
                position != ViewType.CURRICULUM_HEADER_POSITION &&
                !videoSectionPositions.contains(position);
    }

    @Override
    public int getCount() {
        // Counts placeholders and headings too; one section with 2 videos gives 4 rows.
        return videos.size();
    }

    @Override
    public CourseVideo getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        CourseVideoItemHolder holder;

        // Only VIDEO rows reuse convertView through a holder; the other row types build a new view
        // on each call.
        int rowType = getItemViewType(position);
        Timber.i("getView position - %s, rowType - %s", position, rowType);
        switch (rowType) {
            case ViewType.LIST_HEADER:
                currentView = getListHeaderView();
                break;
            case ViewType.CURRICULUM_HEADER:
                currentView = getCurriculumHeaderView(parent);
                break;
            case ViewType.VIDEO_SECTION:
                currentView = getVideoSectionView(getItem(position), parent);
                break;
            case ViewType.VIDEO:
                if (convertView == null) {
                    holder = new CourseVideoItemHolder();
                    currentView = holder.create(context, parent);
                    currentView.setTag(holder);
                } else {
                    holder = (CourseVideoItemHolder) convertView.getTag();
                }
                // Position is passed so the holder can look up the watched state by row.
                holder.init(position, getItem(position));
                break;
        }

        return currentView;
    }

    private View getListHeaderView() {
        CourseDetailsHeader header = new CourseDetailsHeader(context);
        // Wraps the callback so a click on the header reaches the listener stored at construction.
        header.setCourse(course, new CourseDetailsHeader.OnFreeButtonClick() {
            @Override
            public void onFreeButtonClick() {
                CourseDetailsAdapter.this.onFreeButtonClick.onFreeButtonClick();
            }
        });
        return header;
    }

    private View getCurriculumHeaderView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.curriculum, parent, false);
        TextView description = view.findViewById(R.id.curriculum_description);
        description.setText(course.curriculumDescription);
        return view;
    }

    private View getVideoSectionView(CourseVideo section, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_course_video_section, parent, false);

        TextView name = view.findViewById(R.id.title);
        // For heading entries, numberInSection holds the section number, and it fills the
        // course_details_section_header format together with the title.
        String headerText = App.getContext().getString(R.string.course_details_section_header,
                section.numberInSection, section.title);
        name.setText(headerText.toUpperCase());

        return view;
    }

    /**
     * Follows the row layout that initVideos builds, where a section without videos has no rows,
     * not even a header. Example:
     * sections with 3 and 2 videos, sectionPosition 1, videoPosition 0 gives 2 + (1 + 3) + 1 + 0 =
     * 7. With a single section there is no header row, so the result is 2 + videoPosition. An
     * empty curriculum returns 2.
     */
    public static int calculateVideoPosition(Course course, int sectionPosition, int videoPosition) {
        int position = 2;

        if (course.curriculum.size() > 1) {
            for (int i = 0; i < sectionPosition; i++) {
                if (course.curriculum.get(i).hasVideos()) {
                    position++;
                    position += course.curriculum.get(i).videos.length;
                }
            }
            // Counts the target section's own heading row before adding the video offset.
            position++;
            position += videoPosition;
        } else if (course.curriculum.size() > 0) {
            position += videoPosition;
        }
        Timber.i("calculateVideoPosition - %s", position);
        return position;
    }

    private void initVideos(List<CourseVideoSection> curriculum) {
        Timber.i("initVideos - curriculum.size - %s", curriculum.size());
        videos = new ArrayList<>();
        videoSectionPositions = new TreeSet<>();
        // Placeholder entries occupy rows 0 and 1 so the first video lands at index 2.
        videos.add(new CourseVideo());   // for header
        videos.add(new CourseVideo());   // for header

        // A single section gets no heading row, and an empty curriculum leaves only the two
        // placeholders.
        if (curriculum.size() > 1) {
            for (CourseVideoSection section : curriculum) {
                addSectionVideosWithHeaders(section);
            }
        } else if (curriculum.size() > 0) {
            addSectionVideos(curriculum.get(0));
        }

        Timber.i("initVideos - videos.size - %s", videos.size());
    }

    private void addSectionVideosWithHeaders(CourseVideoSection section) {
        // Sections without videos add no rows, which matches the skip in calculateVideoPosition.
        if (!section.hasVideos()) {
            return;
        }
        // videos.size() before the heading is added is the heading's row index, for example 2 for
        // the first section.
        videoSectionPositions.add(videos.size());
        CourseVideo heading = new CourseVideo(section.name);
        // Here numberInSection stores the section's number, not a video number.
        heading.numberInSection = section.number;
        videos.add(heading);   // for section header
        addSectionVideos(section);
    }

    private void addSectionVideos(CourseVideoSection section) {
        int videoNumber = 1;
        for (CourseVideo video : section.videos) {
            // Numbering restarts at 1 in each section and is written onto the section's own
            // CourseVideo objects.
            video.numberInSection = videoNumber;
            videos.add(video);
            videoNumber++;
        }
    }

    private static class ViewType {

        /**
         * Count of view type values below; the list relies on type values staying below it.
         */
        private static final int COUNT = 4;

        private static final int LIST_HEADER = 0;
        private static final int CURRICULUM_HEADER = 1;
        private static final int VIDEO = 2;
        private static final int VIDEO_SECTION = 3;

        /**
         * Fixed row indexes of the two header rows, matching the placeholders added in initVideos.
         */
        private static final int LIST_HEADER_POSITION = 0;
        private static final int CURRICULUM_HEADER_POSITION = 1;
    }

    private class CourseVideoItemHolder {
        public CircleNumberView number;
        public TextView title;
        public TextView subtitle;

        private View create(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_video, parent, false);

            number = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);

            return view;
        }

        private void init(int position, CourseVideo video) {
            title.setText(video.title);
            subtitle.setText(video.getSubtitle());
            number.setNumber(video.numberInSection);
            // Watched state is looked up by adapter row position, so it depends on the row layout
            // built in initVideos.
            number.isWatched = CourseVideo.isWatched(position);
        }
    }
}
