/*
 * Grants microphone permission, builds CreateSoundActivity and recreates it, so every check runs
 * on the instance restored after a configuration change. It then walks the record flow through the
 * action button. An empty name is refused with a toast, a typed name starts recording, and the
 * main looper's fake clock stops it at the two-minute mark. The toolbar's Done item then opens
 * MainActivity.
 */
package by.si.soundsleeper.free.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import by.si.soundsleeper.free.CreateSoundActivity;
import by.si.soundsleeper.free.MainActivity;
import by.si.soundsleeper.free.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 7 edges: after recreation, an empty name blocks recording, recording stops itself at 120 s, Done works. */
@RunWith(RobolectricTestRunner.class)
public class CreateSoundFragmentTest {
    @Test
    public void emptyNameTwoMinuteLimitAndDoneAfterRecreation() {
        // Granted before setup so recording is not blocked by a missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<CreateSoundActivity> controller = Robolectric.buildActivity(CreateSoundActivity.class).setup();
        controller.recreate();
        // Read after recreate(), because the controller now holds the new instance; views and menu
        // are looked up on it.
        CreateSoundActivity activity = controller.get();
        Menu menu = activity.toolbar.getMenu();
        View action = activity.findViewById(R.id.action_button);
        EditText name = activity.findViewById(R.id.sound_name_input);

        action.performClick();
        assertEquals(activity.getString(R.string.error_sound_name_required), ShadowToast.getTextOfLatestToast());
        // The name field stays editable because recording did not start.
        assertTrue(name.isEnabled());

        name.setText("rain at night");
        action.performClick();
        // A disabled name field is how the test sees that recording began.
        assertFalse(name.isEnabled());
        // 119 s is one short of the 120 s limit, so Done must still be hidden. Two more seconds
        // reach 121 s, past the limit, and Done appears.
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertFalse(menu.findItem(R.id.done_create_sound).isVisible());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(menu.findItem(R.id.done_create_sound).isVisible());

        // Runs the Done item's handler as a menu selection would, with no flags.
        menu.performIdentifierAction(R.id.done_create_sound, 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
