/*
 * Polls up to 300 times, 10 ms apart, idling the main looper each time so results posted from
 * worker threads are delivered.
 */
package by.si.soundsleeper.free;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Lets the app's worker threads finish: runs the main looper until the condition holds, for up to 3 s. */
public final class BackgroundWork {
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A final check fails the test if the wait timed out.
        assertTrue(condition.getAsBoolean());
    }
}
