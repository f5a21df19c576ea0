/*
 * Sends client log records to a remote collection endpoint. messageStr wraps a request's URL,
 * action, state, message and elapsed time in a {"single": {...}} JSON string. uploadLog posts such
 * a message together with the stored user id and device details: OS release, model, Android ID,
 * CPU, memory, network type and local IP. Both methods are static, keep no state between calls,
 * and print failures rather than throwing them to the caller.
 */
package rjw.net.teacherproject.utils;

import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.r.http.cn.Builder;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.AppUtil;
import rjw.net.baselibrary.utils.LogUtils;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;

public class LogCollect  {

    public static   void uploadLog(String message){
        try {
            // The id the login stored in the "user" preferences; 0 when no "userid" is stored, so
            // logs are still sent with no signed-in user.
            int id = (Integer) new SharedPreferencesHelper(rjw.net.baselibrary.utils.Utils.getApp(), "user").getSharedPreference("userid", 0);
            // The TreeMap keeps the request parameters sorted by key name when they are handed to
            // the builder.
            TreeMap<String, Object> params = new TreeMap<String, Object>();
            params.put("logVer", "1.0.0");
            params.put("dataType", 101);         // 声明为API异常详情
            params.put("uid", id);                // 传输了uid(用户id)，会在日志库页面显示uid的名字
            params.put("agent", "Android (v1.0)");
            params.put("os", Build.VERSION.RELEASE);          // 获取操作系统信息
            params.put("device", Build.MODEL);         // 获取设备信息
            params.put("devId", Settings.Secure.getString(rjw.net.baselibrary.utils.Utils.getApp().getContentResolver(),
                    Settings.Secure.ANDROID_ID)); // 获取硬件ID
            params.put("cpuType", AppUtil.getCpuName());    // 获取CPU信息
            params.put("memSize", AppUtil.getTotalMemory());     // 获取总内存字节
            params.put("mem", AppUtil.getUsedMemory());     // 获取内存使用字节
            params.put("net", AppUtil.getNetType());     // 获取网络信息
            params.put("lip", AppUtil.getPhoneIp());      // 获取本地ip
            params.put("data", message); // data需是合法的json字符串

            // The outcome reaches only the callback below, which just logs it, and uploadLog
            // returns nothing to its caller.
            new Builder()
                    .post()
                    .apiUrl("http://api.teacherlogs.example/log/index/collect")
                    .addParameter(params)
                    .build()
                    .request(new RHttpCallback<String>() {
                        @Override
                        public void onBusinessError(int code, String errorMsg) {
                            // Server-reported business errors are logged with their code, while
                            // network errors and cancellation below are ignored.
                            LogUtils.e("onError: "+code+errorMsg);
                        }
                        @Override
                        public String convert(JsonElement element) {
                            // Gson turns the response element into a String, so a JSON string
                            // result arrives as its plain value.
                            return new Gson().fromJson(element,String.class);
                        }
                        @Override
                        public void onSuccess(String data) {
                            LogUtils.e("onSuccess: "+data.toString());
                        }
                        @Override
                        public void onNetError(int code, String errorMsg) {
                        }
                        @Override
                        public void onCancel() {
                        }
                    });



        }catch (Exception e){
            // Any exception raised while reading the user id, gathering device data or starting
            // the request is printed and swallowed.
            e.printStackTrace();
        }

    }

    /**
     * 错误日志数据详情数据组装格式如下
     * message
     {"single":{
     "url":"...",
     "action":"GetUser",
     "state":0,
     "message":"NetError: catch an exception",
     "dnsdelay":0,
     "delay":2009
     }}
     */
    public static String messageStr(String url, String action, int state, String message ,long time) {

        JSONObject errorMsg_Json = new JSONObject();

        try {

            JSONObject errorMsg = new JSONObject();
            errorMsg.put("url", url);
            errorMsg.put("action", action);
            errorMsg.put("state", state);
            errorMsg.put("message", message);
            // DNS delay is not measured and is always sent as 0.
            errorMsg.put("dnsdelay", 0);
            // This is the elapsed time since the caller's start timestamp; with time taken from
            // System.currentTimeMillis() 2009 ms earlier, delay is 2009.
            errorMsg.put("delay", (int)(System.currentTimeMillis() - time));

            errorMsg_Json.put("single", errorMsg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The catch only prints, so if building fails the outer object may lack "single" and the
        // result is "{}".
        return errorMsg_Json.toString();
    }

}
