/*
 * Shows the static FAQ layout as the FAQ page of the info tab, so the base visibility checks pass
 * only while the info tab is selected with FAQ as its page. The fragment sets only its layout,
 * title and tab indices.
 */
package by.si.soundsleeper.free.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.MainTabsState;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.databinding.FragmentFaqBinding;

public class FaqFragment extends AbstractFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		FragmentFaqBinding binding = FragmentFaqBinding.inflate(inflater, container, false);

		return binding.getRoot();
	}

	@Override
	protected String getToolbarTitle() {
		// Title of the FAQ screen, read through the application context.
		return App.getContext().getResources().getString(R.string.info_about_faq);
	}

	@Override
	protected int getFragmentTabIndex() {
		return MainTabsState.INFO.FAQ;
	}

	@Override
	protected int getParentTabIndex() {
		return MainTabsState.INDEX_TAB_INFO;
	}
}
