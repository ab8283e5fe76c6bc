/*
 * Plain holder pairing a first-visible position with a top value; no behavior.
 */
package by.si.soundsleeper.free.model;

public class ListViewState {
    public int firstVisiblePosition;
    public int top;
}
