/*
 * Loads the list of top news items and hands it to the headlines fragment. The request goes
 * through the shared RHttp builder with type "top" and object "news". convert turns the JSON
 * element into a list of News.ResultBean, and onSuccess pushes that list to the view. A business
 * error is only logged; cancel and network errors change nothing on screen.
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
import rjw.net.teacherproject.bean.News;
import rjw.net.teacherproject.ui.fragment.HeadlinesFragment;
import rjw.net.teacherproject.utils.NetUtil;

public class HeadLinesPresenter extends BasePresenter<HeadlinesFragment> {

    public void getData() {
        // A TreeMap keeps the parameters sorted by key, so "object" comes before "type".
        Map<String,Object> map = new TreeMap<>();
        map.put("type","top");
        map.put("object","news");
        NetUtil.getRHttp().addParameter(map).apiUrl("api/all/getxuetang_one_type").build().request(new RHttpCallback<List<News.ResultBean>>() {
            //必须实现的方法
            @Override
            public List<News.ResultBean> convert(JsonElement jsonElement) {
                // The anonymous TypeToken subclass keeps the generic List element type, which a
                // plain List.class would lose.
                return GsonUtils.fromJson(jsonElement,new TypeToken<List<News.ResultBean>>(){}.getType());
            }

            //请求成功返回的结果，泛型T与convert中的T一致
            @Override
            public void onSuccess(List<News.ResultBean> resultBeans) {
               Log.d("zhd", "onSuccess: ");
                // Only this path updates the view; on any failure the fragment keeps whatever it
                // already showed.
                mView.pushData(resultBeans);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onNetError(int code, String msg) {

            }

            @Override
            public void onBusinessError(int code, String msg) {
                Log.d("zhd", "onError: ");
            }
        });
   }
}
