/*
 * Complete messages are taken from the real-data queue here and their bodies decoded as GBK text.
 * Each message becomes a Response that is posted to the main thread. There the Response goes to
 * the callback registered in WorkMap for the header's cmd_id. A null frame from the queue ends the
 * thread. A frame that fails to decode is logged and skipped, and the loop continues.
 */
package rjw.net.teacherproject.smartclass.readAndWrite;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import rjw.net.baselibrary.utils.LogUtils;
import rjw.net.teacherproject.smartclass.Frame;
import rjw.net.teacherproject.smartclass.IFace.IReadQueue;
import rjw.net.teacherproject.smartclass.IFace.OnDataCallBackListener;
import rjw.net.teacherproject.smartclass.WorkMap;
import rjw.net.teacherproject.smartclass.bean.Header;
import rjw.net.teacherproject.smartclass.bean.Response;
import rjw.net.teacherproject.smartclass.utils.FileUtils;

public class TcpDispatchThread extends Thread {
    private IReadQueue mRealDataReadQueue;
    private String tag = "TcpDecodeThread";

    public TcpDispatchThread(IReadQueue realDataReadQueue) {
        this.mRealDataReadQueue = realDataReadQueue;
    }

    @Override
    public void run() {
        super.run();
        while (true) {
            Frame frame = mRealDataReadQueue.takeFrame();
            if (frame == null) {//线程被中断，连接已关闭
                return;
            }
            LogUtils.d(tag, "拿到frame，开始解析");
            try {
                // The body is read from the fixed offset Header.HEADER_LENGTH and is body_len
                // bytes long. A frame shorter than that throws, and it is skipped in the catch
                // below.
                byte[] data = new byte[frame.header.body_len];
                System.arraycopy(frame.data, Header.HEADER_LENGTH, data, 0, frame.header.body_len);
                String body = new String(data, "GBK");
                //body解析
                LogUtils.d(tag, "body解析正确   body==" + body);
                // Line feeds are removed from the body before it is handed on.
                body = body.replace("\n", "");
                Response response = new Response();
                response.header = frame.header;
                response.body = body;
                FileUtils.outputFile("数据组装完成,开始发送至主线程");
                if (handler != null) {
                    Message msg = new Message();
                    msg.obj = response;
                    handler.sendMessage(msg);
                }
                // The header is detached from the frame once the Response holds it.
                frame.header = null;
            } catch (Exception e) {
                LogUtils.d(tag, "body解析错误   msg==" + e.getMessage());
            }

        }
    }

    /**
     * Because the Handler is bound to the main Looper, handleMessage and the callback run on the
     * UI thread. If no callback is registered for the cmd_id, the Response is dropped.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            final Response response = (Response) msg.obj;
            OnDataCallBackListener listener = WorkMap.getInstance().getCallBack(response.header.cmd_id);
            if (listener != null) {
                FileUtils.outputFile("主线程获取到数据,分发至指定业务");
                LogUtils.d("decode", "主线程获取到数据,分发至指定业务");
                listener.onSuccess(response);
            }
        }
    };

}
