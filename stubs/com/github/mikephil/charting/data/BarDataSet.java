// Stand-in for MPAndroidChart's BarDataSet (v2.2 API): entries and their colours, one per entry
// index, cycling through the list given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> mEntries;
    /**
     * The list starts empty, so getColor divides by zero and throws ArithmeticException until
     * setColors is called; MPAndroidChart's data set starts with one default colour.
     */
    private List<Integer> mColors = new ArrayList<>();

    public BarDataSet(List<BarEntry> yVals, String label) {
        mEntries = yVals;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setBarSpacePercent(float percent) {
    }

    public BarEntry getEntryForXIndex(int xIndex) {
        for (BarEntry entry : mEntries) {
            if (entry.getXIndex() == xIndex) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
