/*
 * Hosts the create-sound fragment under a toolbar whose menu has Done and Delete actions, both
 * hidden until showDoneMenuButton or showDeleteMenuButton turns them on. Menu clicks are forwarded
 * to the fragment. Every way out of the screen (home, back or a view click) starts MainActivity
 * with a fade.
 */
package by.si.soundsleeper.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import by.si.soundsleeper.free.databinding.ActivityCreateSoundBinding;
import by.si.soundsleeper.free.fragments.CreateSoundFragment;
import by.si.soundsleeper.free.sound.CustomMediaPlayer;

import tarrk.framework.android.gui.FragmentUtil;

public class CreateSoundActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * Package-visible. Set in onCreate, either to a new instance or to the one the fragment
     * manager restored.
     */
    CreateSoundFragment mCreateSoundFragment;
    private MenuItem mDoneMenuButton;
    private MenuItem mDeleteMenuButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate
        ActivityCreateSoundBinding binding = ActivityCreateSoundBinding.inflate(getLayoutInflater());
        LinearLayout root = binding.getRoot();
        setContentView(root);
        // Initialize
        init(root);

        // After a configuration change the fragment manager has already recreated the fragment in
        // fragment_container, so it is looked up rather than added a second time.
        if (savedInstanceState == null) {

            mCreateSoundFragment = new CreateSoundFragment();
            FragmentUtil.replaceFragment(this, getSupportFragmentManager(), R.id.fragment_container, mCreateSoundFragment,android.R.anim.fade_in,android.R.anim.fade_out, false);
        } else {
            mCreateSoundFragment = (CreateSoundFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public void onClick(View v) {
        launchMainActivity();
    }

    @Override
    protected void updateToolbar(String title, int optionsMenuId) {
        super.updateToolbar(title, optionsMenuId);

        // Item 0 is taken as Done and item 1 as Delete; both start hidden.
        if (optionsMenu != null) {
            mDoneMenuButton = optionsMenu.getItem(0);
            mDeleteMenuButton = optionsMenu.getItem(1);

            mDoneMenuButton.setVisible(false);
            mDeleteMenuButton.setVisible(false);
        }
    }


    /**
     * Starts MainActivity with a fade but does not finish this activity.
     */
    public void launchMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * If the menu exists but is still empty, it is inflated first so that getItem(1) has an item
     * to return; the same check guards showDoneMenuButton.
     */
    public void showDeleteMenuButton(boolean visible) {
        //in case was called before toolbar was initialized
        if (optionsMenu == null) {
            return;
        }

        if (optionsMenu.size() == 0) {
            // Init options menu.
            getMenuInflater().inflate(getOptionsMenuId(), optionsMenu);
        }

        mDeleteMenuButton = optionsMenu.getItem(1);

        mDeleteMenuButton.setVisible(visible);
    }

    public void showDoneMenuButton(boolean visible) {
        //in case was called before toolbar was initialized
        if (optionsMenu == null) {
            return;
        }

        if (optionsMenu.size() == 0) {
            // Init options menu.
            getMenuInflater().inflate(getOptionsMenuId(), optionsMenu);
        }

        mDoneMenuButton = optionsMenu.getItem(0);
        mDoneMenuButton.setVisible(visible);
    }

    @Override
    protected String getToolbarTitle() {
        return App.getContext().getResources().getString(R.string.create_sound);
    }

    @Override
    protected void onHomeButtonClick() {
        launchMainActivity();
    }

    /**
     * super is not called, so back navigation opens MainActivity instead of only closing this
     * screen.
     */
    @Override
    public void onBackPressed() {
        launchMainActivity();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.done_create_sound) {
            mCreateSoundFragment.onDoneCreateSoundClick();
            //to prevent record deletion on exit
            mCreateSoundFragment.mDeleteRecordOnExit = false;

            return true;
        } else if (itemId == R.id.delete_record) {
            // Deleting the recording also stops any playback at once through the shared player.
            mCreateSoundFragment.deleteRecord();
            CustomMediaPlayer.getInstance().stopImmediate();

            return true;
        }

        // Other menu items return false so that the default handling runs.
        return false;
    }

    @Override
    protected int getOptionsMenuId() {
        return R.menu.menu_create_sound;
    }

    @Override
    protected boolean isHomeButtonVisible() {
        return true;
    }
}
