/*
 * Fills CourseDetailsHeader's image, author, title, free-course and description fields from views
 * under a root. The one-argument constructor uses the header itself as that root, since the header
 * holds its own inflated children. A required view that is missing or of the wrong type makes
 * construction throw. unbind nulls the five fields and can run only once, because the cleared
 * target makes a second call throw IllegalStateException.
 */
package by.si.soundsleeper.free.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.external.ExpandableTextView;

public class CourseDetailsHeader_ViewBinding implements Unbinder {
  private CourseDetailsHeader target;

  public CourseDetailsHeader_ViewBinding(CourseDetailsHeader target) {
    this(target, target);
  }

  public CourseDetailsHeader_ViewBinding(CourseDetailsHeader target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.authors = Utils.findRequiredViewAsType(source, R.id.authors, "field 'authors'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.freeCourse = Utils.findRequiredViewAsType(source, R.id.free_course, "field 'freeCourse'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'description'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    CourseDetailsHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.authors = null;
    target.title = null;
    target.freeCourse = null;
    target.description = null;
  }
}
