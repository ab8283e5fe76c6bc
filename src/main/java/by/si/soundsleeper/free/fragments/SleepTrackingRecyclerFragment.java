/*
 * Shows the recorded sleep graphs in a RecyclerView whose adapter is wrapped by a swipe manager so
 * rows can be swiped. When there are no graphs it shows an empty view with a sample graph instead.
 * Every onResume registers for table changes and starts a background load of all stored states,
 * split into graph items; a change reported while resumed starts another load. onPause unregisters
 * and asks the latest task to cancel. Results come back through a weakly held fragment and choose
 * between showRecycler and showEmptyView. The switch at the top only shows the "sleep_tracking"
 * setting: it is disabled and its title is drawn in red.
 */
package by.si.soundsleeper.free.fragments;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.adapters.SleepTrackingSwipeableAdapter;
import by.si.soundsleeper.free.databinding.FragmentRecyclerBinding;
import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.managers.SleepTrackingManager;
import by.si.soundsleeper.free.model.SleepTrackingItem;
import by.si.soundsleeper.free.model.SleepTrackingState;
import by.si.soundsleeper.free.tasks.AsyncTaskCompat;
import by.si.soundsleeper.free.utils.Utils;
import by.si.soundsleeper.free.views.GraphLegendView;
import by.si.soundsleeper.free.views.SleepTrackingItemView;
import by.si.soundsleeper.free.views.SwitchItemView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

public class SleepTrackingRecyclerFragment extends AbstractFragment implements SleepTrackingManager.OnStatesChangedListener, CompoundButton.OnCheckedChangeListener {

    SwitchItemView sleepTrackingSwitch;
    GraphLegendView graphLegend;
    SleepTrackingItemView graphExample;
    RecyclerView recyclerView;
    LinearLayout emptyView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Rebuilt by setAdapter on every load that has results; data holds the last shown list, or a
     * fresh empty list after showEmptyView.
     */
    SleepTrackingSwipeableAdapter adapter;
    RecyclerViewSwipeManager swipeManager;
    ArrayList<SleepTrackingItem> data;
    /**
     * Holds only the most recent task, since each load overwrites it; onPause can cancel only that
     * one.
     */
    SelectStatesTask selectStatesTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentRecyclerBinding binding = FragmentRecyclerBinding.inflate(inflater, container, false);
        sleepTrackingSwitch = binding.sleepTrackingSwitch;
        graphLegend = binding.graphLegend;
        graphExample = binding.graphExample;
        recyclerView = binding.recyclerView;
        emptyView = binding.empty;
        return binding.getRoot();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void init() {
        super.init();
        // Starts as an empty list, so data is not null before the first load returns.
        data = new ArrayList<>();
        initSleepTrackingSwitch();
    }

