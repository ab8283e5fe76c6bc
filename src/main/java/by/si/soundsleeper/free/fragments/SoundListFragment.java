/*
 * Shows the sound library in one of three orderings picked by the integer preference "sort_type":
 * 0 puts favorites ahead of all sounds, 1 lists every sound alphabetically, and 2 lists only
 * favorites. Each resume loads all sounds on a background task, builds all three adapters from
 * that one list, then applies the one for the stored sort type. Later sort changes from the main
 * activity or from the two buttons only swap adapters and toggle the favorites header and buttons.
 * A preference listener registered in init and unregistered in onDestroyView reloads the list once
 * predefined sounds are inserted, and on Android 13 and above a resume can ask once for
 * notification permission.
 */
package by.si.soundsleeper.free.fragments;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.MainActivity;
import by.si.soundsleeper.free.MainTabsState;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.adapters.SoundListAlphabetAdapter;
import by.si.soundsleeper.free.adapters.SoundListCategoryAdapter;
import by.si.soundsleeper.free.analytics.Analytics;
import by.si.soundsleeper.free.databinding.FragmentSoundListBinding;
import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.tasks.AsyncTaskCompat;
import by.si.soundsleeper.free.utils.PermissionHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

/**
 * mListLayout, mListView, mProgressLayout, mProgressBar and mMainActivity are inherited fields,
 * not declared here.
 */
