/*
 * Holds shared static values for log collection: app and version identifiers, the access base URL
 * and log action names. Non-final fields hold the server time offset, client IP, trace id and
 * server addresses, and any code may reassign them.
 */
package rjw.net.teacherproject.utils;

import java.util.List;

import rjw.net.teacherproject.IFace.GodIFace;
import rjw.net.teacherproject.bean.GetServerBean;

public class LogCollectionConstants implements GodIFace {

    public static String APP_ID = "YOUR_APP_ID";
    public static String App_VERSION = "YOUR_APP_ID";
    public static  String SP_STATE_USER = "user";

    public static String BASE_URL_ACCESS = "http://access.teacherlogs.example/";

    /**
     * This is null until something assigns it, so readers must check before use.
     */
    public  static  List<GetServerBean.ResultBean.AddrsBean> addrs;

    public static  String LOG_VERSION = "v1.0.0-2020.12.02-android";
    public static  String LOG_VERSION_PAIZHAOSOUTI = "v1.0.0-2020.12.02-android";

    public static  String LOG_GET_SERVER = "GetRjwLogServer";
    public static  String LOG_RECORD_DEVICE = "RecordDevice";


    //用于保存与真实时间服务器的时间差距
    public static  long REAL_TS_CHAJU;
    //用于保存当前时间服务器的时间
    public static  long NET_TS;

    //客户端IP
    public static  String CLIENT_IP = "";

    public static String App_trace_id = "";



}
