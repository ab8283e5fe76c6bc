// Stand-in for MPAndroidChart's YAxis (v2.2 API): the stand-in BarChart draws no axes.
package com.github.mikephil.charting.components;

public class YAxis {

    public void setEnabled(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
