// Stand-in for Flurry's FlurryPerformance (not used here): the metrics flag App passes to FlurryAgent.Builder.
package com.flurry.android;

public class FlurryPerformance {

    public static final int ALL = 1;
}
