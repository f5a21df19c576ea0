package rjw.net.teacherproject.ui.IFace;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.BaseGridItemBean;

/**
 * The commit screen takes its space id and grid list, then turnToCommit with a homework id.
 */
public interface CommitIView extends BaseIView {


    void setSpaceId(String capacity);

    void setGridList(List<BaseGridItemBean> list);

    void turnToCommit(String homeworkid);
}
