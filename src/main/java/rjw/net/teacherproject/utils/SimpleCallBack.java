package rjw.net.teacherproject.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that parses the raw body and routes it to showData or showError, which
 * subclasses override.
 */
public class SimpleCallBack implements Callback<ResponseBody> {

    /**
     * Static, so each new instance replaces the tag used by every instance.
     */
    private static String TAG;

    public SimpleCallBack(String tag){
        this.TAG = tag;
    }

    private String result = "";

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.body() != null) {
                result = response.body().string();
            }
            // An empty body is reported and not parsed.
            if (TextUtils.isEmpty(result)||result.equals("")){
                showError(0,new RuntimeException("亲！取得数据为空"));
                return;
            }

            Object json = new JSONTokener(result).nextValue();
            // A JSON array is passed on with code 0, an object with state 0 with code 1, any other
            // object goes to showData(msg), and a body that is not JSON to showError.
            if (json instanceof JSONArray) {
                /**
                 * json是JSONArray
                 */
                showData(0,result);
            } else if (json instanceof JSONObject) {
                /**
                 * json是JSONObject
                 */
                JSONObject jsonObject = (JSONObject) json;
                // A missing or non-numeric "state" counts as not 0, and a missing "msg" as "".
                if (jsonObject.optInt("state",-1)==0) {
                    showData(1,result);
                }else {
                    Log.e(TAG,result);
                    showData(jsonObject.optString("msg"));
                }
            } else {
                showError(0,new JSONException("不是JSON: "+result));
            }
        } catch (IOException e) {
            e.printStackTrace();
            showError(-1,e);
        } catch (JSONException e) {
            e.printStackTrace();
            showError(0,e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        // Transport failures use code -1, while empty bodies use 0.
        showError(-1,t);
    }
    protected void showError(int code,Throwable e){
        Log.e("error",e.toString());
    }
    protected void showData(int code,String data){
        Log.e(TAG,data);
    }
    protected void showData(String msg){
        Log.e("msg",msg);
    }
}
