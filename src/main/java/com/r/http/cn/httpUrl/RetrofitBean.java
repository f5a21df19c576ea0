package com.r.http.cn.httpUrl;

import android.os.Handler;
import android.os.Looper;

import com.r.http.cn.RHttp;
import com.r.http.cn.ServerSetting;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit routes: getApi2() and getApiApi() to the platform API, getApi(ip) and getProbeApi(ip) to
 * the classroom box's HTTP at the address the platform gave. Every call is a form POST and
 * answers the raw body; callbacks run on the main thread.
 */
public class RetrofitBean {

    public static final String API2_URL = "https://api.sample-edu.example/";
    public static final String API_API_URL = "https://apis.sample-edu.example/";
    /** Port of the classroom box's HTTP (it also serves its images there). */
    public static final int BOX_PORT = 8080;

    /**
     * Reusing RHttp's client means both request routes share one connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = RHttp.CLIENT;
    /** The box probe is repeated every second, so it gives up sooner. */
    private static final OkHttpClient PROBE_CLIENT = CLIENT.newBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    /**
     * Retrofit runs enqueue callbacks on this executor, and each one is posted to the main looper,
     * so callbacks may touch views directly.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * Paths resolve against API2_URL, after ServerSetting has rewritten it.
     */
    public interface Api2 {
        @FormUrlEncoded
        @POST("index.php/api/all/login")
        Call<ResponseBody> login(@Field("phone") String phone, @Field("pwd") String pwd, @Field("device") String device);

        @FormUrlEncoded
        @POST("index.php/api/all/register")
        Call<ResponseBody> resgister1(@Field("phone") String phone, @Field("vcode") String vcode,
                                      @Field("nickname") String nickname, @Field("pwd") String pwd);

        @FormUrlEncoded
        @POST("index.php/api/all/{act}")
        Call<ResponseBody> resgister(@Path("act") String act, @Field("phone") String phone, @Field("pwd") String pwd,
                                     @Field("nickname") String nickname, @Field("repwd") String repwd,
                                     @Field("vcode") String vcode);

        @FormUrlEncoded
        @POST("index.php/api/all/{act}")
        Call<ResponseBody> forgetPwd(@Path("act") String act, @Field("phone") String phone, @Field("vcode") String vcode,
                                     @Field("pwd") String pwd, @Field("repwd") String repwd);

        @FormUrlEncoded
        @POST("index.php/api/all/{act}")
        Call<ResponseBody> upDataVersion(@Path("act") String act, @Field("app") String app, @Field("version") String version);

        @FormUrlEncoded
        @POST("index.php/api/user/{act}")
        Call<ResponseBody> getUser(@Path("act") String act, @Field("token") String token, @Field("nickname") String nickname,
                                   @Field("sex") String sex, @Field("otherid") String otherid);

        @FormUrlEncoded
        @POST("index.php/api/user/{act}")
        Call<ResponseBody> getUser2(@Path("act") String act, @Field("token") String token, @Field("nickname") String nickname,
                                    @Field("sex") String sex, @Field("otherid") String otherid);

        @FormUrlEncoded
        @POST("index.php/api/user/set_avatar")
        Call<ResponseBody> upLoadCallback(@Field("token") String token, @Field("avatar") String avatar);

        /**
         * Path and field parameters may be interleaved in the signature; each annotation decides
         * where its value goes.
         */
        @FormUrlEncoded
        @POST("index.php/api/{table}/{act}")
        Call<ResponseBody> netToApi(@Field("token") String token, @Path("table") String table, @Field("url") String url,
                                    @Path("act") String act);

        @FormUrlEncoded
        @POST("index.php/api/classc/get_teacher_class")
        Call<ResponseBody> getBj(@Field("token") String token);

