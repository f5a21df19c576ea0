// Stand-in for the LRecyclerView library's load-more callback (library not served here).
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
