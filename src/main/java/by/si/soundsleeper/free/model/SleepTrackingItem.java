/*
 * Plain holder pairing an int position with an array of SleepTrackingState entries.
 */
package by.si.soundsleeper.free.model;

public class SleepTrackingItem {
    public int position;
    public SleepTrackingState[] states;
}
