package rjw.net.teacherproject;

import android.app.Application;
import android.content.Context;

import com.orhanobut.hawk.Hawk;

import rjw.net.baselibrary.utils.Utils;

/**
 * Keeps the application context for code without one and initialises Hawk and the base
 * library's Utils.
 */
public class MyApplication extends Application {

    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        Utils.init(this);
        Hawk.init(this).build();
    }

    public static Context getContextObject() {
        return applicationContext;
    }
}
