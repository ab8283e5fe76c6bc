/*
 * Groups timestamped sleep states into nights and draws each night as a bar chart with one bar per
 * minute, along with labels for total sleep time and the date range. splitStatesOnGraphs keys each
 * state by the night label from getLabelForTimeStamp and skips nights stored in the
 * comma-separated "excluded_dates" setting, which addExcludedDate extends. drawChart sets up a
 * chart with no interaction, builds the per-minute entries, and fills the labels.
 * SleepTrackingBarDataSet colors each bar by its state. A single instance is created lazily with
 * double-checked locking.
 */
package by.si.soundsleeper.free.managers;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.model.SleepTrackingItem;
import by.si.soundsleeper.free.model.SleepTrackingState;
import by.si.soundsleeper.free.utils.Utils;
import by.si.soundsleeper.free.views.SleepTrackingItemView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import tarrk.framework.android.config.Settings;
import tarrk.framework.android.format.FormatUtil;

import timber.log.Timber;

public class SleepTrackingManager {

    public interface OnStatesChangedListener {

        void onSleepTrackingStatesChanged(SleepTrackingState state);
    }

    private static volatile SleepTrackingManager sInstance;

    public static SleepTrackingManager getInstance() {
        if (sInstance == null) {
            synchronized (SleepTrackingManager.class) {
                if (sInstance == null) {
                    sInstance = new SleepTrackingManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Nine labels, three hours apart, that run from noon to the next noon and mark the ends and
     * inner boundaries of the 24-hour window.
     */
    private static final String[] X_AXIS_HOURS = new String[]{"12", "15", "18", "21",  "0", "3",  "6", "9", "12"};
    /**
     * One bar per minute of a 24-hour window, which gives 1440 bars.
     */
    private static final int MAX_ITEMS_COUNT = 24 * 60;
    /**
     * Delimiter between the entries of the "excluded_dates" setting.
     */
    private static final String SEPARATOR = ",";

    public void drawChart(SleepTrackingItemView graphContainer, final SleepTrackingState[] states) {
        Timber.i("drawChart");
        // A null or empty array leaves the container untouched.
        if (states == null || states.length == 0) {
            return;
        }
        // Any exception while drawing is recorded and logged instead of propagating, so the chart
        // or the labels may be left partly updated.
        try {
            initChart(graphContainer.getGraph());
            setData(graphContainer.getGraph(), states);
            showSleepTimeLabel(graphContainer.getSleepTime(), states);
            showDateLabel(graphContainer.getDate(), states);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Timber.e(e, "drawChart - %s", Log.getStackTraceString(e));
        }
    }

    public ArrayList<SleepTrackingItem> splitStatesOnGraphs(SleepTrackingState[] states) {
        Timber.i("splitStatesOnGraphs");
        if (states == null) {
            return new ArrayList<>();
        }
        // The HashMap has no order, so the keys list keeps the order in which labels first appear;
        // the loop below walks it backwards.
        HashMap<String, ArrayList<SleepTrackingState>> statesMap = new HashMap<>();
        ArrayList<SleepTrackingItem> result = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        for (int i = 0; i < states.length; i++) {
            String key = getLabelForTimeStamp(states[i].timeStamp);
            // Excluded nights are dropped before grouping and never produce an item.
            if(isExcludedDate(key)) {
                continue;
            }
            if (!statesMap.containsKey(key)) {
                keys.add(key);
                statesMap.put(key, new ArrayList<>());
            }
            statesMap.get(key).add(states[i]);
        }
        // Reversing the first-seen order makes labels A, A, B produce items [B, A], with positions
        // 0 and 1.
        for (int j = keys.size() - 1; j >= 0; j--) {
            String label = keys.get(j);
            for (HashMap.Entry<String, ArrayList<SleepTrackingState>> entry : statesMap.entrySet()) {
                if (label.equals(entry.getKey())) {
                    SleepTrackingItem item = new SleepTrackingItem();
                    item.states = entry.getValue().toArray(new SleepTrackingState[entry.getValue().size()]);
                    // The position equals the item's index in the result.
                    item.position = result.size();
                    result.add(item);
                }
            }
        }
        return result;
    }

    public void addExcludedDate(String date) {
        Timber.i("addExcludedDate - %s", date);
        String excludedDates = Settings.getString("excluded_dates", "");
        if (!TextUtils.isEmpty(excludedDates)) {
            // The check is a substring test on the whole stored string. Stored "Jan 5-6" stays
            // unchanged when "Jan 5-6" is added again, and adding "Jan 7-8" gives "Jan 5-6,Jan
            // 7-8".
            if (!excludedDates.contains(date)) {
                excludedDates += SEPARATOR + date;
            }
        } else {
            excludedDates = date;
        }
        Timber.i("addExcludedDate - result - %s", excludedDates);
        Settings.putString("excluded_dates", excludedDates);
    }

    private boolean isExcludedDate(String date) {
        String excludedDates = Settings.getString("excluded_dates", "");
        if (TextUtils.isEmpty(excludedDates)) {
            return false;
        }
        // Also a substring test against the whole stored string rather than a split on the
        // separator.
        return excludedDates.contains(date);
    }

    private SleepTrackingManager() {
        Timber.i("SleepTrackingManager");
    }

    private void showDateLabel(TextView label, SleepTrackingState[] states) {
        Timber.i("showDateLabel");
        label.setText(getLabelForTimeStamp(states[0].timeStamp));
    }

    /**
     * Builds the label for the night a timestamp belongs to, where hours before noon count toward
     * the night that began the previous day. Mar 10 03:00 gives "Mar 9-10" and Mar 10 20:00 gives
     * "Mar 10-11". When the night crosses a month, both months are written, as in "Feb 28 - Mar 1"
     * or "Mar 31 - Apr 1". The "MMM " pattern uses the default locale and ends in a space.
     */
    public String getLabelForTimeStamp(long timeStamp) {
        Timber.i("getLabelForTimeStamp - " + timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM ");
        Calendar dateToDisplay = FormatUtil.getCalendarForTimeStamp(timeStamp);
        int currentHour = dateToDisplay.get(Calendar.HOUR_OF_DAY);
        boolean isBeforeNoon = currentHour >= 0 && currentHour < 12;
        String result;
        int currentMonth = dateToDisplay.get(Calendar.MONTH);
        if (isBeforeNoon) {
            // Stepping back one day and comparing months detects whether the night crosses a month
            // boundary.
            dateToDisplay.add(Calendar.DATE, -1);
            if (currentMonth == dateToDisplay.get(Calendar.MONTH)) {
                // The calendar is obtained again from the timestamp because add() moved the
                // previous one.
                dateToDisplay = FormatUtil.getCalendarForTimeStamp(timeStamp);
                int day = dateToDisplay.get(Calendar.DATE);
                result = sdf.format(dateToDisplay.getTime());
                result += String.valueOf(day - 1);
                result += "-";
                result += String.valueOf(day);
            } else {
                dateToDisplay = FormatUtil.getCalendarForTimeStamp(timeStamp);
                dateToDisplay.add(Calendar.DATE, -1);
                result = sdf.format(dateToDisplay.getTime());
                result += String.valueOf(dateToDisplay.get(Calendar.DATE));
                result += " - ";
                dateToDisplay.add(Calendar.DATE, 1);
                result += sdf.format(dateToDisplay.getTime());
                result += String.valueOf(dateToDisplay.get(Calendar.DATE));
            }
        } else {
            // In the evening case, stepping forward one day detects a month boundary at the end of
            // the night.
            dateToDisplay.add(Calendar.DATE, 1);
            if (currentMonth == dateToDisplay.get(Calendar.MONTH)) {
                dateToDisplay = FormatUtil.getCalendarForTimeStamp(timeStamp);
                int day = dateToDisplay.get(Calendar.DATE);
                result = sdf.format(dateToDisplay.getTime());
                result += String.valueOf(day);
                result += "-";
                result += String.valueOf(day + 1);
            } else {
                dateToDisplay = FormatUtil.getCalendarForTimeStamp(timeStamp);
                result = sdf.format(dateToDisplay.getTime());
                result += String.valueOf(dateToDisplay.get(Calendar.DATE));
                result += " - ";
                dateToDisplay.add(Calendar.DATE, 1);
                result += sdf.format(dateToDisplay.getTime());
                result += String.valueOf(dateToDisplay.get(Calendar.DATE));
            }
        }
        return result;
    }

    private void showSleepTimeLabel(TextView sleepTimeLabel, SleepTrackingState[] states) {
        Timber.i("showSleepTimeLabel");
        int sleepTime = calculateSleepTime(states);
        sleepTimeLabel.setText(makeSleepTimeText(sleepTime));
    }

    private void initChart(BarChart chart) {
        Timber.i("initChart");
        chart.removeAllViews();
        disableInteraction(chart);
        disableZoom(chart);
        disableLegend(chart);
        hideExcessGraphElements(chart);
        disableVerticalAxises(chart);
        initHorizontalAxis(chart);
        chart.setMaxVisibleValueCount(MAX_ITEMS_COUNT);
        // Zero offsets let the bars fill the whole chart view.
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);
        chart.setDescription("");
    }

    private void disableInteraction(BarChart chart) {
        chart.setClickable(false);
        chart.setFocusable(false);
        chart.setEnabled(false);
        chart.setDragEnabled(false);
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawingCacheEnabled(false);
        chart.setScaleYEnabled(false);
    }

    private void disableZoom(BarChart chart) {
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
    }

    private void hideExcessGraphElements(BarChart chart) {
        chart.setDrawBarShadow(false);
        chart.setDrawHighlightArrow(false);
        chart.setDrawValueAboveBar(false);
        chart.setDrawGridBackground(false);
    }

    private void disableVerticalAxises(BarChart chart) {
        disableYAxis(chart.getAxisLeft());
        disableYAxis(chart.getAxisRight());
    }

    private void disableYAxis(YAxis yAxis) {
        yAxis.setEnabled(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
    }

    private void disableLegend(BarChart chart) {
        chart.getLegend().setEnabled(false);
    }

    private void initHorizontalAxis(BarChart chart) {
        chart.getXAxis().setEnabled(false);
    }

    private void setData(BarChart chart, SleepTrackingState[] states) {
        Timber.i("setData");
        ArrayList<String> xVals = createXValues();
        ArrayList<BarEntry> yVals = createYValues(states);
        SleepTrackingBarDataSet set = createBarDataSet(yVals);
        BarData data = createBarData(set, xVals);
        chart.setData(data);
        chart.invalidate();
        chart.requestLayout();
    }

    private ArrayList<String> createXValues() {
        ArrayList<String> labels = new ArrayList<>();
        // With 1440 items and 9 labels the step is 180, so indices 0, 180, …, 1440 receive labels
        // 0 to 8. The loop is inclusive and yields 1441 x values.
        int step = MAX_ITEMS_COUNT / (X_AXIS_HOURS.length - 1); //interval for displaying hour label
        for (int i = 0; i <= MAX_ITEMS_COUNT; i++) {
            if (i % step == 0) {
                labels.add(X_AXIS_HOURS[i / step]);
            } else {
                labels.add("");
            }
        }
        return labels;
    }

    /**
     * One entry per minute. Leading STATE_UNKNOWN bars pad up to the first state's minute count.
     * Each state except the last fills the minutes until the next state. The last state gets up to
     * 10 bars of its own value, then STATE_UNKNOWN padding.
     */
    private ArrayList<BarEntry> createYValues(SleepTrackingState[] states) {
        ArrayList<BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < states.length; i++) {
            SleepTrackingState currState = states[i];
            // The first and last states are handled in this branch and the middle states in the
            // else branch. A single state gets only the leading padding and then the tail.
            if (i == 0 || i == states.length - 1) {
                if (i == 0) {
                    addStates(yVals, FormatUtil.getMinutesCount(currState.timeStamp), SleepTrackingState.STATE_UNKNOWN);
                    if (i + 1 < states.length) {
                        SleepTrackingState nextState = states[i + 1];
                        addStates(yVals, FormatUtil.getMinutesCount(currState.timeStamp, nextState.timeStamp), currState.state);
                    }
                }
            } else {
                SleepTrackingState nextState = states[i + 1];
                addStates(yVals, FormatUtil.getMinutesCount(currState.timeStamp, nextState.timeStamp), currState.state);
            }
            if (i == states.length - 1) {
                int sleepingSize = 10;
                // If fewer than 10 slots remain, the tail shrinks to fit; when the list is already
                // full, both counts are zero or negative and add nothing.
                if (MAX_ITEMS_COUNT - yVals.size() < 10) {
                    sleepingSize = MAX_ITEMS_COUNT - yVals.size();
                }
                // Computed before the tail bars are added. With 1000 entries this adds 10 bars of
                // the state plus 439 unknown bars, 1449 in total, which the return trims to 1440.
                int unknownSize = MAX_ITEMS_COUNT - yVals.size() - 1;
                addStates(yVals, sleepingSize, currState.state);
                addStates(yVals, unknownSize, SleepTrackingState.STATE_UNKNOWN);
            }
        }

        // Entries past 1440 are cut so the chart always spans at most one day of minutes.
        return yVals.size() > MAX_ITEMS_COUNT ? new ArrayList<>(yVals.subList(0, MAX_ITEMS_COUNT)) : yVals;
    }

    private int calculateSleepTime(SleepTrackingState[] states) {
        int result = 0;
        // The last state has no successor, so it adds no time, and a single state gives 0.
        for (int i = 0; i < states.length - 1; i++) {
            SleepTrackingState currState = states[i];
            SleepTrackingState nextState = states[i + 1];
            if (currState.isAsleepState()) {
                result += FormatUtil.getMinutesCount(currState.timeStamp, nextState.timeStamp);
            }
        }
        return result;
    }

    /**
     * 45 minutes shows as "45 " plus the minute string, and 135 shows as "2" plus the hour string,
     * then " 15" plus the minute string.
     */
    private String makeSleepTimeText(int minutes) {
        Resources res = App.getContext().getResources();
        int hour = minutes / 60;
        int min = minutes % 60;
        String sleepTimeText;
        if (hour < 1) {
            sleepTimeText = minutes + " " + res.getString(R.string.duration_minute);
        } else {
            sleepTimeText = hour + res.getString(R.string.duration_hour) + " " + min + res.getString(R.string.duration_minute);
        }
        return sleepTimeText;
    }

    private SleepTrackingBarDataSet createBarDataSet(ArrayList<BarEntry> values) {
        List<Integer> colors = new ArrayList<>();
        colors.add(R.color.asleep);
        colors.add(R.color.awake);
        colors.add(R.color.unknown);
        SleepTrackingBarDataSet set = new SleepTrackingBarDataSet(values, "DataSet");
        set.setColors(colors);
        // Zero bar space, together with the zero group space below, makes adjacent minute bars
        // touch.
        set.setBarSpacePercent(0f);
        return set;
    }

    private BarData createBarData(SleepTrackingBarDataSet set, ArrayList<String> xVals) {
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(0f);
        // Hides the values so that 1440 bars carry no text.
        data.setValueTextSize(0f);
        data.setDrawValues(false);
        data.setHighlightEnabled(false);
        return data;
    }

    private void addStates(ArrayList<BarEntry> yVals, int size, int state) {
        // The x index continues from the current size, so entries stay contiguous across calls; a
        // size of zero or less adds nothing.
        int startIndex = yVals.size();
        for (int i = 0; i < size; i++) {
            int index = startIndex + i;
            yVals.add(new BarEntry(state, index));
        }
    }

    /**
     * Colors each bar by its entry value: STATE_AWAKE and STATE_ASLEEP get their own colors, and
     * anything else, including the STATE_UNKNOWN padding, is unknown.
     */
    private static class SleepTrackingBarDataSet extends BarDataSet {

        public SleepTrackingBarDataSet(List<BarEntry> yVals, String label) {
            super(yVals, label);
        }

        @Override
        public int getColor(int index) {
            // Looks up the entry at the bar's x index and reads its value back as the integer
            // state that addStates stored.
            BarEntry entry = getEntryForXIndex(index);
            int state = (int) entry.getVal();
            switch (state) {
                case SleepTrackingState.STATE_AWAKE:
                    return Utils.getColor(R.color.awake);
                case SleepTrackingState.STATE_ASLEEP:
                    return Utils.getColor(R.color.asleep);
                default:
                    return Utils.getColor(R.color.unknown);
            }
        }
    }
}
