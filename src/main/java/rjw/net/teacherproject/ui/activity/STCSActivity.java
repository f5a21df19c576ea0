/*
 * Shows a paper's questions in two list views and, depending on the isfinish extra, either lets
 * the user answer and submit or shows answers submitted earlier. initData reads the token and
 * intent extras, then setData starts one of two request chains through httpPost. When isfinish is
 * "2" or empty, a "tjxq" request first collects the earlier answers into mDataDa and then itself
 * triggers the "info" request; otherwise "info" is sent at once. One callback handles every
 * response, picking its branch by the same flag string, so each flag ties a request to its
 * handling. The "info" handler builds both adapters, whose listeners feed sjID and answersJson
 * into the later "addwq" and "tj" requests.
 */
package rjw.net.teacherproject.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.r.http.cn.httpUrl.RetrofitBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import rjw.net.baselibrary.base.BaseActivity;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.IDName;
import rjw.net.teacherproject.bean.MessageEvent;
import rjw.net.teacherproject.bean.Model;
import rjw.net.teacherproject.bean.STCS;
import rjw.net.teacherproject.ui.adapter.MyListViewAdapter;
import rjw.net.teacherproject.ui.adapter.STCSAdapter;
import rjw.net.teacherproject.utils.SimpleCallBack;

public class STCSActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.stcs_lv)
    ListView stcsLv;

    @BindView(R.id.stcs_lv_t)
    ListView stcsLvT;
    @BindView(R.id.tv_tj)
    TextView tvTj;

    //Retrofit 网络请求
    private Call<ResponseBody> data;
    /**
     * Answer-entry adapter on stcsLv, created in the "info" handler from mData.
     */
    private STCSAdapter stcsAdapter;
    /**
     * One Model per kept question, holding that question's info id as title and its type id; this
     * is the data behind stcsAdapter.
     */
    private ArrayList<Model> mData;
    /**
     * Earlier answers from the "tjxq" response, filled before the "info" request is sent so that
     * MyListViewAdapter receives them complete.
     */
    ArrayList<IDName> mDataDa;
    private SharedPreferencesHelper shared;
    //token
    private String token;
    private String papersid;
    private String id;

    /**
     * Reused by every parse step; each handler overwrites it several times while it descends into
     * nested JSON.
     */
    private JSONObject jsonObject;

    /**
     * result holds the raw "result" payload; result1 to result4 hold the four section strings, in
     * the order choice, fill, determine, essay.
     */
    private String result;
    private String result1;
    private String result2;
    private String result3;
    private String result4;
    /**
     * Value of papersid in the "tjxq" result, attached to every IDName built from that response.
     */
    private String readover;
    /**
     * Last JSON string handed over by STCSAdapter's listener and sent as-is by the "tj" request;
     * it stays null if that listener never fired.
     */
    private String answersJson;
    private MyListViewAdapter myListViewAdapter;
    private ArrayList<STCS> mDataSTcs;
    /**
     * Read from the isfinish extra; "2" or "" selects review mode and any other value selects
     * answering mode.
     */
    private String isFinish = "";
    private String finishId;
    /**
     * Id of the question picked through MyListViewAdapter's delete callback, read by the "addwq"
     * request.
     */
    private String sjID;
    /**
     * Section key names for the "info" payload, read by index 0 to 3.
     */
    private ArrayList<String> keys;
    private String title;


    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stcs;
    }

    @Override
    public void initData() {
        shared = new SharedPreferencesHelper(STCSActivity.this, "user");
        // The token comes from the "user" preferences file, defaults to an empty string, and is
        // sent with every request.
        token = shared.getSharedPreference("token", "").toString();
        Log.e("token", token);
        Intent intent = getIntent();
        papersid = intent.getStringExtra("papersid");
        id = intent.getStringExtra("id");
        isFinish = intent.getStringExtra("isfinish");
        finishId = intent.getStringExtra("finishid");
        title = intent.getStringExtra("title");
        Log.e("isfinish", isFinish + "\n" + "papersid" + papersid);
        // In review mode the answer list and the submit button are hidden, leaving only stcsLvT
        // visible.
        if (isFinish.equals("2") || isFinish.equals("")) {
            stcsLv.setVisibility(View.GONE);
            tvTj.setVisibility(View.GONE);
        }
        setData();
    }

    @Override
    public void getData() {

    }

    @Override
    public void setListener() {

    }

    /**
     * The lists are created here, before any request starts, because the response handlers append
     * to them.
     */
    private void setData() {
        mDataSTcs = new ArrayList<>();
        mData = new ArrayList<>();
        mDataDa = new ArrayList<>();
        keys = new ArrayList<>();
        //访问网络，获取题目
        if (isFinish.equals("2") || isFinish.equals("")) {
            // Review mode starts by loading the earlier answers; answering mode loads the
            // questions directly.
            httpPost("get_student_post_papers_info", "tjxq");
        } else {
            httpPost("info", "info");
        }

        stcsLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a touch-driven scroll closes the soft keyboard, and only while some view
                // has focus; the idle and fling states are ignored.
                if (scrollState == SCROLL_STATE_IDLE) {

                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    //滑动时隐藏软键盘
                    View focus = getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


    }

    //post请求
    public void httpPost(String papersinfo, final String flag) {
        //判断执行方法，进行判断请求
        //第一次请求练习题目内容
        if (flag.equals("info")) {
            // Each flag fills the same seven getZY arguments differently: "info" puts papersid in
            // the fifth slot, while "tj" puts id in the third and the answers in the seventh.
            data = RetrofitBean.getApi2().getZY(papersinfo, token, "", "", papersid, "", "");
        }
        //点击提交按钮，提交答案，返回状态页面
        if (flag.equals("tj")) {
            // "tj" submits answersJson under id. answersJson holds the last string passed to the
            // STCSAdapter listener.
            data = RetrofitBean.getApi2().getZY(papersinfo, token, id, "", "", "", answersJson);
        }
        //已批阅后，得到上次提交试卷答案信息,与第一次请求内容结合，写进答案
        if (flag.equals("tjxq")) {
            // For a reviewed paper (isfinish "2") the earlier submission is looked up by finishId;
            // for an empty isfinish it is looked up by id.
            if (isFinish.equals("2")) {
                data = RetrofitBean.getApi2().getZY(papersinfo, token, "", "", finishId, "", "");
            } else {
                data = RetrofitBean.getApi2().getZY(papersinfo, token, "", "", id, "", "");
            }
        }

        if (flag.equals("addwq")) {
            // Sends sjID to the "adderrors" endpoint; its response only triggers a toast.
            data = RetrofitBean.getApi2().getZY(papersinfo, token, "", "", sjID, "", "");
        }
        // The response is routed by the same flag, so each request needs a matching branch below.
        data.enqueue(new SimpleCallBack(flag) {
            @Override
            protected void showData(int code, String responseText) {
                super.showData(code, responseText);
                if (flag.equals("addwq")) {
                    Toast.makeText(STCSActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                }
                if (flag.equals("tj")) {
                    try {
                        jsonObject = new JSONObject(responseText);
                        // Success is judged only by a non-empty msg field; if msg is empty the
                        // page stays open, and if msg is missing getString throws and the
                        // exception is caught below.
                        if (jsonObject.getString("msg") != null && !jsonObject.getString("msg").equals("")) {
                            //刷新列表
                            EventBus.getDefault().post(new MessageEvent("提交成功"));
                            Intent intent = new Intent();
                            // Result code 3 is returned to the caller, and the EventBus post
                            // reaches any subscribers, before the screen finishes.
                            setResult(3, intent);
                            Toast.makeText(STCSActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (flag.equals("tjxq")) {
                    try {
                        jsonObject = new JSONObject(responseText);
                        // Expected shape: a "result" string that holds an object with papersid and
                        // four section strings, choice, fill, determine and essay.
                        result = jsonObject.getString("result");
                        Log.e("result", result);
                        jsonObject = new JSONObject(result);
                        readover = jsonObject.getString("papersid");

                        result1 = jsonObject.getString("choice");
                        Log.e("result1", result1);
                        result2 = jsonObject.getString("fill");
                        Log.e("result2", result2);
                        result3 = jsonObject.getString("determine");
                        Log.e("result3", result3);
                        result4 = jsonObject.getString("essay");
                        Log.e("result4", result4);
                        ArrayList<String> results = new ArrayList<>();
                        results.add(result1);
                        results.add(result2);
                        results.add(result3);
                        results.add(result4);

                        // The sections are walked in a fixed order, so index 2 is always the
                        // determine section.
                        for (int i = 0; i < results.size(); i++) {


                            if (results.get(i) != null) {
                                // A section sent as JSON null comes back from getString as the
                                // text "null" and is skipped.
                                if (results.get(i).equals("null")) {
                                    continue;
                                }
                                Log.e("resultsssss", results.get(i));
                                jsonObject = new JSONObject(results.get(i));
                                Iterator<String> iterator = jsonObject.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();

                                    String answer = jsonObject.getString(key);
                                    // In the determine section "2" is replaced by the word for
                                    // wrong and "1" by the word for right, so {"12":"1"} yields
                                    // IDName(readover, 对); any other value passes through
                                    // unchanged.
                                    if (answer.equals("2") && i == 2) {
                                        answer = "错";
                                    }
                                    if (answer.equals("1") && i == 2) {
                                        answer = "对";
                                    }
                                    // The key only drives the iteration and is not stored, so each
                                    // answer is identified by readover and its position in
                                    // mDataDa.
                                    mDataDa.add(new IDName(readover, answer));

                                    Log.e("mDataDassiisis", mDataDa.size() + "");
                                }
                            }
                        }

                        Log.e("mDataDa", mDataDa.size() + "");

                        // The questions request is chained here so that mDataDa is complete before
                        // the "info" handler gives it to MyListViewAdapter; a parse failure above
                        // stops the chain and no questions load.
                        httpPost("info", "info");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("eeeeeee", e.getMessage());
                    }
                }
                if (flag.equals("info")) {
                    jsonObject = null;
                    Gson gson = new Gson();
                    try {
                        jsonObject = new JSONObject(responseText);
                        result = jsonObject.getString("result");
                        Log.e("result0430", result);
                        jsonObject = new JSONObject(result);
                        // The four keys are appended on each "info" response, but the loop reads
                        // only indices 0 to 3, so repeated calls still use the first four.
                        keys.add("choices");
                        keys.add("fills");
                        keys.add("determines");
                        keys.add("essays");
                        result1 = jsonObject.getString("choices");
                        Log.e("result1", result1);
                        result2 = jsonObject.getString("fills");
                        Log.e("result2", result2);
                        result3 = jsonObject.getString("determines");
                        Log.e("result3", result3);
                        result4 = jsonObject.getString("essays");
                        Log.e("result4", result4);
                        ArrayList<String> results = new ArrayList<>();
                        results.add(result1);
                        results.add(result2);
                        results.add(result3);
                        results.add(result4);
                        for (int i = 0; i < results.size(); i++) {
                            // Each section is read again by its key.
                            result = jsonObject.getString(keys.get(i));
                            Log.e("result" + i, result);
                            Type type = new TypeToken<ArrayList<STCS>>() {
                            }.getType();

                            // A section equal to [""] counts as empty and adds nothing; any other
                            // section is parsed by Gson into STCS items.
                            if (!result.equals("[\"\"]")) {
                                if (result != null) {
                                    ArrayList<STCS> scts = gson.fromJson(result, type);
                                    //遍历题目
                                    for (int j = 0; j < scts.size(); j++) {
                                        // Items without tiInfo are dropped here, so positions in
                                        // mDataSTcs and mData line up one to one.
                                        if (scts.get(j).getTiInfo() != null) {
                                            mDataSTcs.add(scts.get(j));
                                        }
                                    }
                                    Log.e("mDataSTcs.size", mDataSTcs.size() + "");
                                }
                            }
                        }
                        // stcsLvT shows the questions together with the earlier answers;
                        // "stcsleft", title and 0 are passed through unchanged.
                        myListViewAdapter = new MyListViewAdapter(STCSActivity.this, mDataSTcs, mDataDa, "stcsleft", title, 0);
                        myListViewAdapter.setOnDeleteListener(new MyListViewAdapter.OnDeleteListener() {
                            @Override
                            public void delete(int pos, String title) {
                                // pos indexes mDataSTcs, the list this adapter was built from.
                                sjID = mDataSTcs.get(pos).getTiId() + "";
                                httpPost("adderrors", "addwq");
                            }
                        });
                        stcsLvT.setAdapter(myListViewAdapter);
                        // The null check repeats the filter above, so mData gets exactly one Model
                        // per entry in mDataSTcs.
                        for (int i = 0; i < mDataSTcs.size(); i++) {
                            Model model = new Model();
                            if (mDataSTcs.get(i).getTiInfo() != null) {
                                model.title = mDataSTcs.get(i).getTiInfo().getId();
                                model.setType(mDataSTcs.get(i).getTiInfo().getTypeid());
                                mData.add(model);
                            }
                        }
                        stcsAdapter = new STCSAdapter(STCSActivity.this, mData);
                        stcsAdapter.setOnDeleteListener(new STCSAdapter.OnDeleteListener() {
                            @Override
                            public void delete(String json) {
                                // Each callback replaces the stored JSON, so only the latest
                                // string is submitted when tv_tj is clicked.
                                answersJson = json;
                                Log.e("data", json);

                            }

                        });
                        stcsLv.setAdapter(stcsAdapter);

                    } catch (Exception e) {
                        // A failure here is only printed; any adapter not yet set stays unset.
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    /**
     * Back closes the screen; tv_tj submits whatever answersJson holds, under the paper id.
     */
    @OnClick({R.id.back, R.id.tv_tj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_tj:
                //提交数据
                httpPost("do_papers", "tj");
                break;
        }
    }


}
