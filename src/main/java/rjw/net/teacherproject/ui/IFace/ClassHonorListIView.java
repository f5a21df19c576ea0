/*
 * View contract exposing an LRecyclerView and taking HonorMx.ResultBean lists through separate
 * refresh and load-more callbacks.
 */
package rjw.net.teacherproject.ui.IFace;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.HonorMx;

public interface ClassHonorListIView extends BaseIView {

    LRecyclerView getListView();

    void loadAddMoreData(List<HonorMx.ResultBean> list);

    void loadRefreshData(List<HonorMx.ResultBean> list);

}
