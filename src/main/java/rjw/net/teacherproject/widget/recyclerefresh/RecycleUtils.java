/*
 * Static helpers that each build a new layout manager and set it on the given RecyclerView or
 * LRecyclerView, replacing any manager it had. The variants differ in orientation, in span count
 * (4 unless one is passed) and in whether MyGridLayoutManager, FullyLinearLayoutManager or the
 * plain LinearLayoutManager and GridLayoutManager are used. Each call makes a fresh manager, so
 * calling one again on the same view lays the list out anew.
 */
package rjw.net.teacherproject.widget.recyclerefresh;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import rjw.net.teacherproject.MyApplication;

public class RecycleUtils {
    public static void initHorizontalRecyle(RecyclerView view, Context context){
        LinearLayoutManager manager=new LinearLayoutManager(context);
        //设置水平滚动
        manager.setOrientation(RecyclerView.HORIZONTAL);
        view.setLayoutManager(manager);
    }
    /**
     * Same as initHorizontalRecyle but with FullyLinearLayoutManager instead of the plain
     * LinearLayoutManager.
     */
    public static void initHorizontalRecyle2(RecyclerView view, Context context){
        FullyLinearLayoutManager manager=new FullyLinearLayoutManager(context);
        //设置水平滚动
        manager.setOrientation(RecyclerView.HORIZONTAL);
        view.setLayoutManager(manager);
    }

    public static void initVerticalRecyle(RecyclerView view, Context context){
        LinearLayoutManager manager=new LinearLayoutManager(context);
        //设置垂直滚动
        manager.setOrientation(RecyclerView.VERTICAL);
        view.setLayoutManager(manager);
    }

    public static void initGridViewRecycle(RecyclerView view, Context context){
        // Four columns, vertical, not reversed; the overloads below take the column count instead.
        MyGridLayoutManager gridLayoutManager=new MyGridLayoutManager(context,4, GridLayoutManager.VERTICAL,false);
        view.setLayoutManager(gridLayoutManager);
    }

    /**
     * The LRecyclerView overloads mirror the RecyclerView ones; Java picks them when the
     * argument's static type is LRecyclerView.
     */
    public static void initGridViewRecycle(LRecyclerView view, Context context){
        MyGridLayoutManager gridLayoutManager=new MyGridLayoutManager(context,4, GridLayoutManager.VERTICAL,false);
        view.setLayoutManager(gridLayoutManager);
    }


    public static void initGridViewRecycle(LRecyclerView view, Context context,int spanCount){
        MyGridLayoutManager gridLayoutManager=new MyGridLayoutManager(context,spanCount, GridLayoutManager.VERTICAL,false);
        view.setLayoutManager(gridLayoutManager);
    }

    public static void initGridViewRecycle(RecyclerView view, Context context,int spanCount){
        MyGridLayoutManager gridLayoutManager=new MyGridLayoutManager(context,spanCount, GridLayoutManager.VERTICAL,false);
        view.setLayoutManager(gridLayoutManager);
    }

    public static void initGridViewRecycleL(LRecyclerView view, Context context,int spanCount){
        // Builds the manager from MyApplication.getContextObject() rather than from the context
        // argument.
        MyGridLayoutManager gridLayoutManager=new MyGridLayoutManager(MyApplication.getContextObject(),spanCount, GridLayoutManager.VERTICAL,false);

        view.setLayoutManager(gridLayoutManager);
    }

    /**
     * Like initGridViewRecycleL, but for a RecyclerView, and it returns the attached manager so
     * the caller can keep adjusting it.
     */
    public static MyGridLayoutManager initGridViewRecycleL2(RecyclerView view, Context context, int spanCount){
        MyGridLayoutManager gridLayoutManager=new MyGridLayoutManager(MyApplication.getContextObject(),spanCount, GridLayoutManager.VERTICAL,false);

        view.setLayoutManager(gridLayoutManager);
        return gridLayoutManager;
    }

    /**
     * 网格布局分列是平分的
     * @param view
     * @param context
     */
    public static void initGridViewRecycleBase(RecyclerView view, Context context){
        // Uses the plain GridLayoutManager rather than MyGridLayoutManager, with the default
        // vertical orientation.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,4);
        view.setLayoutManager(gridLayoutManager);
    }


    /**
     * 网格布局分列是平分的
     * @param view
     * @param context
     */
    public static void initGridViewRecycleBase(RecyclerView view, Context context,int spanCount){
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,spanCount);
        view.setLayoutManager(gridLayoutManager);
    }

    public static void initMyGridViewRecycle3(RecyclerView view, Context context) {
        // Three columns through MyGridLayoutManager's two-argument constructor, so orientation and
        // order are whatever that constructor sets.
        MyGridLayoutManager gridLayoutManager=new MyGridLayoutManager(context,3);
        view.setLayoutManager(gridLayoutManager);
    }
}
