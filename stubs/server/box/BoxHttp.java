// Stand-in for the classroom box's HTTP side (a device, not rebuilt), used by the older in-class
// screens: it answers plainly from what it is sent and holds.
package box;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Test stand-in for the classroom box's HTTP side, which the older in-class screens
 * (ClassBeginActivity, QiangdaActivity) call at http://&lt;box ip&gt;:8080/ (RetrofitBean.BOX_PORT;
 * the ip is the one the platform's selAicalssLocalip gives).
 *
 * It holds a class of students (online or not), whether a class is on, raised hands, quick
 * answers, the students' feedback, the photos and answers it received, images pushed to the
 * students and praises, and answers each call from that. Form and multipart posts; the files it
 * holds are served on GET. One per test run (the port is fixed): {@link #fresh()} starts it once
 * on {@link #HOST} and resets what it holds.
 */
public class BoxHttp {

    /** The box's address on the classroom network (the platform's settings.box_ip in api-data.json). */
    public static final String HOST = "127.0.0.2";
    public static final int PORT = 8080;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static BoxHttp instance;

    /** A student of the box's class. */
    public static class Student {
        public final String id;
        public final String name;
        public final String avatar;
        public volatile boolean online;

        Student(String id, String name, String avatar, boolean online) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
            this.online = online;
        }
    }

    /** A multipart post it received: its text parts, and the file part's name and bytes. */
    public static class Upload {
        public final Map<String, String> fields;
        public final String fileName;
        public final byte[] file;

        Upload(Map<String, String> fields, String fileName, byte[] file) {
            this.fields = fields;
            this.fileName = fileName;
            this.file = file;
        }
    }

    private final HttpServer http;
    private final Random random = new Random();

    /** 0 while no class is on. */
    public volatile int classId;
    public volatile int teacherId;
    public final Map<String, Student> students = Collections.synchronizedMap(new LinkedHashMap<String, Student>());
    public final List<String> raised = Collections.synchronizedList(new ArrayList<String>());
    /** qd_id → the student who answered first. */
    public final Map<String, String> grabs = Collections.synchronizedMap(new HashMap<String, String>());
    /** "tingbudong:2001", "jiangtaikuai:2001" … in arrival order. */
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
    public final List<Upload> photos = Collections.synchronizedList(new ArrayList<Upload>());
    public final List<Upload> answers = Collections.synchronizedList(new ArrayList<Upload>());
    /** While set, the answer to teacher/test waits until it is counted down (a slow box). */
    public volatile java.util.concurrent.CountDownLatch slowTest;
    /** While set, files are served once it is counted down (or after 10 s): a slow box. */
    public volatile java.util.concurrent.CountDownLatch slowFiles;
    /** While not 0, every post is answered with this HTTP status and no body: a box in trouble. */
    public volatile int failPosts;
    /** Every path called, in arrival order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> pushes = new ArrayList<>();
    private final List<String[]> praises = new ArrayList<>();

    /** The box on HOST:PORT, started on first use, holding its seed class again. */
    public static synchronized BoxHttp fresh() {
        if (instance == null) {
            instance = new BoxHttp(HOST, PORT);
        }
        instance.reset();
        return instance;
    }

    private BoxHttp(String host, int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("classroom box stand-in: " + host + ":" + port + " not free", e);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    /** Class 301 of teacher 1001 is on; 张小明 and 刘小红 online, 赵小亮 not; nothing else held. */
    public synchronized void reset() {
        classId = 301;
        teacherId = 1001;
        students.clear();
        addStudent("2001", "张小明", "", true);
        addStudent("2002", "刘小红", "", true);
        addStudent("2004", "赵小亮", "", false);
        raised.clear();
        grabs.clear();
        feedback.clear();
        photos.clear();
        answers.clear();
        calls.clear();
        slowTest = null;
        slowFiles = null;
        failPosts = 0;
        files.clear();
        pushes.clear();
        praises.clear();
    }

    public void addStudent(String id, String name, String avatar, boolean online) {
        students.put(id, new Student(id, name, avatar, online));
    }

    /** Holds a file, served at /path. */
    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** Pushes the image at path (held with putFile) to the students; returns its id. */
    public synchronized int push(String path) {
        pushes.add(path);
        return pushes.size();
    }

    /** Praises a student; returns the praise's id. */
    public synchronized int praise(String studentId, String text) {
        praises.add(new String[]{studentId, text});
        return praises.size();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            calls.add(path);
            if ("GET".equals(ex.getRequestMethod())) {
                java.util.concurrent.CountDownLatch slowGet = slowFiles;
                if (slowGet != null) {
                    slowGet.await(10, java.util.concurrent.TimeUnit.SECONDS);
                }
                byte[] f;
                synchronized (this) {
                    f = files.get(path);
                }
                if (f == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", f);
                }
                return;
            }
            if (failPosts != 0) {
                send(ex, failPosts, "text/plain", new byte[0]);
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = new LinkedHashMap<>();
            Upload upload = null;
            if (type != null && type.startsWith("multipart/form-data")) {
                upload = multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()));
                p = upload.fields;
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            java.util.concurrent.CountDownLatch slow = slowTest;
            if (slow != null && path.equals("teacher/test")) {
                slow.await();
            }
            JsonObject out;
            synchronized (this) {
                out = answer(path, p, upload, host);
            }
            if (out == null) {
                send(ex, 404, "application/json; charset=utf-8", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | InterruptedException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, Map<String, String> p, Upload upload, String host) {
        switch (path) {
            case "teacher/test": {
                if (classId == 0) {
                    return error("还未上课");
                }
                JsonObject r = new JsonObject();
                r.addProperty("class_id", classId);
                r.addProperty("teacher_id", teacherId);
                return ok(r);
            }
            case "teacher/dianming":
                return rollCall(p.get("number"));
            case "tiwen/list": {
                JsonArray list = new JsonArray();
                for (String id : raised) {
                    JsonObject s = new JsonObject();
                    s.addProperty("studentName", students.get(id).name);
                    s.addProperty("avatar", students.get(id).avatar);
                    list.add(s);
                }
                return ok(list);
            }
            case "teacher/zhuangtai":
                return state(p, host);
            case "qiangda":
            case "jishou":
            case "tingbudong":
            case "jiangtaikuai":
                return studentAction(path, p.get("student_id"), p.get("qd_id"));
            case "teacher/photo": {
                String name = "photo/" + (photos.size() + 1) + ".jpg";
                photos.add(upload);
                files.put(name, upload.file);
                return ok(new JsonPrimitive(name));
            }
            case "student/answer": {
                // The answer screen takes the first field's value: 3 characters (the code) is
                // success, anything else is shown as the message.
                JsonObject r = new JsonObject();
                if (empty(p.get("answer")) && (upload.file == null || upload.file.length == 0)) {
                    r.addProperty("msg", "答案不能为空");
                    r.addProperty("code", 400);
                    return r;
                }
                answers.add(upload);
                r.addProperty("code", 200);
                r.addProperty("msg", "提交成功");
                return r;
            }
            default:
                return null;
        }
    }

    /** number 0 lists the whole class; n picks n of the online students at random. */
    private JsonObject rollCall(String number) {
        int n;
        try {
            n = Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            n = -1;
        }
        JsonObject o = new JsonObject();
        if (n < 0) {
            o.addProperty("error", "点名人数不正确");
            o.addProperty("number", 0);
            o.add("result", new JsonArray());
            return o;
        }
        List<Student> pick = new ArrayList<>();
        synchronized (students) {
            for (Student s : students.values()) {
                if (n == 0 || s.online) {
                    pick.add(s);
                }
            }
        }
        if (n > 0) {
            Collections.shuffle(pick, random);
            pick = pick.subList(0, Math.min(n, pick.size()));
        }
        JsonArray list = new JsonArray();
        for (Student s : pick) {
            JsonObject r = new JsonObject();
            r.addProperty("name", s.name);
            r.addProperty("avatar", s.avatar);
            r.addProperty("zhuangTai", s.online ? "在线" : "下线");
            list.add(r);
        }
        o.addProperty("error", "");
        o.addProperty("number", list.size());
        o.add("result", list);
        return o;
    }

    /**
     * The class state, the newest praise of user_id after praise_id, and the newest image pushed
     * after zs_id (len = how many came after it).
     */
    private JsonObject state(Map<String, String> p, String host) {
        int praiseId = parseInt(p.get("praise_id"));
        int zsId = parseInt(p.get("zs_id"));
        JsonObject o = new JsonObject();
        o.addProperty("error", "");
        String praise = "";
        for (int i = praises.size(); i > praiseId; i--) {
            if (praises.get(i - 1)[0].equals(p.get("user_id"))) {
                praise = praises.get(i - 1)[1];
                praiseId = i;
                break;
            }
        }
        o.addProperty("praise", praise);
        o.addProperty("praise_id", praiseId);
        int len = Math.max(0, pushes.size() - zsId);
        o.addProperty("len", len);
        JsonObject zhuangtai = new JsonObject();
        zhuangtai.addProperty("class_id", classId);
        o.addProperty("zhuangtai", zhuangtai.toString());
        if (len > 0) {
            JsonObject r = new JsonObject();
            r.addProperty("id", pushes.size());
            r.addProperty("url", host + "/" + pushes.get(pushes.size() - 1));
            o.add("result", r);
        } else {
            o.add("result", JsonNull.INSTANCE);
        }
        return o;
    }

    private JsonObject studentAction(String api, String studentId, String qdId) {
        if (classId == 0) {
            return error("还未上课");
        }
        if (studentId == null || !students.containsKey(studentId)) {
            return error("不是本班学生");
        }
        JsonObject r = new JsonObject();
        r.addProperty("student_id", studentId);
        switch (api) {
            case "qiangda":
                String first = grabs.get(qdId);
                if (first != null && !first.equals(studentId)) {
                    return error("已被抢答");
                }
                grabs.put(qdId, studentId);
                r.addProperty("qd_id", qdId);
                break;
            case "jishou":
                if (!raised.contains(studentId)) {
                    raised.add(studentId);
                }
                break;
            default:
                feedback.add(api + ":" + studentId);
                break;
        }
        return ok(r);
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("error", "");
        o.add("result", result);
        return o;
    }

    /** A refusal: error and err carry the message, result is null. */
    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        o.addProperty("err", msg);
        o.add("result", JsonNull.INSTANCE);
        return o;
    }

    // ---- parsing ----

    private static Upload multipart(byte[] body, String boundary) {
        Map<String, String> fields = new LinkedHashMap<>();
        String fileName = null;
        byte[] file = null;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (filename != null) {
                fileName = filename;
                file = content;
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return new Upload(fields, fileName, file);
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
