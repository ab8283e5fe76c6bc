/*
 * Turns events from the shared sound players and the listening manager into the notifications that
 * keep playback running as a started Android service. onCreate registers the service as listener
 * on the AudioTrackPlayer, CustomMediaPlayer and ListeningManager singletons and registers three
 * broadcast receivers for the notification buttons; onDestroy undoes this and deletes the
 * notification channel. Playback start puts the service in the foreground with a Pause
 * notification, listening uses a second notification id with no buttons, and a pause leaves the
 * foreground and may post a Play/Close notification instead. Player references and the last sound
 * name are kept in static fields.
 */
package by.si.soundsleeper.free.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.MainActivity;
import by.si.soundsleeper.free.MainTabsState;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.receivers.CloseNotificationReceiver;
import by.si.soundsleeper.free.receivers.PauseNotificationReceiver;
import by.si.soundsleeper.free.receivers.PlayNotificationReceiver;
import by.si.soundsleeper.free.sound.AudioTrackPlayer;
import by.si.soundsleeper.free.sound.CustomMediaPlayer;
import by.si.soundsleeper.free.sound.ListeningManager;
import by.si.soundsleeper.free.sound.OnPlayerListener;
import by.si.soundsleeper.free.sound.SoundManager;
import by.si.soundsleeper.free.utils.FileLog;

import tarrk.framework.android.apps.AppUtil;
import tarrk.framework.android.config.Settings;

import timber.log.Timber;

public class SoundManagerService extends Service  implements OnPlayerListener, ListeningManager.ListeningManagerListener {

    public static final String NOTIFICATION_CHANNEL_ID = "by.si.soundsleeper.free.notification_channel";
    public static final String ACTION_PAUSE_NOTIFICATION = "action_pause_sound_sleeper_notification";
    public static final String ACTION_PLAY_NOTIFICATION = "action_play_sound_sleeper_notification";
    public static final String ACTION_CLOSE_NOTIFICATION = "action_close_sound_sleeper_notification";
    /**
     * The playback and listening notifications use separate ids so that each path can cancel the
     * other's notification without touching its own.
     */
    public static final int PLAYBACK_NOTIFICATION_ID = 4862;
    public static final int LISTENING_NOTIFICATION_ID = 3974;
    /**
     * Each notification button's broadcast PendingIntent is created with its own request code, so
     * building one action's intent with FLAG_UPDATE_CURRENT does not update another's.
     */
    public static final int REQUEST_CODE_PAUSE = 12443;
    public static final int REQUEST_CODE_PLAY = 19544;
    public static final int REQUEST_CODE_CLOSE = 17345;

    /**
     * Refreshed from AudioTrackPlayer.soundName in onPlayStarted and showPlayNotification and used
     * as the notification text.
     */
    private static String sSoundName;
    private static AudioTrackPlayer sSoundPlayer;
    private static CustomMediaPlayer sMediaPlayer;
    private static ListeningManager sListenManager;
    /**
     * Volatile so that the reference published inside the synchronized block in getInstance is
     * seen fully built by other threads.
     */
    private static volatile SoundManagerService sInstance;

    /**
     * Fetched lazily by ensureNotificationManager; code that reads this field directly relies on
     * an ensureNotificationManager call made earlier on the same path.
     */
    private NotificationManager mNotificationManager;
    private PauseNotificationReceiver pauseNotificationReceiver;
    private PlayNotificationReceiver playNotificationReceiver;
    private CloseNotificationReceiver closeNotificationReceiver;

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from both constructing
     * one.
     */
    public static SoundManagerService getInstance() {
        FileLog.getInstance().writeMethodName();

        if (sInstance == null) {
            synchronized (SoundManagerService.class) {
                if (sInstance == null) {
                    sInstance = new SoundManagerService();
                }
            }
        }
        return sInstance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started and driven through
        // the listener callbacks.
        return null;
    }

