/*
 * Maps section numbers to localized names through App's context, and gives the order in which
 * sections are shown.
 */
package by.si.soundsleeper.free.model;

import java.util.Arrays;
import java.util.List;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;

/**
 * Sound list sections, as SoundListCategoryAdapter numbers them: 0 custom sounds, 1 to 4 the
 * predefined groups, 5 favorites.
 */
public class Category {

    private static final int CUSTOM = 0;
    private static final int FAVORITES = 5;

    private static final int[] NAMES = {
            R.string.category_custom,
            R.string.category_soothing,
            R.string.category_steady,
            R.string.category_ambient,
            R.string.category_nature,
            R.string.category_favorites
    };

    /**
     * Sections in the order they are listed: favorites first, as the list puts them first.
     */
    public static List<Integer> getCategories() {
        // Only 0 to 5 appear, all valid indexes into NAMES.
        return Arrays.asList(FAVORITES, CUSTOM, 1, 2, 3, 4);
    }

    public static String getCategoryName(int category) {
        // category indexes NAMES directly, so 5 gives the favorites string. Anything outside 0 to
        // 5 throws ArrayIndexOutOfBoundsException.
        return App.getContext().getString(NAMES[category]);
    }
}
