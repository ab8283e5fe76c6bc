/*
 * Checks UpgradeActivity against the purchase flags in Settings. The first test opens it over a
 * main activity already paused and stopped, then checks the title and the product button texts. It
 * follows a monthly purchase from pending (state 1, button disabled) back to idle (state 0,
 * enabled) after the failure toast. It then backs out, replaying the lifecycle order of a return
 * to the screen below. The second test sets purchase flags before and while the screen is open,
 * then checks the owned text, state 2 and that the screen finishes.
 */
package by.si.soundsleeper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import by.si.soundsleeper.free.views.SubscriptionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tarrk.framework.android.config.Settings;

/** Job 14: the upgrade screen shows its products, a purchase through the store stand-in ends unpaid, and leaving it returns to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {
    @Test
    public void buyingEndsUnpaid() {
        // Driven to stopped first so the later restart() matches a main screen that had been
        // covered by the upgrade screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        ActivityController<UpgradeActivity> upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup();
        UpgradeActivity activity = upgrade.get();
        ShadowLooper.idleMainLooper();
        assertEquals("Premium version", activity.toolbarTitle.getText().toString());
        // This toast is already shown after setup and idling, before any button is pressed.
        assertEquals("Purchases are not available right now.", ShadowToast.getTextOfLatestToast());

        SubscriptionView month = activity.findViewById(R.id.subscription_view_1_month);
        SubscriptionView year = activity.findViewById(R.id.subscription_view_annual);
        assertTrue(year.mActionButton.getText().toString().startsWith("1 year for"));

        Button buy = month.mActionButton;
        assertTrue(buy.getText().toString().startsWith("1 month for"));
        // Between the click and the next idle, state 1 with a disabled button marks the request in
        // flight. The failure only shows once the looper runs.
        buy.performClick();
        assertEquals(1, month.getState());
        assertFalse(buy.isEnabled());
        ShadowLooper.idleMainLooper();

        assertEquals("Can not purchase - purchase request failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, month.getState());
        assertTrue(buy.isEnabled());
        assertFalse(Settings.isAnyPurchased());
        assertFalse(activity.isFinishing());

        // onBackPressed only marks the activity as finishing. The lines below replay what follows:
        // the upgrade screen pauses, the main screen restarts and resumes, then the upgrade screen
        // stops and is destroyed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        upgrade.pause();
        main.restart().start().resume();
        upgrade.stop().destroy();
        ShadowLooper.idleMainLooper();
        // Returning to the main screen must not turn any purchase flag on.
        assertFalse(Settings.isAnyPurchased());
    }

    @Test
    public void purchasedSubscriptionShowsAsOwnedAndClosesTheScreen() {
        // Set before setup, so the screen opens already owning the monthly product.
        Settings.setOneMonthNewPurchased(true);
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        SubscriptionView month = activity.findViewById(R.id.subscription_view_1_month);
        SubscriptionView year = activity.findViewById(R.id.subscription_view_annual);
        assertEquals("You have the premium version", month.mActionButton.getText().toString());
        assertFalse(month.mActionButton.isEnabled());
        assertFalse(activity.isFinishing());

        // Set while the screen is open and not through it. After idling, the annual view reaches
        // state 2 and the activity finishes, so the screen reacts to flag changes made elsewhere.
        Settings.setYearPurchased(true);
        ShadowLooper.idleMainLooper();
        assertEquals(2, year.getState());
        assertTrue(activity.isFinishing());
    }
}
