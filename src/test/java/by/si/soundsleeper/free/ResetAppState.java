/*
 * Runs as a Robolectric lifecycle hook before each test's application is set up. If an application
 * context is still present, it first stops the shared players and the listening manager and closes
 * the database. It then removes every Timber tree and empties the tree list held by T. Last, it
 * nulls every static field whose type is its own declaring class in each listed class, so no
 * instance made by an earlier test stays in those fields.
 */
package by.si.soundsleeper.free;

import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.sound.AudioTrackPlayer;
import by.si.soundsleeper.free.sound.CustomMediaPlayer;
import by.si.soundsleeper.free.sound.ListeningManager;
import by.si.soundsleeper.free.utils.T;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import timber.log.Timber;

/**
 * Robolectric keeps the app's static singletons from one test to the next, where a new process has
 * none: before each test this stops the last test's players and database and drops them.
 */
public class ResetAppState implements TestEnvironmentLifecyclePlugin {

    /**
     * Space-separated class names relative to the by.si.soundsleeper.free package. Each name must
     * load through Class.forName, otherwise setup fails with an IllegalStateException.
     */
    private static final String SINGLETONS = "MainTabsState db.DatabaseHelper sound.BaseSoundPlayer "
            + "sound.AudioTrackPlayer sound.CustomMediaPlayer sound.SoundManager sound.ListeningManager "
            + "utils.AppLaunchCounter managers.NavigationManager managers.SleepTrackingManager "
            + "services.SoundManagerService billing.BillingManager billing.amazon.AmazonBillingManager "
            + "billing.google.GoogleBillingManager";

    @Override
    public void onSetupApplicationState() {
        try {
            // Stopping is skipped when App.getContext() is null, so shutdown only runs when a
            // context is present.
            if (App.getContext() != null) {
                AudioTrackPlayer.getInstance().stopImmediate();
                CustomMediaPlayer.getInstance().release();
                ListeningManager.getInstance().prepareStopListen(false);
                // Closed before its field is nulled below, because after nulling there is no
                // reference left to close it through.
                DatabaseHelper.getInstance().close();
            }
            Timber.uprootAll();
            // Looked up by the literal field name, so renaming that field in T breaks every test's
            // setup.
            Field trees = T.class.getDeclaredField("trees");
            trees.setAccessible(true);
            ((List<?>) trees.get(null)).clear();
            for (String name : SINGLETONS.split(" ")) {
                Class<?> type = Class.forName("by.si.soundsleeper.free." + name);
                for (Field field : type.getDeclaredFields()) {
                    // Only a static field typed exactly as its declaring class is cleared. For
                    // example, a static DatabaseHelper field in DatabaseHelper is cleared, but a
                    // static field of any other type is left alone.
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (Exception e) {
            // Wraps the checked reflection exceptions so the plugin method can throw them.
            throw new IllegalStateException(e);
        }
    }
}
