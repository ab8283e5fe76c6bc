/*
 * Records microphone audio into a Sound's file path as 3GPP/AMR-NB. startRecording() first makes a
 * trial recorder to test whether the microphone can be opened. Only if that works does it keep one
 * MediaRecorder, which stopRecording() or release() later frees.
 */
package by.si.soundsleeper.free.sound;

import android.media.MediaRecorder;
import android.util.Log;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.utils.Utils;

import timber.log.Timber;

public class SoundRecorder {
  private MediaRecorder mMediaRecorder;
  private Sound mSound;

  /**
   * The sound must be non-null, since both the probe and the recorder read its filePath. If the
   * microphone is busy, a toast is shown and the method returns without throwing.
   */
  public void startRecording(Sound sound) throws Exception {
    mSound = sound;
    Timber.i("startRecording");
    if (!isMicrophoneAvailable()) {
      Utils.showToast(R.string.error_microphone_not_available);
      Timber.i("startRecording - microphone is not available");
      return;
    }
    Timber.i("startRecording - " + mSound.filePath);
    mMediaRecorder = new MediaRecorder();
    // MediaRecorder requires this order: source, then format, then output file, then encoder, then
    // prepare, then start.
    mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
    mMediaRecorder.setOutputFile(mSound.filePath);
    mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    mMediaRecorder.prepare();
    mMediaRecorder.start();
  }

  public void stopRecording() {
    Timber.i("stopRecording");
    if (mMediaRecorder == null) {
      return;
    }
    try {
      // stop() throws a RuntimeException when no valid audio was captured, for example right after
      // start(); the finally block still frees the recorder.
      mMediaRecorder.stop();
    } catch (RuntimeException runtimeException) {
      Timber.i("Exception - " + Log.getStackTraceString(runtimeException));
    } finally {
      release();
    }
  }

  public void release() {
    Timber.i("release");
    mSound = null;
    if (mMediaRecorder != null) {
      mMediaRecorder.release();
      mMediaRecorder = null;
    }
  }

  /**
   * A failure in prepare() or start() on this throwaway recorder counts as unavailable; it is
   * released in every case so it cannot hold the microphone.
   */
  private boolean isMicrophoneAvailable() {
    boolean available = true;
    MediaRecorder recorder = new MediaRecorder();
    recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
    recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
    recorder.setOutputFile(mSound.filePath);
    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    try {
      recorder.prepare();
      recorder.start();
    } catch (Exception exception) {
      available = false;
    } finally {
      recorder.release();
    }
    return available;
  }
}
