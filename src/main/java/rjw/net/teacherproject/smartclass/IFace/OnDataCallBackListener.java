package rjw.net.teacherproject.smartclass.IFace;

import rjw.net.teacherproject.smartclass.bean.Response;

/**
 * 数据回调
 */
public interface OnDataCallBackListener {

    /**
     *  回调以cmdid为key存放在WorkMap中
     *  读到数据包后提取数据包中的cmdid通过map取出回调调用
     *  对应cmdid的回调方法
     */
    void onSuccess(Response response);
}
