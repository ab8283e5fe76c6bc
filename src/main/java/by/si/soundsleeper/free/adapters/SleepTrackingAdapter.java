/*
 * List adapter that shows each SleepTrackingItem as a chart. getView reuses or builds a
 * SleepTrackingItemView, then asks the shared SleepTrackingManager to draw the item's states into
 * it.
 */
package by.si.soundsleeper.free.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.managers.SleepTrackingManager;
import by.si.soundsleeper.free.model.SleepTrackingItem;
import by.si.soundsleeper.free.model.SleepTrackingState;
import by.si.soundsleeper.free.views.SleepTrackingItemView;

import java.util.ArrayList;

public class SleepTrackingAdapter extends ArrayAdapter<SleepTrackingItem> {

    public SleepTrackingAdapter(Context context, ArrayList<SleepTrackingItem> objects) {
        super(context, R.layout.item_sleep_tracking, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SleepTrackingHolder holder;
        // A new row gets a holder stored as its view tag, and a recycled row gives its holder back
        // from the tag, so the chart view is built once per row view.
        if (convertView == null) {
            holder = new SleepTrackingHolder();
            convertView = holder.create();
            convertView.setTag(holder);
        } else {
            holder = (SleepTrackingHolder) convertView.getTag();
        }
        final SleepTrackingItem sleepTrackingItem = getItem(position);
        final SleepTrackingState[] states = sleepTrackingItem.states;
        // Drawn on every call because a recycled view still holds the chart of its previous item.
        SleepTrackingManager.getInstance().drawChart(holder.itemView, states);
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Keeps the chart view so that a recycled row can be redrawn without a lookup.
     */
    private class SleepTrackingHolder {

        public SleepTrackingItemView itemView;

        public View create() {
            itemView = new SleepTrackingItemView(getContext());
            return itemView;
        }

        public void init(final SleepTrackingState[] states) {
            SleepTrackingManager.getInstance().drawChart(itemView, states);
        }
    }

}
