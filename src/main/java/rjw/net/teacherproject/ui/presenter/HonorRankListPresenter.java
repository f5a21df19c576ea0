/*
 * Loads one page of a class's honor ranking at a time. The page field is shared across calls: a
 * refresh resets it to 1, while loading more raises it by one before the request. Results go to
 * loadRefreshData or loadAddMoreData depending on the same flag. On a business error a refresh
 * shows an empty list and a load-more marks the list as having no more items.
 */
package rjw.net.teacherproject.ui.presenter;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.teacherproject.bean.Honor;
import rjw.net.teacherproject.ui.fragment.HonorRankListFragment;
import rjw.net.teacherproject.utils.NetUtil;
import rjw.net.teacherproject.utils.UserUtils;

public class HonorRankListPresenter extends BasePresenter<HonorRankListFragment> {

    /**
     * 1-based page counter kept between calls.
     */
    private int page = 1;
    /**
     * Page size sent as "page_num"; it never changes.
     */
    private int pageNum = 10;

    public void getData(boolean isRefresh, String classId) {
        mView.showLoadDialog("");
        // Example: a refresh sends page 1, and two load-more calls after it send pages 2 and 3.
        if (isRefresh) {
            page = 1;
        } else {
            // Raised before the request and not lowered on failure, so a failed load-more leaves
            // the counter one page ahead.
            page++;
        }

        Map<String,Object> map = new TreeMap<>();
        map.put("token", UserUtils.getInstance().getUser().getResult().getToken());
        // Adding "" turns the id into a string; a null classId is sent as "null".
        map.put("class_id", classId + "");
        map.put("page", page);
        map.put("page_num", pageNum);
        map.put("stu_id", "");
        NetUtil.getRHttp().addParameter(map).apiUrl("api/classc/get_class_nice_ranking").build().request(new RHttpCallback<List<Honor.ResultBean>>() {
            //必须实现的方法
            @Override
            public List<Honor.ResultBean> convert(JsonElement jsonElement) {
                return GsonUtils.fromJson(jsonElement,new TypeToken<List<Honor.ResultBean>>(){}.getType());
            }

            //请求成功返回的结果，泛型T与convert中的T一致
            @Override
            public void onSuccess(List<Honor.ResultBean> resultBeans) {
                // isRefresh is read again inside the callback, so each reply goes to the list
                // operation that started it.
                mView.hideLoadDialog();
                if (isRefresh) {
                    mView.loadRefreshData(resultBeans);
                } else {
                    mView.loadAddMoreData(resultBeans);
                }


            }

            @Override
            public void onNetError(int code, String msg) {
                mView.hideLoadDialog();
            }

            @Override
            public void onBusinessError(int code, String msg) {
                mView.hideLoadDialog();

                // A failed refresh replaces the list with an empty one, while a failed load-more
                // only stops further loading.
                if (isRefresh){
                    mView.loadRefreshData(new ArrayList<Honor.ResultBean>());
                }else {
                    mView.getListView().setNoMore(true);
                }
            }

            @Override
            public void onCancel() {
                mView.hideLoadDialog();
            }


        });
    }

}