    @Override
    public void onDestroyView() {
        // Drops view references and detaches listeners before super.onDestroyView, so this
        // fragment no longer points into the destroyed views.
        releaseSleepTrackingSwitch();
        releaseRecyclerView();
        adapter = null;
        layoutManager = null;
        if (swipeManager != null) {
            // Nulled after release, so a later setAdapter does not release the same manager again.
            swipeManager.release();
            swipeManager = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerTrackingStatesChangedListener();
        // Reloads on every resume, with no time check.
        loadTrackingStates();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterTrackingStatesChangedListener();
        // cancel(false) lets a running query finish, but a cancelled AsyncTask reports to
        // onCancelled instead of onPostExecute, so its result never reaches the views.
        if (selectStatesTask != null && !selectStatesTask.isCancelled()) {
            selectStatesTask.cancel(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings.putBoolean("sleep_tracking", isChecked);
        setSleepTrackingSwitchTitle(isChecked);
    }

    @Override
    public void onSleepTrackingStatesChanged(SleepTrackingState sleepTrackingState) {
        // Unknown states are ignored; any other reported state reloads everything.
        if (!sleepTrackingState.isUnknownState()) {
            loadTrackingStates();
        }
    }

    private void registerTrackingStatesChangedListener() {
        DatabaseHelper.getInstance().getSleepTrackingTable().setTrackingStatesListener(this);
    }

    private void unregisterTrackingStatesChangedListener() {
        DatabaseHelper.getInstance().getSleepTrackingTable().setTrackingStatesListener(null);
    }

    private void loadTrackingStates() {
        // Hidden until showRecycler makes it visible again.
        graphLegend.setVisibility(View.GONE);
        selectStatesTask = new SelectStatesTask(this);
        AsyncTaskCompat.executeParallel(selectStatesTask);
    }

    private void onTrackingStatesSelected(ArrayList<SleepTrackingItem> data) {
        if (mMainActivity == null) {
            return;
        }
        // Any items fill the recycler; otherwise the empty view with the sample graph is shown.
        if (!Utils.isEmpty(data)) {
            showRecycler(data);
        } else {
            showEmptyView();
        }
    }

    private void showRecycler(ArrayList<SleepTrackingItem> data) {
        // Failures while updating the views are logged and sent to Crashlytics instead of being
        // thrown out of the main-thread callback.
        try {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (graphLegend != null) {
                graphLegend.setVisibility(View.VISIBLE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            this.data = data;
            setAdapter(data);
        } catch (Exception e) {
            Timber.e(e, "showRecycler");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void showEmptyView() {
        // Unlike showRecycler, failures here are only logged.
        try {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (graphLegend != null) {
                graphLegend.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            if (graphExample != null) {
                graphExample.setVisibility(View.VISIBLE);
                // Draws the fixed sample night, so the graph style is visible before any data is
                // recorded.
                graphExample.drawGraph(generateExampleGraphStates());
            }
            // Replaces data with a new empty list.
            data = new ArrayList<>();
        } catch (Exception e) {
            Timber.e(e, "showEmptyView");
        }
    }

    /**
     * Builds a new swipe manager, adapter and layout manager on every load; the previous swipe
     * manager is released first, and nothing else is reused from the previous load.
     */
    private void setAdapter(ArrayList<SleepTrackingItem> data) {
        try {
            if (swipeManager != null) {
                swipeManager.release();
            }
            swipeManager = new RecyclerViewSwipeManager();
            adapter = new SleepTrackingSwipeableAdapter(data);
            // A fresh LinearLayoutManager is set on each load.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The recycler gets the wrapped adapter, not the plain one, so the swipe manager can
            // handle row swipes; it is attached to the recycler after the adapter is set.
            recyclerView.setAdapter(swipeManager.createWrappedAdapter(adapter));
            swipeManager.attachRecyclerView(recyclerView);
        } catch (Exception e) {
            Timber.e(e, "setAdapter");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void releaseRecyclerView() {
        if (recyclerView != null) {
            // Clears the animator and adapter before dropping the reference, so the recycler stops
            // pointing at this load's adapter.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }

    // Sample night shown as a preview graph while there is no recorded data
    private SleepTrackingState[] generateExampleGraphStates() {
        // Eleven states, mostly alternating awake and asleep with two unknown entries; the
        // timestamps rise entry by entry.
        return new SleepTrackingState[]{
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1451658000000L),
                new SleepTrackingState(SleepTrackingState.STATE_ASLEEP, 1451659100000L),
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1451664600000L),
                new SleepTrackingState(SleepTrackingState.STATE_UNKNOWN, 1451664900000L),
                new SleepTrackingState(SleepTrackingState.STATE_ASLEEP, 1451682900000L),
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1451694000000L),
                new SleepTrackingState(SleepTrackingState.STATE_ASLEEP, 1451694780000L),
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1451702700000L),
                new SleepTrackingState(SleepTrackingState.STATE_ASLEEP, 1451703900000L),
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1451713800000L),
                new SleepTrackingState(SleepTrackingState.STATE_UNKNOWN, 1451714400000L)
        };
    }

    private void initSleepTrackingSwitch() {
        sleepTrackingSwitch.setChecked(Settings.getBoolean("sleep_tracking"));
        sleepTrackingSwitch.setOnCheckedChangedListener(this);
        // The switch and its title are disabled and not clickable, so the user cannot toggle them
        // here; onCheckedChanged fires only when code changes the checked state.
        sleepTrackingSwitch.setClickable(false);
        sleepTrackingSwitch.setEnabled(false);
        // Sets the switch's highlight color to the pressed green.
        sleepTrackingSwitch.getSwitch().setHighlightColor(Utils.getColor(R.color.button_background_pressed_green));
        TextView tv = sleepTrackingSwitch.getTitle();
        tv.setTextColor(Utils.getColor(R.color.red));
        tv.setClickable(false);
        tv.setEnabled(false);
        // The title reflects the stored value applied just above.
        setSleepTrackingSwitchTitle(sleepTrackingSwitch.isChecked());
    }

    private void releaseSleepTrackingSwitch() {
        if (sleepTrackingSwitch != null) {
            sleepTrackingSwitch.setOnCheckedChangedListener(null);
            sleepTrackingSwitch = null;
        }
    }

    private void setSleepTrackingSwitchTitle(boolean checked) {
        Timber.i("setSleepTrackingSwitchTitle");
        Resources res = App.getContext().getResources();
        String stateText = res.getString(checked ? R.string.setting_sleep_tracking_on : R.string.setting_sleep_tracking_off);
        sleepTrackingSwitch.setTitle(res.getString(R.string.setting_sleep_tracking_title, stateText));
    }

    private static class SelectStatesTask extends AsyncTask<Void, Void, ArrayList<SleepTrackingItem>> {

        private final WeakReference<SleepTrackingRecyclerFragment> fragment;

        protected SelectStatesTask(SleepTrackingRecyclerFragment sleepTrackingFragment) {
            fragment = new WeakReference<>(sleepTrackingFragment);
        }

        @Override
        protected ArrayList<SleepTrackingItem> doInBackground(Void... params) {
            SleepTrackingState[] states = DatabaseHelper.getInstance().getSleepTrackingTable().selectAll();
            ArrayList<SleepTrackingItem> data = SleepTrackingManager.getInstance().splitStatesOnGraphs(states);
            // Returns null if cancelled during the query; because a cancelled task reports to
            // onCancelled, that null does not reach onPostExecute.
            return isCancelled() ? null : data;
        }

        @Override
        protected void onPostExecute(ArrayList<SleepTrackingItem> list) {
            super.onPostExecute(list);
            SleepTrackingRecyclerFragment fragment = this.fragment.get();
            // Skips delivery once the fragment has been collected.
            if (fragment != null) {
                fragment.onTrackingStatesSelected(list);
            }
        }
    }

}
