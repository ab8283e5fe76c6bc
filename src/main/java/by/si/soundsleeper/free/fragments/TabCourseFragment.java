/*
 * Container for the course tab. It supplies the tab's layout and child container id. On restore it
 * asks the shared MainTabsState which course screen was last shown and places a fresh instance of
 * that child fragment.
 */
package by.si.soundsleeper.free.fragments;

import by.si.soundsleeper.free.MainTabsState;
import by.si.soundsleeper.free.R;

import timber.log.Timber;

public class TabCourseFragment extends AbstractTabFragment {
    @Override
    protected int getLayoutId() {
        Timber.i("getLayoutId - R.layout.fragment_course_tab");

        return R.layout.fragment_course_tab;
    }

    @Override
    protected void restoreTabState() {
        int currentTabFragment = MainTabsState.getInstance().getCourseTabState();
        Timber.i("onResume - currentTabFragment - %s", currentTabFragment);
        // 0 - course list, 1 - course details
        switch (currentTabFragment) {
            case 0:
                restoreChildFragment(new CourseListFragment());
                break;
            case 1:
                restoreChildFragment(new CourseDetailsFragment());
                break;
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container_course;
    }
}
