/*
 * Loads the user's payment orders page by page for DDFragment. getData resets or advances the
 * shared page counter, sends page, page size and token, and parses the JSON array into
 * Orders.ResultBean items. Results go to the fragment as a replacement list or an appended page.
 * onComplete passes pageNum to the list's refreshComplete.
 */
package rjw.net.teacherproject.ui.presenter;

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
import rjw.net.teacherproject.bean.Orders;
import rjw.net.teacherproject.ui.fragment.DDFragment;
import rjw.net.teacherproject.utils.NetUtil;
import rjw.net.teacherproject.utils.UserUtils;

public class DDPresenter extends BasePresenter<DDFragment> {

    /**
     * One-based page index shared by refresh and load-more calls; a refresh resets it to 1.
     */
    private int page = 1;
    private int pageNum = 10;

    /**
     * Updated after each non-null page. It is true only when that page held pageNum (10) entries.
     */
    private boolean isHaveMoreData = false;

    public void getData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("page", page);
        params.put("page_num", pageNum);
        params.put("token", UserUtils.getInstance().getUser().getResult().getToken());
        NetUtil.getRHttp().addParameter(params).apiUrl("api/payment/get_user_pay_list").build().request(new RHttpCallback<List<Orders.ResultBean>>() {
            @Override
            public List<Orders.ResultBean> convert(JsonElement element) {
                return GsonUtils.fromJson(element, new TypeToken<List<Orders.ResultBean>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<Orders.ResultBean> resultBeans) {
                Log.d("zhd", "onSuccess: ");
                // A null body calls neither loader and leaves isHaveMoreData at its previous
                // value. Only onComplete then finishes the list.
                if (resultBeans != null) {
                    if (resultBeans.size() < pageNum) {
                        isHaveMoreData = false;
                    } else {
                        isHaveMoreData = true;
                    }
                    if (isRefresh) {
                        mView.loadRefreshData(resultBeans);
                    } else {
                        mView.loadAddMoreData(resultBeans);
                    }
                }
            }

            // A business error on refresh gives the fragment an empty list; on load-more the page
            // stays advanced and the list is marked as having no more data.
            @Override
            public void onBusinessError(int code, String msg) {
                if (isRefresh) {
                    mView.loadRefreshData(new ArrayList<Orders.ResultBean>());
                } else {
                    mView.getListView().setNoMore(true);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Reports pageNum, which is 10, rather than the number of items actually received.
                mView.getListView().refreshComplete(pageNum);
            }

            // A load-more that failed or was cancelled leaves the page for the next one.
            @Override
            public void onNetError(int code, String msg) {
                if (!isRefresh) {
                    page--;
                }
            }

            @Override
            public void onCancel() {
                if (!isRefresh) {
                    page--;
                }
            }
        });
    }
}
