/*
 * Builds a SoundListCategoryAdapter from a list that repeats two sounds and reads every row's
 * localized name back. One assert thus pins the section headers, their order and which sounds sit
 * under each. It then checks that headers are disabled and sound rows enabled, and checks
 * SoundListAlphabetAdapter.sortByAlphabet on a reversed list.
 */
package by.si.soundsleeper.free.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import by.si.soundsleeper.free.model.Sound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of jobs 2 and 5: sounds sorted into category sections, favourites cut, alphabetical order. */
@RunWith(RobolectricTestRunner.class)
public class SoundListCategoryAdapterTest {
    @Test
    public void favouritesCutComesFirstThenCategoriesWithSoundsOnly() {
        // Made with the one-argument constructor and named "night", this sound lands under My
        // sounds. The (name, true) sounds land in named sections: rain.wav under Steady, Womb.wav
        // under Soothing.
        Sound night = sound(new Sound("night"), 1);
        Sound rain = sound(new Sound("rain.wav", true), 2);
        Sound womb = sound(new Sound("Womb.wav", true), 3);
        // Matches no category, so it appears in no row and no section is made for it.
        Sound unknown = sound(new Sound("unknown.wav", true), 4);
        night.setFavorite(true);
        rain.setFavorite(true);

        SoundListCategoryAdapter adapter = new SoundListCategoryAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(night, rain, womb, night, rain, unknown), null, 2);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).getLocalizedName());
        }
        // The Favorites header comes first with the two favourites, then each non-empty category
        // header followed by its sounds. A favourite also shows in its own section, as night and
        // Rain do. Display names come from getLocalizedName, so rain.wav shows as Rain.
        assertEquals(Arrays.asList("Favorites", "night", "Rain", "My sounds", "night", "Soothing", "Womb",
                "Steady", "Rain"), rows);
        // Header positions 0, 3, 5 and 7 must not be clickable; the sound rows at 1, 4 and 8 must
        // be.
        assertFalse(adapter.isEnabled(0) || adapter.isEnabled(3) || adapter.isEnabled(5) || adapter.isEnabled(7));
        assertTrue(adapter.isEnabled(1) && adapter.isEnabled(4) && adapter.isEnabled(8));

        // The expected order night, rain, Womb is not plain String ordering, where capitals would
        // sort first.
        assertEquals(Arrays.asList(night, rain, womb),
                SoundListAlphabetAdapter.sortByAlphabet(new ArrayList<>(Arrays.asList(womb, rain, night))));
    }

    /**
     * Sets the id field in place and returns the same object, so it can wrap a constructor call.
     */
    private static Sound sound(Sound sound, int id) {
        sound.id = id;
        return sound;
    }

}
