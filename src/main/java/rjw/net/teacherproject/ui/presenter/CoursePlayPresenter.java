/*
 * Drives the course playback screen: it loads course details, toggles the course's favourite state
 * and runs a purchase flow. The purchase is a chain of calls. createOrder posts the course id and
 * reads the new order id from the raw response's result field. getOrderDetail fetches that order
 * through a separate Retrofit API to get the course name, showPop asks the user to confirm, and
 * its confirm button calls toPay. The favourite methods disable the icon before sending and
 * re-enable it in every callback they override, so it stays disabled while a request is pending.
 */
package rjw.net.teacherproject.ui.presenter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.r.http.cn.httpUrl.RetrofitBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.baselibrary.widget.DialogCircle;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.CourseOrder;
import rjw.net.teacherproject.bean.CourseXX;
import rjw.net.teacherproject.ui.fragment.CoursePlayFragment;
import rjw.net.teacherproject.utils.DensityUtil;
import rjw.net.teacherproject.utils.NetUtil;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.utils.WidthHeight;

public class CoursePlayPresenter extends BasePresenter<CoursePlayFragment> {

    /**
     * Posts the course id and token and gives the parsed course to the fragment. Only a network
     * error hides the loading dialog here; success and cancel leave it as it is.
     */
    public void getData(String cs_id, String token) {

        Map<String, Object> map = new HashMap<>();
        map.put("cs_id", cs_id);
        map.put("token", token);
        NetUtil.getRHttp().post().apiUrl("api/course/get_course_info").addParameter(map).build().request(new RHttpCallback<CourseXX.ResultBean>() {
            @Override
            public CourseXX.ResultBean convert(JsonElement element) {
                return GsonUtils.fromJson(element, CourseXX.ResultBean.class);
            }

            @Override
            public void onNetError(int code, String msg) {
                mView.hideLoadDialog();
            }

            @Override
            public void onSuccess(CourseXX.ResultBean resultBean) {
                mView.setData(resultBean);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void collectKc(String token, String cs_id) {
        mView.setCollectIVEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("cs_id", cs_id);
        NetUtil.getRHttp().apiUrl("api/course/get_course_collects").addParameter(map).build().request(new RHttpCallback() {
            @Override
            public Object convert(JsonElement element) {
                // convert ignores the element and returns the Class object, so the useful outcome
                // is read from the raw string in onSuccess(String).
                return Object.class;
            }

            @Override
            public void onSuccess(Object o) {
                mView.setCollectIVEnabled(true);
            }

            // Parses the raw body: state 0 shows a fixed success toast, and any other state shows
            // the server's msg. A body that is not valid JSON is only logged.
            @Override
            public void onSuccess(String s) {
                mView.setCollectIVEnabled(true);
                mView.setCollectIVState(true);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.getInt("state");
                    if (state == 0) {
                        ToastUtils.showShort("课程收藏成功");
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Business errors show a fixed retry toast rather than the server's msg.
            @Override
            public void onBusinessError(int code, String msg) {
                mView.setCollectIVEnabled(true);
                ToastUtils.showShort("收藏失败，请稍后重试");
            }

            @Override
            public void onCancel() {
                mView.setCollectIVEnabled(true);
            }

            @Override
            public void onNetError(int code, String msg) {
                mView.setCollectIVEnabled(true);
            }
        });
    }

    /**
     * Same flow as collectKc, sent to the delete endpoint; a raw-string success sets the icon to
     * not collected.
     */
    public void delCollectKc(String token, String cs_id) {
        mView.setCollectIVEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("cs_id", cs_id);

        NetUtil.getRHttp().apiUrl("api/course/del_collect").addParameter(map).build().request(new RHttpCallback() {
            @Override
            public Object convert(JsonElement element) {
                return Object.class;
            }

            @Override
            public void onSuccess(Object o) {
                mView.setCollectIVEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                mView.setCollectIVEnabled(true);
                mView.setCollectIVState(false);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.getInt("state");
                    if (state == 0) {
                        ToastUtils.showShort("取消收藏成功");
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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

            @Override
            public void onNetError(int code, String msg) {
                mView.setCollectIVEnabled(true);
            }
        });
    }

    /**
     * Posts the course id, taken here as an int while the favourite calls take a String, to create
     * an order. The raw response's result field is used as the order id and starts getOrderDetail.
     * Cancels, business errors and network errors end the flow with nothing shown to the user.
     */
    public void createOrder(int cs_id, final String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("cs_id", cs_id);
        map.put("token", token);
        NetUtil.getRHttp().post().apiUrl("api/course/buy_course").addParameter(map).build().request(new RHttpCallback<Object>() {
            @Override
            public Object convert(JsonElement element) {
                return Object.class;
            }

            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws if result is missing; the catch only logs it, so no order
                    // detail is requested and no dialog appears.
                    String orderId = jsonObject.getString("result");
                    getOrderDetail(orderId, token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBusinessError(int code, String msg) {

            }

            @Override
            public void onNetError(int code, String msg) {

            }
        });
    }


    /**
     * 获取订单详情
     *
     * @param orderId
     */
    private void getOrderDetail(final String orderId, final String token) {

        // Goes through RetrofitBean's API rather than NetUtil, with get_order_info as the action.
        // showData receives the response as a string and parses it with Gson into CourseOrder.
        RetrofitBean.getApiApi().kcOrderPay("get_order_info", token, orderId)
                .enqueue(new SimpleCallBack("订单详情") {
                    @Override
                    protected void showData(int code, String data) {
                        super.showData(code, data);
                        try {
                            Gson gson = new Gson();
                            CourseOrder courseOrder = gson.fromJson(data, CourseOrder.class);
                            // Builds the confirm question from the course name. A parse failure or
                            // a missing result is caught and logged, and then no dialog is shown.
                            String orderDetail = "确定购买《" + courseOrder.getResult().getCs_name() + "》吗？";
                            showPop(orderDetail, orderId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Pays the given order and reports the result by toast: a fixed message on success and the
     * server's msg on a business error. Network errors and cancels are silent. The toasts take
     * mView.getActivity() as their context.
     */
    public void toPay(String orderId, String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("order_id", orderId);
        NetUtil.getRHttp().apiUrl("pay_order").addParameter(map).build().request(new RHttpCallback() {
            @Override
            public Object convert(JsonElement element) {
                return Object.class;
            }

            @Override
            public void onSuccess(Object o) {
                Toast.makeText(mView.getActivity(), "课程购买成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBusinessError(int code, String msg) {
                Toast.makeText(mView.getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(int code, String msg) {

            }


        });
    }


    /**
     * Asks to confirm the order in a non-cancelable dialog: qx closes it, qd pays with the
     * logged-in user's token.
     */
    private void showPop(String orderDetail, final String orderId) {
        // The dialog size is half of widthHeight's width by a third of its height, each passed
        // through DensityUtil.dip2px with the fragment's context.
        WidthHeight widthHeight = new WidthHeight();
        // The layout is inflated with the application context, while the dialog itself is built
        // with the fragment's context.
        View popView = View.inflate(MyApplication.getContextObject(), R.layout.zf_pop, null);
        ((TextView) popView.findViewById(R.id.tv_2)).setText(orderDetail);
        final DialogCircle newDialog = new DialogCircle(mView.getContext(), DensityUtil.dip2px(mView.getContext(), widthHeight.width() / 2), DensityUtil.dip2px(mView.getContext(), widthHeight.height() / 3), popView, R.style.dialog);
        newDialog.setCancelable(false);
        newDialog.show();
        popView.findViewById(R.id.qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newDialog.dismiss();
            }
        });
        popView.findViewById(R.id.qd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read from the stored user at click time, not taken from the one
                // passed to createOrder.
                toPay(orderId, UserUtils.getInstance().getUser().getResult().getToken());
                newDialog.dismiss();
            }
        });
    }


}
