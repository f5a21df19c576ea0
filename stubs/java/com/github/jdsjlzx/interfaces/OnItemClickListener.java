// Stand-in for the LRecyclerView library's item click callback (library not served here).
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /**
     * position is the data position in the wrapped adapter (header views not counted).
     */
    void onItemClick(View view, int position);
}
