/*
 * Keeps the logged-in teacher as JSON under "teacher" in the "teacher" shared preferences and
 * exposes it as a Register. saveLoginState writes the JSON and re-parses it; isLogin re-reads the
 * stored text on every call. getUser returns whatever the last read left in memory, and
 * clearLoginState stores an empty string.
 */
package rjw.net.teacherproject.utils;

import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.bean.Register;

public class TeacherUtils{
    private static TeacherUtils mTeacherUtils;
    private static SharedPreferencesHelper shared ;
    private Register mTeacher;

    public TeacherUtils(){
        shared = new SharedPreferencesHelper(MyApplication.applicationContext, "teacher");
    }

    public static TeacherUtils getInstance() {
        // Creates the instance only while both statics are null; the constructor sets shared, so
        // after the first call the check stays false.
        if (shared == null && mTeacherUtils == null) {
            mTeacherUtils = new TeacherUtils();
        }
        return mTeacherUtils;
    }

    public void initTeacher() {
        String user = shared.getSharedPreference("teacher", "").toString();
        if(user != null){
            mTeacher = GsonUtils.fromJson(user,Register.class);
        }else{
            mTeacher = null;
        }
    }

    public boolean isLogin() {
        initTeacher();
        return mTeacher != null;
    }

    public Register getUser() {
        return mTeacher;
    }

    public void saveLoginState(String teacher) {
        shared.put("teacher", teacher);
        initTeacher();
    }

    public void clearLoginState() {
        mTeacher = null;
        shared.put("teacher", "");
    }
}
