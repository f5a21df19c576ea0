package rjw.net.baselibrary.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of an RHttp request. The server answers {"state":0,"msg":"...","result":...}: state 0
 * gives onSuccess(String body), which by default converts result into T and calls onSuccess(T);
 * any other state gives onBusinessError(state, msg); a failed request gives onError, which by
 * default calls onNetError. onComplete follows every outcome. All run on the main thread.
 */
public abstract class RHttpCallback<T> {

    private static final String TAG = "RHttpCallback";

    /**
     * Called by the request with the reply body (on the main thread).
     */
    public void onResponse(String body) {
        int state;
        String msg;
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            state = json.get("state").getAsInt();
            JsonElement m = json.get("msg");
            msg = m == null || m.isJsonNull() ? "" : m.getAsString();
        } catch (RuntimeException e) {
            onFailure(e, false);
            return;
        }
        if (state == 0) {
            onSuccess(body);
        } else {
            onBusinessError(state, msg);
        }
        onComplete();
    }

    /**
     * Called by the request when it failed or was cancelled (on the main thread).
     */
    public void onFailure(Throwable e, boolean canceled) {
        if (canceled) {
            onCanceled();
        } else {
            onError(e);
        }
        onComplete();
    }

    /**
     * The whole body of a state-0 reply. Converts its result and passes it to onSuccess(T).
     */
    public void onSuccess(String body) {
        T data;
        try {
            data = convert(JsonParser.parseString(body).getAsJsonObject().get("result"));
        } catch (RuntimeException e) {
            onError(e);
            return;
        }
        onSuccess(data);
    }

    public void onSuccess(T data) {
    }

    /**
     * Converts the reply's result into T, by the type argument the subclass gives.
     */
    public T convert(JsonElement element) {
        Type type = Object.class;
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return new Gson().fromJson(element, type);
    }

    public void onBusinessError(int code, String msg) {
        Log.e(TAG, "onBusinessError: " + code + " " + msg);
    }

    public void onError(Throwable e) {
        onNetError(-1, String.valueOf(e.getMessage()));
    }

    public void onNetError(int code, String msg) {
        Log.e(TAG, "onNetError: " + code + " " + msg);
    }

    public void onCanceled() {
        onCancel();
    }

    public void onCancel() {
    }

    public void onComplete() {
    }
}
