/*
 * View contract for ScoreHisListBean.ResultBean lists, exposing its LRecyclerView and taking
 * refreshed and further loaded pages separately.
 */
package rjw.net.teacherproject.ui.IFace;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.ScoreHisListBean;

public interface ScoreHisListIView extends BaseIView {

    LRecyclerView getListView();
    void loadAddMoreData(List<ScoreHisListBean.ResultBean> list);
    void loadRefreshData(List<ScoreHisListBean.ResultBean> list);

}
