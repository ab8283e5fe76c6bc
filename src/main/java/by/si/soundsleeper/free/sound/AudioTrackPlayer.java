/*
 * Streams raw PCM audio from app assets into an Android AudioTrack on a worker thread, as a lazily
 * created process-wide singleton. playInternal hands sounds that SoundManager marks for the media
 * player to CustomMediaPlayer. Other sounds get a reset, the PLAYING state and a new worker whose
 * run() builds the track, starts it and calls playStream over and over, so the asset repeats while
 * the state stays PLAYING. The volatile mState and mFileName link the calling thread and the
 * worker: setStoppedState releases the track and interrupts the worker. Loop-timer work is posted
 * to the main looper.
 */
package by.si.soundsleeper.free.sound;

import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.utils.FileLog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class AudioTrackPlayer extends BaseSoundPlayer implements Runnable {

    private static final String TAG = AudioTrackPlayer.class.getSimpleName();

    /**
     * Bound to the main looper, so tasks posted by startLooperTimer run on the UI thread whichever
     * thread asks.
     */
    private Handler mRunOnUiThreadHandler;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    protected static volatile AudioTrackPlayer sInstance = null;

    /**
     * The null check runs once outside the lock for speed and again inside it, so two racing
     * callers still create only one player.
     */
    public static AudioTrackPlayer getInstance() {
        FileLog.getInstance().writeMethodName();
        if (sInstance == null) {
            synchronized (AudioTrackPlayer.class) {
                if (sInstance == null) {
                    sInstance = new AudioTrackPlayer();
                }
            }
        }
        return sInstance;
    }

    private String mFileName;
    private Thread mThread;
    private AudioTrack mAudioTrack;
    /**
     * Computed once in the constructor for 44100 Hz, stereo, 16-bit output; run() gives the track
     * twice this size.
     */
    private int mAudioTrackMinBufferSize;
    /**
     * Written by callers and read by the worker's loops, so volatile makes a change to STOPPED
     * visible to the worker without locking.
     */
    private volatile int mState;

    @Override
    public void run() {
        Timber.i("run");
        FileLog.getInstance().writeMethodName();
        // Each worker builds its own track, so a track freed by release() is never written by a
        // newer worker.
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                mAudioTrackMinBufferSize * 2,
                AudioTrack.MODE_STREAM);

        // Applies the stored volume before playback begins, so the first buffers are not heard at
        // the default level.
        mAudioTrack.setStereoVolume(mCurrentVolume, mCurrentVolume);
        Timber.i("mAudioTrack.play();");

        // If play() throws IllegalStateException, only the trace is printed and the worker still
        // enters its loop.
        try {
            mAudioTrack.play();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        onPlayStarted(mSound);
        // Each pass reads the asset again from its start, which is how the sound repeats;
        // interruption from release() or playInternal ends the thread.
        while (!Thread.currentThread().isInterrupted()) {
            if (isPlaying()) {
                if (!mSound.fileName.contains(".mp3")) {
                    playStream();
                }
            }
        }
    }

    @Override
    public void play(final Sound sound, final boolean looping) {
        super.play(sound, looping);
        FileLog.getInstance().writeLine("play - " + sound + ", " + looping + ", " + mCurrentVolume);
        Timber.i("play - " + sound + ", " + looping + ", " + mCurrentVolume);
        playInternal(sound, looping);
    }

    @Override
    public void play(final Sound sound, final boolean looping, long duration) {
        super.play(sound, looping, duration);
        FileLog.getInstance().writeLine("play - " + sound.toString() + ", looping - " + looping + ", currentVolume - " + mCurrentVolume);
        Timber.i("play - " + sound.toString() + ", looping - " + looping + ", currentVolume - " + mCurrentVolume);
        playInternal(sound, looping);
    }

    /**
     * Falls back to getCurrentSound() when no sound was set, and always restarts in looping mode.
     */
    @Override
    public void restartPlay() {
        Timber.i("restartPlay");
        FileLog.getInstance().writeMethodName();
        if (mSound == null) {
            mSound = getCurrentSound();
        }
        mLooping = true;
        Timber.i("play - " + mSound.toString() + ", currentVolume - " + mCurrentVolume);
        mFileName = mSound.filePath;
        // setStoppedState releases the old track and interrupts the old worker.
        setStoppedState();
        // Must come after setStoppedState and before the thread starts; otherwise the new worker
        // would see STOPPED and playStream would write nothing.
        setPlayingState();
        mThread = new Thread(this);
        mThread.start();
        dropCurrentVolume();
        triggerOnPlayPrepare(mSound);
        startLooperTimer(true);
    }


    /**
     * Reflects only the state flag, not whether the AudioTrack is actually producing sound.
     */
    @Override
    public boolean isPlaying() {
        return mState == State.PLAYING;
    }

    @Override
    public void pauseImmediate(boolean fromUser) {
        Timber.i("pauseImmediate");
        FileLog.getInstance().writeMethodName();
        // The STOPPED state breaks the worker's write loop at its next chunk, and the track is
        // released before the superclass runs.
        setStoppedState();
        super.pauseImmediate(fromUser);
    }

    @Override
    public void stopImmediate() {
        Timber.i("stopImmediate");
        FileLog.getInstance().writeMethodName();
        setStoppedState();
        super.stopImmediate();
    }

    @Override
    public void setVolumeImmediate(float volume) {
        Timber.i("setVolumeImmediate - " + volume);
        super.setVolumeImmediate(volume);

        // With no track yet, only the superclass call applies; run() later sets the new track's
        // volume from mCurrentVolume.
        if (mAudioTrack != null) {
            mAudioTrack.setStereoVolume(volume, volume);
        }
    }

    @Override
    public void reset() {
        Timber.i("reset");
        FileLog.getInstance().writeMethodName();
        super.reset();
        cancelTimers();
    }

    @Override
    public void cancelTimers() {
        super.cancelTimers();
    }

    @Override
    public void release() {
        Timber.i("release");
        FileLog.getInstance().writeMethodName();
        // An IllegalStateException from the track is reported to Crashlytics, and the worker is
        // still interrupted afterward.
        try {
            if (mAudioTrack != null) {
                // pause, flush and stop run only on an initialized track, but release runs on
                // any track.
                if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    mAudioTrack.pause();
                    mAudioTrack.flush();
                    mAudioTrack.stop();
                }
                mAudioTrack.release();
            }
        } catch (IllegalStateException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Timber.i("release - IllegalStateException - " + Log.getStackTraceString(ex));
        }

        if (mThread != null) {
            mThread.interrupt();
        }
    }

    @Override
    protected void startLooperTimer(final boolean fadeIn) {
        Timber.i("startLooperTimer");
        FileLog.getInstance().writeMethodName();
        // mLooping is read when the posted task runs on the UI thread, not when it is posted.
        mRunOnUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Timber.i("startLooperTimer - run() - mLooping - " + mLooping);
                FileLog.getInstance().writeLine("startLooperTimer - run() - mLooping - " + mLooping);
                if (mLooping) {
                    startLoopTimer(mDuration, fadeIn);
                }
            }
        });
    }

    @Override
    public void resumePlay() {
        Timber.i("resumePlay");
        FileLog.getInstance().writeMethodName();
        super.resumePlay();
        setPlayingState();
    }

    /**
     * IDLE is set only by the constructor; after that the state moves between PLAYING and STOPPED.
     */
    public class State {
        public static final int IDLE = 0;
        public static final int PLAYING = 1;
        public static final int STOPPED = 2;
    }

    private AudioTrackPlayer() {
        Timber.i("AudioTrackPlayer");
        FileLog.getInstance().writeMethodName();
        // App.getContext() must already be available when getInstance is first called, since the
        // handler and the asset lookups depend on it.
        mRunOnUiThreadHandler = new Handler(App.getContext().getMainLooper());
        setIdleState();

        mAudioTrackMinBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
    }

    private void playInternal(final Sound sound, final boolean looping) {

        Timber.i("playInternal - " + sound + ", " + looping);
        FileLog.getInstance().writeLine("playInternal - " + sound + ", " + looping);

        mLooping = looping;
        mSound = sound;
        mFileName = sound.filePath;

        // Such sounds never reach the AudioTrack path, and no worker or loop timer is started for
        // them here.
        if(SoundManager.getInstance().isForMediaPlayer(mSound)) {
            CustomMediaPlayer.getInstance().play(mSound, mLooping);
            return;
        }

        AudioTrackPlayer.this.reset();
        // When already PLAYING, the running worker is kept: mFileName has changed, so its write
        // loop fails the name check and breaks, and its next playStream opens the new file.
        if (!isPlaying()) {
            Timber.i("playInternal - not playing");
            FileLog.getInstance().writeLine("playInternal - not playing");
            if (mThread != null) {
                Timber.i("playInternal - thread not null, interrupting it...");
                FileLog.getInstance().writeLine("playInternal - thread not null, interrupting it...");
                // The old worker stops at its next interrupt check. Only then does a second worker
                // start, which shares the same track field.
                mThread.interrupt();
            }
            Timber.i("playInternal - setting playing state...");
            setPlayingState();
            Timber.i("playInternal - creating new thread...");
            mThread = new Thread(AudioTrackPlayer.this);
            Timber.i("playInternal - starting thread...");
            FileLog.getInstance().writeLine("playInternal - starting thread...");
            mThread.start();
        } else {
            onPlayStarted(mSound);
        }
        startLooperTimer(true);
    }

    /**
     * Plays one pass of the current asset. It returns when the file ends, on an error, or as soon
     * as the state, the interrupt flag or mFileName changes.
     */
    private void playStream() {
        Timber.i("playStream - " + mFileName + ", " + mState + ", thread id");
        FileLog.getInstance().writeLine("playStream - " + mFileName + ", " + mState + ", thread id");
        if (isPlaying() && !Thread.currentThread().isInterrupted() && !TextUtils.isEmpty(mFileName)) {
            // A snapshot of the name. When mFileName changes mid-stream, equals() fails and the
            // write loop stops, as it does once this worker is interrupted.
            String fileName = String.copyValueOf(mFileName.toCharArray());
            byte[] buffer = new byte[BUFFER_SIZE];

            InputStream inputStream = null;
            BufferedInputStream bufferedInputStream = null;
            DataInputStream dataInputStream = null;
            try {
                if (fileName.contains(".mp3")) {
                    return;
                }
                // Opens the live mFileName, not the snapshot. A change between the snapshot and
                // this line makes the first check in the write loop fail.
                inputStream = getAssets().open(mFileName);
                bufferedInputStream = new BufferedInputStream(inputStream, BUFFER_SIZE);
                dataInputStream = new DataInputStream(bufferedInputStream);
                int availableBytes = dataInputStream.available();
                // Skips 88 bytes, twice WAV_HEADER_SIZE, only when the stream reports more than
                // that; a shorter asset is played from byte 0.
                if (availableBytes > WAV_HEADER_SIZE * 2) {
                    Timber.i("playStream - skipped " + String.valueOf(WAV_HEADER_SIZE * 2) + " bytes");
                    dataInputStream.skipBytes(WAV_HEADER_SIZE * 2);
                }
                int length;
                // read returns -1 at the end of the file. Each chunk holds up to 2048 bytes, which
                // is 512 stereo 16-bit frames, about 11.6 ms at 44100 Hz.
                while ((length = dataInputStream.read(buffer, 0, BUFFER_SIZE)) > -1) {
                    if (isPlaying() && !Thread.currentThread().isInterrupted()
                            && fileName.equals(mFileName) && !fileName.contains(".mp3")) {
                        // In MODE_STREAM this write blocks until the track has room, which sets
                        // the pace of the loop.
                        mAudioTrack.write(buffer, 0, length);
                    } else {
                        break;
                    }
                }
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
                Timber.i("playStream - Exception - " + Log.getStackTraceString(ex));
                FileLog.getInstance().writeErrorLine(ex);
            } finally {
                closeInputStream(inputStream);
                closeInputStream(bufferedInputStream);
                closeInputStream(dataInputStream);
            }
        } else {
            Timber.i("playStream - stop it");
            FileLog.getInstance().writeLine("playStream - stop it");
        }
    }

    private void closeInputStream(InputStream inputStream) {
        // Null-safe, so the finally block can pass streams that were never opened because of an
        // early return or an exception.
        if (inputStream == null) return;
        try {
            inputStream.close();
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void setIdleState() {
        mState = State.IDLE;
    }

    private void setPlayingState() {
        mState = State.PLAYING;
    }

    private void setStoppedState() {
        // The state is set before release(), so the worker's checks see STOPPED even if releasing
        // the track throws.
        mState = State.STOPPED;
        release();
    }

    private AssetManager getAssets() {
        return App.getContext().getAssets();
    }

    public static final int SAMPLE_RATE = 44100;
    public static final int BUFFER_SIZE = 2048;
    public static final int WAV_HEADER_SIZE = 44;
}
