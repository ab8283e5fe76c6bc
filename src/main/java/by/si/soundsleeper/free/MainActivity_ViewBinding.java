/*
 * Finds MainActivity's tab strip and tab pager by id and stores them in its fields, after the
 * parent binding has set up the toolbar fields. unbind clears these fields first and then the
 * toolbar's.
 */
package by.si.soundsleeper.free;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import by.si.soundsleeper.free.external.SlidingImageTabLayout;

public class MainActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string is used only in the error raised when the view is missing or has the
    // wrong type.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", SlidingImageTabLayout.class);
    target.mTabsPager = Utils.findRequiredViewAsType(source, R.id.tabs_pager, "field 'mTabsPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A binding can be released only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mTabsPager = null;

    // Called last so the toolbar fields are cleared after this class's own fields.
    super.unbind();
  }
}
