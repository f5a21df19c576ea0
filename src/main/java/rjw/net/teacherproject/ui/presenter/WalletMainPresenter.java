/*
 * Fetches the signed-in user's profile and score for the wallet fragment, each request sending the
 * given token as its only parameter. Both calls go through NetUtil's HTTP builder and pass the
 * parsed result to the attached view through mView. The profile request parses its JSON itself in
 * convert, while the score request leaves parsing to RHttpCallback's default. Failures do not
 * reach the view: the profile handlers are empty, and the score handler only calls super.
 */
package rjw.net.teacherproject.ui.presenter;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.teacherproject.bean.PersonInfoBean;
import rjw.net.teacherproject.bean.ScoreSelectBean;
import rjw.net.teacherproject.ui.fragment.WalletMainFragment;
import rjw.net.teacherproject.utils.NetUtil;

public class WalletMainPresenter extends BasePresenter<WalletMainFragment> {
    public WalletMainPresenter() {
    }
    /**
     * Posts the token to api/user/get_user and, on success, hands the parsed bean to
     * mView.setData; on cancel, business error or network error nothing happens, so the view keeps
     * whatever it already shows.
     */
    public void getUserInfo(String token){
        Map<String,Object> map=new HashMap<>();
        map.put("token",token);
        NetUtil.getRHttp()
                .apiUrl("api/user/get_user")
                .addParameter(map)
                .build()
                .request(new RHttpCallback<PersonInfoBean.ResultBean>() {
                    @Override
                    public PersonInfoBean.ResultBean convert(JsonElement jsonElement) {
                        // The element given to convert is parsed directly as
                        // PersonInfoBean.ResultBean, so onSuccess receives that type rather than
                        // the outer PersonInfoBean.
                        return GsonUtils.fromJson(jsonElement,PersonInfoBean.ResultBean.class);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSuccess(PersonInfoBean.ResultBean resultBean) {
                        mView.setData(resultBean);
                    }

                    @Override
                    public void onBusinessError(int code, String msg) {

                    }

                    @Override
                    public void onNetError(int code, String msg) {

                    }
                });
    }

    /**
     * No convert override here, so turning the response into ScoreSelectBean.ResultBean is left to
     * RHttpCallback's own conversion.
     */
    public void getUserScore(String token){
        Map<String,Object> map=new HashMap<>();
        map.put("token",token);
        NetUtil.getRHttp()
                .apiUrl("/api/score/getMyScore")
                .addParameter(map)
                .build()
                .request(new RHttpCallback<ScoreSelectBean.ResultBean>() {
                    @Override
                    public void onSuccess(ScoreSelectBean.ResultBean resultBean) {
                        // The base handling runs first, then the score is shown through
                        // mView.setUserScore.
                        super.onSuccess(resultBean);
                        mView.setUserScore(resultBean);
                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        super.onBusinessError(code, msg);
                    }
                });
    }
}
