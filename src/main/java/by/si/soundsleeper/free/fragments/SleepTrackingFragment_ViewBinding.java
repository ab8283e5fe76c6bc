/*
 * Extends ListFragment's bindings with SleepTrackingFragment's switch, graph legend and example
 * image. Construction binds the parent's list views first, then these three. unbind reverses that
 * order.
 */
package by.si.soundsleeper.free.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.GraphLegendView;
import by.si.soundsleeper.free.views.SwitchItemView;

public class SleepTrackingFragment_ViewBinding extends ListFragment_ViewBinding {
    /**
     * Separate from the parent's private target; both refer to the same fragment.
     */
    private SleepTrackingFragment target;

    public SleepTrackingFragment_ViewBinding(SleepTrackingFragment target, View source) {
        // The parent constructor binds the list and progress views first and stores its own target
        // reference.
        super(target, source);
        this.target = target;

        target.sleepTrackingSwitch = Utils.findRequiredViewAsType(source, R.id.sleep_tracking_switch, "field 'sleepTrackingSwitch'", SwitchItemView.class);
        target.graphLegend = Utils.findRequiredViewAsType(source, R.id.graph_legend, "field 'graphLegend'", GraphLegendView.class);
        target.graphExample = Utils.findRequiredViewAsType(source, R.id.graph_example, "field 'graphExample'", ImageView.class);
    }

    @Override
    public void unbind() {
        SleepTrackingFragment target = this.target;
        // Only this class's reference is checked here; the parent's own guard runs inside
        // super.unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sleepTrackingSwitch = null;
        target.graphLegend = null;
        target.graphExample = null;

        // The parent's fields are cleared last, after this class's own fields.
        super.unbind();
    }
}
