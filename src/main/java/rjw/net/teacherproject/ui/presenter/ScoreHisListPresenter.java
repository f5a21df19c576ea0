/*
 * Fetches the user's score history for ScoreHisListFragment in a single request. Only a refresh
 * reaches the network; a load-more call returns at once, so the whole list comes from the refresh
 * request. When the server reports a business error, an empty list replaces the view's data.
 */
package rjw.net.teacherproject.ui.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.teacherproject.bean.ScoreHisListBean;
import rjw.net.teacherproject.ui.fragment.ScoreHisListFragment;
import rjw.net.teacherproject.utils.NetUtil;

public class ScoreHisListPresenter extends BasePresenter<ScoreHisListFragment> {


    /**
     * Example: getScoreList(token, false) sends nothing and changes no view state.
     */
    public void getScoreList(String token, boolean isRefresh) {
        if (!isRefresh) {
            return;
        }


        Map<String, Object> param = new HashMap<>();
        param.put("token", token);
        // type is fixed at 0 for every request made here.
        param.put("type", 0);

        NetUtil.getRHttp()
                .apiUrl("/api/score/getMyScoreLists")
                .addParameter(param)
                .build()
                .request(new RHttpCallback<List<ScoreHisListBean.ResultBean>>() {


                    // The base handler runs first, then the list is handed to the fragment.
                    @Override
                    public void onSuccess(List<ScoreHisListBean.ResultBean> resultBeans) {
                        super.onSuccess(resultBeans);
                        if (isRefresh) {
                            mView.loadRefreshData(resultBeans);
                        } else {
                            mView.loadAddMoreData(resultBeans);
                        }
                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        super.onBusinessError(code, msg);
                        if (isRefresh) {
                            mView.loadRefreshData(new ArrayList<>());
                        } else {
                            mView.getListView().setNoMore(true);

                        }
                    }


                });
    }
}
