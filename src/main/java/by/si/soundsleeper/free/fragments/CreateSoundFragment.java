/*
 * Drives recording and replay of a user sound as a four-state machine held in mState. The state
 * runs from IDLE to RECORDING once a name is given and microphone permission is granted, then to
 * RECORDED after stopping, and to PLAYING during replay, which goes back to RECORDED. One action
 * button moves the state on. Two CountDownTimers share the mSoundDuration counter and tick once a
 * second to update the time label and a read-only seek bar. Each state change refreshes the host
 * activity's delete and done menu buttons, and Done inserts the sound into the database.
 */
package by.si.soundsleeper.free.fragments;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.CreateSoundActivity;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.analytics.Analytics;
import by.si.soundsleeper.free.databinding.FragmentCreateSoundBinding;
import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.db.SoundTable;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.sound.CustomMediaPlayer;
import by.si.soundsleeper.free.sound.SoundConfig;
import by.si.soundsleeper.free.sound.SoundRecorder;
import by.si.soundsleeper.free.utils.PermissionHelper;
import by.si.soundsleeper.free.utils.Utils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import tarrk.framework.android.io.IOUtil;

import timber.log.Timber;

@SuppressLint("NonConstantResourceId")
public class CreateSoundFragment extends AbstractFragment
		implements MediaPlayer.OnCompletionListener, SoundTable.InsertSoundListener {

    /**
     * Values held in mState; only RECORDED shows the delete and done menu buttons.
     */
    public static class State {
        public static final int IDLE = 0;
        public static final int RECORDING = 1;
        public static final int RECORDED = 2;
        public static final int PLAYING = 3;
    }

	/**
	 * When true, onDestroyView deletes the recorded file; clearing it keeps the file on disk.
	 */
	public boolean mDeleteRecordOnExit = true;

	private CountDownTimer mRecordTimer;
	private CountDownTimer mReplayTimer;

	private int mState;
	/**
	 * Whole seconds counted by whichever timer is running; stopRecording copies the recording
	 * count into mSound.duration before replay reuses this field.
	 */
	private int mSoundDuration;

	/**
	 * Created at each recording start from the name field and kept after stopping, so replay, save
	 * and delete all act on the latest recording.
	 */
	private Sound mSound;

	private TextView mSoundName;
	private TextView mDurationText;

	private ImageButton mActionButton;

	private SeekBar mDurationSeekBar;

	private SoundRecorder mSoundRecorder;
	private CustomMediaPlayer mSoundPlayer;
    private AlertDialog openAppSettingsDialog;

	private RelativeLayout mRoot;

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.create_sound);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN pans the window, rather than resizing it, when the keyboard opens for the
		// name field.
		requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Shared player instance; onDestroyView releases it only if it is still playing.
		mSoundPlayer = CustomMediaPlayer.getInstance();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		FragmentCreateSoundBinding binding = FragmentCreateSoundBinding.inflate(inflater, container, false);
		mActionButton = binding.actionButton;
		mSoundName = binding.soundNameInput;
		mDurationSeekBar = binding.durationSeekBar;
		mDurationText = binding.durationText;
		mRoot = binding.root;

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.findViewById(R.id.action_button).setOnClickListener(v -> onActionButtonClick());
		view.findViewById(R.id.root).setOnClickListener(v -> onRootClick());
	}

	@Override
	protected void init() {
		super.init();
		mSoundRecorder = new SoundRecorder();
		// Consuming every touch keeps the bar display-only, so only the timers move it.
		mDurationSeekBar.setOnTouchListener((v, event) -> {
			return true; //disable touch
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshButtons();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Going to IDLE hides both menu buttons before the timer, recorder and player are shut
		// down.
		setState(State.IDLE);
		Utils.cancelTimer(mRecordTimer);
		releaseRecorder();
		// A player that is playing is faded out and released; a stopped player is left alone.
		if(mSoundPlayer.isPlaying()) {
			mSoundPlayer.pauseWithFadeOut(true, false);
			mSoundPlayer.release();
		}

        if(mSound != null && mDeleteRecordOnExit) {
            IOUtil.deleteFile(mSound.filePath);
        }
	}

	@Override
	public void onSoundInserted() {
		((CreateSoundActivity) requireActivity()).launchMainActivity();
	}

	@Override
	public void onSoundInsertError() {
		((CreateSoundActivity) requireActivity()).launchMainActivity();
	}

	private void onRecordSoundButtonClicked() {
		try {
			startRecording();
			mSoundName.setEnabled(false);
			// These two lines run only if startRecording did not throw. On failure the name stays
			// editable and the state stays IDLE, while the error is logged and sent to
			// Crashlytics.
			setState(State.RECORDING);
		} catch (Exception e) {
			Timber.i("onRecordSoundButtonClicked - " + Log.getStackTraceString(e));
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	public void onActionButtonClick() {
		// Moves focus off the name field to the root layout before acting on the click.
		mSoundName.clearFocus();
		mRoot.requestFocus();

		switch (mState) {
		case State.IDLE:
            // Example: with an empty name only a toast appears. With a name and the permission
            // granted, recording starts; otherwise permission is requested, with a rationale when
            // one is needed.
            if(checkSoundRequiredFields()){
                if(PermissionHelper.isRecordAudioPermissionGranted()) {
                    onRecordSoundButtonClicked();
                } else if (PermissionHelper.isRecordAudioPermissionRequestNeedRationale(this)) {
                    PermissionHelper.requestRecordAudioPermissionWithRationale(this);
                } else {
                    PermissionHelper.requestRecordAudioPermission(this);
                }
            }
			break;

		case State.RECORDING:
			stopRecording();
			setState(State.RECORDED);
			break;

		case State.RECORDED:
			try {
				replayRecord();
				setState(State.PLAYING);
			} catch (Exception e) {
				Timber.i("onActionButtonClick - " + Log.getStackTraceString(e));
				FirebaseCrashlytics.getInstance().recordException(e);
			}
			break;

		case State.PLAYING:
			// stopReplay ends in resetTimeToPlay, which sets RECORDED, so no setState is needed
			// here.
			stopReplay();
			break;
		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionHelper.REQUEST_CODE_PERMISSIONS:
                handleRecordSoundPermissionResult(grantResults);
                break;
        }
    }

    private void handleRecordSoundPermissionResult(int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission is granted
            onRecordSoundButtonClicked();
        } else if (!PermissionHelper.isRecordAudioPermissionRequestNeedRationale(this)) {
            // When the permission is denied and no rationale is needed, the user is offered the
            // app settings. Any earlier dialog is dismissed first so only one is open; a denial
            // that still needs a rationale does nothing.
            if (openAppSettingsDialog != null) {
                openAppSettingsDialog.dismiss();
            }

            openAppSettingsDialog = new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.listening_permission_rationale_dialog_title)
                    .setMessage(R.string.record_sound_permission_no_rationale_dialog_message)
                    .setNegativeButton(R.string.review_dialog_no, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton(R.string.go_to_settings_button, (dialog, which) -> {
                        Utils.openAppSettings(requireActivity());
                        dialog.dismiss();
                    }).create();
            openAppSettingsDialog.show();
        }
    }

    public void onRootClick() {
		mSoundName.clearFocus();
		mRoot.requestFocus();
	}

	public void onDoneCreateSoundClick() {
        // With nothing recorded, Done just returns to the main activity.
        if(mSound == null) {
            ((CreateSoundActivity) requireActivity()).launchMainActivity();
            return;
        }

		// Marks the sound as user-created before it is tracked and inserted. The insert reports
		// back through onSoundInserted or onSoundInsertError, and both return to the main
		// activity.
		mSound.isPredefined = false;
		Analytics.getInstance().trackCreateSound(this.mSound.getName());
		DatabaseHelper.getInstance().getSoundTable().insert(mSound, this);
	}
	
	public void deleteRecord() {
        if(this.mSound != null) {
            // Removes the file and returns the screen to IDLE with the microphone icon, ready for
            // a new recording.
            IOUtil.deleteFile(mSound.filePath);
            resetTimeToRecord();
        }
	}
	
	private void startRecording() throws Exception {
		// releaseRecorder nulls the recorder, so it is created again here when needed.
		if (mSoundRecorder == null) {
			mSoundRecorder = new SoundRecorder();
		}

		// The name comes from the input field, which checkSoundRequiredFields has already found
		// non-empty.
		mSound = new Sound(mSoundName.getText().toString());
		mSoundRecorder.startRecording(mSound);

		mActionButton.setImageResource(R.drawable.ic_stop_white_48dp);

		// 120 s matches the SoundConfig.MAX_RECORD_DURATION record timer, so the bar fills at the
		// limit.
		mDurationSeekBar.setMax(120);
		startRecordTimer();
	}
	
	private void stopRecording() {
		if (mSoundRecorder == null) {
			return;
		}

		mSoundRecorder.stopRecording();
		
		// resetTimeToPlay switches the button to play, cancels any replay timer and sets RECORDED.
		resetTimeToPlay();
		Utils.cancelTimer(mRecordTimer);
		
		if(mSound != null) {
			// Example: ten counted seconds give mSoundDuration 10, so the sound is stored with a
			// duration of 10.
			mSound.duration = mSoundDuration;
		}
	}
	
	private void replayRecord() {
		if(mSound == null) {
			return;
		}

		// The bar's maximum becomes the recorded seconds, so it fills as replay reaches the end.
		mDurationSeekBar.setMax(mSound.duration);
		startReplayTimer();
		mSoundPlayer.playOnce(mSound);
		mActionButton.setImageResource(R.drawable.ic_stop_white_48dp);
	}
	
	private void stopReplay() {
		mSoundPlayer.pauseImmediate(true);
		resetTimeToPlay();
	}
	
	private void startRecordTimer() {
		Utils.cancelTimer(mRecordTimer);
		// Counting restarts from zero for each recording.
		mSoundDuration = 0;

		// A SoundConfig.MAX_RECORD_DURATION limit with one tick per second. Every tick and the
		// finish add one second.
		mRecordTimer = new CountDownTimer(SoundConfig.MAX_RECORD_DURATION, 1000L) {

			@Override
			public void onTick(long millisUntilFinished) {
				incrementDurationForSecond();
			}

			@Override
			public void onFinish() {
				incrementDurationForSecond();

				// Reaching the limit stops the recording only if the user has not already stopped
				// it.
				if(mState == State.RECORDING) {
					stopRecording();
					resetTimeToPlay();
				}
			}
			
			/**
			 * Увеличить продолжительность записи на одну секунду
			 */
			private void incrementDurationForSecond() {
				mSoundDuration++;
				
				// Example: 75 seconds give 1 minute and 15 seconds for the duration_format string.
				int minutes = mSoundDuration / 60;
				int seconds = mSoundDuration % 60;
				
				String durationTimer =
						String.format(App.getContext().getResources().getString(R.string.duration_format), minutes, seconds) ;
				
				mDurationText.setText(durationTimer);
				mDurationSeekBar.setProgress(mSoundDuration);
			}
		}.start();
	}

	private void startReplayTimer() {
		Utils.cancelTimer(mReplayTimer);
		mSoundDuration = 0;

		// Runs for the recorded length: a duration of 7 gives a 7000 ms timer with 1 s ticks.
		mReplayTimer = new CountDownTimer(1000L * mSound.duration, 1000L) {

			@Override
			public void onTick(long millisUntilFinished) {
				incrementDurationForSecond();
			}

			@Override
			public void onFinish() {
				incrementDurationForSecond();
				// show stopped state for one second
				new Handler().postDelayed(() -> resetTimeToPlay(), 1000L);
			}

			/**
			 * Увеличить продолжительность записи на одну секунду
			 */
			private void incrementDurationForSecond() {
				mSoundDuration++;

				int minutes = mSoundDuration / 60;
				int seconds = mSoundDuration % 60;

				String durationTimer =
						String.format(App.getContext().getResources().getString(R.string.duration_format), minutes, seconds) ;

				mDurationText.setText(durationTimer);
				mDurationSeekBar.setProgress(mSoundDuration);
			}
		}.start();
	}

	private boolean checkSoundRequiredFields() {
		// An empty name is rejected with a toast, and recording does not start.
		if (TextUtils.isEmpty(mSoundName.getText().toString())) {
			Utils.showToast(R.string.error_sound_name_required);
			return false;
		}

		return true;
	}

	@Override
	protected boolean hasParentTab() {
		// This screen lives outside the main tabs, so the base visibility checks always answer
		// true.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		//not used at this moment
	}

	private void releaseRecorder() {
		// Nulling the field lets startRecording create a fresh recorder later.
		if(mSoundRecorder != null) {
			mSoundRecorder.release();
			mSoundRecorder = null;
		}
	}

	private void resetTimeToPlay() {
		mDurationText.setText(R.string.create_sound_zero_time);
		mDurationSeekBar.setProgress(0);
		mActionButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);
		Utils.cancelTimer(mReplayTimer);
		setState(State.RECORDED);
	}

	private void resetTimeToRecord() {
		mDurationText.setText(R.string.create_sound_zero_time);
		mDurationSeekBar.setProgress(0);
		mActionButton.setImageResource(R.drawable.ic_mic_white_48dp);
		setState(State.IDLE);
	}

	private void refreshButtons() {
		CreateSoundActivity activity = (CreateSoundActivity)this.getActivity();
		// A detached fragment has no activity, so there is nothing to refresh.
		if (activity == null) {
			return;
		}

		switch (mState) {
			case State.IDLE:
			case State.RECORDING:
			case State.PLAYING:
				activity.showDeleteMenuButton(false);
				activity.showDoneMenuButton(false);
				break;
			case State.RECORDED:
				activity.showDeleteMenuButton(true);
				activity.showDoneMenuButton(true);
				break;
		}
	}

	private void setState(int state) {
		// mState is assigned only here, so the menu buttons are refreshed on every state change.
		mState = state;
		refreshButtons();
	}

}
