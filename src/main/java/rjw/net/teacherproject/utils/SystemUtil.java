/*
 * Collects device and runtime facts as simple values: memory info, locale, OS version, model,
 * brand, CPU ABI, network type, battery level, a device id and a timestamp in seconds. It also
 * holds process-wide state. An app trace id is kept in LogCollectionConstants.App_trace_id and
 * fixed by whichever getAppTraceId overload sets it first. A CPU usage figure is updated by
 * startCpuRate from the difference between two readings of /proc/stat. getDevID prefers a value
 * from a content provider and falls back to DeviceIdUtil.
 */
package rjw.net.teacherproject.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import rjw.net.teacherproject.bean.Register;
import rjw.net.teacherproject.smartclass.utils.GsonUtils;

public class SystemUtil {
    /**
     * Filled on the first getActivityManagerInfo call and returned unchanged afterwards, so later
     * calls see that first snapshot and ignore their context.
     */
    private static ActivityManager.MemoryInfo mMemoryInfo;

    public static ActivityManager.MemoryInfo getActivityManagerInfo(Context context) {
        if (mMemoryInfo == null) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            mMemoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mMemoryInfo);
        }

        return mMemoryInfo;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Major version only: "10.0.1" gives "10", and a release string with no dot is returned whole.
     */
    public static String getSystemVersionF() {
        return Build.VERSION.RELEASE.split("\\.")[0];
    }

    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Keeps an existing trace id. Otherwise it takes the one in result, or builds the user id
     * followed by the offset-adjusted seconds and saves that back through UserUtils so the stored
     * login carries it. The context is not used.
     */
    public static String getAppTraceId(Context context, Register.ResultBean result) {

        if (LogCollectionConstants.App_trace_id.equals("")) {
            String aliasId = result.getTrace_id();
            if ((aliasId == null) || (aliasId.equals(""))) {
                LogCollectionConstants.App_trace_id =
                        "" + result.getUser_id() + (getTimeStemp() + LogCollectionConstants.REAL_TS_CHAJU);

                Register register = new Register();
                result.setTrace_id(LogCollectionConstants.App_trace_id);
                register.setResult(result);
                // The saved login JSON is a new Register that carries only this result.
                String user = GsonUtils.getJson(register);
                UserUtils.getInstance().saveLoginState(user);
            } else {
                LogCollectionConstants.App_trace_id = aliasId;
            }
        }

        return LogCollectionConstants.App_trace_id;
    }

    /**
     * When no trace id exists yet, it uses the device id followed by the current seconds; an id
     * set earlier by the other overload is kept.
     */
    public static String getAppTraceId(Context context) {
        if (TextUtils.isEmpty(LogCollectionConstants.App_trace_id)) {
            LogCollectionConstants.App_trace_id = getDevID(context) + getTimeStemp();

        }

        return LogCollectionConstants.App_trace_id;
    }

    public static String getDeviceBrand() {

        return android.os.Build.BRAND;
    }

    public static String getCpuName() {

        return android.os.Build.CPU_ABI;
    }

    /**
     * Text of the last computed CPU percentage; it stays "0.00" until two readings have been
     * taken.
     */
    public static String cpu_rate = "0.00";

    private static long workBefore;
    private static long totalCpuBefore;

    public static void startCpuRate() {
        String statInfo = null;
        String[] temp = null;
        try {
            // The first line of /proc/stat is the aggregate line. "cpu" is followed by two spaces,
            // so split(" ") leaves an empty token at index 1 and the counters start at index 2:
            // user, nice, system, idle, iowait, irq, softirq.
            BufferedReader cpuStatReader =
                    new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            statInfo = cpuStatReader.readLine();
            cpuStatReader.close();
            temp = statInfo.split(" ");
        } catch (IOException e) {

            e.printStackTrace();
            // No reading this time: cpu_rate and the baseline stay as they were.
            return;
        }

        // Busy time is user+nice+system; the total adds idle, iowait, irq and softirq. The first
        // call only records the baseline. Example: moving from work 1000/total 5000 to 1300/6000
        // gives 300/1000*100 = "30.0". If the total has not moved, the 0/0 float division gives
        // "NaN".
        long work = Long.parseLong(temp[2]) + Long.parseLong(temp[3]) + Long.parseLong(temp[4]);
        long totalCpu =
                work + Long.parseLong(temp[6]) + Long.parseLong(temp[5]) + Long.parseLong(temp[7])
                        + Long.parseLong(temp[8]);
        if ((workBefore != 0) && (totalCpuBefore != 0)) {

            cpu_rate = (((float) (work - workBefore) / (float) (totalCpu - totalCpuBefore)) * 100f)
                    + "";
        }
        workBefore = work;
        totalCpuBefore = totalCpu;
    }

    public static String getCurrentNetType(Context context) {
        String type = null;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network yields the text "null"; a connected type other than wifi or mobile
        // leaves type as a real null.
        if (info == null) {
            type = "null";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();
            if ((subType == TelephonyManager.NETWORK_TYPE_CDMA)
                    || (subType == TelephonyManager.NETWORK_TYPE_GPRS)
                    || (subType == TelephonyManager.NETWORK_TYPE_EDGE)) {
                type = "2g";
            } else if ((subType == TelephonyManager.NETWORK_TYPE_UMTS)
                    || (subType == TelephonyManager.NETWORK_TYPE_HSDPA)
                    || (subType == TelephonyManager.NETWORK_TYPE_EVDO_A)
                    || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0)
                    || (subType == TelephonyManager.NETWORK_TYPE_EVDO_B)) {
                type = "3g";
            } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {// LTE是3g到4g的过渡，是3.9G的全球标准
                type = "4g";
            } else {
                // Every mobile subtype not listed above, including unknown ones, is reported as
                // 5g.
                type = "5g";
            }
        }
        return type;
    }

    public static String getDevID(Context context) {
        Cursor cursor;
        String devId = "";
        try {
            // Each row overwrites devId, so the last row's value wins. A cursor with no rows
            // leaves devId empty, while a null cursor or any exception falls back to DeviceIdUtil.
            cursor = context.getContentResolver().query(Uri.parse("content://info_share/info_share"),
                    null, null, null, null);
            String deviceId;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    deviceId = cursor.getString(cursor.getColumnIndex("dev_id"));
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = DeviceIdUtil.getDeviceId(context);
                    }

                    devId = deviceId;
                }
                cursor.close();
            } else {
                devId = DeviceIdUtil.getDeviceId(context);
            }
        } catch (Exception e) {
            devId = DeviceIdUtil.getDeviceId(context);
        }

        Log.d("zhd","getDevID: "+devId);
        return devId;
    }

    public static int getBatteryLevel(Context context) {
        int out;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager =
                    (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            out = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {

            // registerReceiver with a null receiver only returns the last sticky battery
            // broadcast. level*100/scale uses integer division, so level 45 of scale 50 gives 90.
            Intent intent =
                    new ContextWrapper(context).registerReceiver(null,
                            new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            out = (intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100) / intent
                    .getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
        return out;
    }

    //得到当前的时间戳，10位
    public static long getTimeStemp() {
        return System.currentTimeMillis() / 1000;
    }
}
