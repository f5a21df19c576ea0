/*
 * Parses a Retrofit reply as JSON and routes it. State 0 passes the result string to showData,
 * which subclasses override and which by default only logs it. Any other state, a read or parse
 * error, or a network failure is only logged or printed and goes no further.
 */
package rjw.net.teacherproject.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the pay_refill order request. A reply {"state":0,"result":"<order string>"} hands
 * the order string to showData; any other state logs the reply's msg.
 */
public class PayCallBack implements Callback<ResponseBody> {

    private String tag;

    public PayCallBack(String tag) {
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            String result = response.body() != null ? response.body().string() : "";
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws when state is missing or not a number, which ends in the JSONException
            // branch without calling showData.
            if (jsonObject.getInt("state") == 0) {
                showData(jsonObject.getString("result"));
            } else {
                // optString does not throw when msg is absent.
                Log.e(tag, jsonObject.optString("msg"));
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
    }

    protected void showData(String data) {
        Log.e(tag, data);
    }
}
