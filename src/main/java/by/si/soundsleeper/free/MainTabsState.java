/*
 * Keeps one process-wide copy of the main screen's selected tab index and the sub-screen state of
 * the Sound and Info tabs, held in AtomicIntegers. The values persist in the private
 * SharedPreferences file "MainTabsState". The constructor runs restore(), so the first getInstance
 * already sees saved values. save() writes all three values, and restore() reads them back with 0
 * as the default: Sound tab, LIST, ROOT.
 */
package by.si.soundsleeper.free;

import android.content.Context;
import android.content.SharedPreferences;

import by.si.soundsleeper.free.utils.T;

import java.util.concurrent.atomic.AtomicInteger;

public class MainTabsState {

    /**
     * Sub-states of the Sound tab, stored in soundTabState.
     */
    public static class SOUND {
        public static final int LIST = 0;
        public static final int DETAILS = 1;
    }

    /**
     * Sub-states of the Info tab, stored in infoTabState.
     */
    public static class INFO {
        public static final int ROOT = 0;
        public static final int OPTIONS = 1;
        public static final int ABOUT_THIS_APP = 2;
        public static final int FAQ = 3;
    }

    public static final int TABS_COUNT = 3;

    /**
     * Tab indexes, which are also the ViewPager2 page positions in MainActivity.
     */
    public static final int INDEX_TAB_SOUND = 0;
    public static final int INDEX_TAB_SLEEP_TRACKING = 1;
    public static final int INDEX_TAB_INFO = 2;

    private static final String PREF_NAME = "MainTabsState";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    protected static volatile MainTabsState instance;

    private final SharedPreferences sharedPref = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    private final AtomicInteger currentTabIndex = new AtomicInteger();
    private final AtomicInteger soundTabState = new AtomicInteger();
    private final AtomicInteger infoTabState = new AtomicInteger();

    public static MainTabsState getInstance() {
        if (instance == null) {
            synchronized (MainTabsState.class) {
                if (instance == null) {
                    instance = new MainTabsState();
                }
            }
        }
        return instance;
    }

    private MainTabsState() {
        restore();
    }

    public int getCurrentTabIndex() {
        T.i("getCurrentTabIndex =" + currentTabIndex.get());
        return currentTabIndex.get();
    }

    public void setCurrentTabIndex(int index) {
        T.i("setCurrentTabIndex =" + index);
        currentTabIndex.set(index);
    }

    /**
     * Returns the sub-state of the tab at the current index. Sleep tracking and unknown indexes
     * return 0. Example: index 0 with soundTabState 1 gives DETAILS.
     */
    public int getCurrentTabState() {
        int result;
        int index = currentTabIndex.get();

        switch (index) {
            case INDEX_TAB_SOUND: {
                result = soundTabState.get();
                break;
            }

            case INDEX_TAB_SLEEP_TRACKING: {
                result = 0;
                break;
            }

            case INDEX_TAB_INFO: {
                result = infoTabState.get();
                break;
            }

            default: {
                result = 0;
                break;
            }
        }

        return result;
    }

    public int getSoundTabState() {
        return soundTabState.get();
    }

    public void setSoundTabState(int tabState) {
        soundTabState.set(tabState);
    }

    public int getInfoTabState() {
        return infoTabState.get();
    }

    public void setInfoTabState(int tabState) {
        infoTabState.set(tabState);
    }

    /**
     * apply() writes to disk asynchronously; the in-memory values stay authoritative until the
     * next restore().
     */
    public void save() {
        T.i("save currentTabIndex = " + currentTabIndex.get());
        SharedPreferences sharedPref = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("selected_tab_index", currentTabIndex.get());
        editor.putInt("sound_tab_state", soundTabState.get());
        editor.putInt("info_tab_state", infoTabState.get());
        editor.apply();
    }

    /**
     * Overwrites all three in-memory values with the stored ones, so changes not yet saved are
     * lost.
     */
    public void restore() {
        T.i("restore " + sharedPref.getInt("selected_tab_index", 0));
        currentTabIndex.set(sharedPref.getInt("selected_tab_index", 0));
        soundTabState.set(sharedPref.getInt("sound_tab_state", 0));
        infoTabState.set(sharedPref.getInt("info_tab_state", 0));
    }
}
