/*
 * View contract for Course.ResultBean lists, exposing its LRecyclerView and separate refresh and
 * load-more entry points.
 */
package rjw.net.teacherproject.ui.IFace;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.Course;

public interface SckcIView extends BaseIView {

    LRecyclerView getListView();
    void loadAddMoreData(List<Course.ResultBean> list);
    void loadRefreshData(List<Course.ResultBean> list);

}
