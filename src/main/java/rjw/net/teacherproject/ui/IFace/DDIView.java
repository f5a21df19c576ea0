/*
 * View contract for Orders.ResultBean lists, with its LRecyclerView and separate refresh and
 * load-more entry points.
 */
package rjw.net.teacherproject.ui.IFace;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.Orders;

public interface DDIView extends BaseIView {
    void loadAddMoreData(List<Orders.ResultBean> list);

    void loadRefreshData(List<Orders.ResultBean> list);

    LRecyclerView getListView();

}
