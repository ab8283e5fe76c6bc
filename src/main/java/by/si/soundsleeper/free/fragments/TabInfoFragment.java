/*
 * Hosts the info tab: on restore it adds the child screen that matches the info tab state held in
 * MainTabsState, and as NavigationManager's navigation listener it can reset the tab to its root
 * screen. The listener field is set when the view is created and cleared once it is destroyed.
 */
package by.si.soundsleeper.free.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import by.si.soundsleeper.free.MainTabsState;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.databinding.FragmentInfoTabBinding;
import by.si.soundsleeper.free.managers.NavigationListener;
import by.si.soundsleeper.free.managers.NavigationManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class TabInfoFragment extends AbstractTabFragment implements NavigationListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInfoTabBinding binding = FragmentInfoTabBinding.inflate(inflater, container, false);

        // The manager keeps one listener field, so the last view created here replaces any earlier
        // one.
        NavigationManager.getInstance().navigationListener = this;

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base class has destroyed the view, so the manager stops referring to
        // this fragment.
        NavigationManager.getInstance().navigationListener = null;
    }

    @Override
    protected int getFragmentContainerId() {
        // Container id this tab reports to the base class for its child screens.
        return R.id.fragment_container_info;
    }

    @Override
    protected void restoreTabState(Bundle savedInstanceState) {
        int tabState = MainTabsState.getInstance().getInfoTabState();
        // True when the host was rebuilt from saved state; the value is passed straight through to
        // restoreChildFragment.
        boolean wasRecreated = savedInstanceState != null;

        // ROOT shows info, OPTIONS options, ABOUT_THIS_APP about and FAQ the FAQ. Any other state
        // adds no child.
        switch (tabState) {
            case MainTabsState.INFO.ROOT:
                restoreChildFragment(new InfoFragment(), wasRecreated);
                break;

            case MainTabsState.INFO.OPTIONS:
                restoreChildFragment(new OptionsFragment(), wasRecreated);
                break;

            case MainTabsState.INFO.ABOUT_THIS_APP:
                restoreChildFragment(new AboutThisAppFragment(), wasRecreated);
                break;

            case MainTabsState.INFO.FAQ:
                restoreChildFragment(new FaqFragment(), wasRecreated);
                break;
        }
    }

    @Override
    public void clearStackAndOpenRoot() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        int count = childFragmentManager.getBackStackEntryCount();

        FirebaseCrashlytics.getInstance().log("TabInfoFragment - clearStackAndOpenRoot - " + count);

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; e.g. with two entries both
        // are popped before the root is added, and with zero the pop is skipped.
        if (count > 0) {
            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Passed false because this is a fresh navigation, not a restore from saved state.
        restoreChildFragment(new InfoFragment(), false);
    }
}
