/*
 * A process-wide holder for the most recently resumed activity, created eagerly at class load.
 */
package rjw.net.baselibrary.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity resumed last (BaseActivity records it in onResume).
 */
public class MyActivityManager {

    private static final MyActivityManager sInstance = new MyActivityManager();
    /**
     * A weak reference, so a finished activity can still be garbage-collected.
     */
    private WeakReference<Activity> mCurrentActivityWeakRef;

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        // Null before any activity is set and after the recorded activity has been collected.
        return mCurrentActivityWeakRef == null ? null : mCurrentActivityWeakRef.get();
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }
}
