/*
 * Base for fragments that hold tabs. It lets a subclass restore saved tab state in onCreate, asks
 * the MainActivity to rebuild the toolbar on each resume, and swaps child content into the
 * container the subclass names.
 */
package by.si.soundsleeper.free.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import tarrk.framework.android.gui.FragmentUtil;

public abstract class AbstractTabFragment extends AbstractFragment {
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restoreTabState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Uses the MainActivity kept by the base class in onAttach.
		mMainActivity.invalidateToolbar();
	}

	protected void restoreTabState(@Nullable Bundle savedInstanceState) {}

	protected abstract int getFragmentContainerId();

	protected void restoreChildFragment(Fragment nextFragment, Boolean useChildFragmentManager) {
		// The child manager is looked up only when the flag is set; otherwise null is passed on
		// together with the flag.
		FragmentManager fragmentManager = useChildFragmentManager ? getChildFragmentManager() : null;
		FragmentUtil.replaceFragment(getActivity(), fragmentManager, getFragmentContainerId(),
				nextFragment, android.R.anim.fade_in, android.R.anim.fade_out, useChildFragmentManager);
	}

}
