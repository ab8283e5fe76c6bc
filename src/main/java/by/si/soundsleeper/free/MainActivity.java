/*
 * Runs the app's main screen: a ViewPager2 with three pages (Sound, Sleep tracking, Info) tied to
 * a TabLayout. The selected tab index and each tab's sub-screen state live in the MainTabsState
 * singleton. onResume restores that state and onPause saves it. The inner ToolbarManager reads the
 * state on every call to choose the toolbar title, the home button and the options menu. The
 * show…Fragment methods write the new sub-state first, then refresh the toolbar and replace the
 * fragment inside that tab's container. Tab clicks reach the shared state through
 * onTabSelectedListener, which is attached only after the saved tab has been put back on the
 * pager.
 */
package by.si.soundsleeper.free;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import by.si.soundsleeper.free.MainTabsState.INFO;
import by.si.soundsleeper.free.MainTabsState.SOUND;
import by.si.soundsleeper.free.adapters.MainPagerAdapter;
import by.si.soundsleeper.free.adapters.SortDialogAdapter;
import by.si.soundsleeper.free.billing.BillingManager;
import by.si.soundsleeper.free.billing.amazon.AmazonBillingManager;
import by.si.soundsleeper.free.databinding.ActivityMainBinding;
import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.db.SoundTable;
import by.si.soundsleeper.free.fragments.AboutThisAppFragment;
import by.si.soundsleeper.free.fragments.FaqFragment;
import by.si.soundsleeper.free.fragments.OptionsFragment;
import by.si.soundsleeper.free.fragments.SoundDetailsFragment;
import by.si.soundsleeper.free.fragments.SoundListFragment;
import by.si.soundsleeper.free.managers.NavigationManager;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.services.SoundManagerService;
import by.si.soundsleeper.free.sound.BaseSoundPlayer;
import by.si.soundsleeper.free.sound.CustomMediaPlayer;
import by.si.soundsleeper.free.sound.ListeningManager;
import by.si.soundsleeper.free.sound.SoundManager;
import by.si.soundsleeper.free.tasks.AsyncTaskCompat;
import by.si.soundsleeper.free.tasks.DuplicateLastTrackingStateTask;
import by.si.soundsleeper.free.utils.AppLaunchCounter;
import by.si.soundsleeper.free.utils.T;
import by.si.soundsleeper.free.utils.Utils;
import by.si.soundsleeper.free.views.SortDialogItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import tarrk.framework.android.config.Settings;
import tarrk.framework.android.gui.FragmentUtil;

import timber.log.Timber;

public class MainActivity extends ToolbarActivity {

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Receives the new sort position from the sort dialog callback. It may be null, in which case
     * only the stored setting changes. onDestroy clears it.
     */
    private OnSortTypeChangedListener sortChangedListener;
    /**
     * Every toolbar callback goes through ensureToolbarManager. They keep working if the base
     * class calls them before onCreate creates this object or after onDestroy sets it to null.
     */
    private ToolbarManager toolbarManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        LinearLayout root = binding.getRoot();
        setContentView(root);

        tabLayout = binding.tabs;
        viewPager = binding.tabsPager;

        init(root);

        toolbarManager = new ToolbarManager();

        initTabs();

        BillingManager.getInstance().initIap();

