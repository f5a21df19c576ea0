/*
 * Keeps the logged-in user as JSON under "user" in the "user" shared preferences and exposes it as
 * a Register. saveLoginState, which SystemUtil.getAppTraceId also calls, writes and re-parses the
 * JSON; isLogin re-reads the stored text each time. clearLoginState stores an empty string.
 */
package rjw.net.teacherproject.utils;

import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.bean.Register;

public class UserUtils{
    private static UserUtils mUserUtils;
    private static SharedPreferencesHelper shared ;
    private Register mUser;

    public UserUtils(){
        shared = new SharedPreferencesHelper(MyApplication.applicationContext, "user");
    }

    public static UserUtils getInstance() {
        // The constructor sets shared, so only the first call creates the instance.
        if (shared == null && mUserUtils == null) {
            mUserUtils = new UserUtils();
        }
        return mUserUtils;
    }

    public void initUser() {
        String user = shared.getSharedPreference("user", "").toString();
        if(user != null){
            mUser = GsonUtils.fromJson(user,Register.class);
        }else{
            mUser = null;
        }
    }

    public boolean isLogin() {
        initUser();
        return mUser != null;
    }

    public Register getUser() {
        return mUser;
    }

    public void saveLoginState(String user) {
        shared.put("user", user);
        initUser();
    }

    public void clearLoginState() {
        mUser = null;
        shared.put("user", "");
    }
}
