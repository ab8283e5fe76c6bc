/*
 * Looks up SleepTrackingRecyclerFragment's switch, graph legend, example graph, RecyclerView and
 * empty-state layout by id and stores them on the fragment. unbind nulls them again. Unlike
 * SleepTrackingFragment_ViewBinding, it does not build on the list binding, and no click listeners
 * are set.
 */
package by.si.soundsleeper.free.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.GraphLegendView;
import by.si.soundsleeper.free.views.SleepTrackingItemView;
import by.si.soundsleeper.free.views.SwitchItemView;

public class SleepTrackingRecyclerFragment_ViewBinding implements Unbinder {
    private SleepTrackingRecyclerFragment target;

    public SleepTrackingRecyclerFragment_ViewBinding(SleepTrackingRecyclerFragment target, View source) {
        this.target = target;

        target.sleepTrackingSwitch = Utils.findRequiredViewAsType(source, R.id.sleep_tracking_switch, "field 'sleepTrackingSwitch'", SwitchItemView.class);
        target.graphLegend = Utils.findRequiredViewAsType(source, R.id.graph_legend, "field 'graphLegend'", GraphLegendView.class);
        // The graph_example id must refer to a SleepTrackingItemView here; in
        // SleepTrackingFragment_ViewBinding the same id is read as an ImageView.
        target.graphExample = Utils.findRequiredViewAsType(source, R.id.graph_example, "field 'graphExample'", SleepTrackingItemView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The empty state is found by the platform id android.R.id.empty, so the layout must use
        // that id for its LinearLayout.
        target.emptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SleepTrackingRecyclerFragment target = this.target;
        // A second unbind throws here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sleepTrackingSwitch = null;
        target.graphLegend = null;
        target.graphExample = null;
        target.recyclerView = null;
        target.emptyView = null;
    }
}
