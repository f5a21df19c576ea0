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
            // An empty body is reported and then still parsed, and the parse throws a
            // JSONException that is caught below.
            if (TextUtils.isEmpty(result)||result.equals("")){
                showError(0,new RuntimeException("亲！取得数据为空"));
            }

            Object json = new JSONTokener(result).nextValue();
            // A JSON array is passed on with code 0, and an object with state 0 is passed on with
            // code 1.
            if (json instanceof JSONArray) {
                /**
                 * json是JSONArray
                 */
                JSONArray jsonArray = (JSONArray) json;
                showData(0,result);
            } else if (json instanceof JSONObject) {
                /**
                 * json是JSONObject
                 */
                JSONObject jsonObject = (JSONObject) json;
                // If "state" is missing or not numeric, getInt throws, so no callback runs for
                // that response.
                if (jsonObject.getInt("state")==0) {
                    showData(1,result);
                }else if ((jsonObject.getString("msg") != null)&&!jsonObject.getString("msg").equals("")){
                    Log.e(TAG,result);
                    showData(jsonObject.getString("msg"));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        // Transport failures use code -1, while empty bodies use 0.
        showError(-1,t);
    }
    protected void showError(int i,Throwable e){
        Log.e("error",e.toString());
    }
    protected void showData(int i,String string){
        Log.e(TAG,string);
    }
    protected void showData(String msg){
        Log.e("msg",msg);
    }
}
