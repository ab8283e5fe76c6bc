/*
 * Binds the view_list_item_seek_bar_inner layout: a RelativeLayout root with a SeekBar and three
 * AvenirRomanTextViews for the low label, high label and value. inflate delegates to bind, which
 * resolves label_high, label_low, seek_bar and value in that order. It throws on the first missing
 * one, so callers get either all four views or an exception.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.avenir.AvenirRomanTextView;

public final class ViewListItemSeekBarInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvenirRomanTextView labelHigh;

  @NonNull
  public final AvenirRomanTextView labelLow;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AvenirRomanTextView value;

  private ViewListItemSeekBarInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull AvenirRomanTextView labelHigh, @NonNull AvenirRomanTextView labelLow,
      @NonNull SeekBar seekBar, @NonNull AvenirRomanTextView value) {
    this.rootView = rootView;
    this.labelHigh = labelHigh;
    this.labelLow = labelLow;
    this.seekBar = seekBar;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemSeekBarInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemSeekBarInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the parent contributes layout params only, and addView below
    // attaches. attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_list_item_seek_bar_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemSeekBarInnerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Checked first, so if both labels are missing the message names label_high.
      id = R.id.label_high;
      AvenirRomanTextView labelHigh = ViewBindings.findChildViewById(rootView, id);
      if (labelHigh == null) {
        break missingId;
      }

      id = R.id.label_low;
      AvenirRomanTextView labelLow = ViewBindings.findChildViewById(rootView, id);
      if (labelLow == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.value;
      AvenirRomanTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; another root type throws
      // ClassCastException.
      return new ViewListItemSeekBarInnerBinding((RelativeLayout) rootView, labelHigh, labelLow,
          seekBar, value);
    }
    // The id of the failed lookup, for example R.id.seek_bar when the SeekBar is absent, is turned
    // into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
