/*
 * View contract that receives the badge list as ListBadge.ResultBean items.
 */
package rjw.net.teacherproject.ui.IFace;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.ListBadge;

public interface MyBadgeIView extends BaseIView {
    void setBadgeList(List<ListBadge.ResultBean> list);
}
