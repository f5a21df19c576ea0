/*
 * Loads the current user's honor list one page at a time and hands each page to
 * MyHonorListFragment. getData keeps a page cursor in the page field. A refresh resets the cursor
 * to 1 and a load-more advances it before the request is sent. The callbacks step it back when a
 * load-more fails on the network or is cancelled. The request reads the token, class id and
 * student id from UserUtils, so a logged-in user must exist before it is called.
 */
package rjw.net.teacherproject.ui.presenter;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.teacherproject.bean.HonorMx;
import rjw.net.teacherproject.ui.fragment.MyHonorListFragment;
import rjw.net.teacherproject.utils.NetUtil;
import rjw.net.teacherproject.utils.UserUtils;

public class MyHonorListPresenter extends BasePresenter<MyHonorListFragment> {


    /**
     * Page cursor shared across calls; holds the page last requested, or the one before it after a
     * failed or cancelled load-more.
     */
    private int page = 1;
    /**
     * Page size sent as page_num.
     */
    private int pageNum = 10;

    /**
     * isRefresh decides both how the cursor moves and whether results replace or extend the list.
     * Example: after pages 1 and 2 have loaded, a load-more sends page 3; if that request is
     * cancelled, page returns to 2, so the next load-more asks for 3 again.
     */
    public void getData(boolean isRefresh) {
        mView.showLoadDialog("");
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // TreeMap keeps the parameters in key order, and a put on an existing key replaces its
        // value, so each key is sent once.
        Map<String, Object> param = new TreeMap<String, Object>();
        param.put("page", page);
        param.put("page_num", pageNum);
        param.put("token", UserUtils.getInstance().getUser().getResult().getToken());

        param.put("class_id", UserUtils.getInstance().getUser().getResult().getClassId() + "");
        param.put("page", page);
        param.put("page_num", pageNum);
        param.put("stu_id", UserUtils.getInstance().getUser().getResult().getId());
        NetUtil.getRHttp().addParameter(param).apiUrl("api/classc/get_nice_list").build()
                .request(new RHttpCallback<List<HonorMx.ResultBean>>() {
                    @Override
                    public List<HonorMx.ResultBean> convert(JsonElement element) {
                        // The TypeToken keeps the generic list element type through erasure, so
                        // Gson builds HonorMx.ResultBean items rather than plain maps.
                        return GsonUtils.fromJson(element, new TypeToken<List<HonorMx.ResultBean>>() {
                        }.getType());
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        mView.hideLoadDialog();
                        // Undo the advance so the same page is asked for again on the next
                        // load-more; a refresh already sits at page 1.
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

                    @Override
                    public void onBusinessError(int code, String msg) {
                        mView.hideLoadDialog();
                        // A business error is read as the end of the data, so the list stops
                        // offering load-more.
                        mView.getListView().setNoMore(true);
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
