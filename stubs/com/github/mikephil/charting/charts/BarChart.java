// Stand-in for MPAndroidChart's BarChart (v2.2 API; the library is not served): a static chart that
// draws one bar per entry, side by side across the width, in the data set's colour for that entry,
// with heights scaled to the largest value. No touch, zoom, axes, legend or labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends ViewGroup {

    private final Paint mPaint = new Paint();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private BarData mData;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(BarData data) {
        mData = data;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawHighlightArrow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
    }

    public void setDescription(String description) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        float max = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getVal());
            }
        }
        // With all values zero or negative nothing is drawn, since every height is a share of max.
        if (max <= 0f) {
            return;
        }
        for (IBarDataSet set : mData.getDataSets()) {
            // Each data set spans the full width by itself, so a second set paints over the first
            // instead of being grouped beside it as in MPAndroidChart. For example, width 300 with
            // 3 entries gives bars 100 px wide.
            float barWidth = (float) getWidth() / set.getEntryCount();
            for (int i = 0; i < set.getEntryCount(); i++) {
                mPaint.setColor(set.getColor(i));
                // With height 200, value 5 and max 10, top is 200 × (1 − 0.5) = 100.
                float top = getHeight() * (1f - set.getEntryForIndex(i).getVal() / max);
                canvas.drawRect(i * barWidth, top, (i + 1) * barWidth, getHeight(), mPaint);
            }
        }
    }
}
