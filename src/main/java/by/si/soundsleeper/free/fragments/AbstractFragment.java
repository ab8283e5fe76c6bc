/*
 * Base for the app's screen fragments: it keeps the host as a MainActivity between attach and
 * detach, runs the init hook once the view exists, and runs the release hook before the view is
 * torn down. Visibility is read from the shared MainTabsState singleton: a fragment counts as
 * visible only when its parent tab is the selected tab and that tab's stored sub-page equals the
 * fragment's own index. Subclasses supply both indices, or override hasParentTab to opt out and
 * always count as visible.
 */
package by.si.soundsleeper.free.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.MainActivity;
import by.si.soundsleeper.free.MainTabsState;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.ToolbarActivity;

import timber.log.Timber;

public abstract class AbstractFragment extends Fragment {

	/**
	 * Null when the host is not a MainActivity, and again after onDetach, so subclasses can rely
	 * on it only between those two callbacks.
	 */
	protected MainActivity mMainActivity;


	@Override
    public void onAttach(final Context context) {
		super.onAttach(context);
        if (context instanceof MainActivity) {
			mMainActivity = (MainActivity) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mMainActivity = null;
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so subclasses can use the views they bound there inside init.
		init();
	}

	@Override
	public void onDestroyView() {
		// Release runs before the framework tears the view down, while the subclass view
		// references are still set.
		release();
		super.onDestroyView();
	}

	protected String getToolbarTitle() {
		// Default title; subclasses with their own screen title override it.
		return App.getContext().getString(R.string.app_name);
	}

	protected void initToolbar() {};


	protected void init() {
		// Subclasses that override init call super.init so this toolbar hook still runs.
		initToolbar();
	}

	protected void release() {};

	protected boolean isFragmentVisible() {
		return isParentTabSelected() && isVisibleInParentTab();
	}

	/**
	 * Возвращает признак того, что для даннного фрагмента выбрана вкладка
	 */
	protected boolean isParentTabSelected() {
		if(!hasParentTab()) {
			log("isParentTabSelected true - has no parent");
			return true;
		}

		int currentTabIndex = MainTabsState.getInstance().getCurrentTabIndex();
		// Example: with the info tab selected, a fragment whose parent is INDEX_TAB_INFO gets
		// true; while any other tab is selected it gets false.
		final boolean returnValue = (currentTabIndex == getParentTabIndex()) ? true : false;
		log("isParentTabSelected "  + returnValue
				+ ", selected tab index - " + currentTabIndex + ", parent tab index - " + getParentTabIndex());

		return returnValue;
	}

	/**
	 * Возвращает признак того, что фрагмент в родительской вкладке должен быть видим
	 */
	protected boolean isVisibleInParentTab() {
		if(!hasParentTab()) {
			log("isVisibleInParentTab true - has no parent");
			return true;
		}

		boolean returnValue;;
		int tabState;

		// The sleep-tracking tab has no sub-pages, so every fragment in it counts as visible. Any
		// other index, including the default -1, is never visible.
		switch (getParentTabIndex()) {
			case MainTabsState.INDEX_TAB_SOUND:
				tabState = MainTabsState.getInstance().getSoundTabState();
				log("isVisibleInParentTab tabState - " + tabState + " fragment state - " + getFragmentTabIndex());

				// True only when the sound tab's stored sub-page equals this fragment's index.
				returnValue = (tabState == getFragmentTabIndex()) ? true : false;
				break;
			case MainTabsState.INDEX_TAB_SLEEP_TRACKING:
				returnValue = true;
				break;

			case MainTabsState.INDEX_TAB_INFO:
				tabState = MainTabsState.getInstance().getInfoTabState();
				log("isVisibleInParentTab tabState - " + tabState + " fragment state - " + getFragmentTabIndex());

				returnValue = (tabState == getFragmentTabIndex()) ? true : false;
				break;
			default:
				returnValue = false;
		}

		return returnValue;
	}

	protected int getFragmentTabIndex() {
		return -1;
	}

	protected int getParentTabIndex() {
		return -1;
	}

	/**
	 * Returning false makes both checks above answer true without consulting MainTabsState.
	 */
	protected boolean hasParentTab() {
		return true;
	}

	protected Toolbar getToolbar() {
		// The cast assumes the host is a ToolbarActivity; null is returned when the fragment is
		// not attached.
		ToolbarActivity activity = (ToolbarActivity) getActivity();
		return activity != null ? activity.toolbar : null;
	}

	protected void hideBackButton() {
		Toolbar toolbar = getToolbar();
		if(toolbar != null) {
			// Clearing the navigation icon removes the back arrow from the shared toolbar.
			toolbar.setNavigationIcon(null);
		}
	}

	private void log(String text) {
		Timber.i(text);
	}
}
