/*
 * Binds a ListItemView's title and description texts, its stub and right-arrow views, and its
 * custom view container. Each id is looked up under a root view that defaults to the item itself.
 * mStub and mRightArrow are taken as plain views with no type check. unbind nulls the five fields,
 * and a second call throws IllegalStateException because target is already cleared.
 */
package by.si.soundsleeper.free.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;

public class ListItemView_ViewBinding implements Unbinder {
  private ListItemView target;

  public ListItemView_ViewBinding(ListItemView target) {
    this(target, target);
  }

  public ListItemView_ViewBinding(ListItemView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mStub = Utils.findRequiredView(source, R.id.stub, "field 'mStub'");
    target.mRightArrow = Utils.findRequiredView(source, R.id.right_arrow, "field 'mRightArrow'");
    target.mCustomViewContainer = Utils.findRequiredViewAsType(source, R.id.custom_view_container, "field 'mCustomViewContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDesc = null;
    target.mStub = null;
    target.mRightArrow = null;
    target.mCustomViewContainer = null;
  }
}
