/*
 * View contract that receives a list of BaseGridItemBean grid items.
 */
package rjw.net.teacherproject.ui.IFace;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.BaseGridItemBean;

public interface WorkIView extends BaseIView {

    void setGridList(List<BaseGridItemBean> list);
}
