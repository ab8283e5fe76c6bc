/*
 * Extends the alphabetical sound adapter into a sectioned list. The constructor flattens the
 * sounds into one list in which a header entry, itself a Sound built from the category name, comes
 * before the sounds of that category. The header indexes go into the static categoriesPositions
 * set, which getItemViewType, getView and isEnabled check to tell header rows from sound rows.
 * Sound rows are drawn by the parent adapter; header rows are inflated from their own layout and
 * are disabled.
 */
package by.si.soundsleeper.free.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.model.Category;
import by.si.soundsleeper.free.model.Sound;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * An adapter for sounds displayed according to categories
 */
public class SoundListCategoryAdapter extends SoundListAlphabetAdapter {

    private static final int VIEW_TYPE_COUNT = 2;
    private static final int TYPE_SOUND = 0;
    private static final int TYPE_CATEGORY = 1;

    /**
     * Static and replaced by getSoundsWithCategories, so it holds the header indexes of the list
     * built most recently by any instance.
     */
    private static TreeSet<Integer> categoriesPositions;

    public SoundListCategoryAdapter(final Context context,
                                    final List<Sound> values,
                                    final OnItemClickListener listener,
                                    final int numberOfFavoritedToShow) {
        // The list is built before super runs, so categoriesPositions is filled before any view is
        // requested.
        super(context, R.layout.sound_list_item, getSoundsWithCategories(values, numberOfFavoritedToShow));
        mItemClickListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with headers at indexes 0 and 4, positions 0 and 4 are headers and positions 1
        // to 3 are sounds.
        return categoriesPositions.contains(position) ? TYPE_CATEGORY : TYPE_SOUND;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_SOUND: {
                convertView = super.getView(position, convertView, parent);
                break;
            }
            case TYPE_CATEGORY: {
                final LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.sound_list_category, parent, false);
                final Sound sound = getItem(position);
                final TextView title = convertView.findViewById(R.id.title);
                // The header entry's fileName is shown in upper case as the section title.
                title.setText(sound.fileName.toUpperCase());
                break;
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are disabled so taps on them do nothing. Together with areAllItemsEnabled
        // returning false, this makes the list ask for each position.
        return !categoriesPositions.contains(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Creates and returns a list which includes categories
     * and the sounds of each category in their original order.
     * Favorites among the first numberOfFavoritedToShow sounds go to the favorites category.
     * Categories are not included in the data if there is no sound with such category.
     */
    protected static List<Sound> getSoundsWithCategories(final List<Sound> list,
                                                         final int numberOfFavoritedToShow) {
        // A new set replaces the old one on every call, so header indexes from an earlier list do
        // not carry over.
        categoriesPositions = new TreeSet<>();

        final List<Sound> result = new ArrayList<>(list.size());
        // Categories appear in the order Category.getCategories returns them, and within a
        // category the sounds keep their input order. getSoundCategory gives each sound one value,
        // so a sound appears at most once.
        for (Integer category : Category.getCategories()) {
            if (hasSoundWithCategory(list, category, numberOfFavoritedToShow)) {
                // The header's index is the result size before the header is added. Example: if
                // the first included category has three sounds, the headers land at 0 and 4.
                categoriesPositions.add(result.size());
                result.add(new Sound(Category.getCategoryName(category)));
                // Walks the whole input once for each included category, so the cost grows with
                // categories times sounds.
                for (int position = 0; position < list.size(); position++) {
                    final Sound sound = list.get(position);
                    if (getSoundCategory(sound, position, numberOfFavoritedToShow) == category) {
                        result.add(sound);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Checks if a sound with a given category exists in the list of sounds
     * including the favorites that go to the favorites category
     */
    private static boolean hasSoundWithCategory(final List<Sound> sounds,
                                                final int category,
                                                final int numberOfFavoritedToShow) {
        // Uses the same position-dependent rule as the build loop, so the presence check and the
        // placement never disagree.
        for (int position = 0; position < sounds.size(); position++) {
            final Sound sound = sounds.get(position);
            final int soundCategory = getSoundCategory(sound, position, numberOfFavoritedToShow);
            if (soundCategory == category) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the calculated sound category id.
     * Sounds that are not predefined get the custom category,
     * predefined sounds with an unknown name get -1.
     */
    private static int getSoundCategory(final Sound sound, final int position, final int numberOfFavoritedToShow) {
        final boolean isFavorite = sound.isFavorite();
        // Position is the index in the input list. With numberOfFavoritedToShow 2, a favorite at
        // index 1 returns 5, while a favorite at index 3 falls through to the checks below. A
        // count of zero or less sends no sound down this branch.
        if (isFavorite && position < numberOfFavoritedToShow) {
            return 5;
        } else if (!sound.isPredefined) {
            return 0;
        } else {
            // Names are matched case-insensitively, so "Rain" and "RAIN" both return 2.
            switch (sound.getName().toLowerCase()) {
                case "womb":
                case "hairdryer":
                case "vacuum":
                case "hush":
                case "shhhh":
                    return 1;
                case "rain":
                case "river":
                case "carride":
                case "fan":
                    return 2;
                case "pond":
                case "ocean":
                case "market":
                    return 3;
                case "thunderstorm":
                case "brook":
                case "seashore":
                case "fireplace":
                    return 4;
                default:
                    return -1;
            }
        }
    }

}
