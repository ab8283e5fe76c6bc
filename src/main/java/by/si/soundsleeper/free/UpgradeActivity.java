/*
 * Upgrade screen built on ToolbarActivity. It inflates its layout through view binding and hands
 * the root to init so the toolbar is set up. It titles the toolbar from a string resource and
 * shows a back arrow that opens the main activity.
 */
package by.si.soundsleeper.free;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import by.si.soundsleeper.free.databinding.ActivityUpgradeBinding;
import by.si.soundsleeper.free.fragments.UpgradeFragment;

public class UpgradeActivity extends ToolbarActivity {

    public static final String ACTION_TYPE = "action_type";

    UpgradeFragment upgradeFragment;

    @Override
    protected String getToolbarTitle() {
        return App.getContext().getString(R.string.upgrade_dialog_main_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityUpgradeBinding activityUpgradeBinding = ActivityUpgradeBinding.inflate(getLayoutInflater());
        final LinearLayout root = activityUpgradeBinding.getRoot();
        setContentView(root);
        init(root);
    }

    @Override
    protected void onHomeButtonClick() {
        // Starts MainActivity without calling finish on this activity.
        startActivity(new Intent(UpgradeActivity.this, MainActivity.class));
    }

    @Override
    protected boolean isHomeButtonVisible() {
        return true;
    }
}
