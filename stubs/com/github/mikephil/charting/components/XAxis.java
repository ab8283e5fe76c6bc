// Stand-in for MPAndroidChart's XAxis (v2.2 API): the stand-in BarChart draws no axes.
package com.github.mikephil.charting.components;

public class XAxis {

    public void setEnabled(boolean enabled) {
    }
}
