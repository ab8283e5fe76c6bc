/*
 * Wraps an Android MediaRecorder that records the microphone to a new AMR-NB 3GPP file in the
 * app's cache directory, so its peak amplitude can be polled. start builds, prepares and starts a
 * new recorder, getAmplitude reads its peak, and stop stops and resets it. Recorder error and info
 * events are only written to the file log.
 */
package by.si.soundsleeper.free.sound;

import android.media.MediaRecorder;
import android.util.Log;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.utils.FileLog;

import java.io.File;

import timber.log.Timber;

public class NoiseMeter implements MediaRecorder.OnErrorListener,
        MediaRecorder.OnInfoListener {

    /**
     * Null until the first start and again after release. Each start replaces it with a new
     * recorder.
     */
    private MediaRecorder recorder;


    public interface OnNoiseListener {
        void onNoise();

        void onAmplitudeMeasured(int amplitude);
    }



    public void start() throws Exception {
        FileLog.getInstance().writeMethodName();

        String path = App.getContext().getCacheDir().getPath();
        // The file is named after the current time in milliseconds, so each start writes a
        // separate file.
        String recordFileName = String.valueOf(System.currentTimeMillis()) + ".3gpp";
        path += File.separator + recordFileName;


        recorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the file and encoder, all
        // before prepare. Setting them in another order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(path);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOnInfoListener(this);
        recorder.setOnErrorListener(this);
        recorder.prepare();
        recorder.start();
    }

    public void stop() {
        FileLog.getInstance().writeMethodName();

        if (recorder == null) {
            return;
        }

        // A stop that throws is logged and swallowed, and in that case the reset is skipped.
        try {
            recorder.stop();
            reset();
        } catch (RuntimeException e) {
            FileLog.getInstance().writeErrorLine(e);
            Timber.e("stop - " + Log.getStackTraceString(e));
        }
    }

    public int getAmplitude() {
        if (recorder != null) {
            return recorder.getMaxAmplitude();
        } else {
            return 0;
        }
    }

    public void reset() {
        if (recorder != null) {
            recorder.reset();
            recorder.setOnInfoListener(null);
            recorder.setOnErrorListener(null);
        }
    }

    public void release() {
        FileLog.getInstance().writeMethodName();

        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        String logString = "what - " + what + " ; extra - " + extra;
        FileLog.getInstance().writeLine(logString);
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        String logString = "what - " + what + " ; extra - " + extra;
        FileLog.getInstance().writeLine(logString);
    }
}
