/*
 * RecyclerView adapter that lists sleep-tracking charts and lets the user swipe a row left to
 * delete it. Rows are inflated from a layout and bound by drawing each item's states with
 * SleepTrackingManager. For each swipe, onSwipeItem returns a result action. Any result other than
 * cancel gives a removal action, which records the item's date as excluded in the manager, removes
 * the item from graphData and notifies the adapter. graphData is the list reference passed to the
 * constructor.
 */
package by.si.soundsleeper.free.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.managers.SleepTrackingManager;
import by.si.soundsleeper.free.model.SleepTrackingItem;
import by.si.soundsleeper.free.model.SleepTrackingState;
import by.si.soundsleeper.free.utils.Utils;
import by.si.soundsleeper.free.views.SleepTrackingItemView;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;

import java.util.List;

import timber.log.Timber;

public class SleepTrackingSwipeableAdapter extends RecyclerView.Adapter<SleepTrackingSwipeableAdapter.MyViewHolder> implements SwipeableItemAdapter<SleepTrackingSwipeableAdapter.MyViewHolder> {

    List<SleepTrackingItem> graphData;

    public SleepTrackingSwipeableAdapter(final List<SleepTrackingItem> graphData) {
        // Stable ids are switched on in the constructor, before the adapter can be attached, and
        // getItemId supplies them.
        setHasStableIds(true);
        this.graphData = graphData;
    }

    @Override
    public long getItemId(int position) {
        Timber.i("getItemId - position - %s", position);
        // Uses the item's own position field as its id, so an item keeps its id after rows above
        // it are removed. For an index out of range or a null item, the adapter position is used
        // instead. Example: after index 0 is removed, the item now at index 0 still reports the
        // position value it was created with.
        if (!Utils.isEmpty(graphData) && graphData.size() > position && graphData.get(position) != null) {
            Timber.i("getItemId - graphData.get(position).position - %s", graphData.get(position).position);
            return graphData.get(position).position;
        } else {
            return position;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.swipe_minimal, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (!Utils.isEmpty(graphData)) {
            final SleepTrackingItem sleepTrackingItem = graphData.get(position);
            final SleepTrackingState[] states = sleepTrackingItem.states;
            SleepTrackingManager.getInstance().drawChart(holder.graph, states);
        }
    }

    @Override
    public int getItemCount() {
        Timber.i("getItemCount");
        int size = 0;
        // Reports 0 whenever Utils.isEmpty says the list is empty, which matches the guards in
        // getItemId and onBindViewHolder.
        if (!Utils.isEmpty(graphData)) {
            Timber.i("getItemCount - %s",graphData.size());
            size = graphData.size();
        }
        return size;
    }

    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {
    }

    @Override
    public void onSetSwipeBackground(MyViewHolder holder, int position, int type) {
    }

    @Override
    public SwipeResultAction onSwipeItem(MyViewHolder holder, int position, int result) {
        if (result == SwipeableItemConstants.RESULT_CANCELED) {
            return new SwipeResultActionDefault();
        } else {
            // Any other result removes the swiped item.
            return new MySwipeResultActionRemoveItem(this, position);
        }
    }

    @Override
    public int onGetSwipeReactionType(MyViewHolder holder, int position, int x, int y) {
        // Every row reacts only to left swipes, wherever the touch lands.
        return SwipeableItemConstants.REACTION_CAN_SWIPE_LEFT;
    }

    /**
     * The swipe library moves the view returned by getSwipeableContainerView, so the container
     * frame is the part that slides.
     */
    public static class MyViewHolder extends AbstractSwipeableItemViewHolder {
        public FrameLayout container;
        public SleepTrackingItemView graph;

        public MyViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            graph = itemView.findViewById(R.id.sleep_tracking_item_view);
        }

        @Override
        public View getSwipeableContainerView() {
            return container;
        }

    }

    /**
     * Captures the adapter and the row position at the time of the swipe; the position is used as
     * a list index when the action runs.
     */
    static class MySwipeResultActionRemoveItem extends SwipeResultActionRemoveItem {
        private SleepTrackingSwipeableAdapter adapter;
        private int position;

        public MySwipeResultActionRemoveItem(SleepTrackingSwipeableAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        protected void onPerformAction() {
            Timber.i("onPerformAction - %s", position);
            try {
                // The date key comes from the first state's timestamp, so the item needs at least
                // one state. An empty states array or an index past the end throws; the catch
                // below logs it and skips both the removal and the full refresh.
                if (!Utils.isEmpty(adapter.graphData) && position >= 0) {
                    //removal
                    final SleepTrackingState sleepTrackingState = adapter.graphData.get(position).states[0];
                    final long timeStamp = sleepTrackingState.timeStamp;
                    final String excludedKey = SleepTrackingManager.getInstance().getLabelForTimeStamp(timeStamp);
                    SleepTrackingManager.getInstance().addExcludedDate(excludedKey);

                    // The exclusion is recorded before the item leaves the list, because the
                    // timestamp is read from the list entry.
                    adapter.graphData.remove(position);
                    adapter.notifyItemRemoved(position);
                }
                // Runs even when the guard fails, so the whole list is rebound after any removal
                // that completes without an exception.
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Timber.e(e,"onPerformAction");
            }
        }
    }

}
