/*
 * Opens the options page under the info tab and drives its seek bars with synthetic touches,
 * checking the values stored in Settings. Without a purchase, a fade-out above 3 brings up an
 * upgrade AlertDialog. However that dialog ends, the stored value finishes at 3: closed with No,
 * closed with Yes (which starts UpgradeActivity), or left open for 60 s. While a fade-out runs,
 * moving the bar shows a MaterialDialog warning and keeps the old value. After the XL fade-out
 * purchase, 5 is stored with no new dialog.
 */
package by.si.soundsleeper.free.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import by.si.soundsleeper.free.MainActivity;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.UpgradeActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tarrk.framework.android.config.Settings;

/** Job 13: options store listen sensitivity and custom fade-out, with the upgrade prompt and the running fade-out warning. */
@RunWith(RobolectricTestRunner.class)
public class OptionsFragmentTest {
    @Test
    public void optionsAreStoredWithinTheFreeLimit() {
        MainActivity activity = openOptions();

        // Sensitivity has its own seek_bar inside its row. The label shows progress plus one, so
        // progress 3 reads "4".
        SeekBar sensitivity = activity.findViewById(R.id.options_listen_mode_sensitivity).findViewById(R.id.seek_bar);
        drag(sensitivity, 3);
        assertEquals(3, Settings.getInt("listen_sensitivity"));
        assertEquals("4", ((TextView) activity.findViewById(R.id.value)).getText().toString());

        SeekBar fadeOut = activity.findViewById(R.id.fade_out_seek_bar);
        drag(fadeOut, 2);
        assertEquals(2, Settings.getInt("custom_fade_out"));

        // 5 is over the free limit, so the prompt shows. After its negative button, both the
        // stored value and the bar end at 3.
        drag(fadeOut, 5);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        assertEquals(3, Settings.getInt("custom_fade_out"));
        assertEquals(3, fadeOut.getProgress());

        // Written directly so the page sees a running fade-out. The drag to 1 is then refused with
        // a warning, and 3 stays.
        Settings.putBoolean("custom_fade_out_running", true);
        drag(fadeOut, 1);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof MaterialDialog && warning.isShowing());
        assertEquals(3, Settings.getInt("custom_fade_out"));
        assertEquals(3, fadeOut.getProgress());
    }

    @Test
    public void promptClosingKeepsTheFreeLimitAndAPurchaseLiftsIt() {
        MainActivity activity = openOptions();
        SeekBar fadeOut = activity.findViewById(R.id.fade_out_seek_bar);

        drag(fadeOut, 6);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(UpgradeActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Going to the upgrade screen does not lift the limit by itself, so 3 is stored.
        assertEquals(3, Settings.getInt("custom_fade_out"));

        // Set to 1 first to show that the fallback lands on 3, not on the earlier value.
        Settings.putInt("custom_fade_out", 1);
        drag(fadeOut, 6);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // 60 s of fake time with no button pressed: the prompt closes on its own and 3 is stored.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(prompt.isShowing());
        assertEquals(3, Settings.getInt("custom_fade_out"));

        Settings.setXLFadeOutPurchased(true);
        drag(fadeOut, 5);
        // The latest dialog is still the old prompt, so none opened for 5 once the purchase flag
        // was set.
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertEquals(5, Settings.getInt("custom_fade_out"));
    }

    private static MainActivity openOptions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.options).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Touches down at the far end of the bar from the target, then moves and lifts at the target,
     * so progress always changes and the bar's listeners run. Example with max 6: progress 5 (10 >
     * 6) starts at the left padding edge and ends at left + width·5/6, while progress 2 starts at
     * the right edge.
     */
    private static void drag(SeekBar bar, int progress) {
        int left = bar.getPaddingLeft();
        int width = bar.getWidth() - left - bar.getPaddingRight();
        float from = progress * 2 > bar.getMax() ? left : left + width;
        // Dividing by a float keeps the target position from being truncated to a whole pixel
        // step.
        float to = left + width * progress / (float) bar.getMax();
        float y = bar.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, to, y, 0));
        // Idled so dialogs and listener work posted by the touch run before the caller's asserts.
        ShadowLooper.idleMainLooper();
    }
}
