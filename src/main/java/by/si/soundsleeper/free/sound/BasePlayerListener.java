/*
 * Declares the playback calls that sound players expose: one-shot and looped play, pause, volume,
 * release and reset.
 */
package by.si.soundsleeper.free.sound;

import by.si.soundsleeper.free.model.Sound;

public interface BasePlayerListener {

    void playOnce(Sound sound);

    void playInLoop(Sound sound);

    void playInLoop(Sound sound, long duration);

    boolean isPlaying();

    void pauseImmediate(boolean fromUser);

    void setVolumeImmediate(float volume);

    void release();

    void reset();

}