        // A no-argument Handler posts to the current (main) thread, so the service start runs 500
        // ms after onCreate. Any exception it throws is recorded rather than propagated.
        new Handler().postDelayed(this::startSoundManagerService, 500);
    }

    @Override
    protected void onDestroy() {
        // Detaches the tab listener so that no tab events reach this activity while it is being
        // destroyed.
        releaseTabs();
        sortChangedListener = null;
        toolbarManager = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the index and sub-states written by save() in onPause, then redraws the toolbar
        // for them.
        MainTabsState.getInstance().restore();
        invalidateToolbar();
        // Paired with onPause, which writes true, so the flag reflects whether this screen is in
        // the foreground.
        Settings.putBoolean("app_in_background", false);
        AppLaunchCounter.getInstance().increase();
        AmazonBillingManager.getInstance().requestUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainTabsState.getInstance().save();
        Settings.putBoolean("app_in_background", true);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app for the home screen instead of finishing the activity. Moving back
        // inside a tab is done through the toolbar home button (onHomeButtonClick).
        Utils.goToHomeScreen(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Makes sure the state the toolbar is built from is the saved one as soon as the base
        // toolbar setup finishes.
        MainTabsState.getInstance().restore();
    }

    /**
     * Confirmation dialog for deleting the current sound. The positive button casts the host to
     * MainActivity, so it must only be shown from this activity. It uses the framework
     * DialogFragment, which is why it is shown through getFragmentManager().
     */
    public static class DeleteSoundDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            T.i("onCreateDialog");
            return new MaterialAlertDialogBuilder(getActivity())
                    .setCancelable(true)
                    .setTitle(R.string.delete_sound_dialog_title)
                    .setMessage(R.string.delete_sound_dialog_message)
                    .setNegativeButton(R.string.delete_sound_dialog_no,
                            (dialog, which) -> MainActivity.DeleteSoundDialog.this.dismiss())
                    .setPositiveButton(R.string.delete_sound_dialog_yes, (dialog, which) -> {
                        ((MainActivity)getActivity()).deleteSound();
                        MainActivity.DeleteSoundDialog.this.dismiss();
                    })
                    .create();
        }
    }

    private void ensureToolbarManager() {
        if (toolbarManager == null) {
            toolbarManager = new ToolbarManager();
        }
    }

    /**
     * Creates the pager adapter, links tabs to pages through TabLayoutMediator, then moves the
     * pager to the saved tab.
     */
    private void initTabs() {
        MainPagerAdapter adapter = new MainPagerAdapter(this);

        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page created whichever one is shown. This
        // matters because the show…Fragment methods look up each tab's fragment container by view
        // id.
        viewPager.setOffscreenPageLimit(2);
        // Swiping is off, so pages change only through tab clicks or setCurrentItem.
        viewPager.setUserInputEnabled(false);
        // With no indicator, only the selector icons mark the selected tab.
        tabLayout.setSelectedTabIndicator(null);

        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> {
            // Positions are the MainTabsState INDEX_TAB_SOUND, INDEX_TAB_SLEEP_TRACKING and
            // INDEX_TAB_INFO constants.
            switch (position) {
                case MainTabsState.INDEX_TAB_SOUND: {
                    tab.setText(getString(R.string.tab_sound));
                    tab.setIcon(R.drawable.selector_sounds_tab);
                    break;
                }
                case MainTabsState.INDEX_TAB_SLEEP_TRACKING: {
                    tab.setText(getString(R.string.tab_sleep_tracking));
                    tab.setIcon(R.drawable.selector_tracking_tab);
                    break;
                }
                case MainTabsState.INDEX_TAB_INFO: {
                    tab.setText(getString(R.string.tab_info));
                    tab.setIcon(R.drawable.selector_info_tab);
                    break;
                }
            }
        }).attach();

        restorePagerCurrentTab(MainTabsState.getInstance().getCurrentTabIndex());
    }

    private void releaseTabs() {
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * If the pager already shows the saved tab, the listener is attached at once. Otherwise the
     * switch is posted 500 ms later and the listener is attached after it, so the restoring switch
     * does not go through onCurrentTabChanged. Example: saved index 2, pager on 0. For 500 ms
     * invalidateToolbar skips because 0 != 2, then setCurrentItem(2) runs and the listener is
     * added.
     */
    private void restorePagerCurrentTab(final int currentTab) {
        if (viewPager.getCurrentItem() != currentTab) {
            new Handler().postDelayed(() -> {
                viewPager.setCurrentItem(currentTab);
                tabLayout.addOnTabSelectedListener(onTabSelectedListener);
            }, 500);
        } else {
            tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        }

    }

    /**
     * The index must be stored before invalidateToolbar, because that method redraws only when the
     * pager's item equals the stored index.
     */
    private void onCurrentTabChanged(int index) {
        FirebaseCrashlytics.getInstance().log("onCurrentTabChanged - " + index);
        Timber.i("onCurrentTabChanged - " + index);
        MainTabsState.getInstance().setCurrentTabIndex(index);
        invalidateToolbar();
    }

    public void setSortChangedListener(OnSortTypeChangedListener sortChangedListener) {
        this.sortChangedListener = sortChangedListener;
    }

    /**
     * Returns the menu resource for the current tab and sub-state, or -1 when ToolbarManager finds
     * none.
     */
    @Override
    protected int getOptionsMenuId() {
        ensureToolbarManager();
        return toolbarManager.getOptionsMenuId();
    }

    @Override
    protected void clearOptionsMenu() {
        // viewPager is null until onCreate binds the layout, so calls made before that do nothing.
        if (viewPager == null) {
            return;
        }
        final int currentTab = MainTabsState.getInstance().getCurrentTabIndex();
        // Uses the same guard as invalidateToolbar: the menu is cleared only while the pager shows
        // the stored tab.
        if (viewPager.getCurrentItem() == currentTab) {
            super.clearOptionsMenu();
        }
    }

    private void showHelpSleepTrackingDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.tab_sleep_tracking)
                .setMessage(R.string.sleep_tracking_empty)
                .setPositiveButton(R.string.intro_listen_dialog_button,
                        (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The base class handles the click first. The three ids below are claimed here and force true;
     * any other id keeps the base result.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = super.onMenuItemClick(item);

        switch (item.getItemId()) {

            case R.id.create_sound: {
                startCreateSoundActivity();
                result = true;
                break;
            }

            case R.id.delete_sound: {
                DeleteSoundDialog dialog = new DeleteSoundDialog();
                dialog.show(getFragmentManager(), "delete_sound");
                result = true;
                break;
            }

            case R.id.sleep_tracking: {
                showHelpSleepTrackingDialog();
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    protected String getToolbarTitle() {
        ensureToolbarManager();
        return toolbarManager.getTitle();
    }

    @Override
    protected boolean isHomeButtonVisible() {
        ensureToolbarManager();
        return toolbarManager.isHomeButtonVisible();
    }

    @Override
    public void invalidateToolbar() {
        Timber.i("invalidateToolbar");
        // viewPager is null until onCreate binds the layout, so calls made before that are
        // ignored.
        if (viewPager == null) {
            return;
        }
        final int currentTab = MainTabsState.getInstance().getCurrentTabIndex();
        // Only the page that is currently shown may update the toolbar
        if (viewPager.getCurrentItem() == currentTab) {
            Timber.i("invalidateToolbar actual");
            super.invalidateToolbar();
        }
    }

    @Override
    protected void onHomeButtonClick() {
        ensureToolbarManager();
        toolbarManager.onHomeButtonClick();
    }

    /**
     * Holds no state of its own. Each method reads the current tab index and that tab's sub-state
     * from MainTabsState, switches on the index, then on the sub-state.
     */
    private class ToolbarManager {

        /**
         * Example: index INFO (2) with info state FAQ (3) returns the info_about_faq string. Sleep
         * tracking always uses its tab name, and an unknown index falls back to app_name.
         */
        public String getTitle() {
            String result;
            final Resources res = App.getContext().getResources();
            final int index = MainTabsState.getInstance().getCurrentTabIndex();
            final int tabState = MainTabsState.getInstance().getCurrentTabState();

            switch (index) {

                case MainTabsState.INDEX_TAB_SLEEP_TRACKING: {
                    result = res.getString(R.string.tab_sleep_tracking);
                    break;
                }

                case MainTabsState.INDEX_TAB_SOUND: {
                    result = getSoundTabTitle(tabState);
                    break;
                }

                case MainTabsState.INDEX_TAB_INFO: {
                    result = getInfoTabTitle(tabState);
                    break;
                }

                default:
                    result = res.getString(R.string.app_name);
            }

            return result;
        }

        /**
         * DETAILS shows the localized name of the sound the player currently holds. LIST and any
         * unknown value show app_name.
         */
        private String getSoundTabTitle(final int tabState) {
            final Resources res = App.getContext().getResources();
            switch (tabState) {

                case SOUND.LIST:
                default: {
                    return res.getString(R.string.app_name);
                }

                case SOUND.DETAILS: {
                    return BaseSoundPlayer.getInstance().getCurrentSound().getLocalizedName();
                }
            }
        }

        /**
         * OPTIONS and any unknown state share the info_options title. ROOT shows the Info tab
         * name.
         */
        private String getInfoTabTitle(final int tabState) {
            final Resources res = App.getContext().getResources();
            switch (tabState) {

                case INFO.ROOT: {
                    return res.getString(R.string.tab_info);
                }

                case INFO.OPTIONS:
                default: {
                    return res.getString(R.string.info_options);
                }

                case INFO.ABOUT_THIS_APP: {
                    return res.getString(R.string.about_app_title);
                }

                case INFO.FAQ: {
                    return res.getString(R.string.info_about_faq);
                }
            }
        }

        /**
         * Only Sound DETAILS and the Info sub-screens OPTIONS, ABOUT_THIS_APP and FAQ show the
         * button. Sleep tracking, Sound LIST, Info ROOT and unknown indexes return false.
         */
        public boolean isHomeButtonVisible() {
            boolean result = false;

            final int index = MainTabsState.getInstance().getCurrentTabIndex();
            final int tabState = MainTabsState.getInstance().getCurrentTabState();

            switch (index) {

                case MainTabsState.INDEX_TAB_SLEEP_TRACKING: {
                    break;
                }

                case MainTabsState.INDEX_TAB_SOUND: {
                    result = checkShowHomeButtonSoundTab(tabState);
                    break;
                }

                case MainTabsState.INDEX_TAB_INFO: {
                    result = checkShowHomeButtonInfoTab(tabState);
                    break;
                }
            }

            return result;
        }

        private boolean checkShowHomeButtonSoundTab(final int tabState) {
            boolean result = false;
            switch (tabState) {

                case SOUND.DETAILS: {
                    result = true;
                    break;
                }
            }
            return result;
        }

        private boolean checkShowHomeButtonInfoTab(final int tabState) {
            boolean result = false;
            switch (tabState) {

                case INFO.OPTIONS:
                case INFO.ABOUT_THIS_APP:
                case INFO.FAQ: {
                    result = true;
                    break;
                }
            }
            return result;
        }

        /**
         * Routes the toolbar home button by tab. On the Sleep tracking tab it does nothing.
         */
        public void onHomeButtonClick() {
            final int index = MainTabsState.getInstance().getCurrentTabIndex();
            final int tabState = MainTabsState.getInstance().getCurrentTabState();

            switch (index) {

                case MainTabsState.INDEX_TAB_SLEEP_TRACKING: {
                    break;
                }

                case MainTabsState.INDEX_TAB_SOUND: {
                    onBackButtonClickOnSoundTab(tabState);
                    break;
                }

                case MainTabsState.INDEX_TAB_INFO: {
                    onBackButtonClickOnInfoTab(tabState);
                    break;
                }
            }
        }

        private void onBackButtonClickOnSoundTab(final int tabState) {
            FirebaseCrashlytics.getInstance().log("onBackButtonClickOnSoundTab index = " + tabState);

            switch (tabState) {

                case SOUND.LIST: {
                    break;
                }

                // Leaving a sound's details resets the stored sleep_time to 0, stops listening
                // asynchronously, records an unknown sleep-tracking state and pauses playback. It
                // then returns to the list, which also sets the Sound sub-state back to LIST.
                case SOUND.DETAILS: {
                    Settings.putInt("sleep_time", 0);
                    ListeningManager.getInstance().stopListenAsync();
                    DatabaseHelper.getInstance().getSleepTrackingTable().insertUnknownState();
                    SoundManager.getInstance().pause(true);
                    showSoundListFragment();
                    break;
                }
            }
        }

        private void onBackButtonClickOnInfoTab(final int tabState) {
            switch (tabState) {
                case INFO.OPTIONS:
                case INFO.ABOUT_THIS_APP:
                case INFO.FAQ: {
                    FirebaseCrashlytics.getInstance().log("onBackButtonClickOnInfoTab index = " + tabState);
                    // The state is reset to ROOT before the toolbar refresh, so the refresh shows
                    // the Info tab title and hides the home button. This depends on
                    // NavigationManager's navigationListener being set when the button is clicked.
                    MainTabsState.getInstance().setInfoTabState(INFO.ROOT);
                    invalidateToolbar();
                    NavigationManager.getInstance().navigationListener.clearStackAndOpenRoot();
                    break;
                }
            }
        }

        /**
         * -1 means no menu. Sleep tracking shows its help menu until the show_sleep_tracking_help
         * setting (default true) becomes false. Sound LIST always has a menu. Sound DETAILS has
         * one only for a sound that is not predefined. The Info tab never has one.
         */
        public int getOptionsMenuId() {
            int result = -1;
            final int index = MainTabsState.getInstance().getCurrentTabIndex();
            final int tabState = MainTabsState.getInstance().getCurrentTabState();

            switch (index) {

                case MainTabsState.INDEX_TAB_SLEEP_TRACKING: {
                    boolean shouldShowHelp = Settings.getBoolean("show_sleep_tracking_help", true);
                    if (shouldShowHelp) {
                        result = R.menu.sleep_tracking;
                    }
                    break;
                }

                case MainTabsState.INDEX_TAB_SOUND: {
                    switch (tabState) {
                        case SOUND.LIST: {
                            result = R.menu.menu_sounds_list;
                            break;
                        }

                        case SOUND.DETAILS: {
                            if (!BaseSoundPlayer.getInstance().getCurrentSound().isPredefined) {
                                result = R.menu.menu_sound_details;
                            }
                            break;
                        }
                    }
                    break;
                }
            }

            return result;
        }
    }

    public void startCreateSoundActivity() {
        startActivity(new Intent(this, CreateSoundActivity.class));
    }

    /**
     * Each show… method sets the tab's sub-state before calling showFragmentOn…Tab. That call
     * refreshes the toolbar first, and the refresh reads this state.
     */
    public void showSoundListFragment() {
        MainTabsState.getInstance().setSoundTabState(SOUND.LIST);
        SoundListFragment fragment = new SoundListFragment();
        showFragmentOnSoundsTab(fragment);
    }

    public void showSoundDetailsFragment(int id) {
        Timber.i("showSoundDetailsFragment " + id);
        MainTabsState.getInstance().setSoundTabState(SOUND.DETAILS);
        // The id is stored in Settings under current_sound_id before the details fragment is
        // created.
        Settings.putInt("current_sound_id", id);
        SoundDetailsFragment fragment = new SoundDetailsFragment();
        showFragmentOnSoundsTab(fragment);
    }

    public void showOptionsFragment() {
        MainTabsState.getInstance().setInfoTabState(INFO.OPTIONS);
        OptionsFragment fragment = new OptionsFragment();
        showFragmentOnInfoTab(fragment);
    }

    public void showAboutThisAppFragment() {
        MainTabsState.getInstance().setInfoTabState(INFO.ABOUT_THIS_APP);
        AboutThisAppFragment fragment = new AboutThisAppFragment();
        showFragmentOnInfoTab(fragment);
    }

    public void showFaqFragment() {
        MainTabsState.getInstance().setInfoTabState(INFO.FAQ);
        FaqFragment fragment = new FaqFragment();
        showFragmentOnInfoTab(fragment);
    }

    public void showUpgradeDialog(boolean needRestoreState) {
        startActivity(new Intent(this, UpgradeActivity.class));
    }

    /**
     * If the Sound page's container is not in the view hierarchy and another page is shown, the
     * pager jumps to the Sound page without animation. That way the container exists before the
     * fragment is replaced into it with a fade.
     */
    private void showFragmentOnSoundsTab(Fragment fragment) {
        FirebaseCrashlytics.getInstance().log("showFragmentOnSoundsTab - " + fragment.getClass().getCanonicalName());
        invalidateToolbar();
        View container = findViewById(R.id.fragment_container);
        if (container == null && viewPager.getCurrentItem() != MainTabsState.INDEX_TAB_SOUND) {
            viewPager.setCurrentItem(MainTabsState.INDEX_TAB_SOUND, false);
        }
        FragmentUtil.replaceFragment(this,
                null,
                R.id.fragment_container,
                fragment,
                android.R.anim.fade_in, android.R.anim.fade_out, false);
    }

    /**
     * Same sequence as showFragmentOnSoundsTab, applied to the Info page and its
     * fragment_container_info.
     */
    private void showFragmentOnInfoTab(Fragment fragment) {
        FirebaseCrashlytics.getInstance().log("showFragmentOnInfoTab - " + fragment.getClass().getCanonicalName());
        invalidateToolbar();
        View container = findViewById(R.id.fragment_container_info);
        if (container == null && viewPager.getCurrentItem() != MainTabsState.INDEX_TAB_INFO) {
            viewPager.setCurrentItem(MainTabsState.INDEX_TAB_INFO, false);
        }
        FragmentUtil.replaceFragment(this,
                null,
                R.id.fragment_container_info,
                fragment,
                android.R.anim.fade_in, android.R.anim.fade_out, false);
    }


    /**
     * Starts DuplicateLastTrackingStateTask on the parallel executor only when the selected index
     * is the Sleep tracking tab.
     */
    private void checkDuplicateLastTrackingState(int index) {
        if (index == MainTabsState.INDEX_TAB_SLEEP_TRACKING) {
            AsyncTaskCompat.executeParallel(new DuplicateLastTrackingStateTask());
        }
    }

    /**
     * Attached by restorePagerCurrentTab and removed by releaseTabs. Only a new selection is
     * handled; unselect and reselect are ignored.
     */
    private final TabLayout.OnTabSelectedListener onTabSelectedListener =
            new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            onCurrentTabChanged(tab.getPosition());
            checkDuplicateLastTrackingState(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {}

        @Override
        public void onTabReselected(TabLayout.Tab tab) {}
    };

    /**
     * startService can throw, for example the IllegalStateException that Android 8 and later raise
     * for a background-service start while the app is not in the foreground. The exception is
     * recorded to Crashlytics instead of crashing the activity.
     */
    public void startSoundManagerService() {
        Intent intent = new Intent(this, SoundManagerService.class);
        try {
            startService(intent);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Runs only for a current sound that is not null and not predefined; otherwise nothing
     * happens. Its row is deleted, playback is paused with a fade-out, and the Sound tab returns
     * to the list.
     */
    private void deleteSound() {
        SoundTable table = DatabaseHelper.getInstance().getSoundTable();
        Sound sound = BaseSoundPlayer.getInstance().getCurrentSound();
        if (sound != null && !sound.isPredefined) {
            table.deleteById(sound.id);
            CustomMediaPlayer.getInstance().pauseWithFadeOut(true, false);
            showSoundListFragment();
        }
    }

    /**
     * The selected position is stored as sort_type and forwarded to sortChangedListener. Positions
     * follow the adapter order 0 categories, 1 alphabet, 2 favorites; picking "alphabet" stores 1.
     */
    private MaterialDialog.ListCallback getSortDialogItemClickListener() {
        T.i("getSortDialogItemClickListener");
        return new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog,
                                    View view,
                                    int which,
                                    CharSequence text) {
                T.i("getSortDialogItemClickListener - onSelection");
                Settings.putInt("sort_type", which);
                if (sortChangedListener != null) {
                    sortChangedListener.onSortTypeChanged(which);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
    }

    /**
     * Items are added in the order whose positions the sort callback stores as sort_type.
     * Reordering them changes what a stored value means.
     */
    private SortDialogAdapter getSortDialogAdapter() {
        T.i("getSortDialogAdapter");
        SortDialogAdapter adapter = new SortDialogAdapter(this);

        SortDialogItem item0 = new SortDialogItem.Builder(this)
                .content(R.string.sort_dialog_categories)
                .icon(R.drawable.ic_clear_all_white_24dp)
                .backgroundColor(-1)
                .build();

        SortDialogItem item1 = new SortDialogItem.Builder(this)
                .content(R.string.sort_dialog_alphabet)
                .icon(R.drawable.ic_sort_by_alpha_white_24dp)
                .backgroundColor(-1)
                .build();

        SortDialogItem item2 = new SortDialogItem.Builder(this)
                .content(R.string.sort_dialog_favorites)
                .icon(R.drawable.ic_favorite_white_24dp)
                .backgroundColor(-1)
                .build();

        adapter.add(item0);
        adapter.add(item1);
        adapter.add(item2);

        return adapter;
    }

    /**
     * Implemented by whoever registers through setSortChangedListener. It receives the same
     * position that is saved as sort_type.
     */
    public interface OnSortTypeChangedListener {
        void onSortTypeChanged(int type);
    }
}
