/*
 * Drives SignFragment's sign-in panel: reading sign status, signing in, showing honors, reading
 * the score and adding a score bonus. Each network method sends the caller's token and passes the
 * parsed reply to the fragment. On a business error only the base handler runs, except in goSign,
 * which also marks the user unsigned. getUserHonorList makes no request and fills the list from
 * three fixed local entries. The only state the methods share is mUserHonorListBeans.
 */
package rjw.net.teacherproject.ui.presenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.teacherproject.bean.ScoreSelectBean;
import rjw.net.teacherproject.bean.SignBean;
import rjw.net.teacherproject.bean.SignInfoBean;
import rjw.net.teacherproject.bean.UserHonorListBean;
import rjw.net.teacherproject.ui.fragment.SignFragment;
import rjw.net.teacherproject.utils.NetUtil;

public class SignPresenter extends BasePresenter<SignFragment> {
    /**
     * Created on first use and then cleared and refilled on each getUserHonorList call, so the
     * fragment receives the same list instance every time.
     */
    private List<UserHonorListBean.ResultBean> mUserHonorListBeans;

    /**
     * The whole result goes to setSignInfoData first; then the flag is set, true only when signsts
     * is "1".
     */
    public void getUserIsSign(String token) {

        Map<String, Object> param = new HashMap<>();
        param.put("token", token);
        NetUtil.getRHttp()
                .apiUrl("api/user/getsigninfo")
                .addParameter(param)
                .build()
                .request(new RHttpCallback<SignInfoBean.ResultBean>() {


                    @Override
                    public void onSuccess(SignInfoBean.ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        mView.setSignInfoData(resultBean);
                        if (resultBean.getSignsts().equals("1")) {
                            mView.setIsSign(true);
                        } else {
                            mView.setIsSign(false);
                        }

                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        super.onBusinessError(code, msg);

                    }

                });
    }


    /**
     * A successful call marks the user signed and passes the reply to setData; a business error
     * marks the user unsigned.
     */
    public void goSign(String token) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", token);

        NetUtil.getRHttp()
                .apiUrl("api/user/gosign")
                .addParameter(param)
                .build()
                .request(new RHttpCallback<SignBean.ResultBean>() {


                    @Override
                    public void onSuccess(SignBean.ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        mView.setSign(true);
                        mView.setData(resultBean);

                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        super.onBusinessError(code, msg);
                        mView.setSign(false);

                    }

                });



    }

    /**
     * The token is not read; the list always ends up with three entries that share one name and
     * have empty temp and url values.
     */
    public void getUserHonorList(String token) {
        if (mUserHonorListBeans==null){
            mUserHonorListBeans=new ArrayList<>();
        }
        // Clearing before adding keeps repeated calls at three entries, instead of growing the
        // list by three each time.
        mUserHonorListBeans.clear();
        UserHonorListBean.ResultBean bean = new UserHonorListBean.ResultBean();
        bean.setName("早起鸟");
        bean.setTemp("");
        bean.setUrl("");

        UserHonorListBean.ResultBean bean1 = new UserHonorListBean.ResultBean();
        bean1.setName("早起鸟");
        bean1.setTemp("");
        bean1.setUrl("");
        UserHonorListBean.ResultBean bean2 = new UserHonorListBean.ResultBean();
        bean2.setName("早起鸟");
        bean2.setTemp("");
        bean2.setUrl("");

        Map<String, Object> param = new HashMap<>();
        mUserHonorListBeans.add(bean);
        mUserHonorListBeans.add(bean1);
        mUserHonorListBeans.add(bean2);
        mView.setUserHonorList(mUserHonorListBeans);
    }

    /**
     * Sends the token to the score endpoint and hands the parsed result to setUserScore.
     */
    public void getUserScore(String token) {

        Map<String, Object> param = new HashMap<>();
        param.put("token", token);
        NetUtil.getRHttp()
                .apiUrl("/api/score/getMyScore")
                .addParameter(param)
                .build()
                .request(new RHttpCallback<ScoreSelectBean.ResultBean>() {


                    @Override
                    public void onSuccess(ScoreSelectBean.ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        mView.setUserScore(resultBean);


                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        super.onBusinessError(code, msg);

                    }

                });

    }

    /**
     * Requests a fixed increase sent as the string "50", with task set to activity and a fixed
     * content text.
     */
    public void addScore(String token) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", token);
        param.put("task", "activity");
        param.put("content", "连续签到七天送积分");
        param.put("number", "50");
        NetUtil.getRHttp()
                .apiUrl("/api/score/setIncMyScore")
                .addParameter(param)
                .build()
                .request(new RHttpCallback<String>() {


                    // On success only the reward dialog is shown; the result string is not read.
                    @Override
                    public void onSuccess(String result) {
                        Log.d("zhd", "onSuccess: ");
                        mView.showGetScoreDialog();
                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        super.onBusinessError(code, msg);

                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        super.onNetError(code, msg);
                    }
                });

    }
}
