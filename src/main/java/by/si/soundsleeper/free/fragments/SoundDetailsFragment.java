/*
 * Drives the detail screen of the currently selected sound: it shows the sound's images, favorite
 * state, volume and duration sliders and sleep-timer label, and turns play, pause and listen
 * clicks into calls on SoundManager and ListeningManager. Player callbacks (onPreparePlay,
 * onPauseStarts, onPauseFinished) and noise callbacks flow back into the same button-state
 * helpers, so the checked button always mirrors playback or listening. State is shared with the
 * rest of the app through Settings flags such as listen_mode, pause_listen_mode, sleep_time and
 * the restore_upgrade_dialog pair, and changes to some of those keys are observed through
 * onSharedPreferenceChanged. initSound must run before the duration and volume managers and the
 * player listener are set up, and release undoes every listener registration made in initInner.
 */
package by.si.soundsleeper.free.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.MainTabsState;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.analytics.Analytics;
import by.si.soundsleeper.free.databinding.FragmentSoundDetailsBinding;
import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.managers.SoundDurationManager;
import by.si.soundsleeper.free.managers.SoundVolumeManager;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.services.SoundManagerService;
import by.si.soundsleeper.free.sound.AudioTrackPlayer;
import by.si.soundsleeper.free.sound.BaseSoundPlayer;
import by.si.soundsleeper.free.sound.CustomMediaPlayer;
import by.si.soundsleeper.free.sound.ListeningManager;
import by.si.soundsleeper.free.sound.NoiseMeter;
import by.si.soundsleeper.free.sound.OnPlayerListener;
import by.si.soundsleeper.free.sound.SoundConfig;
import by.si.soundsleeper.free.sound.SoundManager;
import by.si.soundsleeper.free.utils.AppLaunchCounter;
import by.si.soundsleeper.free.utils.FileLog;
import by.si.soundsleeper.free.utils.PermissionHelper;
import by.si.soundsleeper.free.utils.SoundDetailsBackgroundHelper;
import by.si.soundsleeper.free.utils.SoundDetailsThumbnailHelper;
import by.si.soundsleeper.free.utils.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

/**
 * Implements each listener itself, so clicks, touches, noise events, player events, Settings
 * changes and upgrade-dialog dismissal all arrive at this one instance.
 */
