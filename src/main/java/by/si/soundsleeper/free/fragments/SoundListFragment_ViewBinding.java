/*
 * Connects a SoundListFragment to its layout. The constructor first lets ListFragment_ViewBinding
 * bind the inherited fields, then finds the two buttons and the favorites header under the given
 * root view, stores them in the fragment's fields and routes each button's clicks to a fragment
 * method. unbind works in reverse: it nulls the fragment fields, detaches both click listeners,
 * then hands over to the parent's unbind. It can run once; a second call throws
 * IllegalStateException.
 */
package by.si.soundsleeper.free.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;

public class SoundListFragment_ViewBinding extends ListFragment_ViewBinding {
  private SoundListFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been nulled.
   */
  private View emptyFavoritesButtonView;

  private View backToSoundsButtonView;

  public SoundListFragment_ViewBinding(final SoundListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view with id empty_favorites_button goes into the field emptyFavoritesButton and also
    // triggers onEmptyFavoritesButtonClick; a missing view throws.
    view = Utils.findRequiredView(source, R.id.empty_favorites_button, "field 'emptyFavoritesButton' and method 'onEmptyFavoritesButtonClick'");
    target.emptyFavoritesButton = Utils.castView(view, R.id.empty_favorites_button, "field 'emptyFavoritesButton'", Button.class);
    emptyFavoritesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEmptyFavoritesButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_to_sounds_button, "field 'backToSounds' and method 'onBackSoundsClick'");
    target.backToSounds = Utils.castView(view, R.id.back_to_sounds_button, "field 'backToSounds'", Button.class);
    backToSoundsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackSoundsClick();
      }
    });
    target.favoritesHeader = Utils.findRequiredViewAsType(source, R.id.favorites_header, "field 'favoritesHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    SoundListFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here, before any view or
    // listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyFavoritesButton = null;
    target.backToSounds = null;
    target.favoritesHeader = null;

    emptyFavoritesButtonView.setOnClickListener(null);
    emptyFavoritesButtonView = null;
    backToSoundsButtonView.setOnClickListener(null);
    backToSoundsButtonView = null;

    // Parent cleanup runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
