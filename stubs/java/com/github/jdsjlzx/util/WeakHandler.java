// Stand-in for the LRecyclerView library's WeakHandler (library not served here):
// a plain Handler on the main looper; subclasses override handleMessage.
package com.github.jdsjlzx.util;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
