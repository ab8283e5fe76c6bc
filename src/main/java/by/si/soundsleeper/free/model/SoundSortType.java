/*
 * Integer codes 0, 1 and 2 for three sound sort orders.
 */
package by.si.soundsleeper.free.model;

public class SoundSortType {
    public static final int CATEGORIES = 0;
    public static final int ALPHABET = 1;
    public static final int FAVORITES = 2;
}
