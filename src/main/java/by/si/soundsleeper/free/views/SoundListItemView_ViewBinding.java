/*
 * Binds the same five child views as ListItemView_ViewBinding, here for a SoundListItemView: two
 * TextViews, the stub and right arrow as untyped views, and the RelativeLayout container. All are
 * found under a root that defaults to the item itself. A missing required view makes construction
 * throw. unbind clears the fields once, and repeating it throws IllegalStateException.
 */
package by.si.soundsleeper.free.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;

public class SoundListItemView_ViewBinding implements Unbinder {
  private SoundListItemView target;

  public SoundListItemView_ViewBinding(SoundListItemView target) {
    this(target, target);
  }

  public SoundListItemView_ViewBinding(SoundListItemView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mStub = Utils.findRequiredView(source, R.id.stub, "field 'mStub'");
    target.mRightArrow = Utils.findRequiredView(source, R.id.right_arrow, "field 'mRightArrow'");
    target.mCustomViewContainer = Utils.findRequiredViewAsType(source, R.id.custom_view_container, "field 'mCustomViewContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SoundListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDesc = null;
    target.mStub = null;
    target.mRightArrow = null;
    target.mCustomViewContainer = null;
  }
}
