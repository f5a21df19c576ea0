/*
 * Loads the user's collected courses page by page for SckcFragment. collectList moves the page
 * cursor, resetting it to 1 on refresh and advancing it on load-more. It packs the token, page and
 * page size through CommitParam and posts them. Results replace or extend the list. A business
 * error ends paging and, on a refresh, empties the list. When the request completes, the list view
 * is told that the refresh has finished.
 */
package rjw.net.teacherproject.ui.presenter;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.teacherproject.bean.CommitParam;
import rjw.net.teacherproject.bean.Course;
import rjw.net.teacherproject.ui.fragment.SckcFragment;
import rjw.net.teacherproject.utils.NetUtil;
import rjw.net.teacherproject.utils.UserUtils;

public class SckcPresenter extends BasePresenter<SckcFragment> {

    /**
     * Page cursor kept across calls; none of the callbacks here change it.
     */
    private int page = 1;
    private int pageNum = 10;
    /**
     * Rebuilt on every call, so values from an earlier request never carry over.
     */
    private CommitParam commitParam;

    public void collectList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        commitParam = new CommitParam();
        commitParam.setToken(UserUtils.getInstance().getUser().getResult().getToken());
        // CommitParam takes string values, so the numbers are converted with + "".
        commitParam.setPageNum(pageNum + "");
        commitParam.setPage(page + "");
        Map<String, String> data = commitParam.getData();
        // Sent as a POST, with the map from CommitParam.getData as its parameters.
        NetUtil.getRHttp()
                .post()
                .apiUrl("api/course/get_course_collects")
                .addParameter(data)
                .build()
                .request(new RHttpCallback<List<Course.ResultBean>>() {
                    @Override
                    public List<Course.ResultBean> convert(JsonElement element) {
                        return GsonUtils.fromJson(element, new TypeToken<List<Course.ResultBean>>() {
                        }.getType());
                    }

                    @Override
                    public void onNetError(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(List<Course.ResultBean> resultBeans) {
                        if (isRefresh) {
                            mView.loadRefreshData(resultBeans);
                        } else {
                            mView.loadAddMoreData(resultBeans);
                        }
                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        // A business error is read as the end of the data; on a refresh an empty
                        // list is also loaded so the old rows are cleared.
                        mView.getListView().setNoMore(true);
                        if (isRefresh) {
                            mView.loadRefreshData(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Passes the page size to the list view when the request completes.
                        mView.getListView().refreshComplete(pageNum);
                    }
                });
    }
}
