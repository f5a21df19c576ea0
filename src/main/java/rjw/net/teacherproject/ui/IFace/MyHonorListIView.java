/*
 * View contract for HonorMx.ResultBean lists, exposing its LRecyclerView and taking refreshed and
 * further loaded items separately.
 */
package rjw.net.teacherproject.ui.IFace;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.HonorMx;

public interface MyHonorListIView extends BaseIView {

    LRecyclerView getListView();

    void loadAddMoreData(List<HonorMx.ResultBean> list);

    void loadRefreshData(List<HonorMx.ResultBean> list);

}
