/*
 * Plays sounds through one MediaPlayer held by a lazily created singleton. commonPlay routes
 * predefined sounds and recorded files to separate paths, and each path resets the player before
 * setting it up. Recorded files are prepared asynchronously with this class as the listener. A
 * predefined sound for the media player gets an already prepared player and onPrepared is called
 * directly. onPrepared starts playback, starts the loop timer and notifies listeners.
 */
package by.si.soundsleeper.free.sound;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.model.Sound;

import java.io.IOException;

import timber.log.Timber;

public class CustomMediaPlayer extends BaseSoundPlayer implements MediaPlayer.OnPreparedListener {

    private static final String TAG = CustomMediaPlayer.class.getSimpleName();
    /**
     * Becomes null after release() and is recreated on the next recorded or predefined play.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Kept for resumePlay and for the prepare notification in onPrepared.
     */
    private Sound mCurrentSound;

    protected static volatile CustomMediaPlayer sInstance = null;

    public static CustomMediaPlayer getInstance() {
        if (sInstance == null) {
            synchronized (CustomMediaPlayer.class) {
                if (sInstance == null) {
                    sInstance = new CustomMediaPlayer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reached either from prepareAsync completing or by a direct call from playPredefinedSound, so
     * it must not assume which one started it.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Timber.i("onPrepared");
        mediaPlayer.start();
        startLooperTimer(true);
        triggerOnPlayPrepare(mCurrentSound);
        onPlayStarted(mSound);
    }

    @Override
    public void play(Sound sound, boolean looping) {
        super.play(sound, looping);
        Timber.i("play - " + sound.fileName + ", looping - " + looping);
        commonPlay(sound, looping);
    }

    @Override
    public void play(Sound sound, boolean looping, long duration) {
        super.play(sound, looping, duration);
        Timber.i("play - " + sound.fileName + ", looping - " + looping + ", duration - " + duration);
        commonPlay(sound, looping);
    }

    @Override
    public boolean isPlaying() {
        // False whenever no player exists, so the callers that check it skip player calls after
        // release().
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void pauseImmediate(boolean fromUser) {
        Timber.i("pauseImmediate - " + isPlaying());

        if (isPlaying()) {
            mMediaPlayer.pause();
        }
        super.pauseImmediate(fromUser);
    }

    @Override
    public void stopImmediate() {
        Timber.i("stopImmediate");
        // Only stops a player that is actually playing; a paused or idle player is left as it is.
        if (isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void setVolumeImmediate(float volume) {
        Timber.i("setVolumeImmediate - " + volume);
        super.setVolumeImmediate(volume);

        if (isPlaying()) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void reset() {
        Timber.i("reset");
        // The order matters: timers are cancelled first so none fires mid-reset; MediaPlayer.reset
        // then returns the player to its idle state so a new data source can be set.
        if (mMediaPlayer != null) {
            cancelTimers();
            stopImmediate();
            mMediaPlayer.reset();
        }
    }

    @Override
    public void release() {
        Timber.i("release");
        if (mMediaPlayer != null) {
            // initPlayerForRecordedSound creates a new player for the next recorded sound.
            reset();
            // Nulled so later calls see no player instead of using a released one.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void cancelTimers() {
        super.cancelTimers();
    }

    @Override
    public void resumePlay() {
        super.resumePlay();
        // Replays the remembered sound in loop mode rather than continuing from the paused
        // position.
        playInLoop(mCurrentSound);
    }

    private CustomMediaPlayer() {
        Timber.i("CustomMediaPlayer");
        mMediaPlayer = new MediaPlayer();
    }

    private void commonPlay(Sound sound, boolean looping) {
        mCurrentSound = sound;

        if (sound.isPredefined) {
            playPredefinedSound(sound, looping);
        } else {
            playRecordedSound(sound, looping);
        }
    }

    private void playRecordedSound(Sound sound, boolean looping) {
        Timber.i("playRecordedSound - " + sound.fileName + ", " + looping);
        try {
            reset();
            initPlayerForRecordedSound(sound, looping);
            start();
        } catch (IOException e) {
            Timber.i("playRecordedSound - IOException - " + Log.getStackTraceString(e));
        }
    }

    private void playPredefinedSound(Sound sound, boolean looping) {
        Timber.i("playPredefinedSound - " + sound.fileName + ", " + looping);
        try {
            reset();
            initPlayerForPredefinedSound(sound, looping);
            // MediaPlayer.create returns a player that is already prepared, so prepareAsync is
            // skipped and onPrepared is called directly.
            if (!SoundManager.getInstance().isForMediaPlayer(sound)) {
                start();
            } else {
                onPrepared(mMediaPlayer);
            }
        } catch (IOException e) {
            Timber.i("playPredefinedSound - IOException - " + Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    private void initPlayerForPredefinedSound(Sound sound, boolean looping) throws IOException {
        Timber.i("initPlayerForPredefinedSound - " + sound.fileName + ", " + looping);
        if (!SoundManager.getInstance().isForMediaPlayer(sound)) {
            return;
        }
        int mediaID = -1;

        // The old player is released before create() replaces the reference, so its native
        // resources are freed.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(App.getContext(), mediaID);
        mMediaPlayer.setLooping(looping);
        mMediaPlayer.setVolume(mCurrentVolume, mCurrentVolume);
    }

    private void initPlayerForRecordedSound(Sound sound, boolean looping) throws IOException {
        Timber.i("initPlayerForRecordedSound - " + sound.fileName + ", " + looping);
        // Needed after release() set the player to null; otherwise the reset player from
        // playRecordedSound is reused.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setDataSource(sound.filePath);

        mMediaPlayer.setLooping(looping);
        // Recorded sounds start at full volume, whatever mCurrentVolume holds.
        mMediaPlayer.setVolume(1, 1);
    }

    private void start() {
        Timber.i("start");
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(this);
            // Playback does not start here; onPrepared calls start() once preparation finishes.
            mMediaPlayer.prepareAsync();
        }
    }
}