public class SoundDetailsFragment extends AbstractFragment
		implements View.OnClickListener, View.OnTouchListener, NoiseMeter.OnNoiseListener, OnPlayerListener,
                   SharedPreferences.OnSharedPreferenceChangeListener, UpgradeAlertDialog.OnUpgradeAlertDismissListener {

	/**
	 * Tag under which the shared upgrade dialog is added to the child fragment manager;
	 * findFragmentByTag with it detects a dialog that is already added.
	 */
	private static final String TAG_UPGRADE_DIALOG = UpgradeAlertDialog.class.getCanonicalName();
	private static final String TAG_REVIEW_DIALOG = ReviewDialog.class.getCanonicalName();
	private static final String TAG_LISTEN_INTRO_DIALOG = ListenDialogFragment.class.getCanonicalName();

	/**
	 * Static, so it outlives a single fragment instance; onResume reads it and resets it to false
	 * after locking the duration slider.
	 */
	private static boolean sDisableDurationSlider;

	private ImageView mFavoriteButton;
	private TextView mDurationText;
	private ConstraintLayout mParentLayout;
	private SeekBar mDurationSeekBar;
	private MaterialButton mPlayButton;
	private MaterialButton mPauseButton;
	private MaterialButton mListenButton;
	private SoundDurationManager mDurationManager;
	private SoundVolumeManager volumeManager;
	private SeekBar mVolumeSeekBar;
	private TextView mVolumeText;
	private Sound mSound;
	private TextView mSleepTimeText;
	private TextView fadeOutLabel;
    /**
     * Mirrors whether showCustomFadeOutLabel last showed or hid the fade-out label.
     */
    public boolean isFadeOutLabelVisible;
	/**
	 * One lazily created instance is reused by both upgrade dialogs, which is why both show
	 * methods check whether it is already added.
	 */
	private UpgradeAlertDialog mUpgradeAlertDialog;
    /**
     * Kept so a dialog still on screen is dismissed before a new one replaces it on a repeated
     * permission denial.
     */
    private AlertDialog openAppSettingsDialog;
    private AlertDialog openBatteryOptimizationSettingsDialog;

	private ListeningManager mListenManager;
	private AudioTrackPlayer mTrackPlayer;
	private CustomMediaPlayer mMediaPlayer;
	private Button finishAppSetupButton;

	private ImageView mSoundImage;
	private ImageView backgroundImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The binding is used only to inflate; views are looked up by id in onViewCreated.
		FragmentSoundDetailsBinding binding = FragmentSoundDetailsBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mParentLayout = view.findViewById(R.id.parent_layout);

		backgroundImage = view.findViewById(R.id.background_image);

		mSoundImage = view.findViewById(R.id.sound_image);
		mPlayButton = view.findViewById(R.id.play_button);
		mPauseButton = view.findViewById(R.id.pause_button);
		mListenButton = view.findViewById(R.id.listen_button);
		mVolumeSeekBar = view.findViewById(R.id.volume_seek_bar);
		mVolumeText = view.findViewById(R.id.volume_text);
		mDurationSeekBar = view.findViewById(R.id.duration_seek_bar);
		mDurationText = view.findViewById(R.id.duration_text);
		mSleepTimeText = view.findViewById(R.id.sleep_time_text);
		mFavoriteButton = view.findViewById(R.id.favorite_button);
		fadeOutLabel = view.findViewById(R.id.sound_details_fade_out);

		finishAppSetupButton = view.findViewById(R.id.finish_app_setup_button);
		// The first click while battery optimization still applies shows an explanation dialog;
		// because the shown flag is stored right after show(), every later click opens the system
		// settings directly, whichever dialog button was pressed.
		finishAppSetupButton.setOnClickListener((View view1) -> {
			if (!Utils.isIgnoringBatteryOptimizations()) {
				if (Settings.getBoolean("is_battery_optimization_dialog_shown")) {
					Utils.openBatteryOptimizationSettings(requireActivity());
				} else {
					if (openBatteryOptimizationSettingsDialog != null) {
						openBatteryOptimizationSettingsDialog.dismiss();
					}

					openBatteryOptimizationSettingsDialog = new MaterialAlertDialogBuilder(requireContext())
							.setTitle(R.string.finish_setup_dialog_title)
							.setMessage(R.string.finish_setup_dialog_message)
							.setNegativeButton(R.string.review_dialog_no, (dialogInterface, i) -> {
								dialogInterface.dismiss();
							})
							.setPositiveButton(R.string.go_to_settings_button, (dialogInterface, i) -> {
								Utils.openBatteryOptimizationSettings(requireActivity());
								dialogInterface.dismiss();
							})
							.create();
					openBatteryOptimizationSettingsDialog.show();

					Settings.putBoolean("is_battery_optimization_dialog_shown", true);
				}
			}
		});

		mFavoriteButton.setOnClickListener((View view1) -> onFavoriteStateChanged());
		mListenButton.setOnClickListener((View view1) -> onListenButtonClick());
		// Runs after every view above is found, because initInner and the helpers it calls use
		// those fields.
		initInner();
	}
	private void initInner() {
		// onTouch returns true, so touches on the layout and the image are consumed there; the
		// image also gets a click listener that does nothing.
		mParentLayout.setOnTouchListener(this);
		mSoundImage.setOnTouchListener(this);
		mSoundImage.setClickable(true);
		mSoundImage.setOnClickListener(v -> {
		});
		// this should go first
		initSound();
		// Placed after initSound because the volume manager and the player listener registration
		// below both take mSound.
		mDurationManager = new SoundDurationManager(this, mDurationSeekBar, mDurationText);
		volumeManager = new SoundVolumeManager(mSound, mVolumeSeekBar, mVolumeText);
		mListenManager = ListeningManager.getInstance();
		mListenManager.setOnNoiseListener(this);
		mTrackPlayer = AudioTrackPlayer.getInstance();
		mMediaPlayer = CustomMediaPlayer.getInstance();
		// Registers this fragment as the player listener for the current sound, which is how
		// onPreparePlay, onPauseStarts and onPauseFinished reach it.
		SoundManager.getInstance().setSoundPlayerListener(mSound, this);
		mPlayButton.setOnClickListener(this);
		mPauseButton.setOnClickListener(this);
		initFavoriteButtonState();
		initSleepTimerLabel();
		showSoundImage();
		// Paired with the unregister call at the end of release.
		Settings.registerPreferenceChangeListener(this);

		// Buttons are first synced to the real state; restorePlayerState may then re-enter listen
		// mode or auto-start playback.
		restoreButtonsState();
		restorePlayerState();

		showCustomFadeOutLabel();
	}
	@Override
	public void onResume() {
		super.onResume();

		// Playback, listening or Settings may have changed while the fragment was not visible, so
		// the UI is re-synced on each resume.
		restoreButtonsState();
		mDurationManager.restoreLoopDuration();
		volumeManager.restore();

		// Since && binds tighter than ||, this reads (sDisableDurationSlider || (!listen_mode &&
		// pause_listen_mode)) && sleep_tracking; with sleep tracking off the slider is never
		// locked here, e.g. pause_listen_mode true but sleep_tracking false skips the block.
		if ((sDisableDurationSlider || !Settings.getBoolean("listen_mode")
			&& Settings.getBoolean("pause_listen_mode")) && Settings.getBoolean("sleep_tracking")
		) {
			// While playing, the lock value is the remaining loop duration stored in Settings;
			// otherwise it is the fixed listen-mode sleep-tracking duration.
			long maxFreeDuration = SoundManager.getInstance().isPlaying()
					? Settings.getLong("loop_duration_until_finished") : SoundConfig.LISTEN_MODE_SLEEP_TRACKING_DURATION;
			mDurationManager.disableDurationSeekBar(maxFreeDuration);
			sDisableDurationSlider = false;
		}

		boolean isPlaying = SoundManager.getInstance().isPlaying();
		boolean isSleepTrackingBeforePlaying = Settings.getBoolean("sleep_tracking_before_playing");

		// Only when tracking was switched on after playback began: in pause-listen mode the
		// listen-mode play path runs and a noise event is triggered, otherwise playback is
		// restarted as an automatic play without analytics or a sleep-time reset.
		if (isPlaying && Settings.getBoolean("sleep_tracking") && !isSleepTrackingBeforePlaying) {
			if (Settings.getBoolean("pause_listen_mode")) {
				onPlayButtonClickInListenMode();
				mListenManager.triggerOnNoise();
			} else {
				onPlayButtonClick(false);
			}
		}

		// These flags are set when a show method ran while the fragment was not STARTED or its
		// commit failed; the listen variant wins if both are set, and the duration slider is
		// unlocked either way.
		if (Settings.getBoolean("restore_upgrade_dialog")) {
			showUpgradeLimitedListenDialog();
			if (mDurationManager != null) {
				mDurationManager.enableDurationSeekBar();
			}
		} else if (Settings.getBoolean("restore_upgrade_dialog_play")) {
			showUpgradeLimitedDurationDialog();
			if (mDurationManager != null) {
				mDurationManager.enableDurationSeekBar();
			}
		}

		showCustomFadeOutLabel();
	}
	@Override
	public void onPause() {
		super.onPause();

		// When the screen is off the pause is left alone, so notifications are only cleaned up for
		// a pause with the screen on.
		if (!Utils.isScreenOn()) {
			return;
		}

		AudioTrackPlayer trackPlayer = AudioTrackPlayer.getInstance();
		CustomMediaPlayer mediaPlayer = CustomMediaPlayer.getInstance();
		NotificationManager notificationManager = (NotificationManager) App.getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		boolean isPlaying = SoundManager.getInstance().isPlaying();

		// The playback notification is cancelled when nothing plays, and also when a player is
		// still playing but fading out toward a pause.
		if (!isPlaying) {
			notificationManager.cancel(SoundManagerService.PLAYBACK_NOTIFICATION_ID);
		}
		// Parsed as (track playing and fading out) or (media playing and fading out).
		if (trackPlayer.isPlaying() && trackPlayer.isPauseWithFadeOut()
				|| mediaPlayer.isPlaying() && mediaPlayer.isPauseWithFadeOut()) {
			notificationManager.cancel(SoundManagerService.PLAYBACK_NOTIFICATION_ID);
		}

		// The listening notification is kept only while listening.
		if (!ListeningManager.getInstance().isListening()) {
			notificationManager.cancel(SoundManagerService.LISTENING_NOTIFICATION_ID);
		}
	}
	/**
	 * Favorite button click listener
	 */
	public void onFavoriteStateChanged() {
		// Toggles the stored favorite flag; analytics records only marking, not unmarking.
		boolean isLiked = !mSound.isFavorite();
		mSound.setFavorite(isLiked);
		setFavoriteButtonImage(isLiked);

		if (isLiked) {
			Analytics.getInstance().trackMarkAsFavorite(mSound.getName());
		}
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		switch (key) {
			case "sleep_time":
				onSleepTimeChanged(Settings.getInt("sleep_time"));
				break;

			case "loop_duration_until_finished":
				// While the duration slider is being dragged, stored updates are not pushed into
				// it, so the drag value is not overwritten.
				if (!Settings.getBoolean("duration_slider_in_move")) {
					// update sound duration when sound play in loop
					mDurationManager.updateDurationUntilFinished();
				}
				break;

			case "custom_fade_out_running":
				showCustomFadeOutLabel();
				break;

			default: break;
		}
	}
	@Override
	public void onPreparePlay(Sound sound) {
		// Called before playback begins, so the play button is checked before sound is heard.
		setPlayStateToButtons();
	}
	@Override
	public void onPlayStarted(Sound sound) {

	}
	@Override
	public void onBeforePause() {

	}
	@Override
	public void onPauseStarts() {
		// onLoopFinished decides the follow-up (listen, upgrade dialog or plain pause); the
		// buttons then reflect listen mode if it is set, otherwise pause.
		onLoopFinished();
		if (Settings.getBoolean("listen_mode")) {
			setListenStateToButtons();
		} else {
			setPauseStateToButtons();
		}
	}
	@Override
	public void onPauseFinished() {
		if (mDurationManager != null) {
			mDurationManager.restoreLoopDuration();
		}
		if (volumeManager != null) {
			volumeManager.restore();
		}

		// Finishes a listen request made while playing: onListenButtonClick set this flag and
		// paused with fade-out, and listening starts only once the fade-out is done; clearing the
		// flag first makes it fire once.
		if (Settings.getBoolean("fade_out_before_listen")) {
			setListenStateToButtons();
			Settings.putBoolean("fade_out_before_listen", false);
			mListenManager.startListen();
		}
	}
	@Override
	public void onAmplitudeMeasured(int maxAmplitude) {

	}
	@Override
	public void onNoise() {
		// Noise heard while listening starts playback through the listen-mode path.
		onPlayButtonClickInListenMode();
	}

	@Override
	public void onClick(View view) {
		// Only the play and pause buttons register this listener; the listen and favorite buttons
		// use lambdas.
		switch (view.getId()) {
			case R.id.play_button:
				onPlayButtonClick(true);
				break;

			case R.id.pause_button:
				onPauseButtonClick();
				break;
		}
	}
	/**
	 * Start or resume playback
	 * @param isPlayedByButtonClick true if you click play button manually
	 */
	public void onPlayButtonClick(boolean isPlayedByButtonClick) {
		// Manual plays track analytics, start the service and restore volume; automatic plays from
		// restorePlayerState and onResume skip all three.
		if (isPlayedByButtonClick) {
			Analytics.getInstance().trackPlaySound(mSound.getName(), false);

			if (mMainActivity != null) {
				mMainActivity.startSoundManagerService();
			}

			if (volumeManager != null) {
				volumeManager.restore();
			}
		}

		// Listening is stopped and the duration slider unlocked before playback starts from
		// position 0, and an unknown state is written to the sleep-tracking table.
		mListenManager.stopListenAsync();
		mDurationManager.enableDurationSeekBar();
		DatabaseHelper.getInstance().getSleepTrackingTable().insertUnknownState();
		startPlayback(0, isPlayedByButtonClick);

		if (isPlayedByButtonClick) {
			showReviewDialog();
		}
	}
	public void showReviewDialog() {
		// The review dialog needs the fragment to be at least STARTED, the launch counter to allow
		// it and the shown flag to be unset; the flag is stored before showing, so it appears at
		// most once.
		boolean isStarted = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
		boolean readyToShow = AppLaunchCounter.getInstance().readyToShowReviewDialog();
		boolean isShown = Settings.getBoolean("review_dialog_shown");
		FragmentManager fragmentManager = getChildFragmentManager();

		if (isStarted && readyToShow && !isShown) {
			Settings.putBoolean("review_dialog_shown", true);
			new ReviewDialog().show(fragmentManager, TAG_REVIEW_DIALOG);

			FirebaseCrashlytics.getInstance().log("showReviewDialog");

			Analytics.getInstance().trackShowRequestForReview();
		}
	}
	private void showListenIntroductionDialogIfNotShown() {
		boolean isStarted = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
		boolean isShown = Settings.getBoolean("listen_intro_dialog_shown");

		if (isStarted && !isShown) {
			Settings.putBoolean("listen_intro_dialog_shown", true);
			new ListenDialogFragment().show(getChildFragmentManager(), TAG_LISTEN_INTRO_DIALOG);

			FirebaseCrashlytics.getInstance().log("showListenIntroductionDialogIfNotShown");
		}
	}
	public void showUpgradeLimitedDurationDialog() {
		// When the fragment is not STARTED, the request is saved in a flag and replayed from
		// onResume.
		if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			Settings.putBoolean("restore_upgrade_dialog_play", true);
			return;
		}

		if (mUpgradeAlertDialog == null) {
			mUpgradeAlertDialog = new UpgradeAlertDialog();
		}

		FragmentManager fragmentManager = getChildFragmentManager();
		Fragment fragment = fragmentManager.findFragmentByTag(TAG_UPGRADE_DIALOG);

		// Counts as shown if any fragment with the tag exists or the cached instance is visible,
		// added or resumed, so the same instance is never added twice.
		boolean isDialogShown = fragment != null || mUpgradeAlertDialog.isVisible()
				|| mUpgradeAlertDialog.isAdded() || mUpgradeAlertDialog.isResumed();

		if (!isDialogShown) {
			mUpgradeAlertDialog.setAlert(R.string.upgrade_dialog_alert_message_limited_duration);
			mUpgradeAlertDialog.setDismissListener(this);

			try {
				fragmentManager.beginTransaction().add(mUpgradeAlertDialog, TAG_UPGRADE_DIALOG).commit();
				// The restore flag is cleared only after commit returns; on an exception it is set
				// again, so onResume retries.
				Settings.putBoolean("restore_upgrade_dialog_play", false);
			} catch (Exception e) {
				Timber.e(e, "showUpgradeLimitedDurationDialog");
				FirebaseCrashlytics.getInstance().recordException(e);
				// The user will see the dialog again when they return the app to the foreground.
				Settings.putBoolean("restore_upgrade_dialog_play", true);
			}
		}
	}
	public void showUpgradeLimitedListenDialog() {
		if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			Settings.putBoolean("restore_upgrade_dialog", true);
			return;
		}

		if (mUpgradeAlertDialog == null) {
			mUpgradeAlertDialog = new UpgradeAlertDialog();
		}

		FragmentManager fragmentManager = getChildFragmentManager();
		Fragment fragment = fragmentManager.findFragmentByTag(TAG_UPGRADE_DIALOG);

		boolean isDialogShown = fragment != null || mUpgradeAlertDialog.isVisible()
				|| mUpgradeAlertDialog.isAdded() || mUpgradeAlertDialog.isResumed();

		if (!isDialogShown) {
			// The message depends on whether sleep tracking is on.
			int textId = Settings.getBoolean("sleep_tracking")
					? R.string.upgrade_dialog_alert_message_tracking_enabled
					: R.string.upgrade_dialog_alert_message_tracking_disabled;
			mUpgradeAlertDialog.setAlert(textId);

			try {
				fragmentManager.beginTransaction().add(mUpgradeAlertDialog, TAG_UPGRADE_DIALOG).commit();
				Settings.putBoolean("restore_upgrade_dialog", false);
			} catch (Exception e) {
				Settings.putBoolean("restore_upgrade_dialog", true);
				Timber.e(e, "showUpgradeLimitedListenDialog");
			}
		}
	}
	/**
	 * Pause playback manual
	 */
	public void onPauseButtonClick() {
		// The stop is asynchronous, so the isPauseForListen argument below is the listening state
		// read right after requesting the stop.
		ListeningManager.getInstance().stopListenAsync();
		if (mDurationManager != null) {
			mDurationManager.enableDurationSeekBar();
		}
		DatabaseHelper.getInstance().getSleepTrackingTable().insertUnknownState();
		pausePlayback(true, ListeningManager.getInstance().isListening());
	}
	/**
	 * Start listening on button click
	 */
	public void onListenButtonClick() {
		// With permission: when playing, listening is deferred until the fade-out pause finishes
		// (see onPauseFinished); otherwise it starts at once. In both cases the sleep timer is
		// disabled and an asleep state is recorded.
		if (PermissionHelper.isRecordAudioPermissionGranted()) {
			if (volumeManager != null) {
				volumeManager.restore();
			}

			if (SoundManager.getInstance().isPlaying()) {
				Settings.putBoolean("listen_mode", true);
				Settings.putBoolean("fade_out_before_listen", true);
				pausePlayback(true, false);
			} else {
				Settings.putBoolean("fade_out_before_listen", false);
				mListenManager.startListen();
			}

			disableSleepTimer();
			setListenStateToButtons();
			DatabaseHelper.getInstance().getSleepTrackingTable().insertAsleepState();

			// Under sleep tracking the duration slider is locked to the listen-mode tracking
			// duration.
			if (Settings.getBoolean("sleep_tracking")) {
				mDurationManager.disableDurationSeekBar(SoundConfig.LISTEN_MODE_SLEEP_TRACKING_DURATION);
			}

			showListenIntroductionDialogIfNotShown();

			Analytics.getInstance().trackListen(mSound);
		} else {
			// Without permission the buttons are re-synced to the real state, then permission is
			// requested, with a rationale when the helper reports one is needed.
			restoreButtonsState();
			if (PermissionHelper.isRecordAudioPermissionRequestNeedRationale(this)) {
				PermissionHelper.requestRecordAudioPermissionWithRationale(this);
			} else {
				PermissionHelper.requestRecordAudioPermission(this);
			}
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			// Only PermissionHelper.REQUEST_CODE_PERMISSIONS is handled; results for other codes are
			// ignored.
			case PermissionHelper.REQUEST_CODE_PERMISSIONS: {
				handleAudioPermissionResult(grantResults);
			}
		}
	}
	private void handleAudioPermissionResult(@NonNull int[] grantResults) {
		// An empty result array counts as a denial. On grant the listen flow is rerun; on a denial
		// for which no rationale is needed, a dialog offering the app settings is shown instead of
		// asking again.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			onListenButtonClick();
		} else {
			if (!PermissionHelper.isRecordAudioPermissionRequestNeedRationale(this)) {
				if (openAppSettingsDialog != null) {
					openAppSettingsDialog.dismiss();
				}

				openAppSettingsDialog
						= new MaterialAlertDialogBuilder(requireContext())
						.setTitle(R.string.listening_permission_rationale_dialog_title)
						.setMessage(R.string.listening_permission_no_rationale_dialog_message)
						.setNegativeButton(R.string.review_dialog_no, (dialogInterface, i) -> dialogInterface.dismiss())
						.setPositiveButton(R.string.go_to_settings_button, (dialogInterface, i) -> {
							Utils.openAppSettings(requireActivity());
							dialogInterface.dismiss();
						}).create();
				openAppSettingsDialog.show();
			}
		}
	}
	/**
	 * Start playback when noise was detected in listen mode
	 */
	public void onPlayButtonClickInListenMode() {
		// SoundManager reacts to the noise itself; this method only updates the slider, buttons
		// and sleep-timer label.
		SoundManager.getInstance().onNoise();

		if (Settings.getBoolean("sleep_tracking")) {
			mDurationManager.disableDurationSeekBar(SoundConfig.LISTEN_MODE_SLEEP_TRACKING_DURATION);
		}

		setPlayStateToButtons();
		disableSleepTimer();
	}
	@Override
	public void onUpgradeAlertDismissed() {
		if (mDurationManager != null) {
			// After the upgrade dialog closes, the duration manager applies the free-tier maximum.
			mDurationManager.setMaxFreeDuration();
		}
	}
    public void showCustomFadeOutLabel() {
        // Follows the custom_fade_out_running setting; it is also rerun from
        // onSharedPreferenceChanged when that key changes.
        if (Settings.getBoolean("custom_fade_out_running")) {
            showFadeOutLabel();
            isFadeOutLabelVisible = true;
        } else {
            hideFadeOutLabel();
            isFadeOutLabelVisible = false;
        }
    }
	@Override
	protected String getToolbarTitle() {
		// Fallback title when no sound is loaded, e.g. after release cleared mSound.
		return (mSound == null) ? "Unknown sound" : mSound.getLocalizedName();
	}
	@Override
	protected int getFragmentTabIndex() {
		return MainTabsState.SOUND.DETAILS;
	}
	@Override
	protected int getParentTabIndex() {
		return MainTabsState.INDEX_TAB_SOUND;
	}
	@Override
	protected void release() {
		super.release();

		// Runs before mSound is cleared, since it needs mSound.isPredefined; later calls such as
		// startPlayback and pausePlayback then skip the sound manager because mSound is null.
		if (mSound != null) {
			SoundManager.getInstance().setFadeoutListener(null, mSound.isPredefined);
		}

		// release sound
		mSound = null;

		// release layout listeners
		if (mParentLayout != null) {
			mParentLayout.setOnTouchListener(null);
		}
		if (mSoundImage != null) {
			mSoundImage.setOnTouchListener(null);
			mSoundImage.setOnClickListener(null);
		}

		// release noise listener
		if (mListenManager != null) {
			mListenManager.setOnNoiseListener(null);
			mListenManager = null;
		}

		// release players
		if (mTrackPlayer != null) {
			mTrackPlayer.setSoundPlayerListener(null);
			mTrackPlayer = null;
		}

		if (mMediaPlayer != null) {
			mMediaPlayer.setSoundPlayerListener(null);
			mMediaPlayer = null;
		}

		// release button listeners
		releaseButtonsClickListeners();
		releaseDurationView();
		releaseVolumeView();

		// Unsubscribe from Settings changes
		Settings.unregisterPreferenceChangeListener(this);
	}
	private void initSound() {
		// The sound comes from the shared player singleton, and SoundManager is told it was
		// opened.
		mSound = BaseSoundPlayer.getInstance().getCurrentSound();
		SoundManager.getInstance().onSoundOpened(mSound);
	}
	private void initFavoriteButtonState() {
		setFavoriteButtonImage(mSound.isFavorite());
	}
	private void setFavoriteButtonImage(boolean isFavorite) {
		if (isFavorite) {
			mFavoriteButton.setBackgroundResource(R.drawable.favorite_on);
		} else {
			mFavoriteButton.setBackgroundResource(R.drawable.favorite_off);
		}
	}
	private void onLoopFinished() {
		if (volumeManager != null) {
			volumeManager.restore();
		}

		// In listen mode nothing happens here; onPauseStarts sets the listen buttons.
		if (Settings.getBoolean("listen_mode")) {
			// do nothing
		} else if (Settings.getBoolean("pause_listen_mode")) {
			// The pause-listen flag is cleared once: buyers continue into listen mode, while free
			// users get the sleep time reset to 0, a pause and the upgrade dialog.
			Settings.putBoolean("pause_listen_mode", false);

			if (Settings.isAnyPurchased()) {
				onListenButtonClick();
			} else {
				dropSleepTime();
				onPauseButtonClick();
				showUpgradeLimitedListenDialog();
			}
		} else {
			onPauseButtonClick();
		}
	}
	private void showSoundImage() {
		if (mSound == null) return;
		mSoundImage.setImageDrawable(ContextCompat.getDrawable(requireContext(),
				SoundDetailsThumbnailHelper.getSoundDetailsThumbnailId(mSound)));
		backgroundImage.setImageDrawable(ContextCompat.getDrawable(requireContext(),
				SoundDetailsBackgroundHelper.getSoundDetailsBackgroundId(mSound)));
	}
	private void restorePlayerState() {
		// listen_mode persists in Settings, so reopening the screen re-enters listening, including
		// the permission check; open_sound_from_list is a one-shot flag cleared before autoplay.
		if (Settings.getBoolean("listen_mode")) {
			onListenButtonClick();
		} else if (Settings.getBoolean("open_sound_from_list")) {
			Settings.putBoolean("open_sound_from_list", false);
			onPlayButtonClick(false);
		}
	}
	private void releaseDurationView() {
		if (mDurationManager != null) {
			mDurationManager.release();
			mDurationManager = null;
		}
	}
	private void releaseVolumeView() {
		if (volumeManager != null) {
			volumeManager.release();
			volumeManager = null;
		}
	}
	private void startPlayback(long startPosition, boolean isPlayedByButtonClick) {
		if (mSound == null) {
			return;
		}
		// Only a manual play resets the sleep timer to 0 minutes.
		if (isPlayedByButtonClick) {
			dropSleepTime();
		}
		
		setPlayStateToButtons();
		SoundManager.getInstance().playInLoop(mSound, startPosition);
	}
	private void pausePlayback(boolean withFadeOut, boolean isPauseForListen) {
		// Buttons switch to pause even when mSound is null and no pause call is made.
		setPauseStateToButtons();
		if (mSound != null) {
			SoundManager.getInstance().pause(mSound, withFadeOut, isPauseForListen);
		}
	}
	private void releaseButtonsClickListeners() {
		if (mPlayButton != null) {
			mPlayButton.setOnClickListener(null);
		}

		if (mPauseButton != null) {
			mPauseButton.setOnClickListener(null);
		}

		if (mListenButton != null) {
			mListenButton.setOnClickListener(null);
		}
	}
	private void restoreButtonsState() {
		if (SoundManager.getInstance().isPlaying()) {
			setPlayStateToButtons();
		} else if (Settings.getBoolean("listen_mode")) {
			setListenStateToButtons();
		} else {
			setPauseStateToButtons();
		}
		initFinishAppSetupButton();

		// One delayed recheck 1000 ms later updates the button again, since the optimization
		// status may change after the first check.
		if (!Utils.isIgnoringBatteryOptimizations()) {
			// check the battery optimization status again after a short delay
			new Handler().postDelayed(this::initFinishAppSetupButton, 1_000L);
		}
	}
	private void initFinishAppSetupButton() {
		finishAppSetupButton.setVisibility(Utils.isIgnoringBatteryOptimizations() ? View.GONE : View.VISIBLE);
	}
	private void setPlayStateToButtons() {
		FileLog.getInstance().writeMethodName();
		setStateToButton(mPlayButton, true);
		setStateToButton(mPauseButton, false);
		setStateToButton(mListenButton, false);
	}
	private void setPauseStateToButtons() {
		setStateToButton(mPauseButton, true);
		setStateToButton(mPlayButton, false);
		setStateToButton(mListenButton, false);
	}
	private void setListenStateToButtons() {
		setStateToButton(mListenButton, true);
		setStateToButton(mPlayButton, false);
		setStateToButton(mPauseButton, false);
	}
	/**
	 * A null button is skipped.
	 */
	private void setStateToButton(MaterialButton button, boolean value) {
		FileLog.getInstance().writeMethodName();
		if (button != null) { button.setChecked(value); }
	}
	private void initSleepTimerLabel() {
		if (Settings.getBoolean("listen_mode")) {
			disableSleepTimer();
		} else if (Settings.getBoolean("sleep_tracking") && Settings.getBoolean("pause_listen_mode")) {
			disableSleepTimer();
		} else {
			int sleepTime = Settings.getInt("sleep_time");
			onSleepTimeChanged(sleepTime);
		}
	}
	private void onSleepTimeChanged(long sleepTime) {
		if (Settings.getBoolean("listen_mode")) {
			return;
		}
		if (Settings.getBoolean("sleep_tracking") && Settings.getBoolean("pause_listen_mode")) {
			return;
		}

		// add a bit before dividing so values just below a full minute round up
		int roundedMinutes = (int) ((sleepTime + 2) / 60);
		String labelText = Utils.formatHoursMinutes(roundedMinutes);
		setSleepTimerLabel(labelText);
	}
	private void disableSleepTimer() {
		// Zeroes the stored sleep time and shows the not-available text instead of a minute count.
		Settings.putInt("sleep_time", 0);
		String labelText = App.getContext().getResources().getString(R.string.sleep_time_not_available);
		setSleepTimerLabel(labelText);
	}
	private void dropSleepTime() {
		Settings.putInt("sleep_time", 0);
		// Unlike disableSleepTimer, the label shows an explicit zero minute count.
		String labelText = 0 + " " + App.getContext().getResources().getString(R.string.duration_minute);
		setSleepTimerLabel(labelText);
	}
	private void setSleepTimerLabel(String text) {
		String sleepTime = App.getContext().getResources().getString(R.string.sleep_time);
		// The label always takes the form "<sleep time title>: <text>".
		String labelText = sleepTime + ": " + text;

		if (mSleepTimeText != null) {
			mSleepTimeText.setText(labelText);
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// consume all touches on the parent layout and the sound image
		return true;
	}
	private void hideFadeOutLabel() {
		// The fade-out animation is started and the view is set to GONE right after;
		// showFadeOutLabel mirrors this with fade-in and VISIBLE.
		animateFadeOut(fadeOutLabel);
		fadeOutLabel.setVisibility(View.GONE);
	}
	private void showFadeOutLabel() {
		animateFadeIn(fadeOutLabel);
		fadeOutLabel.setVisibility(View.VISIBLE);
	}
	protected void animateFadeIn(View view) {
		// Both animation helpers use the platform's built-in fade animations, loaded with the host
		// activity as context.
		view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
	}
	protected void animateFadeOut(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
	}
}
