/*
 * Opens MainActivity, selects the info tab and checks its rows. The first checks are the version
 * text and which of the premium and manage-subscriptions rows is shown. Three rows replace the
 * info page with a sub-fragment and return through the toolbar's up button. The other rows start
 * an activity, read as intents from the ShadowActivity queue. Feedback and share wrap their real
 * intent in EXTRA_INTENT. The second test sets a lifetime purchase before opening the tab and
 * checks that the rows swap and that the feedback text gains a purchase marker.
 */
package by.si.soundsleeper.free.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import by.si.soundsleeper.free.MainActivity;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.UpgradeActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import tarrk.framework.android.config.Settings;

/** Job 12: the info tab rows. */
@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    /**
     * Both fields are set by openInfoTab and read by every helper, so openInfoTab must run first
     * in each test.
     */
    private MainActivity activity;
    private ShadowActivity shadow;

    @Test
    public void rowsOpenWhatTheyAreWiredTo() {
        openInfoTab();

        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.what_in_premium_version).getVisibility());
        // With no purchase, the premium row shows and the manage-subscriptions row is gone; the
        // second test checks the reverse.
        assertEquals(View.GONE, activity.findViewById(R.id.manage_subscriptions).getVisibility());

        // These run one after another, so each must start from and end on InfoFragment.
        openAndReturn(R.id.options, OptionsFragment.class, "Options");
        openAndReturn(R.id.faq, FaqFragment.class, "FAQ");
        openAndReturn(R.id.about_this_app, AboutThisAppFragment.class, "About this app");

        // Each click reads only the intent it started, because getNextStartedActivity removes the
        // intent it returns.
        assertEquals(UpgradeActivity.class.getName(),
                click(R.id.what_in_premium_version).getComponent().getClassName());
        // The data string is compared whole, so any change to these links breaks the test.
        assertView(click(R.id.app_in_action), "vnd.youtube:VIDEO_ID");
        assertView(click(R.id.rate), "amzn://apps/android?asin=AMAZON_ASIN_PLACEHOLDER");
        assertView(click(R.id.visit_website), "https://www.example.com/");
        assertView(click(R.id.visit_fb), "https://www.facebook.com/sample-page/");
        // performClick works on a hidden view too, so this row's target is checked even while it
        // is GONE. Only the start of its link is fixed.
        assertTrue(click(R.id.manage_subscriptions).getData().toString().startsWith("https://support.google.com/"));

        // The started intent carries the mail intent in EXTRA_INTENT. That mail goes to a mailto
        // address with a fixed subject.
        Intent mail = click(R.id.feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals("Sound Sleeper feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body must hold the app name and version followed by a newline, plus the device
        // model. The body is the assert message, so a failure prints it.
        assertTrue(body, body.contains("Sound Sleeper 1.0\n") && body.contains(android.os.Build.MODEL));

        Intent share = click(R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        // Share uses a bare mailto: with no recipient.
        assertEquals("mailto:", share.getDataString());
        assertEquals("A sound app for sleepy babies", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // consume is clicked directly and must start no activity.
        activity.findViewById(R.id.consume).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void aPurchaseSwapsPremiumForManageSubscriptions() {
        // Set before the activity is built, so the info page opens already knowing about the
        // purchase.
        Settings.setLifeTimePurchased(true);
        openInfoTab();

        assertEquals(View.GONE, activity.findViewById(R.id.what_in_premium_version).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.manage_subscriptions).getVisibility());
        Intent mail = click(R.id.feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        // A purchase adds " +" after the version: the free text holds "1.0\n", the bought one "1.0
        // +\n".
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Sound Sleeper 1.0 +\n"));
    }

    private void openInfoTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = Shadows.shadowOf(activity);
        // One second of fake time lets delayed start-up work run before the tab switch, and
        // another second follows it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Returns the intent this click started, or null if it started none.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadow.getNextStartedActivity();
    }

    private static void assertView(Intent intent, String uri) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /**
     * Up is clicked on every ImageButton child of the toolbar, not just the first.
     */
    private void openAndReturn(int id, Class<? extends Fragment> page, String title) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(page, infoPage().getClass());
        assertEquals(title, activity.toolbarTitle.getText().toString());
        Toolbar toolbar = activity.toolbar;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(InfoFragment.class, infoPage().getClass());
    }

    /**
     * Info pages live in fragment_container_info, apart from the sound pages' fragment_container.
     */
    private Fragment infoPage() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_info);
    }
}
