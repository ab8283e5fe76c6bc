/*
 * Looks up ListFragment's list layout, list view, progress layout and progress bar by id and
 * stores them on the fragment. unbind nulls these fields again. No click handling is wired.
 */
package by.si.soundsleeper.free.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;

public class ListFragment_ViewBinding implements Unbinder {
    /**
     * Private to this class, so a subclass binding keeps its own target reference.
     */
    private ListFragment target;

    public ListFragment_ViewBinding(ListFragment target, View source) {
        this.target = target;

        target.mListLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'mListLayout'", RelativeLayout.class);
        // The list is found by the platform id android.R.id.list rather than an app id, so the
        // layout must use that id.
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ListFragment target = this.target;
        // A repeated unbind throws here; a subclass calling super.unbind reaches this check too.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListLayout = null;
        target.mListView = null;
        target.mProgressLayout = null;
        target.mProgressBar = null;
    }
}
