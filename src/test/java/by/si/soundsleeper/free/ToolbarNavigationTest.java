/*
 * Drives MainActivity through two toolbar up-navigations and then the back key. After each step it
 * checks the shared MainTabsState, the fragment in the relevant container, and the toolbar title
 * or navigation icon. Every UI action is followed by idleMainLooper, so anything it posts has run
 * before the asserts. navigationButton both asserts that the icon is present and supplies the view
 * to click.
 */
package by.si.soundsleeper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import by.si.soundsleeper.free.fragments.InfoFragment;
import by.si.soundsleeper.free.fragments.OptionsFragment;
import by.si.soundsleeper.free.fragments.SoundListFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 16: toolbar home on sound details and on an info sub-page, and the back key. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarNavigationTest {
    @Test
    public void homeButtonReturnsToRootsAndBackKeyGoesHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // navigationButton asserts an icon is present, so the details page for sound id 1 must
        // show one.
        activity.showSoundDetailsFragment(1);
        ShadowLooper.idleMainLooper();
        navigationButton(activity.toolbar).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainTabsState.SOUND.LIST, MainTabsState.getInstance().getSoundTabState());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof SoundListFragment);
        // Back at the sound list root, the icon is gone. That absence is how root pages differ
        // from sub-pages here.
        assertNull(activity.toolbar.getNavigationIcon());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.options).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_info)
                instanceof OptionsFragment);
        // Expected titles come from string resources, so the asserts follow the resource values
        // rather than fixed text.
        assertEquals(activity.getString(R.string.info_options), activity.toolbarTitle.getText().toString());
        navigationButton(activity.toolbar).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainTabsState.INFO.ROOT, MainTabsState.getInstance().getInfoTabState());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_info)
                instanceof InfoFragment);
        assertEquals(activity.getString(R.string.tab_info), activity.toolbarTitle.getText().toString());

        // Back is sent as a full down and up pair at the info root. The expected result is a
        // launcher home intent (ACTION_MAIN with CATEGORY_HOME), read from the activities started
        // through the shadow.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Precondition: the toolbar shows a navigation icon. The first ImageButton child is taken as
     * the up button, so any ImageButton placed before it would be clicked instead.
     */
    private static View navigationButton(Toolbar toolbar) {
        assertNotNull(toolbar.getNavigationIcon());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }
}
