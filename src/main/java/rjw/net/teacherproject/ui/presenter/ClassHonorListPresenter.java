/*
 * Loads a class's honor list page by page for ClassHonorListFragment. getData checks the class id,
 * shows a loading dialog and moves the shared page counter. It then sends page, page size, user
 * token and class id to the class honor endpoint. The callback parses the JSON array into
 * HonorMx.ResultBean items and hands them to the fragment, either as a new list on refresh or as
 * an appended page on load-more. Because page is kept between calls, it must stay in step with
 * what the fragment already shows.
 */
package rjw.net.teacherproject.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.teacherproject.bean.HonorMx;
import rjw.net.teacherproject.ui.fragment.ClassHonorListFragment;
import rjw.net.teacherproject.utils.NetUtil;
import rjw.net.teacherproject.utils.UserUtils;

public class ClassHonorListPresenter extends BasePresenter<ClassHonorListFragment> {

    /**
     * One-based page index. A refresh resets it to 1, and each load-more request advances it by
     * one before sending and takes it back if the request fails on the network or is cancelled.
     */
    private int page = 1;
    /**
     * Page size sent as page_num on every request; the results are not compared with it here.
     */
    private int pageNum = 10;


    public void getData(final boolean isRefresh, String classId) {

        // A blank id or the literal text "null" returns before the dialog is shown or the page
        // moves, so no request goes out and page keeps its value.
        if (TextUtils.isEmpty(classId) || classId.equals("null")) {
            return;
        }

        mView.showLoadDialog("");
        if (isRefresh) {
            page = 1;
        } else {
            // Right after a refresh page is 1, so the first load-more asks for page 2.
            page++;
        }
        // TreeMap keeps the parameters sorted by key, so the logged string always lists class_id,
        // page, page_num, stu_id and token in that order.
        Map<String, Object> params = new TreeMap<>();
        params.put("page", page);
        params.put("page_num", pageNum);
        params.put("token", UserUtils.getInstance().getUser().getResult().getToken());
        params.put("class_id", "" + classId);
        params.put("stu_id", "");
        Log.d("zhd", "getData: " + params.toString());
        NetUtil.getRHttp()
                .addParameter(params)
                .apiUrl("api/classc/get_nice_list")
                .build()
                .request(new RHttpCallback<List<HonorMx.ResultBean>>() {
                    @Override
                    public List<HonorMx.ResultBean> convert(JsonElement element) {
                        return GsonUtils.fromJson(element, new TypeToken<
                                List<HonorMx.ResultBean>>() {
                        }.getType());
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        mView.hideLoadDialog();
                        if (!isRefresh) {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccess(List<HonorMx.ResultBean> resultBeans) {
                        mView.hideLoadDialog();
                        if (isRefresh) {
                            mView.loadRefreshData(resultBeans);
                        } else {
                            mView.loadAddMoreData(resultBeans);
                        }
                    }

                    // A business error on refresh replaces the list with an empty one; on
                    // load-more it keeps page advanced but marks the list as having no more data.
                    @Override
                    public void onBusinessError(int code, String msg) {
                        mView.hideLoadDialog();
                        if (isRefresh) {
                            mView.loadRefreshData(new ArrayList<>());
                        } else {
                            mView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onCancel() {
                        mView.hideLoadDialog();
                        if (!isRefresh) {
                            page--;
                        }
                    }


                });
    }
}
