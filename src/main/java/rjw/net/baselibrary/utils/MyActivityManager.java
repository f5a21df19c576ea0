package rjw.net.baselibrary.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity resumed last (BaseActivity records it in onResume).
 */
public class MyActivityManager {

    private static final MyActivityManager sInstance = new MyActivityManager();
    private WeakReference<Activity> sCurrentActivityWeakRef;

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return sCurrentActivityWeakRef == null ? null : sCurrentActivityWeakRef.get();
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }
}
