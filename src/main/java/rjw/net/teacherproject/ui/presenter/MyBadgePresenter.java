/*
 * Loads the badge list for a token and passes it to the fragment. Success gives the list to
 * setBadgeList after the base callback runs. A network error adds a long toast asking the user to
 * check the connection. A business error is left to the base callback alone.
 */
package rjw.net.teacherproject.ui.presenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.teacherproject.bean.ListBadge;
import rjw.net.teacherproject.ui.fragment.MyBadgeFragment;
import rjw.net.teacherproject.utils.NetUtil;

public class MyBadgePresenter extends BasePresenter<MyBadgeFragment> {
    public void getBadgeList(String token) {
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);

        // Unlike the other presenters here, this path starts with "/", and no convert override is
        // given.
        NetUtil.getRHttp().apiUrl("/api/medal/getmedallist").addParameter(map).build().request(new RHttpCallback<List<ListBadge.ResultBean>>() {

            @Override
            public void onSuccess(List<ListBadge.ResultBean> listResultBeans) {
                // The base callback runs first, then the view gets the list.
                super.onSuccess(listResultBeans);
                mView.setBadgeList(listResultBeans);
            }

            @Override
            public void onBusinessError(int code, String msg) {
                super.onBusinessError(code, msg);
            }

            @Override
            public void onNetError(int code, String msg) {
                super.onNetError(code, msg);
                ToastUtils.showLong("网络链接错误，请检查您的网络状态");
            }
        });
    }
}
