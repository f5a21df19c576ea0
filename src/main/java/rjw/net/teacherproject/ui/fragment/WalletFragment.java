/*
 * Shows the wallet's recharge page. It loads the user's balance and the recharge options, shows
 * the options in a three-column grid, and opens a confirmation dialog that either pays for the
 * selected option or exchanges R点. Payment takes three steps: an order is created from the
 * selected option's id, the returned order id is exchanged for an order string, and that string
 * goes to the Alipay PayTask on a worker thread, whose result comes back through mHandler. token,
 * mList and target are shared state: token is read before any request, mList must be loaded before
 * an option is clicked or paid for, and target indexes into mList. A login change only sets a
 * flag, and the data is reloaded the next time the fragment is shown.
 */
package rjw.net.teacherproject.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.r.http.cn.httpUrl.RetrofitBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import rjw.net.baselibrary.base.BaseFragment;
import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.baselibrary.widget.DialogCircle;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.EventBusBean.LoginStateChangedEvent;
import rjw.net.teacherproject.bean.PayOrder;
import rjw.net.teacherproject.bean.PayResult;
import rjw.net.teacherproject.bean.PersonInfoBean;
import rjw.net.teacherproject.bean.RefillType;
import rjw.net.teacherproject.ui.adapter.WalletAdapter;
import rjw.net.teacherproject.utils.DensityUtil;
import rjw.net.teacherproject.utils.PayCallBack;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.utils.WidthHeight;
import rjw.net.teacherproject.widget.LRecyclerView.OnItemClickListener;
import rjw.net.teacherproject.widget.recyclerefresh.RecycleUtils;

public class WalletFragment extends BaseFragment implements OnItemClickListener {


    @BindView(R.id.cz_zh)
    TextView czZh;
    @BindView(R.id.cz_je)
    TextView czJe;
    @BindView(R.id.trans_to_rd)
    TextView transToRd;
    @BindView(R.id.zfje)
    TextView zfje;
    @BindView(R.id.kc_lv)
    RecyclerView mYwjlLv;
    @BindView(R.id.ljcz)
    TextView ljcz;
    private ArrayList<String> mData;


    @Override
    protected void initData() {

        // Lays out the recharge options as a three-column grid. mWalletAdapter is created here
        // because setListener and initMoneyChoose both dereference it.
        RecycleUtils.initGridViewRecycle(mYwjlLv, getActivity(),3);
        mWalletAdapter = new WalletAdapter(getContext(), mYwjlLv);
        mYwjlLv.setAdapter(mWalletAdapter);

    }

    @Override
    public void setListener() {
        mWalletAdapter.setOnItemClickListener(this);
    }

