/*
 * Header view for a course's detail screen. Every constructor inflates view_course_details_header
 * into this layout and binds the child fields, so they are ready before setCourse fills in the
 * title, cropped image, authors and description. The free-course label forwards clicks to a
 * callback stored on the view. Expanding the description reports a read event to Analytics with
 * the course title.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.analytics.Analytics;
import by.si.soundsleeper.free.external.ExpandableTextView;
import by.si.soundsleeper.free.model.Course;

import timber.log.Timber;

public class CourseDetailsHeader extends LinearLayout {
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.authors) TextView authors;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.free_course) TextView freeCourse;
    @BindView(R.id.expand_text_view) ExpandableTextView description;

    public CourseDetailsHeader(Context context) {
        super(context);
        init(context);
    }

    public CourseDetailsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseDetailsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CourseDetailsHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_course_details_header, this);
        ButterKnife.bind(this);
    }

    public void setCourse(Course course, OnFreeButtonClick onFreeButtonClick) {
        Timber.i("setCourse - %s", course);

        title.setText(course.title);
        image.setImageResource(course.getCroppedResImageId());
        authors.setText(course.authors);

        this.onFreeButtonClick = onFreeButtonClick;

        // The listener reads the field at click time, so a later setCourse swaps the callback, and
        // a null callback makes clicks do nothing.
        freeCourse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CourseDetailsHeader.this.onFreeButtonClick != null) {
                    CourseDetailsHeader.this.onFreeButtonClick.onFreeButtonClick();
                }
            }
        });

        description.setText(course.description);
        // Only expansion is tracked; collapsing just logs. Each setCourse replaces this listener,
        // so events carry the latest course's title.
        description.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                Timber.i("onExpandStateChanged isExpanded - %s", isExpanded);
                if (isExpanded) {
                    Analytics.getInstance().trackReadDescription(course.title);
                }
            }
        });
    }

    /**
     * Set by setCourse and null until then; the package-private field is what the click listener
     * reads.
     */
    OnFreeButtonClick onFreeButtonClick;
    public interface OnFreeButtonClick {
        void onFreeButtonClick();
    }
}
