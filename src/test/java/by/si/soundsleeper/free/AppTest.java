/*
 * Checks app start under Robolectric: the loop duration default, the sixteen predefined sounds and
 * their asset paths, and that a saved tab index is reset to the sound tab when App starts again.
 * It also checks that MainActivity shows three tabs, starts SoundManagerService and opens the
 * first page.
 */
package by.si.soundsleeper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;

import androidx.viewpager2.widget.ViewPager2;

import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.services.SoundManagerService;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tarrk.framework.android.config.Settings;

/** Job 1: start (App.onCreate, MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startSetsDefaultsInsertsSoundsShowsTabsAndStartsService() {
        // 1800000 ms is 30 minutes. Robolectric creates the App before the test body runs, so the
        // defaults are already written.
        assertEquals(1800000L, Settings.getLong("loop_duration"));
        List<Sound> sounds = DatabaseHelper.getInstance().getSoundTable().selectAll();
        assertEquals(16, sounds.size());
        for (Sound sound : sounds) {
            assertTrue(sound.isPredefined && sound.filePath.equals("sounds/" + sound.getName() + ".wav"));
        }

        // The info tab is saved and the cached instance cleared. The assertion below can then pass
        // only if App.onCreate resets the stored index, not because of a leftover in-memory value.
        MainTabsState.getInstance().setCurrentTabIndex(MainTabsState.INDEX_TAB_INFO);
        MainTabsState.getInstance().save();
        MainTabsState.instance = null;
        App app = (App) RuntimeEnvironment.getApplication();
        // Clears any op-noted callback left from the first start, since AppOpsManager rejects
        // setting one while another is registered.
        app.getSystemService(AppOpsManager.class).setOnOpNotedCallback(null, null);
        app.onCreate();
        assertEquals(MainTabsState.INDEX_TAB_SOUND, MainTabsState.getInstance().getCurrentTabIndex());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Sounds", tabs.getTabAt(0).getText());
        // Advances the main looper's clock by 500 ms so that delayed work posted by the activity
        // runs before the service start is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(SoundManagerService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(0, ((ViewPager2) activity.findViewById(R.id.tabs_pager)).getCurrentItem());
    }

}
