/*
 * Callbacks a sound player gives its listener as a sound is prepared and started, and as a pause
 * begins and ends.
 */
package by.si.soundsleeper.free.sound;

import by.si.soundsleeper.free.model.Sound;

public interface OnPlayerListener {

    void onPreparePlay(Sound sound);

    void onPlayStarted(Sound sound);

    void onBeforePause();

    void onPauseStarts();

    void onPauseFinished();
}
