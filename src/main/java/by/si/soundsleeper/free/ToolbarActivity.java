/*
 * Base activity that drives a custom Toolbar from a few subclass hooks. A subclass inflates its
 * layout and passes the root to init, which binds the toolbar views, installs the toolbar as the
 * support action bar and wires its listeners. On each resume, and again once the options menu is
 * created, invalidateToolbar reads the title and menu resource from the hooks and redraws the
 * title, navigation icon and menu. onDestroy removes the listeners and drops all three view
 * references.
 */
package by.si.soundsleeper.free;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import by.si.soundsleeper.free.databinding.ToolbarBinding;

import timber.log.Timber;

public abstract class ToolbarActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Set by init and nulled by releaseToolbar; updateToolbar and setHomeButtonIcon dereference
     * it, so init must run before the first onResume.
     */
    public Toolbar toolbar;
    public TextView toolbarTitle;
    /**
     * Stays null until onCreateOptionsMenu hands the menu in, so redraws before that point only
     * set the title and icon.
     */
    public Menu optionsMenu;

    @Override
    protected void onDestroy() {
        Timber.i("onDestroy");
        // After this call toolbar and toolbarTitle are null, so no toolbar update may follow it.
        releaseToolbar();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Timber.i("onResume");
        super.onResume();
        // Runs on every resume, so the title, icon and menu are rebuilt from the hooks each time
        // the activity returns to the foreground.
        invalidateToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        optionsMenu = menu;
        invalidateToolbar();
        return result;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Timber.i("onMenuItemClick");
        return false;
    }

    /**
     * The view must contain the toolbar layout, because ToolbarBinding.bind looks up its views
     * there.
     */
    public void init(View view) {
        final ToolbarBinding toolbarBinding = ToolbarBinding.bind(view);
        toolbar = toolbarBinding.toolbar;
        toolbarTitle = toolbarBinding.toolbarTitle;
        initToolbar();
    }

    public void invalidateToolbar() {
        final String title = getToolbarTitle();
        final int optionsMenuId = getOptionsMenuId();
        Timber.i("invalidateToolbar title = " + title);
        updateToolbar(title, optionsMenuId);
    }

    /**
     * Hides the action bar's own title so only toolbarTitle shows text, and routes navigation and
     * menu clicks back into this class.
     */
    protected void initToolbar() {
        Timber.i("initToolbar");
        setSupportActionBar(toolbar);
        disableActionBarDefaultTitle();
        toolbar.setNavigationOnClickListener(mNavigationOnClickListener);
        toolbar.setOnMenuItemClickListener(this);
    }

    protected void releaseToolbar() {
        Timber.i("releaseToolbar");
        toolbar.setNavigationOnClickListener(null);
        toolbar.setOnMenuItemClickListener(null);
        clearOptionsMenu();
        optionsMenu = null;
        toolbarTitle = null;
        toolbar = null;
    }

    /**
     * Clears the menu before inflating so items never pile up across repeated calls; with the
     * default menu id of -1, the menu is left empty.
     */
    protected void updateToolbar(final String title, final int optionsMenuId) {
        Timber.i("updateToolbar - title - %s - optionsMenuId - %s", title, optionsMenuId);
        toolbarTitle.setText(title);
        setHomeButtonIcon();
        clearOptionsMenu();
        if (optionsMenu != null && optionsMenuId > 0) {
            getMenuInflater().inflate(optionsMenuId, optionsMenu);
            Timber.i("updateToolbar - %s - inflated", optionsMenuId);
        }
    }

    protected void clearOptionsMenu() {
        Timber.i("clearOptionsMenu");
        if (optionsMenu != null) {
            optionsMenu.clear();
            Timber.i("clearOptionsMenu - cleared");
        }
    }

    protected void setHomeButtonIcon() {
        Timber.i("setHomeButtonIcon - %s", isHomeButtonVisible());
        if (isHomeButtonVisible()) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    private void disableActionBarDefaultTitle() {
        Timber.i("disableActionBarDefaultTitle");
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private final View.OnClickListener mNavigationOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Timber.i("mNavigationOnClickListener - onClick");
            onHomeButtonClick();
        }
    };

    protected void onHomeButtonClick() {
        // override in child
    }

    protected abstract String getToolbarTitle();

    protected boolean isHomeButtonVisible() {
        return false;
    }

    /**
     * A value of zero or less means no menu; subclasses return a menu resource id instead.
     */
    protected int getOptionsMenuId() {
        return -1;
    }

}
