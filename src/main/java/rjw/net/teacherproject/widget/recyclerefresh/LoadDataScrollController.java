/*
 * Watches a RecyclerView's scrolling and a SwipeRefreshLayout's pull gesture and turns them into
 * load-more and refresh calls on an OnUserActionListener. onScrolled keeps the last visible
 * adapter position current, and onScrollStateChanged compares it with the item count to decide
 * when the end is near. The isLoadData flag blocks repeat load-more calls until the caller clears
 * it with setLoadDataStatus(false). isHasData stops them once the caller reports no more data
 * through setIsHasData, which also notifies the OnLoadFinishListener, such as the adapter's
 * footer.
 */
package rjw.net.teacherproject.widget.recyclerefresh;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class LoadDataScrollController extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Found on the first onScrolled call and then kept, so a later switch to another kind of
     * layout manager is not noticed.
     */
    private LayoutManagerType mLayoutManagerType;
    private int mLastVisibleItemPosition;
    private boolean isLoadData=false;

    /**
     * Buffer for the staggered grid's per-span positions, sized to the span count at first use and
     * then reused.
     */
    private int[] mLastPositions;
    private OnUserActionListener mListener;
    private OnRecycleScrollListener onRecycleScrollListener;

    //是否有更多数据
    private boolean isHasData=true;

    private OnLoadFinishListener mOnLoadFinishListener;

    public LoadDataScrollController(OnUserActionListener listener){
        this.mListener=listener;
    }

    public LoadDataScrollController(OnUserActionListener listener,OnRecycleScrollListener onRecycleScrollListener){
        this.mListener=listener;
        this.onRecycleScrollListener=onRecycleScrollListener;
    }



    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager throws on the first scroll.
        if (mLayoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                mLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT;
            } else if (layoutManager instanceof GridLayoutManager) {
                mLayoutManagerType = LayoutManagerType.GRID_LAYOUT;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                mLayoutManagerType = LayoutManagerType.STAGGERED_GRID_LAYOUT;
            } else {
                throw new RuntimeException(
                        "LayoutManager should be LinearLayoutManager,GridLayoutManager,StaggeredGridLayoutManager");
            }
        }

        switch (mLayoutManagerType) {
            case LINEAR_LAYOUT:
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID_LAYOUT:
                mLastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID_LAYOUT:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (mLastPositions == null) {
                    mLastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(mLastPositions);
                // A staggered grid reports one last position per span; the largest is the furthest
                // item shown.
                mLastVisibleItemPosition = findMax(mLastPositions);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        //获取可见item的数量
        int visibleItemCount = manager.getChildCount();
        //获取item总数
        int totalItemCount = manager.getItemCount();
        // Example: 20 items with 5 children attached gives 20-5-1 = 14, so loading starts once
        // position 14 or later is visible. This runs on every scroll state change, not only when
        // scrolling stops; visibleItemCount > 0 skips a list with no attached children.
        if ((visibleItemCount > 0&&mLastVisibleItemPosition>=totalItemCount - visibleItemCount - 1) && !isLoadData && mListener!=null) {
            //如果有数据
            if(isHasData){
                isLoadData = true;//保证了cpu在某个时间段里只会调用一次
                mListener.onDoLoadMoreAction();
            }
        }
    }

    /**
     * Expects at least one entry; e.g. {7, 9, 8} gives 9.
     */
    private int findMax(int[] positions) {
        int maxValue = positions[0];
        for (int value : positions) {
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue;
    }

    /**
     * Callers pass false when a load or refresh finishes; until then no further load-more is
     * started.
     */
    public void setLoadDataStatus(boolean status){
        this.isLoadData=status;
    }
    @Override
    public void onRefresh() {
        // A refresh starts over, so more data is assumed again, and scroll-triggered loading is
        // blocked while the refresh runs if a listener is set.
        isHasData=true;
        if(mListener!=null){
            isLoadData = true;//保证了cpu在某个时间段里只会调用一次
            mListener.onDoRefreshAction();
        }
    }

    public void setOnOnLoadFinishListener(OnLoadFinishListener listener){
        this.mOnLoadFinishListener=listener;
    }

    /**
     * Stores the flag for onScrollStateChanged and passes it on to the finish listener, e.g. the
     * adapter updating its footer text.
     */
    public void setIsHasData(boolean isHasData){
        this.isHasData=isHasData;
        if(mOnLoadFinishListener!=null){
            mOnLoadFinishListener.loadFinish(isHasData);
        }
    }




    public interface OnUserActionListener{//用户行为
        void onDoLoadMoreAction();
        void onDoRefreshAction();
    }

    public interface OnRecycleScrollListener{
    }

    private void createFoorView() {

    }


}
