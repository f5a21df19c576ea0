package com.r.http.cn;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one setting that points the server addresses the app names at another host: the system
 * property {@code rjw.server} (for example {@code http://127.0.0.1:8089}). Unset, every address
 * stays as the code names it. The code names hosts by name; an address given as an IP (the
 * classroom box's, from the server's lookup) is already the machine's and stays as it is.
 */
public class ServerSetting {
    public static final String KEY = "rjw.server";
    private static final Pattern ORIGIN = Pattern.compile("^[a-zA-Z]+://[^/]+");
    private static final Pattern IP_ORIGIN = Pattern.compile("^[a-zA-Z]+://\\d+(\\.\\d+){3}([:/]|$)");

    public static String url(String url) {
        String server = System.getProperty(KEY);
        if (server == null || server.isEmpty() || url == null || IP_ORIGIN.matcher(url).find()) {
            return url;
        }
        Matcher m = ORIGIN.matcher(url);
        return m.find() ? server.replaceAll("/+$", "") + url.substring(m.end()) : url;
    }
}
