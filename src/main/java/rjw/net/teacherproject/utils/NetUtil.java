/*
 * Hands out a new, unconfigured HTTP request Builder on every call.
 */
package rjw.net.teacherproject.utils;

import com.r.http.cn.Builder;

public class NetUtil  {

    public static Builder getRHttp() {
        return new Builder();
    }


}
