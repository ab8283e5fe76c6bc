/*
 * Inserts a custom sound named night, opens its details in MainActivity, picks the delete menu
 * item and confirms the dialog. It then checks that the row is gone and that the sound tab is back
 * on the list with the app name as title.
 */
package by.si.soundsleeper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.db.SoundTable;
import by.si.soundsleeper.free.fragments.SoundListFragment;
import by.si.soundsleeper.free.model.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 8: details menu delete_sound, the dialog's yes deletes the custom sound and shows the list. */
@RunWith(RobolectricTestRunner.class)
public class DeleteSoundTest {
    @Test
    public void deleteFromDetailsRemovesRowAndReturnsToList() {
        SoundTable table = DatabaseHelper.getInstance().getSoundTable();
        table.insert(new Sound("night"));
        // id stays -1 if no row has the fileName night; the loop keeps the last match.
        int id = -1;
        for (Sound sound : table.selectAll()) {
            if ("night".equals(sound.fileName)) id = sound.id;
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.showSoundDetailsFragment(id);
        ShadowLooper.idleMainLooper();

        // performIdentifierAction returns true only when the item exists and its action was
        // handled.
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.delete_sound, 0));
        ShadowLooper.idleMainLooper();
        // The confirmation dialog is taken as the most recently shown dialog, so no other dialog
        // may appear in between.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(table.selectById(id));
        assertEquals(MainTabsState.SOUND.LIST, MainTabsState.getInstance().getSoundTabState());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof SoundListFragment);
        assertEquals(activity.getString(R.string.app_name), activity.toolbarTitle.getText().toString());
    }
}
