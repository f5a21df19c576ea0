/*
 * Loads pages of the user's bought courses into YgkcFragment's list. page is kept between calls so
 * that load-more continues from the last page. Each request sends page, page_num and the token of
 * the user held by UserUtils. Refresh results replace the list and load-more results are appended.
 * onComplete passes pageNum to the list view's refreshComplete.
 */
package rjw.net.teacherproject.ui.presenter;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.teacherproject.bean.Course;
import rjw.net.teacherproject.ui.fragment.YgkcFragment;
import rjw.net.teacherproject.utils.NetUtil;
import rjw.net.teacherproject.utils.UserUtils;

public class YgkcPresenter extends BasePresenter<YgkcFragment> {
    /**
     * 1-based page number of the most recently requested page.
     */
    private int page=1;
    /**
     * Page size: sent as page_num and passed to refreshComplete.
     */
    private int pageNum=10;
    public YgkcPresenter() {
    }

    /**
     * A refresh resets page to 1. Otherwise page advances before the request, and goes back when
     * the request fails on the network or is cancelled.
     */
    public void getData(boolean isRefresh){

        if(isRefresh){
            page=1;
        }else {
            page++;
        }

        // A TreeMap keeps the parameters sorted by key: page, page_num, token.
        Map<String,Object> map=new TreeMap<>();
        map.put("page",page);
        map.put("page_num",pageNum);
        // Requires a logged-in user, because getUser() and getResult() are dereferenced without
        // checks.
        map.put("token", UserUtils.getInstance().getUser().getResult().getToken());

        NetUtil.getRHttp()
                .addParameter(map)
                .apiUrl("api/course/get_course_buys")
                .build()
                .request(new RHttpCallback<List<Course.ResultBean>>() {
                    @Override
                    public List<Course.ResultBean> convert(JsonElement jsonElement) {
                        // The TypeToken keeps the element type Course.ResultBean; a raw List type
                        // would make Gson build generic maps instead of course beans.
                        return GsonUtils.fromJson(jsonElement,new TypeToken<List<Course.ResultBean>>(){}.getType());
                    }

                    @Override
                    public void onCancel() {
                        // If page is 3 after advancing for a load-more, cancelling puts it back to
                        // 2, so the next load-more asks for page 3 again. A refresh leaves page at
                        // 1.
                        if(!isRefresh){
                            page--;
                        }
                    }

                    @Override
                    public void onSuccess(List<Course.ResultBean> resultBeans) {
                        Log.d("zhd","onSuccess: ");
                        // A null result leaves the list untouched.
                        if(resultBeans!=null){
                            if(isRefresh){
                                mView.loadRefreshData(resultBeans);
                            }else {
                                mView.loadAddMoreData(resultBeans);
                            }
                        }
                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        // Any business error marks the list as having no more pages. For a refresh
                        // it also passes null so the view can clear the list. page keeps its
                        // advanced value here.
                        mView.getListView().setNoMore(true);
                        if(isRefresh){
                            mView.loadRefreshData(null);
                        }
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        if(!isRefresh){
                            page--;
                        }
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // pageNum is handed to the list view here, after the base completion
                        // handling.
                        mView.getListView().refreshComplete(pageNum);
                    }
                });

    }
}
