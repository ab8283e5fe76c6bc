/*
 * Binds a ProductView's title, content and action button, using the view itself as the root when
 * no other is given, and routes debounced button clicks to onActionButtonClick. unbind nulls the
 * three fields, then removes the click listener through the separately kept button reference. It
 * can run once; after that target is null and a repeat call throws IllegalStateException.
 */
package by.si.soundsleeper.free.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;

public class ProductView_ViewBinding implements Unbinder {
  private ProductView target;

  /**
   * Held apart from mActionButton so the listener can still be detached after that field is
   * nulled.
   */
  private View actionButtonView;

  public ProductView_ViewBinding(ProductView target) {
    this(target, target);
  }

  public ProductView_ViewBinding(final ProductView target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'onActionButtonClick'");
    target.mActionButton = Utils.castView(view, R.id.action_button, "field 'mActionButton'", Button.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProductView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mActionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
