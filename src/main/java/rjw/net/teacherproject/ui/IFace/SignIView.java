/*
 * View contract the presenter drives with sign data, sign info, the user's honor list and score.
 * It also takes boolean flags for signed state and enabling, and a request to show the get-score
 * dialog.
 */
package rjw.net.teacherproject.ui.IFace;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.ScoreSelectBean;
import rjw.net.teacherproject.bean.SignBean;
import rjw.net.teacherproject.bean.SignInfoBean;
import rjw.net.teacherproject.bean.UserHonorListBean;

public interface SignIView extends BaseIView {

    void setData(SignBean.ResultBean data);

    void showGetScoreDialog();

    void setIsSign(boolean flag);

    void setSignInfoData(SignInfoBean.ResultBean data);

    void setSign(boolean isSign);

    void setEnabled(boolean clickable);

    void setUserHonorList(List<UserHonorListBean.ResultBean> honorList);

    void setUserScore(ScoreSelectBean.ResultBean data);
}
