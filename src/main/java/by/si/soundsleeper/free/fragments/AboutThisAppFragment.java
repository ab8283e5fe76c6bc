/*
 * Shows the app's about page. onCreateView inflates the layout and keeps its text view, and init,
 * which the base class runs once the view exists, fills that view with HTML parsed from a string
 * resource. The fragment reports itself as the about page of the info tab, so the base visibility
 * checks pass only while that tab and that page are selected.
 */
package by.si.soundsleeper.free.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.MainTabsState;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.databinding.FragmentAboutBinding;

public class AboutThisAppFragment extends AbstractFragment {

    TextView mText;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        FragmentAboutBinding binding = FragmentAboutBinding.inflate(inflater, container, false);
        mText = binding.text;
        return binding.getRoot();
    }

    @Override
    protected String getToolbarTitle() {
        return App.getContext().getResources().getString(R.string.about_app_title);
    }

    @Override
    protected void init() {
        super.init();
        // Html.fromHtml turns the resource's markup into styled text; this runs in init because
        // mText is set only in onCreateView.
        mText.setText(Html.fromHtml(getString(R.string.about_app_content)));
    }

    @Override
    protected int getFragmentTabIndex() {
        return MainTabsState.INFO.ABOUT_THIS_APP;
    }

    @Override
    protected int getParentTabIndex() {
        return MainTabsState.INDEX_TAB_INFO;
    }
}
