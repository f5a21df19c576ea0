/*
 * View contract taking the user's score from ScoreSelectBean and person info from PersonInfoBean.
 */
package rjw.net.teacherproject.ui.IFace;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.PersonInfoBean;
import rjw.net.teacherproject.bean.ScoreSelectBean;

public interface WalletMainView extends BaseIView {

    void setUserScore(ScoreSelectBean.ResultBean data);

    void setData(PersonInfoBean.ResultBean data);
}