public class SoundListFragment extends
        ListFragment implements
        SoundListAlphabetAdapter.OnItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener,
        MainActivity.OnSortTypeChangedListener {

    /**
     * All three adapters are rebuilt together on each completed load and stay null until the first
     * load finishes; setAdapter checks favoritesAdapter for null before reading its count.
     */
    private SoundListCategoryAdapter categoriesAdapter;
    private SoundListAlphabetAdapter alphabetAdapter;
    /**
     * Same adapter type as the alphabetical list but built only from the favorite sounds.
     */
    private SoundListAlphabetAdapter favoritesAdapter;

    private Button emptyFavoritesButton;
    private Button backToSounds;
    private TextView favoritesHeader;
    /**
     * Kept so an open prompt can be dismissed when the view is destroyed or replaced by a new one
     * on a later resume.
     */
    private AlertDialog notificationPermissionAlertDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSoundListBinding binding = FragmentSoundListBinding.inflate(inflater, container, false);

        // The binding's views go into inherited fields for the base class to use.
        mListLayout = binding.listLayout;
        mListView = binding.list;
        mProgressLayout = binding.progressLayout;
        mProgressBar = binding.progressCircular;

        findEmptyView(binding.getRoot());

        emptyFavoritesButton = binding.emptyFavoritesButton;
        backToSounds = binding.backToSoundsButton;
        favoritesHeader = binding.favoritesHeader;

        // Both buttons behave the same: they store sort type 0 and show the categories adapter.
        emptyFavoritesButton.setOnClickListener(view -> onEmptyFavoritesButtonClick());
        backToSounds.setOnClickListener(view -> onEmptyFavoritesButtonClick());

        // Sort changes from the activity reach this fragment only while its view exists; the
        // listener is cleared again in onDestroyView.
        mMainActivity.setSortChangedListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        Timber.i("onDestroyView");
        // Mirrors the registration in init, so preference changes stop arriving once the view is
        // gone.
        Settings.unregisterPreferenceChangeListener(this);

        mMainActivity.setSortChangedListener(null);

        // A prompt still open when the view goes is dismissed and asked again on the next resume.
        if (notificationPermissionAlertDialog != null && notificationPermissionAlertDialog.isShowing()) {
            notificationPermissionAlertDialog.dismiss();
            Settings.putBoolean("notification_permission_asked", false);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        Timber.i("onResume");
        super.onResume();
        showListWithoutAnimation(false);

        // The task holds the fragment only weakly and passes its result to onSoundsLoaded on the
        // main thread.
        AsyncTaskCompat.executeParallel(new LoadSoundsTask(this));

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // check and the prompt entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean notificationPermissionGranted =
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            boolean notificationPermissionAsked = Settings.getBoolean("notification_permission_asked", false);

            FirebaseCrashlytics.getInstance().log("TIRAMISU or above; enabled = " + notificationPermissionGranted + " askedForNotification = " + notificationPermissionAsked);

            // The prompt is shown at most once. The flag is stored before the dialog appears, so
            // declining or dismissing it never brings it back.
            if (!notificationPermissionGranted && !notificationPermissionAsked) {
                Settings.putBoolean("notification_permission_asked", true);

                // Any earlier dialog is closed before the field is overwritten, so only one prompt
                // is referenced.
                if (notificationPermissionAlertDialog != null) {
                    notificationPermissionAlertDialog.dismiss();
                }

                notificationPermissionAlertDialog = new MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.notification_permission_no_rationale_dialog_message)
                        .setNegativeButton(R.string.review_dialog_no, (dialog, whichButton) -> dialog.dismiss())
                        .setPositiveButton(R.string.review_dialog_ok, (dialog, whichButton) -> {
                        // The system permission request is handed to PermissionHelper; the dialog
                        // then closes either way.
                        PermissionHelper.requestNotificationPermission(requireActivity());

                            dialog.dismiss();
                        })
                        .create();

                notificationPermissionAlertDialog.show();
            }
        }
    }

    @Override
    public void init() {
        Timber.i("init");
        super.init();
        // Paired with the unregister call in onDestroyView.
        Settings.registerPreferenceChangeListener(this);
    }

    @Override
    protected int getFragmentTabIndex() {
        // Marks this screen as the LIST state of the sound tab.
        return MainTabsState.SOUND.LIST;
    }

    @Override
    protected int getParentTabIndex() {
        return MainTabsState.INDEX_TAB_SOUND;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getEmptyText() {
        // Only sort type 2 gets the favorites message; 0, 1 and any other value get the general
        // one, e.g. sort_type 2 with no favorites shows error_no_favorite_sounds.
        int sortType = Settings.getInt("sort_type", 0);
        Resources resources = App.getContext().getResources();

        switch (sortType) {
            case 2:
                return resources.getString(R.string.error_no_favorite_sounds);

            default:
                return resources.getString(R.string.error_no_sounds);
        }
    }

    @Override
    public void onItemClick(Sound sound) {
        Timber.i("onItemClick - %s", sound.toString());

        // The flag is stored before the main activity is asked to show the details for this
        // sound's id.
        Settings.putBoolean("open_sound_from_list", true);
        mMainActivity.showSoundDetailsFragment(sound.id);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Timber.i("onSharedPreferenceChanged - %s", key);

        // Only the "predefined_sounds_inserted" key starts a reload; every other key is just
        // logged.
        switch (key) {
            case "predefined_sounds_inserted":
                // Unlike onResume, this uses execute(), so the load runs on AsyncTask's default
                // serial executor.
                new LoadSoundsTask(SoundListFragment.this).execute();
                break;
        }
    }

    @Override
    public void onSortTypeChanged(int sortType) {
        Timber.i("onSortTypeChanged");

        // Swaps adapters from the last completed load without querying the database again.
        setAdapter(sortType);
    }

    public void onEmptyFavoritesButtonClick() {
        // The preference is stored first, so later loads and getEmptyText agree with the list now
        // shown.
        Settings.putInt("sort_type", 0);
        onSortTypeChanged(0);
    }

    private void onSoundsLoaded(List<Sound> sounds) {
        Timber.i("onSoundsLoaded");

        // Without the activity reference the adapters cannot be built, so the loaded result is
        // dropped.
        if (mMainActivity == null)
            return;

        List<Sound> favorites = getFavoriteSounds(sounds);

        // Favorites first, then all sounds, each sorted alphabetically
        List<Sound> allSoundList = new ArrayList<>();
        // A favorite appears twice in the category list, once in the leading favorites section and
        // again among all sounds; e.g. sounds A, B, C with B a favorite give B, A, B, C, and
        // favorites.size() of 1 gives the adapter the length of that section.
        allSoundList.addAll(SoundListAlphabetAdapter.sortByAlphabet(favorites));
        allSoundList.addAll(SoundListAlphabetAdapter.sortByAlphabet(sounds));
        categoriesAdapter = new SoundListCategoryAdapter(mMainActivity, allSoundList, this, favorites.size());

        alphabetAdapter = new SoundListAlphabetAdapter(mMainActivity, sounds, this);

        favoritesAdapter = new SoundListAlphabetAdapter(mMainActivity, favorites, this);

        // The stored preference decides which of the three fresh adapters is shown.
        setAdapter(Settings.getInt("sort_type", 0));
    }

    private void setAdapter(int sortType) {
        Timber.i("setAdapter");

        // Types 0 and 1 hide all three favorites controls; any other value sets no adapter and
        // changes no visibility, but still updates the empty text and analytics.
        switch (sortType) {
            case 1:
                setListAdapter(alphabetAdapter);

                if (emptyFavoritesButton != null) {
                    emptyFavoritesButton.setVisibility(View.GONE);
                }

                if (favoritesHeader != null) {
                    favoritesHeader.setVisibility(View.GONE);
                }

                if (backToSounds != null) {
                    backToSounds.setVisibility(View.GONE);
                }

                break;

            case 0:
                setListAdapter(categoriesAdapter);

                if (emptyFavoritesButton != null) {
                    emptyFavoritesButton.setVisibility(View.GONE);
                }

                if (favoritesHeader != null) {
                    favoritesHeader.setVisibility(View.GONE);
                }

                if (backToSounds != null) {
                    backToSounds.setVisibility(View.GONE);
                }

                break;

            case 2:
                setListAdapter(favoritesAdapter);

                // In favorites mode with no favorites, only the button leading back to all sounds
                // is shown. Otherwise the header and the back button are shown instead. All three
                // depend on emptyFavoritesButton being present and on the sounds having loaded.
                if (emptyFavoritesButton != null && favoritesAdapter != null) {
                    // E.g. a favorites adapter with count 0 shows only emptyFavoritesButton, while
                    // a count of 3 shows the header and back button instead.
                    if (favoritesAdapter.getCount() == 0) {
                        emptyFavoritesButton.setVisibility(View.VISIBLE);

                        if (favoritesHeader != null) {
                            favoritesHeader.setVisibility(View.GONE);
                        }

                        if (backToSounds != null) {
                            backToSounds.setVisibility(View.GONE);
                        }
                    } else {
                        emptyFavoritesButton.setVisibility(View.GONE);

                        if (favoritesHeader != null) {
                            favoritesHeader.setVisibility(View.VISIBLE);
                        }

                        if (backToSounds != null) {
                            backToSounds.setVisibility(View.VISIBLE);
                        }
                    }
                }

                break;
        }

        // getEmptyText reads the stored sort_type, not the sortType argument passed here.
        setEmptyText(getEmptyText());
        // The sort type shown is passed to analytics on every switch, including repeats of the
        // same type.
        Analytics.getInstance().trackSoundListShown(sortType);
    }

    private List<Sound> getFavoriteSounds(List<Sound> sounds) {
        Timber.i("getFavoriteSounds");
        // Keeps the input order; an empty input gives an empty list.
        List<Sound> favoriteSounds = new ArrayList<>();
        
        for (Sound sound : sounds) {
            if (sound.isFavorite()) {
                favoriteSounds.add(sound);
            }
        }
        
        return favoriteSounds;
    }

    /**
     * Static with a weak reference, so a pending load does not keep the fragment alive.
     */
    private static class LoadSoundsTask extends AsyncTask<Void, Void, List<Sound>> {

        private final WeakReference<SoundListFragment> mSoundListFragment;

        protected LoadSoundsTask(SoundListFragment fragment) {
            Timber.i("LoadSoundsTask");
            mSoundListFragment = new WeakReference<>(fragment);
        }

        @Override
        protected List<Sound> doInBackground(Void... params) {
            Timber.i("doInBackground");
            // The full table is read on the background thread, off the main thread.
            return DatabaseHelper.getInstance().getSoundTable().selectAll();
        }

        @Override
        protected void onPostExecute(List<Sound> result) {
            Timber.i("onPostExecute - %s", result.size());
            super.onPostExecute(result);
            SoundListFragment fragment = mSoundListFragment.get();

            // If the fragment has been collected, the result is discarded.
            if (fragment == null)
                return;

            fragment.onSoundsLoaded(result);
        }
    }
}
