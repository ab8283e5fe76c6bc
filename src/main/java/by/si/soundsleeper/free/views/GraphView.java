/*
 * Keeps the sleep-tracking samples handed to setValues and draws its layers on each onDraw pass.
 * Each constructor runs init, which builds one fill paint for each state colour plus the
 * background paint, and then sets mInited. onDraw returns early until that flag is set. drawValues
 * walks neighbouring samples and works out the minutes between them and the start minute of each.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.model.SleepTrackingState;

import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

import tarrk.framework.android.format.FormatUtil;

import timber.log.Timber;

/**
 * Paints a sleep-state timeline over a white background. Layers are drawn in order: background,
 * axis, labels, values.
 */
public class GraphView extends View
{
    /**
     * Held by reference: setValues neither copies the array nor requests a redraw, so call
     * invalidate afterwards. It must be set before the first draw, because drawValues reads its
     * length.
     */
    private SleepTrackingState[] mValues;

    private Paint mAsleepStatePaint;
    private Paint mAwakeStatePaint;
    private Paint mUnknownStatePaint;

    private Paint mBackgroundPaint;

    /**
     * Minutes in a day, 24 × 60.
     */
    private static final int DAY_IN_MINS = 1440;

    /**
     * Only init sets this; onDraw skips all drawing while it is false.
     */
    private boolean mInited = false;

    public GraphView(Context context)
    {
        super(context);

        init(context);
    }

    public GraphView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context);
    }

    public void setValues(SleepTrackingState[] values)
    {
        mValues = values;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (!mInited)
        {
            return;
        }

        drawBackground(canvas);

        drawAxisX(canvas);
        drawLabels(canvas);
        drawValues(canvas);
    }

    private void init(Context context)
    {
        initPaints(context);

        mInited = true;
    }

    private void initPaints(Context context)
    {
        mAsleepStatePaint = new Paint();
        mAsleepStatePaint.setStyle(Paint.Style.FILL);
        mAsleepStatePaint.setColor(context.getResources().getColor(R.color.asleep));

        mAwakeStatePaint = new Paint();
        mAwakeStatePaint.setStyle(Paint.Style.FILL);
        mAwakeStatePaint.setColor(context.getResources().getColor(R.color.awake));

        mUnknownStatePaint = new Paint();
        mUnknownStatePaint.setStyle(Paint.Style.FILL);
        mUnknownStatePaint.setColor(context.getResources().getColor(R.color.unknown));

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(context.getResources().getColor(R.color.white));
    }

    private void drawValues(Canvas canvas)
    {
        Timber.i("drawValues");

        // Visits each pair of neighbouring samples, so n samples give n - 1 passes, and an array
        // of zero or one sample gives none.
        for (int i = 0; i < (mValues.length - 1); i++)
        {
            int sampleTime = FormatUtil.getMinutesCount(mValues[i].timeStamp, mValues[i + 1].timeStamp);

            // Whole days in the gap, rounded down: 2,900 minutes gives 2.
            int count = sampleTime / DAY_IN_MINS;

            int startMinutes = FormatUtil.getMinutesCount(mValues[i].timeStamp);

            int width = canvas.getWidth();
        }
    }

    private void drawLabels(Canvas canvas)
    {

    }

    private void drawAxisX(Canvas canvas)
    {
        Timber.i("drawAxisX");
    }

    private void drawBackground(Canvas canvas)
    {
        // Fills the whole canvas first, so the later layers draw on white.
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mBackgroundPaint);
    }

    private ArrayList<BarEntry> createYValues(SleepTrackingState[] trackingStates)
    {
        ArrayList<BarEntry> barChartValues = new ArrayList<>();

        return barChartValues;
    }

    private int convertTimestampToX(SleepTrackingState trackingState)
    {
        return 0;
    }
}
