/*
 * List adapter for sounds in case-insensitive name order. Each row is a SoundListItemView built in
 * code and held through a holder stored in its tag. Binding sets the capitalized name, stores the
 * row's position on the view and makes the adapter its click listener. A click reads that position
 * back, fetches the sound and passes it to the OnItemClickListener.
 */
package by.si.soundsleeper.free.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.views.SoundListItemView;

import java.util.Collections;
import java.util.List;

import tarrk.framework.android.format.FormatUtil;

/**
 * An adapter for sounds displayed in lists
 */
public class SoundListAlphabetAdapter extends ArrayAdapter<Sound> implements View.OnClickListener {

    /**
     * Stays null when the three-argument constructor is used, and row clicks are then ignored;
     * subclasses assign it after calling that constructor.
     */
    protected OnItemClickListener mItemClickListener;

    public SoundListAlphabetAdapter(Context context, int resource, List<Sound> values) {
        super(context, resource, values);
    }

    public SoundListAlphabetAdapter(Context context, List<Sound> values, OnItemClickListener itemClickListener) {
        // The list is sorted in place before the base adapter takes it, so the caller's list is
        // reordered too.
        this(context, R.layout.new_sound_list_item, sortByAlphabet(values));
        mItemClickListener = itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SoundListItemHolder holder;
        final View view;
        if (convertView == null) {
            holder = new SoundListItemHolder();
            view = holder.create();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SoundListItemHolder) convertView.getTag();
        }

        final Sound sound = getItem(position);
        holder.init(position, sound, this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof SoundListItemView && mItemClickListener != null) {
            // The position is written to the view on each bind, so it matches the row last bound
            // to this view.
            final int position = ((SoundListItemView) v).getPosition();
            Sound value = getItem(position);
            mItemClickListener.onItemClick(value);
        }
    }

    public static List<Sound> sortByAlphabet(List<Sound> list) {
        // Lowercases both names with the default locale before comparing, so "brook" sorts before
        // "Fan".
        Collections.sort(list, (s1, s2) ->
                s1.getLocalizedName().toLowerCase().compareTo(s2.getLocalizedName().toLowerCase()));
        return list;
    }

    private class SoundListItemHolder {

        public SoundListItemView listItemView;

        public View create() {
            listItemView = new SoundListItemView(getContext());
            listItemView.setClickable(true);
            listItemView.setBackgroundResource(R.drawable.selector_sound_list_item);
            // Blocks focus on child views so that the row itself takes focus and clicks.
            listItemView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            return listItemView;
        }

        private void init(int position, Sound sound, View.OnClickListener listener) {
            String titleText = FormatUtil.capitalizeEveryWord(sound.getLocalizedName());
            listItemView.setTitle(titleText);
            listItemView.setPosition(position);
            listItemView.setOnClickListener(listener);
            // Runs on every bind because create sets the selector background and a recycled view
            // may have been row 0 before. Row 0 gets a transparent background and every other row
            // gets the selector back.
            checkRemoveItemSeparator(position);
        }

        private void checkRemoveItemSeparator(int position) {
            if (position == 0) {
                listItemView.setBackgroundResource(android.R.color.transparent);
            } else {
                listItemView.setBackgroundResource(R.drawable.selector_sound_list_item);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Sound sound);
    }

}
