// Stand-in for MPAndroidChart's Legend (v2.2 API): the stand-in BarChart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