    public static WalletFragment getInstance() {
        WalletFragment fragment = new WalletFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView() {
        // Views are bound from getView(), so this needs the fragment's view to exist already. The
        // EventBus registration below is undone in onDestroy.
        ButterKnife.bind(this, getView());
        EventBus.getDefault().register(this);
        try {
            // The screen size is kept for showPop, which sizes its dialog from half the width and
            // a third of the height.
            WidthHeight widthHeight = new WidthHeight();
            width = widthHeight.width();
            height = widthHeight.height();
            // Any exception from here on, such as one from reading the user, is printed and
            // skipped. The account line and both requests are then left undone.
            token = UserUtils.getInstance().getUser().getResult().getToken();
            String phone = UserUtils.getInstance().getUser().getResult().getPhone();
            czZh.setText("账号: " + phone);
            // The two requests are independent, and their callbacks may arrive in either order.
            httpPost("get_refill_type");
            httpPostUser("get_user");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the most recent user-info call.
     */
    private Call<ResponseBody> data;

    @Override
    public void getData() {

    }

    public void httpPostUser(String name) {
        // The three trailing arguments are passed as empty strings.
        data = RetrofitBean.getApi2().getUser(name, token, "", "", "");
        data.enqueue(new SimpleCallBack("个人资料") {
            @Override
            protected void showData(int code, String data) {
                super.showData(code, data);
                PersonInfoBean bean = GsonUtils.fromJson(data, PersonInfoBean.class);
                // The balance is shown with a fixed ".00" suffix, so a money of 25 gives
                // "当前余额:25.00 R币".
                String v = bean.getResult().getMoney() + "";
                czJe.setText("当前余额:" + v + ".00 R币");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet;
    }


    /**
     * Session token sent with every request in this fragment. It is set in initView and set again
     * in onHiddenChanged after a login change.
     */
    private String token;

    private void httpPost(String name) {
        RetrofitBean.getApi2().getRefillType(name, token).enqueue(new SimpleCallBack("获取订单列表") {
            @Override
            protected void showData(int code, String data) {
                super.showData(code, data);
                try {
                    Gson gson = new Gson();
                    // mData is replaced on every response, so labels from an earlier load do not
                    // pile up.
                    mData = new ArrayList<>();
                    RefillType refillType = gson.fromJson(data, RefillType.class);
                    // A non-zero state shows the server's msg and leaves the option grid as it
                    // was.
                    if (refillType.getState() != 0) {
                        Toast.makeText(MyApplication.getContextObject(), refillType.getMsg(), Toast.LENGTH_LONG).show();
                    } else {
                        mList = refillType.getResult();
                        // Each option becomes one label. For example, free_give "10" and
                        // refill_type "100" give "赠送10R点100R币" followed by a newline.
                        for (int i = 0; i < mList.size(); i++) {
                            String free_give = mList.get(i).getFree_give();
                            String refill_type = mList.get(i).getRefill_type();
                            String v = "赠送" + free_give + "R点" + refill_type + "R币\n";
                            mData.add(v);
                        }
                        initMoneyChoose(mList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Options from the last successful load, and null until then. onItemClick and createOrder
     * index it with target.
     */
    private List<RefillType.ResultBean> mList;

    private void initMoneyChoose(List<RefillType.ResultBean> list) {
        // The first option starts selected and its price fills zfje, which matches target's
        // initial value of 0. A refill_type of "100" shows as "¥100元". An empty list throws here,
        // and httpPost catches the exception.
        list.get(0).setSelect(true);
        zfje.setText("¥" + mList.get(0).getRefill_type() + "元");
        mWalletAdapter.addAll(list);
    }

    /**
     * Both buttons open the same dialog in different modes: 2 pays for the selected option, and 1
     * exchanges R点.
     */
    @OnClick({R.id.ljcz, R.id.trans_to_rd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ljcz:
               showPop(2);
                break;
            case R.id.trans_to_rd:
                transRd();
                break;
            default:
                break;
        }
    }

    private void transRd() {
        showPop(1);
    }

    private void showPop(int mode) {
        // A fresh layout and dialog are built on every call. ed, tv, qd and qx are reassigned to
        // the new views, so they refer to the dialog shown last.
        View v = View.inflate(MyApplication.getContextObject(), R.layout.zf_pop, null);
        ed = v.findViewById(R.id.ed_bz);
        tv = v.findViewById(R.id.tv_2);
        qd = v.findViewById(R.id.qd);
        qx = v.findViewById(R.id.qx);
        ed.setTextSize(14);
        // The dialog is width / 2 by height / 3, passed through dip2px. The divisions are integer
        // divisions, so a width of 1081 gives 540.
        newDialog = new DialogCircle(getContext(), DensityUtil.dip2px(getContext(), width / 2), DensityUtil.dip2px(getContext(), height / 3), v, R.style.dialog);
        // The dialog is not cancelable, so only the two buttons close it.
        newDialog.setCancelable(false);
        // Exchange mode hides the message text and shows a numbers-only input field instead.
        if (mode == 1) {
            tv.setVisibility(View.GONE);
            ed.setVisibility(View.VISIBLE);
            ed.setHint("请输入兑换R点数");
            ed.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (mode == 2) {
            // The prompt reuses zfje's text, e.g. "确认支付¥100元吗?". It therefore names the option
            // that was selected when the dialog opened.
            tv.setText("确认支付" + zfje.getText() + "吗?");
        }
        newDialog.show();
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newDialog.dismiss();
            }
        });
        // Any mode other than 2 confirms an exchange with whatever was typed into ed.
        if (mode == 2) {
            qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createOrder();
                    // The dialog closes right after the request is queued, and the outcome arrives
                    // later as a toast.
                    newDialog.dismiss();
                }
            });
        } else {
            qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toDoTrans(ed.getText().toString());
                    newDialog.dismiss();
                }
            });
        }
    }


    private void toDoTrans(String rd) {
        // The typed amount is sent as a string without checks, so an empty field sends an empty
        // string.
        RetrofitBean.getApi2().toRdian("tordian", token, rd).enqueue(new SimpleCallBack("R点兑换接口") {
            // This overload reports success without reading the response body.
            @Override
            protected void showData(int code, String d) {
                super.showData(code, d);
                Gson gson = new Gson();
                Toast.makeText(MyApplication.getContextObject(), "兑换成功", Toast.LENGTH_SHORT).show();
            }

            // The single-string overload shows the string it receives as a toast.
            @Override
            protected void showData(String s) {
                super.showData(s);
                Toast.makeText(MyApplication.getContextObject(), s, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Payment takes two calls. "add_refill" returns an order id in result, then "pay_refill" with
     * that id returns the order string for the SDK. target must be a valid index into mList.
     */
    private void createOrder() {
        // Without loaded options (their request failed or was refused) there is nothing to pay.
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // The server gets the option's id as a string, not its grid position.
        String i = mList.get(target).getId() + "";
        RetrofitBean.getApi2().createOrder("add_refill", token, i).enqueue(new SimpleCallBack("创建订单") {
                    @Override
                    protected void showData(int code, String d) {
                        super.showData(code, d);
                        Gson gson = new Gson();
                        PayOrder order = gson.fromJson(d, PayOrder.class);
                        // A non-zero state shows the server's msg and stops. Otherwise result
                        // holds the order id for the second call.
                        if (order.getState() != 0) {
                            Toast.makeText(MyApplication.getContextObject(), order.getMsg(), Toast.LENGTH_LONG).show();
                        } else {
                            String result = order.getResult();
                            toDoPay(result);
                        }
                    }
                }
        );
    }


    private void toDoPay(String i) {

        // The same createOrder endpoint is reused with the "pay_refill" action and the order id.
        // PayCallBack hands the reply string to doPay.
        RetrofitBean.getApi2().createOrder("pay_refill", token, i).enqueue(new PayCallBack("支付接口") {
            @Override
            protected void showData(String d) {
                super.showData(d);
                doPay(d);
            }
        });
    }

    /**
     * Tags the payment-result message so handleMessage can recognise it.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void doPay(final String orderInfo) {
        // payV2 blocks until the payment flow finishes, so it runs on its own thread and not on
        // the caller's.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map travels in msg.obj to mHandler, which handles it on its looper
                // thread, where the toasts are shown.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MyApplication.getContextObject(), "支付成功", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(MyApplication.getContextObject(), "支付结果确认中", Toast.LENGTH_LONG).show();

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(MyApplication.getContextObject(), "交易取消", Toast.LENGTH_LONG).show();

                        // 用户中途取消
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        Toast.makeText(MyApplication.getContextObject(), "网络异常", Toast.LENGTH_LONG).show();

                        // 网络连接出错
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        Toast.makeText(MyApplication.getContextObject(), "重新请求", Toast.LENGTH_LONG).show();

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        Toast.makeText(MyApplication.getContextObject(), "系统繁忙，请稍后再试", Toast.LENGTH_LONG).show();

                    } else {
                        // 其它值判断为支付失败
                        Toast.makeText(MyApplication.getContextObject(), "支付失败" + resultStatus, Toast.LENGTH_LONG).show();

                    }
                    break;
                }
                default:
                    break;

            }
        }

        ;
    };

    private WalletAdapter mWalletAdapter;
    /**
     * Index into mList of the selected option. It starts at 0 to match the first option, which
     * initMoneyChoose marks selected.
     */
    private int target = 0;

    @Override
    public void onItemClick(int target) {
        // Refreshes the clicked row with a payload, and the adapter decides what that payload
        // changes.
        mWalletAdapter.notifyItemChanged(target, "000000");
        this.target = target;
        // Needs mList to be loaded. The price label follows the selection, so refill_type "50"
        // shows "¥50元".
        zfje.setText("¥" + mList.get(target).getRefill_type() + "元");
    }

    /**
     * Set by a login change and cleared when the reload runs, so one change triggers one reload.
     */
    private boolean isNeedRefresh = false;

    /**
     * Runs on the main thread. It only records the change, and the reload waits until the fragment
     * is shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangedEvent event) {
        isNeedRefresh = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isNeedRefresh) {
            isNeedRefresh = false;
            // Repeats initView's setup with the new user's token and phone.
            token = UserUtils.getInstance().getUser().getResult().getToken();
            String phone = UserUtils.getInstance().getUser().getResult().getPhone();
            czZh.setText("账号: " + phone);
            httpPost("get_refill_type");
            httpPostUser("get_user");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    EditText ed;
    TextView tv;
    TextView qd;

    TextView qx;
    DialogCircle newDialog;
    /**
     * Screen size read in initView. showPop divides it to size the dialog.
     */
    int width;
    int height;
    int flag;
}
