package rjw.net.teacherproject.utils;

import android.content.Context;

import rjw.net.teacherproject.service.OssService;

public class Config {

    /**
     * The upload service for one bucket of the object storage at endpoint, e.g.
     * ("oss-cn-qingdao.aliyuncs.com", "rjwpublic").
     */
    public static OssService initOSS(Context context, String endpoint, String bucket) {
        return new OssService(endpoint, bucket);
    }
}
