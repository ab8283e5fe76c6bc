/*
 * Plays one sound at a time through a SoundPool. The pool is created by init(), which must run
 * before any other call. play() starts an asynchronous load, and playback begins only in
 * onLoadComplete() once the pool reports that the sample held in mFileId loaded. pause(),
 * resume(), stop() and setVolume() then act on the stream id that play returned. mFileName records
 * which source is current, so a repeat play() of that source resumes instead of reloading. The
 * fields mVolume and mLooped carry the play() arguments across to the load callback.
 */
package by.si.soundsleeper.free.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class SoundPoolPlayer implements SoundPool.OnLoadCompleteListener {
  private int mStreamId;
  private int mFileId;
  private float mVolume;
  private boolean mPlaying;
  private boolean mLooped;
  private SoundPool mSoundPool;
  private Context mContext;
  /**
   * Caps how many streams the pool mixes at once; this player itself keeps only one stream id.
   */
  private final int MAX_STREAMS = 5;
  private static final String TAG = "SoundPoolPlayer";
  private String mFileName = "";
  /**
   * Sample ids from preloadAllFiles; none of them becomes mFileId, so onLoadComplete never plays
   * them.
   */
  private List<Integer> mFileIds = new ArrayList<>();

  public void init(Context context) {
    Timber.i("init");
    mContext = context;
    mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
    mSoundPool.setOnLoadCompleteListener(this);
  }

  public void play(String fileSrc, int srcType, float volume, boolean loop) {
    Timber.i("play - " + fileSrc + ", " + srcType + ", " + volume + ", " + loop);

    // The same source as the current one resumes the existing stream instead of reloading it, and
    // the volume and loop arguments are then ignored. After stop() the source is loaded again.
    if (mFileName.equals(fileSrc)) {
      resume();
      return;
    }

    // Stops the old stream and unloads its sample before the new load, so at most one sample from
    // play() stays loaded.
    reset();
    mVolume = volume;
    mLooped = loop;
    // Any srcType other than the two FileType values loads nothing, yet the name is kept, so a
    // repeat call with it resumes stream 0.
    mFileName = fileSrc;

    switch (srcType) {
      case FileType.STORAGE:
        mFileId = mSoundPool.load(fileSrc, 1);
        break;

      case FileType.ASSET:
        try {
          AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd(fileSrc);
          mFileId = mSoundPool.load(fileDescriptor, 1);
          fileDescriptor.close();
        } catch (IOException e) {
          Timber.i("init - IOException - " + Log.getStackTraceString(e));
          e.printStackTrace();
          // Clearing the name means a retry with the same asset loads again instead of resuming a
          // stream that never existed.
          mFileName = "";
        }
        break;
    }
  }

  public void stop() {
    Timber.i("stop");
    mSoundPool.stop(mStreamId);
    mPlaying = false;
    // With the name cleared, a later play() of the same source reloads it, while after pause() it
    // would resume.
    mFileName = "";
  }

  public void pause() {
    Timber.i("pause");
    mSoundPool.pause(mStreamId);
    mPlaying = false;
  }

  public void resume() {
    Timber.i("resume");
    mSoundPool.resume(mStreamId);
    mPlaying = true;
  }

  public void release() {
    Timber.i("release");
    // The pool cannot be used after this; init() must run again before the next play().
    mSoundPool.release();
  }

  public void setVolume(float vol) {
    Timber.i("setVolume - " + vol);
    mVolume = vol;
    // The stored volume is also read by onLoadComplete, so a change made while a load is pending
    // still applies when playback starts.
    mSoundPool.setVolume(mStreamId, mVolume, mVolume);
  }

  public boolean isPlaying() {
    Timber.i("isPlaying - " + mPlaying);
    return mPlaying;
  }

  @Override
  public void onLoadComplete(SoundPool soundpool, int sampleID, int status) {
    Timber.i("onLoadComplete - " + sampleID + ", " + status);
    // Only the current file's successful load starts it. A loop of -1 repeats forever and 0 plays
    // once. A returned stream id of 0 means nothing started, so mPlaying stays false.
    if (sampleID != mFileId || status != 0) {
      return;
    }
    mStreamId = mSoundPool.play(mFileId, mVolume, mVolume, 0, mLooped ? -1 : 0, 1.0f);
    if (mStreamId != 0) {
      mPlaying = true;
    }
  }

  private void reset() {
    Timber.i("reset");
    stop();
    mSoundPool.unload(mFileId);
    mStreamId = 0;
    mFileId = 0;
    // Volume drops to 0 here, and play() sets it again straight after.
    mVolume = 0;
    mFileName = "";
  }

  private void preloadAllFiles() {
    Timber.i("preloadAllFiles");

    try {
      // Loads every asset in the sounds folder whose name contains ".ogg"; an IOException ends the
      // loop for the remaining files.
      List<String> filesList = Arrays.asList(mContext.getAssets().list("sounds"));
      for (String fileName : filesList) {
        Timber.i("preloadAllFiles - " + fileName);
        if (fileName.contains(".ogg")) {
          mFileIds.add(mSoundPool.load(mContext.getAssets().openFd("sounds/" + fileName), 1));
        }
      }
    } catch (IOException e) {
      Timber.i("preloadAllFiles - Exception - " + Log.getStackTraceString(e));
      e.printStackTrace();
    }
  }

  /**
   * Values for play()'s srcType argument: assets are opened through the AssetManager, and storage
   * paths are passed to SoundPool as file paths.
   */
  public class FileType {
    public static final int ASSET = 0;
    public static final int STORAGE = 1;
  }

  public interface OnLoadListener {
    void onLoadComplete();
  }

  /**
   * Runs preloadAllFiles off the main thread.
   */
  public class LoadFilesTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
      preloadAllFiles();
      return null;
    }
  }
}
