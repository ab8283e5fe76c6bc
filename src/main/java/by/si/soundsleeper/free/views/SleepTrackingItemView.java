/*
 * A list item that shows a bar chart with a date label and a sleep-time label. Every constructor
 * inflates item_sleep_tracking into this frame and caches the three child views. drawGraph hands
 * this view and the data to the SleepTrackingManager singleton, which can reach the chart and the
 * labels through the public getters.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.managers.SleepTrackingManager;
import by.si.soundsleeper.free.model.SleepTrackingState;

import com.github.mikephil.charting.charts.BarChart;

public class SleepTrackingItemView extends FrameLayout {

    TextView mDate;
    TextView mSleepTime;
    BarChart mGraph;

    public SleepTrackingItemView(Context context) {
        super(context);
        init(context);
    }

    public SleepTrackingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SleepTrackingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SleepTrackingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void drawGraph(final SleepTrackingState[] data) {
        // Nothing is drawn here; all chart setup happens in the manager.
        SleepTrackingManager.getInstance().drawChart(this, data);
    }

    public BarChart getGraph() {
        return mGraph;
    }

    public TextView getDate() {
        return mDate;
    }

    public TextView getSleepTime() {
        return mSleepTime;
    }

    private void init(final Context context) {
        // Inflating with this view as root attaches the layout directly, so the findViewById calls
        // below find its children.
        inflate(context, R.layout.item_sleep_tracking, this);
        mGraph = findViewById(R.id.graph);
        mDate = findViewById(R.id.graph_date);
        mSleepTime = findViewById(R.id.graph_sleep_time);
    }

}
