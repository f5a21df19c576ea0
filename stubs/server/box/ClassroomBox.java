// Stand-in for the classroom box's TCP side (a device that commands the students' tablets, not
// rebuilt): reads the app's frames, answers a login and an app-list request, records commands.
package box;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test stand-in for the classroom box (the device in the classroom that commands the students'
 * tablets), which the smart-class screen reaches over TCP on port 9977.
 *
 * Frames both ways: a 16-byte big-endian header (version 1 byte, format 1, header_len 2,
 * cmd_id 4, body_len 4, seqid 4) followed by a GBK JSON body of body_len bytes.
 * It answers LOGIN_REQ (0x1) with LOGIN_RESP (0x2) and GETAPPLIST_REQ (0x23) with
 * SETAPPLIST_NOTICE (0x3FE), can send a kick-out (0x3EB), and records every command it receives.
 * Listens on 127.0.0.1 only, unless given another loopback address.
 */
public class ClassroomBox implements Closeable {

    public static final int DEFAULT_PORT = 9977;
    public static final Charset GBK = Charset.forName("GBK");

    public static final int LOGIN_REQ = 0x1;
    public static final int LOGIN_RESP = 0x2;
    public static final int GETAPPLIST_REQ = 0x23;
    public static final int KICKOUT_NOTICE = 0x3EB;
    public static final int SETAPPLIST_NOTICE = 0x3FE;

    /** Body of the login reply. */
    public volatile String loginRespBody = "{\"code\":0,\"msg\":\"老师加入成功\"}";
    /** Body of the app-list notice sent for GETAPPLIST_REQ. */
    public volatile String appListBody = "{\"applist\":[{\"app_name\":\"计算器\",\"app_bag\":\"com.android.calculator2\"}]}";
    /** Body of the kick-out notice. */
    public volatile String kickOutBody = "{\"msg\":\"账号重复登录\"}";

    /** One command the box received. */
    public static class Command {
        public final int cmdId;
        public final int seqid;
        public final int headerLen;
        /** body_len from the header (GBK bytes). */
        public final int bodyLen;
        /** Body decoded as GBK. */
        public final String body;

        Command(int cmdId, int seqid, int headerLen, int bodyLen, String body) {
            this.cmdId = cmdId;
            this.seqid = seqid;
            this.headerLen = headerLen;
            this.bodyLen = bodyLen;
            this.body = body;
        }

        @Override
        public String toString() {
            return "0x" + Integer.toHexString(cmdId) + " " + body;
        }
    }

    private final String host;
    private final int requestedPort;
    private ServerSocket serverSocket;
    private final List<Socket> clients = new ArrayList<>();
    private final List<Command> received = Collections.synchronizedList(new ArrayList<Command>());
    private int seqid = 0;

    /** On {@link #DEFAULT_PORT}. */
    public ClassroomBox() {
        this(DEFAULT_PORT);
    }

    /** @param port 0 picks a free port (read it back with {@link #getPort()}). */
    public ClassroomBox(int port) {
        this("127.0.0.1", port);
    }

    /**
     * On another loopback address (e.g. 127.0.0.2), so that the box is not what a connect to the
     * device's own loopback (an empty address) reaches, as with a real box on the classroom network.
     */
    public ClassroomBox(String host, int port) {
        this.host = host;
        this.requestedPort = port;
    }

    public ClassroomBox start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName(host), requestedPort));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "ClassroomBox-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * Every command received so far, in arrival order. The live (synchronized) list: clear() empties
     * it; copy it (or hold its lock) to iterate while the app may still send.
     */
    public List<Command> getReceived() {
        return received;
    }

    /** Waits until a command with this cmd_id has arrived; returns the first one, or null on timeout. */
    public Command awaitCommand(int cmdId, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                for (Command c : received) {
                    if (c.cmdId == cmdId) {
                        return c;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    /** Waits until a client (the app) is connected. */
    public boolean awaitClient(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (clients) {
            while (clients.isEmpty()) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                clients.wait(left);
            }
            return true;
        }
    }

    /** Sends a kick-out notice (0x3EB) to every connected client. */
    public void sendKickOut() throws IOException {
        send(KICKOUT_NOTICE, kickOutBody);
    }

    /** Sends one frame to every connected client. */
    public void send(int cmdId, String body) throws IOException {
        sendRaw(frame(cmdId, nextSeqid(), body));
    }

    /** Writes raw bytes (e.g. part of a frame) to every connected client. */
    public void sendRaw(byte[] bytes) throws IOException {
        for (Socket s : clientsCopy()) {
            synchronized (s) {
                OutputStream out = s.getOutputStream();
                out.write(bytes);
                out.flush();
            }
        }
    }

    /** One frame as the app reads it: 16-byte header + GBK body. */
    public static byte[] frame(int cmdId, int seqid, String body) {
        byte[] b = body.getBytes(GBK);
        ByteBuffer buf = ByteBuffer.allocate(16 + b.length); // big-endian
        buf.put((byte) 1).put((byte) 0).putShort((short) 16)
                .putInt(cmdId).putInt(b.length).putInt(seqid).put(b);
        return buf.array();
    }

    @Override
    public void close() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        for (Socket s : clientsCopy()) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private synchronized int nextSeqid() {
        return ++seqid;
    }

    private List<Socket> clientsCopy() {
        synchronized (clients) {
            return new ArrayList<>(clients);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket s = serverSocket.accept();
                s.setTcpNoDelay(true);
                synchronized (clients) {
                    clients.add(s);
                    clients.notifyAll();
                }
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        readLoop(s);
                    }
                }, "ClassroomBox-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** readFully on header then body, so frames split over reads or joined in one read both come out whole. */
    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                in.readUnsignedByte();  // version
                in.readUnsignedByte();  // format
                int headerLen = in.readUnsignedShort();
                int cmdId = in.readInt();
                int bodyLen = in.readInt();
                int seq = in.readInt();
                if (headerLen > 16) {
                    in.readFully(new byte[headerLen - 16]);
                }
                byte[] body = new byte[bodyLen];
                in.readFully(body);
                Command c = new Command(cmdId, seq, headerLen, bodyLen, new String(body, GBK));
                synchronized (received) {
                    received.add(c);
                    received.notifyAll();
                }
                answer(s, c);
            }
        } catch (EOFException e) {
            // client closed
        } catch (IOException e) {
            // socket closed
        } finally {
            synchronized (clients) {
                clients.remove(s);
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void answer(Socket s, Command c) throws IOException {
        byte[] reply = null;
        if (c.cmdId == LOGIN_REQ) {
            reply = frame(LOGIN_RESP, nextSeqid(), loginRespBody);
        } else if (c.cmdId == GETAPPLIST_REQ) {
            reply = frame(SETAPPLIST_NOTICE, nextSeqid(), appListBody);
        }
        if (reply != null) {
            synchronized (s) {
                s.getOutputStream().write(reply);
                s.getOutputStream().flush();
            }
        }
    }
}
