// Stand-in for the LRecyclerView library's list view (library not served here): a RecyclerView with
// pull-to-refresh and load-more that only call their listeners; no refresh header/footer is drawn.
// Refresh: forceToRefresh(), or a downward pull while the list is at its top.
// Load more: the last item comes into view when scrolling stops, or triggerLoadMore().
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    /** Distance in dp a pull from the top must travel to start a refresh. */
    private static final int PULL_DISTANCE_DP = 80;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing = false;
    private boolean mLoadingMore = false;
    private boolean mNoMore = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private float mDownY = -1;

    public LRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Marks the list as fully loaded (no further onLoadMore) or not.
     */
    public void setNoMore(boolean noMore) {
        mLoadingMore = false;
        mNoMore = noMore;
    }

    /**
     * Ends a refresh or a load-more; pageSize is the size of the page just loaded.
     */
    public void refreshComplete(int pageSize) {
        mRefreshing = false;
        mLoadingMore = false;
    }

    /**
     * Scrolls to the top and starts a refresh, as a pull would.
     */
    public void forceToRefresh() {
        if (!mPullRefreshEnabled) {
            return;
        }
        if (getLayoutManager() != null) {
            scrollToPosition(0);
        }
        startRefresh();
    }

    /**
     * Starts a load-more as reaching the end of the list does (ignored while refreshing,
     * already loading, disabled or after setNoMore(true)).
     */
    public void triggerLoadMore() {
        if (mLoadMoreListener == null || !mLoadMoreEnabled || mRefreshing || mLoadingMore || mNoMore) {
            return;
        }
        mLoadingMore = true;
        mLoadMoreListener.onLoadMore();
    }

    private void startRefresh() {
        if (mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        mLoadingMore = false;
        mNoMore = false;
        mRefreshListener.onRefresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = canScrollVertically(-1) ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pull = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (mDownY >= 0 && mPullRefreshEnabled && !mRefreshing && ev.getY() - mDownY >= pull) {
                    startRefresh();
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || getAdapter() == null || getChildCount() == 0) {
            return;
        }
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last != NO_POSITION && last >= getAdapter().getItemCount() - 1) {
            triggerLoadMore();
        }
    }
}
