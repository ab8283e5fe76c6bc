/*
 * Supplies ViewPager2 with a new fragment for each tab position, mapping MainTabsState's tab
 * indices to fragment classes. The page count also comes from MainTabsState, so pages and tabs
 * stay in step.
 */
package by.si.soundsleeper.free.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import by.si.soundsleeper.free.MainTabsState;
import by.si.soundsleeper.free.fragments.SleepTrackingFragment;
import by.si.soundsleeper.free.fragments.TabInfoFragment;
import by.si.soundsleeper.free.fragments.TabSoundFragment;

/**
 * Pages of MainActivity at the MainTabsState indices: sound, sleep tracking, info.
 */
public class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only the sleep-tracking and info indices are matched. Every other position, including
        // the sound tab's, gets the sound fragment.
        switch (position) {
            case MainTabsState.INDEX_TAB_SLEEP_TRACKING:
                return new SleepTrackingFragment();
            case MainTabsState.INDEX_TAB_INFO:
                return new TabInfoFragment();
            default:
                return new TabSoundFragment();
        }
    }

    @Override
    public int getItemCount() {
        return MainTabsState.TABS_COUNT;
    }
}
