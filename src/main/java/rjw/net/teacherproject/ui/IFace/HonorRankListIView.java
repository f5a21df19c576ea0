/*
 * View contract for Honor.ResultBean lists, with its LRecyclerView and separate refresh and
 * load-more callbacks.
 */
package rjw.net.teacherproject.ui.IFace;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.Honor;

public interface HonorRankListIView extends BaseIView {

    LRecyclerView getListView();

    void loadAddMoreData(List<Honor.ResultBean> list);

    void loadRefreshData(List<Honor.ResultBean> list);

}
