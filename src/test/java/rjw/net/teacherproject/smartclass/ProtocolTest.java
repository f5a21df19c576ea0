/*
 * Tests drive the client's TCP stack against a real loopback socket and check the bytes on the
 * wire in both directions. WorkMap and TcpSender are process-wide singletons, so each test
 * replaces handlers in WorkMap and tearDown stops the sender. Responses the dispatch hands to a
 * handler are appended to the shared handled list and polled by awaitHandled. The order of steps
 * matters: handlers go in, the server listens, the sender starts, the test waits for the connect
 * callback, and only then does it send or write frames.
 */
package rjw.net.teacherproject.smartclass;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import box.ClassroomBox;
import rjw.net.teacherproject.smartclass.IFace.OnDataCallBackListener;
import rjw.net.teacherproject.smartclass.Myinterface.TcpConnectListener;
import rjw.net.teacherproject.smartclass.bean.Header;
import rjw.net.teacherproject.smartclass.bean.Request;
import rjw.net.teacherproject.smartclass.bean.Response;
import rjw.net.teacherproject.smartclass.readAndWrite.TcpDecodeThread;
import rjw.net.teacherproject.smartclass.readAndWrite.TcpDispatchThread;
import rjw.net.teacherproject.smartclass.reqAndresp.LoginBaseRequest;
import rjw.net.teacherproject.smartclass.utils.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The classroom-box TCP protocol through TcpSender/TcpConnection, as SmartClassService joins them:
 * a request goes out as one frame (16-byte header + GBK JSON body), and frames coming back (whole,
 * split over two writes, two joined in one write) reach the handler the dispatch finds in WorkMap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolTest {
    /**
     * The request body is decoded with GBK, and the Chinese user name shows that non-ASCII text
     * survives the encoding.
     */
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * Bounds the socket accept and reads and every polling loop, so a stalled connection fails the
     * test after 5 s instead of hanging it.
     */
    private static final long TIMEOUT_MS = 5000;

    private ServerSocket server;
    private Socket peer;
    private ClassroomBox box;
    /**
     * Synchronized because onSuccess can be called from a worker thread while the test thread
     * reads the size; entries keep dispatch order, and the assertions index into it.
     */
    private final List<Response> handled = Collections.synchronizedList(new ArrayList<Response>());

    @After
    public void tearDown() throws Exception {
        // The sender is stopped before the sockets close; each null check covers a test that never
        // created that resource, such as the file-listing test.
        TcpSender.getInstance().stop();
        if (peer != null) peer.close();
        if (server != null) server.close();
        if (box != null) box.close();
    }

    @Test
    public void framesBothWays() throws Exception {
        // The service's own registration must land where the dispatch looks.
        new SmartClassService().initCallBack();
        assertNotNull(WorkMap.getInstance().getCallBack(CmdNumber.MSGCMD_S2C_LOGIN_RESP));
        assertNotNull(WorkMap.getInstance().getCallBack(CmdNumber.MSGCMD_S2C_KICKOUT_NOTICE));
        assertNotNull(WorkMap.getInstance().getCallBack(CmdNumber.MSGCMD_S2C_SETAPPLIST_NOTICE));
        // Then record what the dispatch hands over (replaces those handlers, which only toast).
        OnDataCallBackListener record = new OnDataCallBackListener() {
            @Override
            public void onSuccess(Response response) {
                handled.add(response);
            }
        };
        // put overwrites the service's handlers for these two commands, while the kick-out handler
        // registered by initCallBack stays in place.
        WorkMap.getInstance().put(CmdNumber.MSGCMD_S2C_LOGIN_RESP, record);
        WorkMap.getInstance().put(CmdNumber.MSGCMD_S2C_SETAPPLIST_NOTICE, record);

        // Port 0 lets the OS choose a free port, with a backlog of 1 and bound to loopback only.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout((int) TIMEOUT_MS);
        final CountDownLatch connected = new CountDownLatch(1);
        TcpSender sender = TcpSender.getInstance().initConnection("127.0.0.1", server.getLocalPort());
        // The listener is set before start() so the connect-success callback cannot fire before
        // anyone is listening.
        sender.setTcpConnectionListener(new ConnectListener(connected));
        sender.start();
        // Blocks until the sender connects, or throws SocketTimeoutException after the 5 s set
        // just above.
        peer = server.accept();
        peer.setSoTimeout((int) TIMEOUT_MS);
        peer.setTcpNoDelay(true);
        assertTrue("onTcpConnectSuccess", connected.await(TIMEOUT_MS, TimeUnit.MILLISECONDS));

        // Request out: one frame.
        LoginBaseRequest body = new LoginBaseRequest();
        body.setUserid("42");
        body.setUsername("张老师");
        body.setUserrole(0);
        Header header = new Header();
        header.cmd_id = CmdNumber.MSGCMD_C2S_LOGIN_REQ;
        Request request = new Request();
        request.setHeader(header);
        request.setBody(body);
        sender.sendData(request);

        DataInputStream in = new DataInputStream(peer.getInputStream());
        byte[] head = new byte[16];
        // The header as read here is bytes 2–3 big-endian header length, 4–7 command id and 8–11
        // body length; the other bytes are not checked.
        in.readFully(head);
        // For example, head[2]=0x00 and head[3]=0x10 give (0<<8)|16 = 16.
        assertEquals(16, ((head[2] & 0xff) << 8) | (head[3] & 0xff));
        assertEquals(CmdNumber.MSGCMD_C2S_LOGIN_REQ, readInt(head, 4));
        int bodyLen = readInt(head, 8);
        byte[] json = new byte[bodyLen];
        in.readFully(json);
        JsonObject o = new JsonParser().parse(new String(json, GBK)).getAsJsonObject();
        assertEquals("42", o.get("userid").getAsString());
        assertEquals("张老师", o.get("username").getAsString());
        assertEquals(0, o.get("userrole").getAsInt());

        OutputStream out = peer.getOutputStream();
        // Whole frame back.
        String loginResp = "{\"code\":0}";
        out.write(ClassroomBox.frame(CmdNumber.MSGCMD_S2C_LOGIN_RESP, 1, loginResp));
        out.flush();
        awaitHandled(1);
        assertEquals(CmdNumber.MSGCMD_S2C_LOGIN_RESP, handled.get(0).header.cmd_id);
        assertEquals(loginResp, handled.get(0).body);

        // One frame split over two writes (inside the body).
        String appList = "{\"applist\":[{\"app_name\":\"计算器\",\"app_bag\":\"com.android.calculator2\"}]}";
        byte[] f = ClassroomBox.frame(CmdNumber.MSGCMD_S2C_SETAPPLIST_NOTICE, 2, appList);
        // The first 24 bytes are the 16-byte header plus 8 body bytes, so the decoder must keep a
        // partial body until the rest arrives; the sleep makes two separate reads likely.
        out.write(Arrays.copyOfRange(f, 0, 24));
        out.flush();
        Thread.sleep(50);
        out.write(Arrays.copyOfRange(f, 24, f.length));
        out.flush();
        // Counts are cumulative across the whole test: this waits for the second handled frame in
        // total.
        awaitHandled(2);
        assertEquals(CmdNumber.MSGCMD_S2C_SETAPPLIST_NOTICE, handled.get(1).header.cmd_id);
        assertEquals(appList, handled.get(1).body);

        // Two frames joined in one write.
        byte[] a = ClassroomBox.frame(CmdNumber.MSGCMD_S2C_LOGIN_RESP, 3, loginResp);
        // Frame a followed directly by f in one buffer, so one read must yield both frames, in
        // that order.
        byte[] joined = Arrays.copyOf(a, a.length + f.length);
        System.arraycopy(f, 0, joined, a.length, f.length);
        out.write(joined);
        out.flush();
        awaitHandled(4);
        assertEquals(CmdNumber.MSGCMD_S2C_LOGIN_RESP, handled.get(2).header.cmd_id);
        assertEquals(loginResp, handled.get(2).body);
        assertEquals(CmdNumber.MSGCMD_S2C_SETAPPLIST_NOTICE, handled.get(3).header.cmd_id);
        assertEquals(appList, handled.get(3).body);

        // A whole frame and the first bytes of the next (inside its header) in one write, the rest later.
        joined = Arrays.copyOf(a, a.length + 10);
        System.arraycopy(f, 0, joined, a.length, 10);
        out.write(joined);
        out.flush();
        awaitHandled(5);
        out.write(Arrays.copyOfRange(f, 10, f.length));
        out.flush();
        awaitHandled(6);
        assertEquals(appList, handled.get(5).body);
    }

    @Test
    public void boxStandInAnswers() throws Exception {
        OnDataCallBackListener record = new OnDataCallBackListener() {
            @Override
            public void onSuccess(Response response) {
                handled.add(response);
            }
        };
        WorkMap.getInstance().put(CmdNumber.MSGCMD_S2C_LOGIN_RESP, record);
        WorkMap.getInstance().put(CmdNumber.MSGCMD_S2C_SETAPPLIST_NOTICE, record);
        WorkMap.getInstance().put(CmdNumber.MSGCMD_S2C_KICKOUT_NOTICE, record);
        box = new ClassroomBox(0).start();
        // The snapshot is taken after the box has started, so the box's own threads fall in before
        // and workers does not count them.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        TcpSender sender = TcpSender.getInstance().initConnection("127.0.0.1", box.getPort());
        sender.setTcpConnectionListener(new ConnectListener(new CountDownLatch(1)));
        sender.start();
        // Waits until the box has accepted the sender's connection.
        assertTrue("connected", box.awaitClient(TIMEOUT_MS));

        LoginBaseRequest body = new LoginBaseRequest();
        body.setUserid("42");
        body.setUsername("42");
        Header login = new Header();
        login.cmd_id = CmdNumber.MSGCMD_C2S_LOGIN_REQ;
        Request request = new Request();
        request.setHeader(login);
        request.setBody(body);
        sender.sendData(request);
        // Each request waits for its reply before the next is sent, so handled index 0, 1 and 2
        // match the login, app-list and kick-out order.
        awaitHandled(1);
        Header getAppList = new Header();
        getAppList.cmd_id = CmdNumber.MSGCMD_C2S_GETAPPLIST_REQ;
        request = new Request();
        request.setHeader(getAppList);
        // This request carries only a header, with no body set.
        sender.sendData(request);
        awaitHandled(2);
        box.sendKickOut();
        awaitHandled(3);

        assertEquals(CmdNumber.MSGCMD_S2C_LOGIN_RESP, handled.get(0).header.cmd_id);
        assertEquals(box.loginRespBody, handled.get(0).body);
        assertEquals(CmdNumber.MSGCMD_S2C_SETAPPLIST_NOTICE, handled.get(1).header.cmd_id);
        assertEquals(box.appListBody, handled.get(1).body);
        assertEquals(CmdNumber.MSGCMD_S2C_KICKOUT_NOTICE, handled.get(2).header.cmd_id);
        // Copied into a list so the size and order checks see one fixed snapshot.
        List<ClassroomBox.Command> got = new ArrayList<>(box.getReceived());
        assertEquals(2, got.size());
        assertEquals(CmdNumber.MSGCMD_C2S_LOGIN_REQ, got.get(0).cmdId);
        assertEquals("42", new JsonParser().parse(got.get(0).body).getAsJsonObject().get("userid").getAsString());
        assertEquals(CmdNumber.MSGCMD_C2S_GETAPPLIST_REQ, got.get(1).cmdId);

        // stop() ends the connection's decode and dispatch threads as well
        sender.stop();
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // The threads end asynchronously after stop(), so this polls until none of the new ones
        // remain or the timeout passes.
        while (workers(before) > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(0, workers(before));
    }

    /**
     * Counts live decode and dispatch threads that were not in the snapshot, which means threads
     * created by this test's connection.
     */
    private static int workers(Set<Thread> before) {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && (t instanceof TcpDecodeThread || t instanceof TcpDispatchThread)) n++;
        }
        return n;
    }

    @Test
    public void filesOfEverySubfolderListed() throws Exception {
        // Two subfolders with one empty file each and no files at the root, so a count of 2
        // requires getFiles to descend into the subfolders.
        File root = Files.createTempDirectory("files").toFile();
        for (String d : new String[]{"a", "b"}) {
            new File(root, d).mkdir();
            new File(root, d + "/1.txt").createNewFile();
        }
        assertEquals(2, FileUtils.getFiles(root.getPath()).size());
    }

    /**
     * Each pass idles Robolectric's main looper so any work posted to it runs, and sleeps 10 ms if
     * still short. The final assert checks the exact count, so an extra frame fails as well as a
     * missing one.
     */
    private void awaitHandled(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (handled.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (handled.size() < count) {
                Thread.sleep(10);
            }
        }
        assertEquals("handled frames", count, handled.size());
    }

    /**
     * Reads a big-endian int; & 0xff stops negative bytes from sign-extending. For example, bytes
     * 00 00 01 2C give 256 + 44 = 300.
     */
    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    /**
     * Only onTcpConnectSuccess does anything: it releases the latch the test waits on, and every
     * other callback is ignored.
     */
    private static class ConnectListener implements TcpConnectListener {
        private final CountDownLatch connected;

        ConnectListener(CountDownLatch connected) {
            this.connected = connected;
        }

        @Override public void onSocketConnectSuccess() {}
        @Override public void onSocketConnectFail(String err) {}
        @Override public void onSocketDisconnect(String err) {}
        @Override public void onTcpConnectSuccess() { connected.countDown(); }
        @Override public void onTcpConnectFail(String err) {}
        @Override public void onPublishSuccess() {}
        @Override public void onPublishFail() {}
        @Override public void onNetSpeedChange(String speed) {}
    }
}
