// Stand-in for the LRecyclerView library's pull-to-refresh callback (library not served here).
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
