/*
 * Supplies the sound tab's layout and, on restore, adds the child screen that matches the sound
 * tab state in MainTabsState: the sound list or a sound's details.
 */
package by.si.soundsleeper.free.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.si.soundsleeper.free.MainTabsState;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.databinding.FragmentSoundTabBinding;

import timber.log.Timber;

/** Sound tab host fragment */
public class TabSoundFragment extends AbstractTabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSoundTabBinding binding = FragmentSoundTabBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void restoreTabState(Bundle savedInstanceState) {
        // SOUND.LIST shows the sound list and SOUND.DETAILS the sound details. Any other state adds
        // no child.
        int tabState = MainTabsState.getInstance().getSoundTabState();
        // True when rebuilt from saved state; passed through unchanged to restoreChildFragment.
        boolean wasRecreated = savedInstanceState != null;

        Timber.i("restoreTabState - %s", tabState);

        switch (tabState) {
            case MainTabsState.SOUND.LIST:
                restoreChildFragment(new SoundListFragment(), wasRecreated);
                break;

            case MainTabsState.SOUND.DETAILS:
                restoreChildFragment(new SoundDetailsFragment(), wasRecreated);
                break;
        }
    }

    @Override
    protected int getFragmentContainerId() {
        // Container id this tab reports to the base class for its child screens.
        return R.id.fragment_container;
    }
}
