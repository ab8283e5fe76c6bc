/*
 * Walks MainActivity through its prompts. These are the notification permission dialog and its
 * request, and the finish-setup dialog that opens the battery optimization settings until the app
 * is exempt. The last is the review dialog, which appears once app_launch_count reaches 200 and
 * opens a link with the amzn scheme. The helpers read the latest dialog's message and click its
 * buttons, idling the looper afterwards so the click's work completes.
 */
package by.si.soundsleeper.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import by.si.soundsleeper.free.utils.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tarrk.framework.android.config.Settings;

/** Job 17: notification permission, finish-setup and review dialogs (review from the 200th resume, once). */
@RunWith(RobolectricTestRunner.class)
public class DialogsOnTheWayTest {
    @Test
    public void dialogsLeadToPermissionBatterySettingsAndStore() {
        // 199 stored launches plus the resume during setup makes the 200th, so the review dialog
        // becomes due in this run.
        Settings.putInt("app_launch_count", 199);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.notification_permission_no_rationale_dialog_message), message(latest()));
        assertTrue(Settings.getBoolean("notification_permission_asked"));
        // Positive on the dialog without a rationale requests POST_NOTIFICATIONS with
        // PermissionHelper's request code.
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionHelper.REQUEST_CODE_PERMISSIONS, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

        // Sound 1 is opened so that the details screen, with its finish-setup and play buttons, is
        // showing.
        activity.showSoundDetailsFragment(1);
        ShadowLooper.idleMainLooper();
        View finishSetup = activity.findViewById(R.id.finish_app_setup_button);
        assertEquals(View.VISIBLE, finishSetup.getVisibility());
        finishSetup.performClick();
        assertEquals(activity.getString(R.string.finish_setup_dialog_message), message(latest()));
        assertTrue(Settings.getBoolean("is_battery_optimization_dialog_shown"));
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        Intent battery = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:by.si.soundsleeper.free", battery.getDataString());
        // A second click starts the same settings action again without any positive click, because
        // the dialog has already been shown.
        finishSetup.performClick();
        assertEquals(battery.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
        // Once the power manager reports the exemption, a pause and resume hides the button.
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        controller.pause().resume();
        assertEquals(View.GONE, finishSetup.getVisibility());

        // Playing brings up the review dialog here because this run already counts as the 200th
        // resume.
        activity.findViewById(R.id.play_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.review_dialog_message), message(latest()));
        assertTrue(Settings.getBoolean("review_dialog_shown"));
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("amzn", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void reviewDialogFromTheTwoHundredthResumeAndOnlyOnce() {
        // 198 plus the first resume leaves the count one short, so the first play shows no review
        // dialog. The later pause and resume reaches 200.
        Settings.putInt("app_launch_count", 198);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        // Dismisses the notification permission dialog so it does not stand in for a missing
        // review dialog in the checks below.
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        activity.showSoundDetailsFragment(1);
        ShadowLooper.idleMainLooper();
        View play = activity.findViewById(R.id.play_button);
        Dialog before = latest();

        play.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(before, latest());
        controller.pause().resume();
        play.performClick();
        ShadowLooper.idleMainLooper();
        Dialog review = latest();
        assertEquals(activity.getString(R.string.review_dialog_message), message(review));
        click(review, DialogInterface.BUTTON_NEGATIVE);
        // After a negative answer, playing again shows no new dialog and the review dialog stays
        // closed, since it is offered only once.
        play.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(review, latest());
        assertFalse(review.isShowing());
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Only an AlertDialog exposes its buttons. The looper is idled so that work posted by the
     * click completes before the next assertion.
     */
    private static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
