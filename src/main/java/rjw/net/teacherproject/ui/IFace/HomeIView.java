/*
 * View contract taking grid entries from GridBean and banner items from HomeBannerListBean as two
 * separate lists.
 */
package rjw.net.teacherproject.ui.IFace;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.GridBean;
import rjw.net.teacherproject.bean.HomeBannerListBean;

public interface HomeIView extends BaseIView {

    void setGridList(List<GridBean.ResultBean> list);

    void setHeaderViewData(List<HomeBannerListBean.ResultBean> list);
}