    @Override
    public void onCreate() {
        Timber.i("onCreate");
        FileLog.getInstance().writeMethodName();

        super.onCreate();
        // Listener hookup happens before the receivers are registered, so a button broadcast can
        // only reach a service that already receives player events.
        initPlayer();
        initListenManager();
        registerBroadcastReceivers();
    }

    @Override
    public void onDestroy() {
        Timber.i("onDestroy");
        FileLog.getInstance().writeMethodName();

        // Receivers go first so no button press arrives while the player listeners are being
        // detached.
        unregisterBroadcastReceivers();
        releasePlayer();
        releaseListenManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android 8.0; the channel is removed here and
            // rebuilt by createNotificationChannel before the next startForeground.
            ensureNotificationManager().deleteNotificationChannel(NOTIFICATION_CHANNEL_ID);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        FileLog.getInstance().writeMethodName();

        // The intent is ignored; START_NOT_STICKY tells the system not to recreate the service
        // after it is killed unless a new start request arrives.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onPreparePlay(Sound sound) {
        FileLog.getInstance().writeMethodName();
    }

    @Override
    public void onPlayStarted(Sound sound) {
        Timber.i("onPlayStarted - " + AudioTrackPlayer.getInstance().soundName);
        FileLog.getInstance().writeMethodName();

        // Cancels listen notification
        ensureNotificationManager().cancel(LISTENING_NOTIFICATION_ID);

        // Builds new notification
        sSoundName = AudioTrackPlayer.getInstance().soundName;
        // Arguments are showClose=false, showPlay=false, showPause=true, so a playing sound shows
        // only a Pause button.
        Notification playbackNotification = buildPlaybackNotification(this, sSoundName, false, false, true);

        // Calls startForeground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0+ a notification must have an existing channel, and the channel may
            // have been deleted by an earlier onDestroy, so it is created before every
            // startForeground.
            createNotificationChannel();
        }
        // Makes the service a foreground service under the playback id, which shows the
        // notification and keeps the service alive while sound plays.
        startForeground(PLAYBACK_NOTIFICATION_ID, playbackNotification);
    }

    @Override
    public void onBeforePause() {
        Timber.i("onBeforePause");
        FileLog.getInstance().writeMethodName();
        // Leaves the foreground before the players pause.
        stopForeground();
    }

    @Override
    public void onPauseStarts() {
        Timber.i("onPauseStarts");
        FileLog.getInstance().writeMethodName();

        // ensureNotificationManager here also guarantees the field is set for the direct use in
        // the else branch below.
        ensureNotificationManager().cancel(LISTENING_NOTIFICATION_ID);

        MainTabsState mainTabsState = MainTabsState.getInstance();
        // Only on the sound tab showing its details screen is a play notification kept. In every
        // other case the playback notification is cancelled.
        if (mainTabsState.getCurrentTabIndex() == MainTabsState.INDEX_TAB_SOUND
                && mainTabsState.getSoundTabState() == MainTabsState.SOUND.DETAILS) {

            // The Play notification is posted only while the stored app_in_background flag is
            // false; otherwise nothing new is posted here.
            if (!Settings.getBoolean("app_in_background")) {
                // Posts a Play/Close notification through notify, so it is shown without putting
                // the service back in the foreground.
                showPlayNotification(this);
            }
        } else {
            mNotificationManager.cancel(PLAYBACK_NOTIFICATION_ID);
        }
        // Called after the notification changes so that, from Android 5.0, the notification just
        // posted stays visible.
        stopForeground();
    }

    @Override
    public void onPauseFinished() {
        Timber.i("onPauseFinished");
        FileLog.getInstance().writeMethodName();
    }

    @Override
    public void onStartListen() {
        Timber.i("onStartListen");
        FileLog.getInstance().writeMethodName();

        ensureNotificationManager().cancel(PLAYBACK_NOTIFICATION_ID);

        // Flags are all false, so the listening notification has no buttons and its text is the
        // localized listening string instead of a sound name.
        Notification listeningNotification = buildPlaybackNotification(this,
                App.getContext().getString(R.string.listening), false, false, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        // The listening notification id is separate from the playback id, so the Play notification
        // cancelled above does not interfere with this one.
        startForeground(LISTENING_NOTIFICATION_ID, listeningNotification);
    }

    @Override
    public void onNoise() {
        Timber.i("onNoise");
        FileLog.getInstance().writeMethodName();

        // Noise detection is handed to SoundManager; the service itself only manages
        // notifications.
        SoundManager.getInstance().onNoise();
    }

    @Override
    public void onStopListen() {
        Timber.i("onStopListen");
        FileLog.getInstance().writeMethodName();

        // While either listen setting is on the service stays in the foreground, since listening
        // or playback is expected to follow; only with both off does it leave.
        if (!Settings.getBoolean("pause_listen_mode") && !Settings.getBoolean("listen_mode")) {
            stopForeground();
        }
    }

    private void stopForeground() {
        Timber.i("stopForeground");
        // The argument says whether to remove the notification: true below Android 5.0, false from
        // 5.0 on, where the notification stays shown after leaving the foreground.
        stopForeground(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP); // for Android earlier than 5.0
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Timber.i("onTaskRemoved");
        FileLog.getInstance().writeMethodName();

        // Called for its side effect of setting mNotificationManager, which the cancel calls below
        // read directly.
        ensureNotificationManager();
        // Swiping the app away pauses both players at once, cancels their timers and stops
        // listening before both notifications are cleared and the service stops itself.
        AudioTrackPlayer.getInstance().pauseImmediate(true);
        CustomMediaPlayer.getInstance().pauseImmediate(true);
        AudioTrackPlayer.getInstance().cancelTimers();
        CustomMediaPlayer.getInstance().cancelTimers();
        ListeningManager.getInstance().stopListenAsync();
        mNotificationManager.cancel(PLAYBACK_NOTIFICATION_ID);
        mNotificationManager.cancel(LISTENING_NOTIFICATION_ID);
        this.stopSelf();
    }

    public void showPlayNotification(Context context) {
        Timber.i("showPlayNotification");
        FileLog.getInstance().writeMethodName();

        ensureNotificationManager();
        sSoundName = AudioTrackPlayer.getInstance().soundName;

        // Arguments are showClose=true, showPlay=true, showPause=false, giving Play and Close
        // buttons.
        Notification playbackNotification = buildPlaybackNotification(context, sSoundName, true, true, false);
        mNotificationManager.notify(PLAYBACK_NOTIFICATION_ID, playbackNotification);
    }

    private void initListenManager() {
        FileLog.getInstance().writeMethodName();
        sListenManager = ListeningManager.getInstance();
        // Registers this service as the noise listener, so onStartListen, onNoise and onStopListen
        // are invoked on it; releaseListenManager clears it again.
        sListenManager.setSoundManagerServiceNoiseListener(this);
    }

    private void initPlayer() {
        FileLog.getInstance().writeMethodName();
        sSoundPlayer = AudioTrackPlayer.getInstance();
        sMediaPlayer = CustomMediaPlayer.getInstance();
        // Both player types report to this service, so playback started from either one drives the
        // same notifications.
        sMediaPlayer.setMediaPlayerListenerForService(this);
        sSoundPlayer.setSoundPlayerListenerForService(this);
    }

    private void releasePlayer() {
        FileLog.getInstance().writeMethodName();
        // The null checks let release run safely even if initPlayer never ran or release already
        // happened.
        if (sSoundPlayer != null) {
            sSoundPlayer.setSoundPlayerListenerForService(null);
            sSoundPlayer = null;
        }
        if (sMediaPlayer != null) {
            sMediaPlayer.setMediaPlayerListenerForService(null);
            sMediaPlayer = null;
        }
    }

    private void releaseListenManager() {
        FileLog.getInstance().writeMethodName();
        if (sListenManager != null) {
            sListenManager.setSoundManagerServiceNoiseListener(null);
            sListenManager = null;
        }
    }

    private NotificationManager ensureNotificationManager() {
        FileLog.getInstance().writeMethodName();
        if (mNotificationManager == null) {
            // Uses the application context, so the manager does not depend on which Context called
            // in.
            mNotificationManager =
                    (NotificationManager) App.getContext().getSystemService(NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // Create a Notification channel
        final String channelName = App.getContext().getString(R.string.app_name);
        NotificationChannel notificationChannel = new
                NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        // Sets the light colour and lock-screen visibility before the channel is registered.
        notificationChannel.setLightColor(Color.BLUE);

        // show the full notification on the lock screen
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mNotificationManager.createNotificationChannel(notificationChannel);
    }

    private Notification buildPlaybackNotification(Context context, String soundName, boolean showClose,
                                                   boolean showPlay, boolean showPause) {
        FileLog.getInstance().writeMethodName();

        // Create pending intent
        Intent resultIntent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from Android 6.0, so older versions pass just
        // FLAG_UPDATE_CURRENT; request code 0 is shared by every content intent, which all open
        // MainActivity.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        String title = App.getContext().getString(R.string.app_name);
        String content = soundName;

        // Notification Build
        Notification notification = null;

        // Android 7.0+ uses the ongoing builder; Android 5.0 to 6.0 uses the MediaStyle builder
        // unless the device is from Huawei; Huawei devices on those versions and anything older
        // take the pre-Lollipop path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The builders take the flags in play, pause, close order, unlike this method's close,
            // play, pause parameters, so the arguments are reordered here.
            notification = getNotificationPostNougat(context, title, content, pendingIntent,
                    showPlay, showPause, showClose);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !AppUtil.isHuaweiManufacturer()) {
            notification = getNotificationLollipop(context, title, content, pendingIntent,
                    showPlay, showPause, showClose);
        } else {
            notification = getNotificationPreLollipop(context, title, content, pendingIntent,
                    showPlay, showPause, showClose);
        }
        return notification;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Notification getNotificationLollipop(Context context, String title, String content,
                                                 PendingIntent pendingIntent, boolean showPlay, boolean showPause, boolean showClose) {
        Timber.i("getNotificationLollipop");
        FileLog.getInstance().writeMethodName();

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        // Counts the actions actually added; compact view indices refer to that order, so for Play
        // and Close the two actions are indices 0 and 1.
        int numActions = 0;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent);
        if (showPlay) {
            numActions++;
            builder.addAction(R.drawable.ic_play_arrow_white_24dp, "Play", getPlayIntent(context));
        }
        if (showPause) {
            numActions++;
            builder.addAction(R.drawable.ic_pause_white_24dp, "Pause", getPauseIntent(context));
        }
        if (showClose) {
            numActions++;
            builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close", getCloseIntent(context));
        }
        // One index is passed per added action, so the indices never go beyond the number of
        // buttons on the builder.
        if (numActions == 1) {
            style.setShowActionsInCompactView(0);
            builder.setStyle(style);
        } else if (numActions == 2) {
            style.setShowActionsInCompactView(0, 1);
            builder.setStyle(style);
        } else if (numActions == 3) {
            style.setShowActionsInCompactView(0, 1, 2);
            builder.setStyle(style);
        } else {
            // With no actions, as for the listening notification, a MediaStyle with no compact
            // actions is used.
            builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle());
        }

        return builder.build();
    }

    @SuppressWarnings("deprecation")
    private Notification getNotificationPreLollipop(Context context, String title, final String content,
                                                    PendingIntent pendingIntent, boolean showPlay, boolean showPause, boolean showClose) {
        Timber.i("getNotificationPreLollipop");
        FileLog.getInstance().writeMethodName();

        // Unlike the other builders this one sets no compact-view actions, so its buttons show
        // only when the notification is expanded.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_volume_up_white_24dp)
                .setContentTitle(title)
                .setContentText(content)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle())
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pendingIntent);

        if (showPlay) {
            builder.addAction(R.drawable.ic_play_arrow_white_24dp, "Play", getPlayIntent(context));
        }
        if (showPause) {
            builder.addAction(R.drawable.ic_pause_white_24dp, "Pause", getPauseIntent(context));
        }
        if (showClose) {
            builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close", getCloseIntent(context));
        }

        return builder.build();
    }

    private Notification getNotificationPostNougat(Context context, String title, String content,
                                                   PendingIntent pendingIntent, boolean showPlay, boolean showPause, boolean showClose) {
        // Actions are added first so that numActions is known when the style is picked below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

        int numActions = 0;
        if (showPlay) {
            numActions++;
            builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_play_arrow_white_24dp, "Play", getPlayIntent(context)).build());
        }
        if (showPause) {
            numActions++;
            builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_pause_white_24dp, "Pause", getPauseIntent(context)).build());
        }
        if (showClose) {
            numActions++;
            builder.addAction(new NotificationCompat.Action.Builder(android.R.drawable.ic_menu_close_clear_cancel, "Close", getCloseIntent(context)).build());
        }

        // Ongoing marks the notification as one the user cannot swipe away while it is shown.
        builder.setOngoing(true)
                .setSmallIcon(R.drawable.ic_volume_up_white_24dp)
                .setContentTitle(title)
                .setContentText(content)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setPriority(NotificationManager.IMPORTANCE_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentIntent(pendingIntent);

        // Same compact-view choice as in getNotificationLollipop: indices 0 up to numActions - 1,
        // or a plain MediaStyle when there are no buttons.
        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        if (numActions == 1) {
            style.setShowActionsInCompactView(0);
            builder.setStyle(style);
        } else if (numActions == 2) {
            style.setShowActionsInCompactView(0, 1);
            builder.setStyle(style);
        } else if (numActions == 3) {
            style.setShowActionsInCompactView(0, 1, 2);
            builder.setStyle(style);
        } else {
            builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle());
        }

        return builder.build();
    }

    private void registerBroadcastReceivers() {
        pauseNotificationReceiver = new PauseNotificationReceiver();
        playNotificationReceiver = new PlayNotificationReceiver();
        closeNotificationReceiver = new CloseNotificationReceiver();
        // Each receiver listens for exactly one button action; they receive broadcasts only
        // between onCreate and onDestroy.
        registerReceiver(pauseNotificationReceiver, new IntentFilter(ACTION_PAUSE_NOTIFICATION));
        registerReceiver(playNotificationReceiver, new IntentFilter(ACTION_PLAY_NOTIFICATION));
        registerReceiver(closeNotificationReceiver, new IntentFilter(ACTION_CLOSE_NOTIFICATION));
    }

    private void unregisterBroadcastReceivers() {
        // Must unregister the same three objects registered in onCreate; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        unregisterReceiver(pauseNotificationReceiver);
        unregisterReceiver(playNotificationReceiver);
        unregisterReceiver(closeNotificationReceiver);
    }

    private PendingIntent getCloseIntent(Context context) {
        FileLog.getInstance().writeMethodName();

        // The intent carries only the action string and is delivered to receivers registered for
        // ACTION_CLOSE_NOTIFICATION.
        Intent intent = new Intent();
        intent.setAction(ACTION_CLOSE_NOTIFICATION);
        PendingIntent pendingIntent;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_CLOSE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_CLOSE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return pendingIntent;
    }

    private PendingIntent getPlayIntent(Context context) {
        FileLog.getInstance().writeMethodName();

        Intent intent = new Intent();
        intent.setAction(ACTION_PLAY_NOTIFICATION);
        PendingIntent pendingIntent;
        // Same version split as the content intent: FLAG_IMMUTABLE is added only from Android 6.0.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_PLAY, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_PLAY, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return pendingIntent;
    }

    private PendingIntent getPauseIntent(Context context) {
        FileLog.getInstance().writeMethodName();

        // Tapping Pause sends a broadcast with ACTION_PAUSE_NOTIFICATION under REQUEST_CODE_PAUSE,
        // which the receiver registered in onCreate picks up.
        Intent intent = new Intent();
        intent.setAction(ACTION_PAUSE_NOTIFICATION);
        PendingIntent pendingIntent;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_PAUSE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_PAUSE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return pendingIntent;
    }
}