        @FormUrlEncoded
        @POST("index.php/api/{ctrl}/{act}")
        Call<ResponseBody> getClassS(@Path("ctrl") String ctrl, @Path("act") String act, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("index.php/api/classc/{act}")
        Call<ResponseBody> getHonor(@Path("act") String act, @Field("token") String token, @Field("class_id") String classId,
                                    @Field("page") String page, @Field("page_num") String pageNum, @Field("stu_id") String stuId);

        @FormUrlEncoded
        @POST("index.php/api/payment/{act}")
        Call<ResponseBody> getRefillType(@Path("act") String act, @Field("token") String token);

        @FormUrlEncoded
        @POST("index.php/api/payment/{act}")
        Call<ResponseBody> createOrder(@Path("act") String act, @Field("token") String token, @Field("id") String id);

        @FormUrlEncoded
        @POST("index.php/api/payment/{act}")
        Call<ResponseBody> toRdian(@Path("act") String act, @Field("token") String token, @Field("number") String number);

        @FormUrlEncoded
        @POST("index.php/api/papers/{act}")
        Call<ResponseBody> getBJZY(@Path("act") String act, @Field("token") String token, @Field("type") String type,
                                   @Field("class_id") String classId, @Field("today") String today, @Field("finish") String finish);

        @FormUrlEncoded
        @POST("index.php/api/papers/{act}")
        Call<ResponseBody> getZY(@Path("act") String act, @Field("token") String token, @Field("id") String id,
                                 @Field("stu_id") String stuId, @Field("papers_id") String papersId,
                                 @Field("type") String type, @Field("data") String data);
    }

    /**
     * Paths resolve against API_API_URL, after ServerSetting has rewritten it.
     */
    public interface ApiApi {
        @FormUrlEncoded
        @POST("index.php/api/all/{act}")
        Call<ResponseBody> getDataAll(@Path("act") String act, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("index.php/api/course/{act}")
        Call<ResponseBody> kcOrderPay(@Path("act") String act, @Field("token") String token, @Field("order_id") String orderId);
    }

    /** The classroom box's HTTP. */
    public interface BoxApi {
        @FormUrlEncoded
        @POST("teacher/test")
        Call<ResponseBody> getIpTest(@Field("type") String type, @Field("user_id") String userId);

        /**
         * encoded = true leaves "/" in api as it is, so a value like "teacher/abc" becomes two
         * path segments under the box root.
         */
        @FormUrlEncoded
        @POST("{api}")
        Call<ResponseBody> getBJ2(@Path(value = "api", encoded = true) String api, @Field("type") String type,
                                  @Field("user_id") String userId, @Field("number") String number, @Field("status") String status);

        @FormUrlEncoded
        @POST("teacher/zhuangtai")
        Call<ResponseBody> setQQ(@Field("user_id") String userId, @Field("teacher_id") String teacherId,
                                 @Field("zs_id") String zsId, @Field("praise_id") String praiseId);

        /**
         * Same encoded path as getBJ2, with the form fields taken from a map.
         */
        @FormUrlEncoded
        @POST("{api}")
        Call<ResponseBody> getQD(@Path(value = "api", encoded = true) String api, @FieldMap Map<String, String> params);

        /**
         * user_id is sent as a named RequestBody part. The file part brings its own name and
         * filename in the MultipartBody.Part.
         */
        @Multipart
        @POST("teacher/photo")
        Call<ResponseBody> setPhoto(@Part("user_id") RequestBody userId, @Part MultipartBody.Part file);

        @Multipart
        @POST("student/answer")
        Call<ResponseBody> upAnswer(@Part("user_id") RequestBody userId, @Part("answer") RequestBody answer,
                                    @Part("icon") RequestBody icon, @Part("nick_name") RequestBody nickName,
                                    @Part MultipartBody.Part answerFile);
    }

    /**
     * ServerSetting is read again on each call, so a changed system property applies from the next
     * getter call on.
     */
    public static Api2 getApi2() {
        return create(ServerSetting.url(API2_URL), CLIENT, Api2.class);
    }

    public static ApiApi getApiApi() {
        return create(ServerSetting.url(API_API_URL), CLIENT, ApiApi.class);
    }

    public static BoxApi getApi(String ip) {
        return create(boxUrl(ip), CLIENT, BoxApi.class);
    }

    /**
     * Same box address as getApi, but on the client with 5-second timeouts.
     */
    public static BoxApi getProbeApi(String ip) {
        return create(boxUrl(ip), PROBE_CLIENT, BoxApi.class);
    }

    private static String boxUrl(String ip) {
        return "http://" + ip + ":" + BOX_PORT + "/";
    }

    /**
     * Retrofit.Builder.baseUrl throws IllegalArgumentException when the address cannot be parsed
     * or does not end in "/".
     */
    private static <T> T create(String baseUrl, OkHttpClient client, Class<T> service) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).callbackExecutor(MAIN_THREAD).build().create(service);
    }
}
