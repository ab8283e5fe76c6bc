/*
 * Loads every stored sleep tracking state off the main thread, splits it into graph items and
 * shows them in a list. If there are none, it shows an empty list. A load starts on first view
 * creation, on resume when more than a minute has passed since the last load started, and when the
 * sleep tracking table reports a change while the fragment is resumed. Each result also writes the
 * "show_sleep_tracking_help" setting: true when there are graphs, false when there are none. The
 * load task holds the fragment only through a weak reference, so the result is dropped once the
 * fragment is gone.
 */
package by.si.soundsleeper.free.fragments;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.adapters.SleepTrackingAdapter;
import by.si.soundsleeper.free.databinding.FragmentSleepTrackingBinding;
import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.managers.SleepTrackingManager;
import by.si.soundsleeper.free.model.SleepTrackingItem;
import by.si.soundsleeper.free.model.SleepTrackingState;
import by.si.soundsleeper.free.tasks.AsyncTaskCompat;
import by.si.soundsleeper.free.views.GraphLegendView;
import by.si.soundsleeper.free.views.SwitchItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

/**
 * Shows the recorded sleep graphs as a list, under a switch that shows and sets the stored
 * "sleep_tracking" setting. Data is reloaded from the database on database change events and on
 * resume.
 */
public class SleepTrackingFragment extends ListFragment implements SleepTrackingManager.OnStatesChangedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Taken from the binding in onCreateView; release detaches and clears only the switch.
     */
    SwitchItemView sleepTrackingSwitch;
    GraphLegendView graphLegend;
    ImageView graphExample;

    /**
     * Time the last load started; the initial 0 makes any current time pass the one-minute check
     * in onResume.
     */
    private long lastLoadMillis = 0L;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns the inherited list, progress and empty-view fields from this binding, so the
        // base class's list calls act on these views.
        FragmentSleepTrackingBinding binding = FragmentSleepTrackingBinding.inflate(inflater, container, false);
        mListLayout = binding.listLayout;
        mListView = binding.list;
        mProgressLayout = binding.progressLayout;
        mProgressBar = binding.progressCircular;
        sleepTrackingSwitch = binding.sleepTrackingSwitch;
        graphLegend = binding.graphLegend;
        graphExample = binding.graphExample;
        findEmptyView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the instance is new, so lastLoadMillis is 0 and onResume performs the load
        // instead.
        if (savedInstanceState == null) {
            loadTrackingStates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMainActivity.invalidateToolbar();
        // Registered only while resumed and cleared in onPause; changes made while paused are
        // caught by the time check below.
        registerTrackingStatesChangedListener();
        Timber.i("onResume");
        // Reloads only if the last load started over 60000 ms ago: returning 30 s after a load
        // keeps the list, returning after 2 minutes reloads it.
        if (System.currentTimeMillis() - lastLoadMillis > 60000L) {
            loadTrackingStates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterTrackingStatesChangedListener();
    }

    @Override
    public void init() {
        super.init();
        // Removes the row selection highlight and disables fast scrolling for the graph rows.
        mListView.setSelector(android.R.color.transparent);
        mListView.setFastScrollEnabled(false);
        mListView.setFastScrollAlwaysVisible(false);
        initSleepTrackingSwitch();
    }

    @Override
    protected void release() {
        super.release();
        // Detaching the listener first means later changes to the switch no longer write the
        // setting.
        if (sleepTrackingSwitch != null) {
            sleepTrackingSwitch.setOnCheckedChangedListener(null);
            sleepTrackingSwitch = null;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings.putBoolean("sleep_tracking", isChecked);
        setSleepTrackingSwitchTitle(isChecked);
    }

    @Override
    public void onSleepTrackingStatesChanged(SleepTrackingState sleepTrackingState) {
        // States reported as unknown are ignored; any other state change reloads the whole list.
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
        Timber.i("loadTrackingStates");
        // Stamped when the query starts, not when it finishes, so the one-minute window counts
        // from the start.
        lastLoadMillis = System.currentTimeMillis();
        showListWithoutAnimation(false);
        // The legend stays hidden until a non-empty result arrives.
        graphLegend.setVisibility(View.GONE);
        // Runs on the parallel executor, so overlapping loads can each deliver a result.
        AsyncTaskCompat.executeParallel(new SelectStatesTask(this));
    }

    private void onTrackingStatesSelected(ArrayList<SleepTrackingItem> data) {
        // The adapter below needs mMainActivity as its context, so the result is dropped when it
        // is null.
        if (mMainActivity == null) {
            return;
        }

        // Null and empty results are handled alike: the adapter is cleared and the help flag set
        // to false.
        if (data != null && data.size() > 0) {
            setListAdapter(new SleepTrackingAdapter(mMainActivity, data));
            if (graphLegend != null) {
                graphLegend.setVisibility(View.VISIBLE);
            }
            Settings.putBoolean("show_sleep_tracking_help", true);
        } else {
            setListAdapter(null);
            Settings.putBoolean("show_sleep_tracking_help", false);
        }
    }

    private void initSleepTrackingSwitch() {
        // The stored value is applied before the listener is attached, so restoring it does not
        // write the setting back.
        sleepTrackingSwitch.setChecked(Settings.getBoolean("sleep_tracking"));
        sleepTrackingSwitch.setOnCheckedChangedListener(this);
        setSleepTrackingSwitchTitle(sleepTrackingSwitch.isChecked());
    }

    private void setSleepTrackingSwitchTitle(boolean checked) {
        // Fills the on or off text into the formatted title string.
        Resources res = App.getContext().getResources();
        String stateText = res.getString(checked ? R.string.setting_sleep_tracking_on : R.string.setting_sleep_tracking_off);
        sleepTrackingSwitch.setTitle(res.getString(R.string.setting_sleep_tracking_title, stateText));
    }

    /**
     * Reads and splits the states on a background thread; only onPostExecute touches the fragment,
     * on the main thread.
     */
    private static class SelectStatesTask extends AsyncTask<Void, Void, ArrayList<SleepTrackingItem>> {

        private final WeakReference<SleepTrackingFragment> mSleepTrackingFragment;

        protected SelectStatesTask(SleepTrackingFragment sleepTrackingFragment) {
            mSleepTrackingFragment = new WeakReference<>(sleepTrackingFragment);
        }

        @Override
        protected ArrayList<SleepTrackingItem> doInBackground(Void... params) {
            SleepTrackingState[] states = DatabaseHelper.getInstance().getSleepTrackingTable().selectAll();
            return SleepTrackingManager.getInstance().splitStatesOnGraphs(states);
        }

        @Override
        protected void onPostExecute(ArrayList<SleepTrackingItem> list) {
            super.onPostExecute(list);
            SleepTrackingFragment fragment = mSleepTrackingFragment.get();
            // A null reference means the fragment was collected, so the result is discarded.
            if (fragment != null) {
                fragment.onTrackingStatesSelected(list);
            }
        }
    }

}
