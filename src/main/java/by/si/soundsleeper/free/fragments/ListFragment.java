/*
 * Abstract base for fragments that show a ListView with a progress overlay and an empty view. None
 * of the view fields are assigned here, so they must be set, and findEmptyView called, before init
 * runs. init then tints the progress bar, routes row clicks to onListItemClick and installs the
 * empty view. mListShown tracks whether the list or the progress overlay is visible.
 * setListAdapter reveals the list once data arrives and restores the scroll state saved in
 * onPause. View references are dropped in onDestroyView, but mListState lives until onDestroy, so
 * a recreated view can return to its old position.
 */
package by.si.soundsleeper.free.fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import by.si.soundsleeper.free.R;

import timber.log.Timber;

public abstract class ListFragment extends AbstractFragment {

    RelativeLayout mListLayout;
    LinearLayout mProgressLayout;
    ProgressBar mProgressBar;

    ListView mListView;
    protected ListAdapter mListAdapter;
    protected Parcelable mListState;

    protected View mEmptyView;
    protected TextView mTextEmpty;

    /**
     * true while the list layout is visible and false while the progress overlay is; init starts
     * it at true.
     */
    protected boolean mListShown;

    private final AdapterView.OnItemClickListener mOnClickListener =
            (parent, v, position, id) -> {
                Timber.i("onItemClick - " + position + ", " + id);
                onListItemClick((ListView) parent, v, position, id);
            };

    @Override
    public void onPause() {
        super.onPause();

        // Captures the scroll position so setListAdapter can reapply it when the view is rebuilt.
        mListState = mListView.onSaveInstanceState();
    }

    @Override
    public void onDestroyView() {
        // These references belong to the destroyed view hierarchy; mListState is kept for the next
        // view.
        mListLayout = null;
        mListView = null;
        mListAdapter = null;
        mTextEmpty = null;
        mProgressLayout = null;
        mProgressBar = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The saved scroll state is discarded only when the fragment itself goes away.
        mListState = null;

        super.onDestroy();
    }

    /**
     * Hook for list item clicks; does nothing by default.
     *
     * @param l        The ListView where the click happened
     * @param v        The view that was clicked within the ListView
     * @param position The position of the view in the list
     * @param id       The row id of the item that was clicked
     */
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    @Override
    public void init() {
        super.init();

        // setProgressColor dereferences mProgressBar, so the progress bar must already be bound.
        setProgressColor();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Timber.i("onItemClick - " + position + ", " + id);
                onListItemClick((ListView) parent, v, position, id);
            }
        });

        initEmptyView();

        // Because the list counts as shown from here on, showing the progress overlay needs a
        // later showList(false).
        mListShown = true;
    }

    /**
     * Initialize empty view.
     */
    public void initEmptyView() {
        if (mTextEmpty != null) {
            mTextEmpty.setText(getEmptyText());
            mListView.setEmptyView(mTextEmpty);
        } else {
            mListView.setEmptyView(mEmptyView);
        }
        // The empty view starts hidden so it does not flash before data loads; ListView then shows
        // it whenever the adapter has no items.
        mListView.getEmptyView().setVisibility(View.GONE);
    }

    public void setListAdapter(ListAdapter adapter) {
        mListAdapter = adapter;

        // The adapter is remembered even when no view exists; only binding it to the ListView is
        // skipped.
        if (mListView == null) {
            return;
        }

        mListView.setAdapter(adapter);
        // The state is restored after the adapter is set, because restoring a position needs the
        // items to be present.
        if (mListState != null) {
            mListView.onRestoreInstanceState(mListState);
        }

        // For example, after showList(false) has put up the progress overlay, an arriving adapter
        // switches back to the animated list.
        if (!mListShown) {
            showList(true);
        }
    }

    public void showList(boolean isShown) {
        showList(isShown, true);
    }

    public void showListWithoutAnimation(boolean isShown) {
        showList(isShown, false);
    }

    public void showList(boolean isShown, boolean animate) {
        // it is the same as we SHOULD have
        if (mListShown == isShown) {
            return;
        }
        // The state flag is updated before the views change, so a repeated showList(false)
        // animates only once.
        mListShown = isShown;

        if (isShown) {
            hideProgress(animate);
        } else {
            showProgress(animate);
        }
    }

    protected String getEmptyText() {
        return getResources().getString(R.string.error_no_sounds);
    }

    protected void setEmptyText(String emptyText) {
        Timber.i("setEmptyText - " + "text");

        if (mTextEmpty != null) {
            mTextEmpty.setText(emptyText);
        }
    }

    protected void findEmptyView(View parent) {
        mEmptyView = parent.findViewById(android.R.id.empty);
        mTextEmpty = null;

        // Only a TextView empty view receives text from getEmptyText or setEmptyText; any other
        // view type is used as it is.
        if (mEmptyView != null && mEmptyView instanceof TextView) {
            mTextEmpty = (TextView) mEmptyView;
        }
    }

    protected void animateFadeIn(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
    }

    protected void animateFadeOut(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
    }

    protected int getProgressColor() {
        return R.color.progress;
    }

    protected void setProgressColor() {
        // Subclasses can override getProgressColor; SRC_ATOP tints the spinner's pixels while
        // keeping its shape and transparency.
        int colorValue = getActivity().getResources().getColor(getProgressColor());
        Drawable drawable = mProgressBar.getIndeterminateDrawable();
        drawable.setColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);
    }

    private void hideProgress(boolean animate) {
        if (animate) {
            animateFadeOut(mProgressLayout);
            animateFadeIn(mListLayout);
        } else {
            // Without animation, pending animations are cleared so both views switch visibility at
            // once.
            mProgressLayout.clearAnimation();
            mListLayout.clearAnimation();
        }

        mProgressLayout.setVisibility(View.GONE);
        mListLayout.setVisibility(View.VISIBLE);
    }

    private void showProgress(boolean animate) {
        if (animate) {
            animateFadeIn(mProgressLayout);
            animateFadeOut(mListLayout);
        } else {
            mProgressLayout.clearAnimation();
            mListLayout.clearAnimation();
        }

        mProgressLayout.setVisibility(View.VISIBLE);
        // The list becomes INVISIBLE rather than GONE, so it keeps its layout space under the
        // overlay.
        mListLayout.setVisibility(View.INVISIBLE);
    }

}
