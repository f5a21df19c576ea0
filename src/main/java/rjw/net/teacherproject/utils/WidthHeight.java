/*
 * Gives screen width and height in pixels from the application's display metrics, which are looked
 * up when each instance is created.
 */
package rjw.net.teacherproject.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import rjw.net.teacherproject.MyApplication;

/**
 * 得到屏幕的分辨率
 */
public class WidthHeight {
     Resources resources = MyApplication.getContextObject().getResources();
    DisplayMetrics dm = resources.getDisplayMetrics();

    public  int width(){
        return dm.widthPixels;
    }
    public  int height(){
        return dm.heightPixels;
    }

}
