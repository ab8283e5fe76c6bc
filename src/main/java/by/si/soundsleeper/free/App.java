/*
 * Sets up process-wide state when the app process starts: debug logging trees, analytics, stored
 * settings, the predefined sound rows and an RxJava error handler that forwards to Crashlytics. It
 * keeps a static reference to itself so other code can reach an application Context through
 * getContext. It also keeps a static background flag that the process lifecycle observer flips on
 * start and stop. onCreate fixes the call order: the instance is stored before Settings is
 * initialised with it, and Settings is ready before the predefined-sound flag is read.
 */
package by.si.soundsleeper.free;

import android.app.AppOpsManager;
import android.app.AsyncNotedAppOp;
import android.app.SyncNotedAppOp;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.db.SleepTrackingTable;
import by.si.soundsleeper.free.model.SleepTrackingState;
import by.si.soundsleeper.free.sound.SoundConfig;
import by.si.soundsleeper.free.utils.FileLog;
import by.si.soundsleeper.free.utils.T;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import tarrk.framework.android.config.Settings;
import tarrk.framework.android.debug.LLog;

import timber.log.Timber;

/**
 * Registered as a process-lifecycle observer in onCreate, so the annotated methods get ON_START
 * and ON_STOP for the whole app rather than for a single activity.
 */
public class App extends MultiDexApplication implements LifecycleObserver {
    /**
     * Set in onCreate; getContext returns null if called before that.
     */
    private static App instance;

    /**
     * False until the first ON_STOP event; read through isBackground.
     */
    private static boolean background;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Analytics runs first so the Timber trees are planted before the later steps run.
        initAnalytics();
        initAppSettings();
        initLogging();
        insertPredefinedSounds();

        // Routes errors that RxJava cannot deliver to a subscriber to Crashlytics, instead of
        // RxJava's default of passing them to the thread's uncaught-exception handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(FirebaseCrashlytics.getInstance()::recordException);

        initDataAudit();
    }

    private void initDataAudit() {
        // OnOpNotedCallback and setOnOpNotedCallback exist only from API 30 (R), so older devices
        // skip the registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // register an app-op noted callback (all handlers are empty)
            AppOpsManager.OnOpNotedCallback cb=new AppOpsManager.OnOpNotedCallback() {
                @Override
                public void onNoted(SyncNotedAppOp syncNotedAppOp) { }

                @Override
                public void onSelfNoted(SyncNotedAppOp syncNotedAppOp) { }

                @Override
                public void onAsyncNoted(AsyncNotedAppOp asyncNotedAppOp) { }
            };
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // Callbacks are delivered on the main thread through getMainExecutor.
            appOpsManager.setOnOpNotedCallback(getMainExecutor(), cb);
        }
    }

    public static boolean isBackground() {
        return background;
    }

    public static Context getContext() {
        return instance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        background = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        background = false;
    }

    private void initCrashReport() {
        T.plant(new T.DebugTree());
        Timber.plant(new Timber.DebugTree());
    }

    private void initAnalytics() {
        initCrashReport();
        initFlurry();
        initFirebaseAnalytics();
    }

    private void initFirebaseAnalytics() {
        // Collection is switched on only for KitKat and later; below that, Firebase Analytics
        // starts with collection off.
        boolean isAnalyticsEnabledByAndroidVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(isAnalyticsEnabledByAndroidVersion);
    }

    private void initFlurry() {
        // Flurry does not capture uncaught exceptions, background sessions count in metrics, and
        // Flurry's own logging is disabled even though a verbose level is set.
        new FlurryAgent.Builder()
                .withDataSaleOptOut(false)
                .withCaptureUncaughtExceptions(false)
                .withIncludeBackgroundSessionsInMetrics(true)
                .withLogLevel(Log.VERBOSE)
                .withPerformanceMetrics(FlurryPerformance.ALL)
                .withLogEnabled(false)
                .build(this, AppConfig.FLURRY_KEY);
    }

    private void initAppSettings() {
        Settings.init(instance);

        // Ensure there's Loop Duration set.
        ensureLoopDuration();

        // Each process start resets the selected main tab to the sound tab and saves it, so a
        // fresh launch does not reopen the last tab.
        MainTabsState.getInstance().setCurrentTabIndex(MainTabsState.INDEX_TAB_SOUND);
        MainTabsState.getInstance().save();
    }

    private void initLogging() {
        // LLog debug output and FileLog file logging are both started disabled.
        LLog.setDebuggable(false);
        FileLog.getInstance().init(false);
    }

    /**
     * Make sure we have a non-zero loop duration.
     */
    private void ensureLoopDuration() {
        // Only an exact 0 is replaced, with SoundConfig.LOOP_DURATION_DEFAULT. Any other stored
        // value is kept as it is.
        if (Settings.getLong("loop_duration") == 0) {
            // set default value
            Settings.putLong("loop_duration", SoundConfig.LOOP_DURATION_DEFAULT);
        }
    }

    /**
     * Inserts the built-in sounds into the sound table unless the setting
     * predefined_sounds_inserted is already true. A failure is recorded to Crashlytics and
     * swallowed, so a database error does not stop onCreate.
     */
    private void insertPredefinedSounds() {
        //insert predefined sounds
        if (Settings.getBoolean("predefined_sounds_inserted")) {
            return;
        }

        try {
            DatabaseHelper.getInstance().getSoundTable().insertAllPredefinedSounds();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Writes a fixed series of sleep-tracking states into the sleep tracking table, one row at a
     * time. Each state is a state constant paired with a millisecond timestamp.
     */
    private void testInsertSleepTrackingData() {
        SleepTrackingState[] states = new SleepTrackingState[]{
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1451658000000L),
                new SleepTrackingState(SleepTrackingState.STATE_ASLEEP, 1451659100000L),
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1451664600000L),
                new SleepTrackingState(SleepTrackingState.STATE_UNKNOWN, 1451664900000L),
                new SleepTrackingState(SleepTrackingState.STATE_ASLEEP, 1451682900000L),
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1451694000000L),
                new SleepTrackingState(SleepTrackingState.STATE_ASLEEP, 1451694780000L),
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1451702700000L),
                new SleepTrackingState(SleepTrackingState.STATE_ASLEEP, 1451703900000L),
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1451713800000L),
                new SleepTrackingState(SleepTrackingState.STATE_UNKNOWN, 1451714400000L),

                // next day
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1465269300000L),
                new SleepTrackingState(SleepTrackingState.STATE_ASLEEP, 1465281000000L),
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1465285800000L),
                new SleepTrackingState(SleepTrackingState.STATE_UNKNOWN, 1465290240000L),
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1465217220000L),
                new SleepTrackingState(SleepTrackingState.STATE_ASLEEP, 1465229400000L),
                new SleepTrackingState(SleepTrackingState.STATE_AWAKE, 1465247100000L),
                new SleepTrackingState(SleepTrackingState.STATE_UNKNOWN, 1465254300000L),
        };

        // An exception from any insert ends the loop and leaves earlier rows in place; it is
        // reported to Crashlytics rather than thrown.
        try {
            SleepTrackingTable table = DatabaseHelper.getInstance().getSleepTrackingTable();
            for (SleepTrackingState state : states) {
                table.insert(state);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
