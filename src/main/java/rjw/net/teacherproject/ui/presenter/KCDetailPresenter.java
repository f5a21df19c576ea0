/*
 * Handles one course's detail screen. getCourseInfo posts the token and course id, converts the
 * reply into CourseXX.ResultBean, and hands the view a cover image URL plus the full data.
 * collectKc and delCollectKc share one pattern. Each disables the collect icon before the request,
 * and every callback path enables it again. The string success path sets the icon state, then
 * reads "state" and "msg" from the raw JSON to choose a toast.
 */
package rjw.net.teacherproject.ui.presenter;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.teacherproject.bean.CourseXX;
import rjw.net.teacherproject.bean.History;
import rjw.net.teacherproject.ui.fragment.KCDetailFragment;
import rjw.net.teacherproject.utils.NetUtil;
import rjw.net.teacherproject.utils.UserUtils;

public class KCDetailPresenter extends BasePresenter<KCDetailFragment> {


    private History mHistory;
    /**
     * The token is read from the stored user at call time.
     */
    public void getCourseInfo(String courseId) {
        //上送字段  token、cs_id
        Map<String,Object> bodyMap = new HashMap<>();
        bodyMap.put("token",UserUtils.getInstance().getUser().getResult().getToken());
        bodyMap.put("cs_id",courseId);
        // Sent with post(), unlike the collect calls below, which leave the builder's default
        // method in place.
        NetUtil.getRHttp().post().apiUrl("api/course/get_course_info").addParameter(bodyMap).build().request(new RHttpCallback<CourseXX.ResultBean>() {
            @Override
            public CourseXX.ResultBean convert(JsonElement jsonElement) {
                return GsonUtils.fromJson(jsonElement,CourseXX.ResultBean.class);
            }

            @Override
            public void onSuccess(CourseXX.ResultBean state) {
                // The picture path from the reply is appended to a fixed site prefix to form the
                // image URL.
                mView.setVideoImage("http://www.sample-edu.example/" + state.getCsPicture());
                mView.setData(state);
            }

            // Network and business errors and cancel are ignored here, so the screen keeps its
            // current content.
            @Override
            public void onNetError(int code, String msg) {

            }

            @Override
            public void onBusinessError(int code, String msg) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 收藏课程
     */
    public void collectKc(String token,String csId) {
        // The icon stays disabled until one of the callbacks below enables it again.
        mView.setCollectIVEnabled(false);
        Map<String,Object> bodyMap = new HashMap<>();
        bodyMap.put("token",token);
        bodyMap.put("cs_id",csId);
        NetUtil.getRHttp().apiUrl("api/course/get_course_collects")
                .addParameter(bodyMap).build().request(new RHttpCallback() {
            @Override
            public Object convert(JsonElement jsonElement) {
                // Returns the Class object rather than parsed data; the Object success path only
                // enables the icon again.
                return Object.class;
            }

            @Override
            public void onSuccess(Object o) {
                mView.setCollectIVEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                mView.setCollectIVEnabled(true);
                mView.setCollectIVState(true);
                try {
                    // Example: {"state":1,"msg":"..."} toasts that msg, and state 0 toasts the
                    // fixed success text; a missing key throws JSONException, which is caught, so
                    // no toast appears.
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.getInt("state");
                    if(state != 0) {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }else {
                        ToastUtils.showShort("课程收藏成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(int code, String msg) {
                mView.setCollectIVEnabled(true);
            }

            @Override
            public void onBusinessError(int code, String msg) {
                mView.setCollectIVEnabled(true);
                ToastUtils.showShort("收藏失败，请稍后重试");
            }

            @Override
            public void onCancel() {
                mView.setCollectIVEnabled(true);
            }
        });

    }

    /**
     * 移除收藏课程
     */
    public void delCollectKc(String token,String csId) {
        // Mirrors collectKc with a different endpoint, icon state and toast texts.
        mView.setCollectIVEnabled(false);
        Map<String,Object> bodyMap = new HashMap<>();
        bodyMap.put("token",token);
        bodyMap.put("cs_id",csId);
        NetUtil.getRHttp().apiUrl("api/course/del_collect")
                .addParameter(bodyMap).build().request(new RHttpCallback() {
            @Override
            public Object convert(JsonElement jsonElement) {
                return Object.class;
            }

            @Override
            public void onSuccess(Object o) {
                mView.setCollectIVEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                mView.setCollectIVEnabled(true);
                // Sets the icon to not collected before the server's state is checked.
                mView.setCollectIVState(false);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.getInt("state");
                    // A non-zero state toasts the server's msg; 0 toasts the fixed removal text.
                    if(state != 0) {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }else {
                        ToastUtils.showShort("取消收藏成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(int code, String msg) {
                mView.setCollectIVEnabled(true);
            }

            @Override
            public void onBusinessError(int code, String msg) {
                mView.setCollectIVEnabled(true);
                ToastUtils.showShort("取消收藏失败，请稍后重试");
            }

            @Override
            public void onCancel() {
                mView.setCollectIVEnabled(true);
            }
        });
    }
}
