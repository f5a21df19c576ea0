// Replacement of the school platform's API server (not available here): a small working server
// with an in-memory store seeded from api-data.json, for the tests and the start.
package api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test stand-in for the school platform's API server (the hosts RetrofitBean and the RHttp
 * Builder name; point the app at it with System.setProperty("rjw.server", baseUrl)).
 *
 * An in-memory store seeded from api-data.json beside this file. Requests are GET (query) or POST
 * (form); replies are {"state":0,"msg":..,"result":..}, or a non-zero state and msg for a refusal.
 * It also serves files/** under /files/, stores any PUT body (the avatar upload of the storage
 * service) under its path and serves it back on GET. Listens on 127.0.0.1 only.
 */
public class ApiServer {

    public static final String DATA_FILE = "stubs/server/api/api-data.json";
    public static final int MAIN_PORT = 8089;

    private static final Map<String, ApiServer> RUNNING = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final String base;
    private final File filesDir;
    private final JsonObject db;
    private final Map<String, String> vcodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Random random = new Random();
    private final Map<String, Object[]> nextAnswers = new HashMap<>();
    private LocalDate today;

    /** Starts a server on a free port with the default data file; returns its base URL. */
    public static String start() {
        return start(0, DATA_FILE);
    }

    public static String start(int port) {
        return start(port, DATA_FILE);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port); returns its base URL. */
    public static String start(int port, String dataFile) {
        try {
            ApiServer server = new ApiServer(port, new File(dataFile));
            RUNNING.put(server.base, server);
            return server.base;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server started at baseUrl, for the test hooks below. */
    public static ApiServer get(String baseUrl) {
        return RUNNING.get(baseUrl);
    }

    public static void stop(String baseUrl) {
        ApiServer server = RUNNING.remove(baseUrl);
        if (server != null) {
            server.http.stop(0);
        }
    }

    public static void main(String[] args) {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : MAIN_PORT,
                args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("API server at " + base + "  (app: -Drjw.server=" + base + ")");
    }

    private ApiServer(int port, File dataFile) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        filesDir = new File(dataFile.getParentFile(), "files");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- test hooks ----

    /** The verification code last issued to phone (the SMS the user would get), or null. */
    public synchronized String vcode(String phone) {
        return vcodes.get(phone);
    }

    /** Address selAicalssLocalip gives for the classroom box. */
    public synchronized void setBoxIp(String ip) {
        settings().addProperty("box_ip", ip);
    }

    /** Fixes the server's date ("yyyy-MM-dd") for sign-in; null = the system date. */
    public synchronized void setToday(String date) {
        today = date == null ? null : LocalDate.parse(date);
    }

    /** The newest version get_update_version knows of (clients at or above it get 已是最新版本). */
    public synchronized void setUpdateVersion(String version) {
        settings().getAsJsonObject("update").addProperty("version", version);
    }

    /** The logs the collector received, as their form fields. */
    public List<Map<String, String>> logs() {
        return new ArrayList<>(logs);
    }

    /** The next call of the route (e.g. "api/all/get_update_version") gets this HTTP status and body instead. */
    public synchronized void answerNext(String route, int status, String body) {
        nextAnswers.put(route, new Object[]{status, body});
    }

    /** A copy of one of the store's lists (e.g. "finishes", "errorBook"). */
    public synchronized JsonArray rows(String key) {
        return db.getAsJsonArray(key).deepCopy();
    }

    /** A stored upload (PUT) by its path, or null. */
    public byte[] upload(String path) {
        return uploads.get(path);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            if ("PUT".equals(method)) {
                uploads.put(path, body);
                send(ex, 200, "application/json; charset=utf-8", reply(0, "上传成功", new JsonPrimitive(path)));
                return;
            }
            if ("GET".equals(method) && uploads.containsKey(path)) {
                send(ex, 200, contentType(path), uploads.get(path));
                return;
            }
            if ("GET".equals(method) && path.startsWith("/files/")) {
                File f = new File(filesDir, path.substring("/files/".length()));
                if (f.isFile() && f.getCanonicalPath().startsWith(filesDir.getCanonicalPath())) {
                    send(ex, 200, contentType(path), Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            String key = path.replaceAll("^/+", "").replaceFirst("^index\\.php/", "");
            byte[] out;
            Object[] next;
            synchronized (this) {
                next = nextAnswers.remove(key);
                out = next == null ? api(key, p) : null;
            }
            if (next != null) {
                send(ex, (Integer) next[0], "application/json; charset=utf-8", ((String) next[1]).getBytes(StandardCharsets.UTF_8));
            } else if (out == null) {
                send(ex, 404, "application/json; charset=utf-8", reply(404, "接口不存在", JsonNull.INSTANCE));
            } else {
                send(ex, 200, "application/json; charset=utf-8", out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", reply(500, "服务器错误: " + e, JsonNull.INSTANCE));
        }
    }

    /** Answers one API call; null for an unknown path. */
    private byte[] api(String key, Map<String, String> p) {
        try {
            switch (key) {
                // Retrofit route (index.php/api/...)
                case "api/all/login": return login(p);
                case "api/all/get_user_vcode": return sendVcode(p);
                case "api/all/register": return register(p);
                case "api/all/editpwd": return editPwd(p);
                case "api/all/get_update_version": return updateVersion(p);
                case "api/user/set_avatar": return setAvatar(p);
                case "api/classc/get_teacher_class": return teacherClasses(p);
                case "api/classc/get_class_timetables": return timetable(p);
                case "api/payment/get_refill_type": return refillTypes(p);
                case "api/payment/add_refill": return addRefill(p);
                case "api/payment/pay_refill": return payRefill(p);
                case "api/payment/tordian": return toRdian(p);
                case "api/course/get_order_info": return courseOrderInfo(p);
                // both routes
                case "api/user/get_user": return getUser(p);
                case "api/classc/get_class_nice_ranking": return niceRanking(p);
                case "api/classc/get_nice_list": return niceList(p);
                // RHttp route
                case "api/user/getsigninfo": return signInfo(p);
                case "api/user/gosign": return goSign(p);
                case "api/score/getMyScore": return myScore(p);
                case "api/score/setIncMyScore": return addScore(p);
                case "api/score/getMyScoreLists": return scoreList(p);
                case "api/all/get_android_apps": return apps(p);
                case "api/all/getxuetang_one_type": return news(p);
                case "api/course/get_course_buys": return courseBuys(p);
                case "api/course/get_course_collects": return courseCollects(p);
                case "api/course/del_collect": return delCollect(p);
                case "api/course/get_course_info": return courseInfo(p);
                case "api/course/buy_course": return buyCourse(p);
                case "pay_order": return payCourseOrder(p);
                case "api/payment/get_user_pay_list": return payList(p);
                case "api/medal/getmedallist": return medals(p);
                case "api/smartclass/selAicalssLocalip": return boxIp(p);
                case "netlearn/space/getUserspace": return userSpace(p);
                case "netlearn/space/createSpace": return createSpace(p);
                case "log/index/collect": return collectLog(p);
                // papers (Retrofit route index.php/api/papers/...)
                case "api/papers/get_class_papers_lists": return classPapers(p);
                case "api/papers/info": return paperInfo(p);
                case "api/papers/do_papers": return doPaper(p);
                case "api/papers/get_student_post_papers_info": return postedPaper(p);
                case "api/papers/adderrors": return addError(p);
                default: return null;
            }
        } catch (Refused r) {
            return reply(r.state, r.getMessage(), JsonNull.INSTANCE);
        }
    }

    // ---- account ----

    private byte[] login(Map<String, String> p) {
        JsonObject u = userBy("phone", p.get("phone"));
        if (u == null) {
            throw refuse("该用户不存在");
        }
        if (!str(u, "pwd").equals(p.get("pwd"))) {
            throw refuse("密码错误");
        }
        return ok("登录成功", registerResult(u));
    }

    private byte[] sendVcode(Map<String, String> p) {
        String phone = p.containsKey("mobile") ? p.get("mobile") : p.get("phone");
        if (phone == null || !phone.matches("^1\\d{10}$")) {
            throw refuse("手机号码格式不正确");
        }
        vcodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return ok("验证码已发送", new JsonPrimitive(""));
    }

    private void checkVcode(String phone, String code) {
        String issued = vcodes.get(phone);
        if (issued == null || !issued.equals(code)) {
            throw refuse("验证码错误");
        }
    }

    private byte[] register(Map<String, String> p) {
        String phone = p.get("phone");
        if (userBy("phone", phone) != null) {
            throw refuse("该手机号已注册");
        }
        checkVcode(phone, p.get("vcode"));
        if (empty(p.get("pwd"))) {
            throw refuse("密码不能为空");
        }
        int id = 0;
        for (JsonElement e : users()) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", id + 1);
        u.addProperty("phone", phone);
        u.addProperty("pwd", p.get("pwd"));
        u.addProperty("token", "tk-" + Long.toHexString(random.nextLong()));
        u.addProperty("userType", 3);
        u.addProperty("nickname", p.containsKey("nickname") ? p.get("nickname") : "");
        u.addProperty("avatar", "");
        u.addProperty("classId", 0);
        u.addProperty("school", "");
        u.addProperty("sex", "0");
        u.addProperty("accid", "rj" + (id + 1));
        u.addProperty("acctoken", "");
        u.addProperty("iscard", 0);
        for (String n : new String[]{"money", "coin", "timeCoin", "score", "exp"}) {
            u.addProperty(n, 0);
        }
        u.addProperty("rewardDate", "");
        for (String n : new String[]{"teaching", "signs", "scoreHistory", "buys", "favourites", "medals", "spaces"}) {
            u.add(n, new JsonArray());
        }
        users().add(u);
        vcodes.remove(phone);
        return ok("注册成功", registerResult(u));
    }

    private byte[] editPwd(Map<String, String> p) {
        String phone = p.get("phone");
        JsonObject u = userBy("phone", phone);
        if (u == null) {
            throw refuse("该手机号未注册");
        }
        checkVcode(phone, p.get("vcode"));
        if (empty(p.get("pwd"))) {
            throw refuse("密码不能为空");
        }
        if (!p.get("pwd").equals(p.get("repwd"))) {
            throw refuse("两次密码输入不一致");
        }
        u.addProperty("pwd", p.get("pwd"));
        vcodes.remove(phone);
        return ok("密码修改成功", new JsonPrimitive(""));
    }

    private byte[] updateVersion(Map<String, String> p) {
        JsonObject up = settings().getAsJsonObject("update");
        if (!str(up, "app").equals(p.get("app"))) {
            throw refuse("没有该应用");
        }
        if (compareVersions(str(up, "version"), p.get("version")) <= 0) {
            throw refuse("已是最新版本");
        }
        JsonObject r = new JsonObject();
        r.addProperty("version", str(up, "version"));
        r.addProperty("url", str(up, "url"));
        r.addProperty("notes", str(up, "notes"));
        return ok("有新版本", r);
    }

    private byte[] getUser(Map<String, String> p) {
        JsonObject u = user(p);
        if (!empty(p.get("otherid"))) {
            u = userBy("id", p.get("otherid"));
            if (u == null) {
                throw refuse("用户不存在");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("userNicename", str(u, "nickname"));
        r.addProperty("sex", str(u, "sex"));
        r.addProperty("school", str(u, "school"));
        r.addProperty("money", str(u, "money"));
        r.addProperty("coin", str(u, "coin"));
        r.addProperty("timeCoin", str(u, "timeCoin"));
        r.addProperty("accid", str(u, "accid"));
        r.addProperty("avatar", str(u, "avatar"));
        return ok(r);
    }

    private byte[] setAvatar(Map<String, String> p) {
        JsonObject u = user(p);
        if (empty(p.get("avatar"))) {
            throw refuse("头像地址为空");
        }
        u.addProperty("avatar", p.get("avatar"));
        return ok("头像修改成功", new JsonPrimitive(p.get("avatar")));
    }

    // ---- classes ----

    private byte[] teacherClasses(Map<String, String> p) {
        JsonObject u = user(p);
        JsonArray list = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("teaching")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject c = byId(db.getAsJsonArray("classes"), t.get("classId").getAsInt());
            JsonObject r = new JsonObject();
            r.addProperty("classId", c.get("id").getAsInt());
            r.addProperty("gradeName", str(byId(db.getAsJsonArray("grades"), c.get("gradeId").getAsInt()), "name"));
            r.addProperty("className", str(c, "name"));
            r.addProperty("subjectName", str(byId(db.getAsJsonArray("subjects"), t.get("subjectId").getAsInt()), "name"));
            list.add(r);
        }
        return ok(list);
    }

    /** Success is the bare row array (the timetable screens parse it as such). */
    private byte[] timetable(Map<String, String> p) {
        user(p);
        JsonElement rows = db.getAsJsonObject("timetables").get(String.valueOf(p.get("class_id")));
        if (rows == null) {
            throw refuse("该班级暂无课程表");
        }
        return json(rows);
    }

    private byte[] niceRanking(Map<String, String> p) {
        user(p);
        String classId = p.get("class_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : users()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("userType").getAsInt() != 5 || !str(s, "classId").equals(classId)
                    || (!empty(p.get("stu_id")) && !str(s, "id").equals(p.get("stu_id")))) {
                continue;
            }
            int count = 0;
            for (JsonElement pr : db.getAsJsonArray("praises")) {
                if (str(pr.getAsJsonObject(), "stuId").equals(str(s, "id"))) {
                    count++;
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", s.get("id").getAsInt());
            r.addProperty("userNicename", str(s, "nickname"));
            r.addProperty("avatar", str(s, "avatar"));
            r.addProperty("niceCount", count);
            rows.add(r);
        }
        rows.sort((a, b) -> b.get("niceCount").getAsInt() - a.get("niceCount").getAsInt());
        return ok(page(rows, p));
    }

    private byte[] niceList(Map<String, String> p) {
        user(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("praises")) {
            JsonObject pr = e.getAsJsonObject();
            if (!str(pr, "classId").equals(p.get("class_id"))
                    || (!empty(p.get("stu_id")) && !str(pr, "stuId").equals(p.get("stu_id")))) {
                continue;
            }
            JsonObject s = userBy("id", str(pr, "stuId"));
            JsonObject r = new JsonObject();
            r.addProperty("stuName", s == null ? "" : str(s, "nickname"));
            r.addProperty("stuAvatar", s == null ? "" : str(s, "avatar"));
            r.addProperty("type", str(pr, "type"));
            r.addProperty("addtime", str(pr, "addtime"));
            rows.add(r);
        }
        rows.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
        return ok(page(rows, p));
    }

    private byte[] boxIp(Map<String, String> p) {
        user(p);
        if (byId(db.getAsJsonArray("classes"), parseInt(p.get("class_id"), -1)) == null) {
            throw refuse("该班级未开通智慧课堂");
        }
        JsonObject r = new JsonObject();
        r.addProperty("ip", str(settings(), "box_ip"));
        return ok(r);
    }

    // ---- papers: homework and tests given to a class, the students' answers, the error book ----

    /**
     * The class's papers of the type (1 homework, 2 test), newest first; today=1 only today's,
     * finish=0 only those the user has not handed in. isFinish is 2 once handed in.
     */
    private byte[] classPapers(Map<String, String> p) {
        JsonObject u = user(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("assignments")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "classId").equals(p.get("class_id")) || !str(a, "type").equals(p.get("type"))
                    || ("1".equals(p.get("today")) && !str(a, "addtime").startsWith(today().toString()))) {
                continue;
            }
            JsonObject f = finishOf(u, a.get("id").getAsInt());
            if ("0".equals(p.get("finish")) && f != null) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.add("id", a.get("id"));
            r.addProperty("title", str(a, "title"));
            r.addProperty("addtime", str(a, "addtime"));
            r.add("papersId", a.get("papersId"));
            r.addProperty("finishId", f == null ? 0 : f.get("id").getAsInt());
            r.addProperty("isFinish", f == null ? 0 : 2);
            rows.add(r);
        }
        rows.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
        return ok(toArray(rows));
    }

    /** A paper's questions with their keys, in the groups choices, fills, determines, essays. */
    private byte[] paperInfo(Map<String, String> p) {
        user(p);
        JsonObject paper = byId(db.getAsJsonArray("papers"), parseInt(p.get("papers_id"), -1));
        if (paper == null) {
            throw refuse("试卷不存在");
        }
        String[] groups = {"choices", "fills", "determines", "essays"};
        JsonObject r = new JsonObject();
        for (String g : groups) {
            r.add(g, new JsonArray());
        }
        for (JsonElement e : paper.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject q = byId(db.getAsJsonArray("questions"), item.get("ti_id").getAsInt());
            item.add("ti_info", q);
            r.getAsJsonArray(groups[q.get("typeid").getAsInt() - 1]).add(item);
        }
        return ok(r);
    }

    /**
     * Hands in the answers (data: {"choice":{question id: a-d}, "determine":{id: 1 true, 2 false},
     * "fill":{id: text}, "essay":{id: text}}) for the class paper id, once; each answer equal to
     * the key (case and outer blanks aside) earns the question's score.
     */
    private byte[] doPaper(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject a = byId(db.getAsJsonArray("assignments"), parseInt(p.get("id"), -1));
        if (a == null || !str(a, "classId").equals(str(u, "classId"))) {
            throw refuse("作业不存在");
        }
        if (finishOf(u, a.get("id").getAsInt()) != null) {
            throw refuse("已经提交过了");
        }
        JsonObject answers = JsonParser.parseString(empty(p.get("data")) ? "{}" : p.get("data")).getAsJsonObject();
        String[] groups = {"choice", "fill", "determine", "essay"};
        int score = 0;
        for (JsonElement e : byId(db.getAsJsonArray("papers"), a.get("papersId").getAsInt()).getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject q = byId(db.getAsJsonArray("questions"), item.get("ti_id").getAsInt());
            JsonObject group = answers.getAsJsonObject(groups[q.get("typeid").getAsInt() - 1]);
            JsonElement given = group == null ? null : group.get(str(q, "id"));
            if (given != null && !given.isJsonNull() && given.getAsString().trim().equalsIgnoreCase(str(q, "daan"))) {
                score += item.get("ti_score").getAsInt();
            }
        }
        JsonArray finishes = db.getAsJsonArray("finishes");
        JsonObject f = new JsonObject();
        f.addProperty("id", 9001 + finishes.size());
        f.add("assignmentId", a.get("id"));
        f.add("papersId", a.get("papersId"));
        f.add("stuId", u.get("id"));
        f.addProperty("score", score);
        f.addProperty("addtime", now());
        f.add("answers", answers);
        finishes.add(f);
        JsonObject r = new JsonObject();
        r.add("finish_id", f.get("id"));
        r.addProperty("score", score);
        return ok("提交成功", r);
    }

    /** The answers handed in, by their id (finishId), or the user's for the class paper id. */
    private byte[] postedPaper(Map<String, String> p) {
        JsonObject u = user(p);
        int id = parseInt(p.get("papers_id"), -1);
        JsonObject f = byId(db.getAsJsonArray("finishes"), id);
        if (f == null) {
            f = finishOf(u, id);
        }
        if (f == null) {
            throw refuse("还没有提交");
        }
        JsonObject answers = f.getAsJsonObject("answers");
        JsonObject r = new JsonObject();
        r.add("papersid", f.get("papersId"));
        for (String g : new String[]{"choice", "fill", "determine", "essay"}) {
            r.add(g, answers.has(g) ? answers.get(g) : JsonNull.INSTANCE);
        }
        r.add("score", f.get("score"));
        return ok(r);
    }

    /** Puts the question (papers_id is its id) in the user's error book, once. */
    private byte[] addError(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject q = byId(db.getAsJsonArray("questions"), parseInt(p.get("papers_id"), -1));
        if (q == null) {
            throw refuse("题目不存在");
        }
        JsonArray book = db.getAsJsonArray("errorBook");
        for (JsonElement e : book) {
            if (str(e.getAsJsonObject(), "stuId").equals(str(u, "id")) && str(e.getAsJsonObject(), "tiId").equals(str(q, "id"))) {
                throw refuse("已在错题本中");
            }
        }
        JsonObject r = new JsonObject();
        r.add("stuId", u.get("id"));
        r.add("tiId", q.get("id"));
        r.addProperty("addtime", now());
        book.add(r);
        return ok("添加成功", r);
    }

    private JsonObject finishOf(JsonObject u, int assignmentId) {
        for (JsonElement e : db.getAsJsonArray("finishes")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "stuId").equals(str(u, "id")) && f.get("assignmentId").getAsInt() == assignmentId) {
                return f;
            }
        }
        return null;
    }

    // ---- sign-in and score ----

    private byte[] signInfo(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject r = levelInfo(u);
        r.addProperty("signsts", signedOn(u, today()) ? "1" : "0");
        r.addProperty("series", series(u));
        return ok(r);
    }

    private byte[] goSign(Map<String, String> p) {
        JsonObject u = user(p);
        if (signedOn(u, today())) {
            throw refuse("今天已经签到过了");
        }
        u.getAsJsonArray("signs").add(today().toString());
        u.addProperty("exp", u.get("exp").getAsInt() + settings().get("sign_exp").getAsInt());
        JsonObject r = levelInfo(u);
        r.addProperty("signsts", "1");
        r.addProperty("nextlv", String.valueOf(Integer.parseInt(str(r, "level")) + 1));
        return ok("签到成功", r);
    }

    private byte[] myScore(Map<String, String> p) {
        JsonObject r = new JsonObject();
        r.addProperty("myscore", str(user(p), "score"));
        return ok(r);
    }

    /** Task "activity": the reward for seven signed days in a row, once per seven days. */
    private byte[] addScore(Map<String, String> p) {
        JsonObject u = user(p);
        int number = parseInt(p.get("number"), 0);
        if (number <= 0) {
            throw refuse("积分数量不正确");
        }
        if (!"activity".equals(p.get("task"))) {
            throw refuse("未知任务");
        }
        if (series(u) != 7) {
            throw refuse("连续签到七天才能领取");
        }
        String last = str(u, "rewardDate");
        if (!last.isEmpty() && LocalDate.parse(last).isAfter(today().minusDays(7))) {
            throw refuse("奖励已领取");
        }
        u.addProperty("rewardDate", today().toString());
        u.addProperty("score", u.get("score").getAsInt() + number);
        JsonObject h = new JsonObject();
        h.addProperty("content", p.containsKey("content") ? p.get("content") : "");
        h.addProperty("create_time", now());
        h.addProperty("number", String.valueOf(number));
        u.getAsJsonArray("scoreHistory").add(h);
        return ok("领取成功", new JsonPrimitive(str(u, "score")));
    }

    /** type 1: gains only, 2: spendings only, otherwise all; newest first. */
    private byte[] scoreList(Map<String, String> p) {
        JsonObject u = user(p);
        String type = p.containsKey("type") ? p.get("type") : "0";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray("scoreHistory")) {
            int n = parseInt(str(e.getAsJsonObject(), "number"), 0);
            if (("1".equals(type) && n < 0) || ("2".equals(type) && n >= 0)) {
                continue;
            }
            rows.add(0, e.getAsJsonObject());
        }
        return ok(toArray(rows));
    }

    private JsonObject levelInfo(JsonObject u) {
        JsonArray levels = settings().getAsJsonArray("levels");
        int exp = u.get("exp").getAsInt();
        int level = 1;
        while (level < levels.size() && levels.get(level).getAsInt() <= exp) {
            level++;
        }
        int last = levels.get(level - 1).getAsInt();
        int next = level < levels.size() ? levels.get(level).getAsInt()
                : 2 * last - levels.get(Math.max(0, level - 2)).getAsInt();
        JsonObject r = new JsonObject();
        r.addProperty("level", String.valueOf(level));
        r.addProperty("sumexp", exp);
        r.addProperty("lastexp", last);
        r.addProperty("nextsumexp", next);
        r.addProperty("nextexp", next - exp);
        return r;
    }

    private boolean signedOn(JsonObject u, LocalDate day) {
        return u.getAsJsonArray("signs").contains(new JsonPrimitive(day.toString()));
    }

    /** Days signed in a row up to today (or yesterday), counted in cycles of 1..7; 0 when none. */
    private int series(JsonObject u) {
        LocalDate d = signedOn(u, today()) ? today() : today().minusDays(1);
        int streak = 0;
        while (signedOn(u, d)) {
            streak++;
            d = d.minusDays(1);
        }
        return streak == 0 ? 0 : (streak - 1) % 7 + 1;
    }

    // ---- tools grid, news, medals, spaces ----

    private byte[] apps(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "type").equals(p.get("type")) && str(a, "utype").equals(p.get("utype"))) {
                JsonObject r = new JsonObject();
                for (String n : new String[]{"name", "title", "fromType", "url", "show_type", "tempServer"}) {
                    r.add(n, a.get(n));
                }
                list.add(r);
            }
        }
        return ok(list);
    }

    private byte[] news(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "type").equals(p.get("type")) && str(n, "object").equals(p.get("object"))) {
                JsonObject r = new JsonObject();
                for (String k : new String[]{"id", "title", "addtime", "yunUrl"}) {
                    r.add(k, n.get(k));
                }
                list.add(r);
            }
        }
        return ok(list);
    }

    private byte[] medals(Map<String, String> p) {
        JsonObject u = user(p);
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("medals")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("getstatus", u.getAsJsonArray("medals").contains(r.get("id")) ? "1" : "0");
            list.add(r);
        }
        return ok(list);
    }

    private byte[] userSpace(Map<String, String> p) {
        JsonArray spaces = user(p).getAsJsonArray("spaces");
        if (spaces.size() == 0) {
            throw refuse("尚未创建个人空间");
        }
        return ok(spaces);
    }

    private byte[] createSpace(Map<String, String> p) {
        JsonObject u = user(p);
        if (u.getAsJsonArray("spaces").size() > 0) {
            throw refuse("个人空间已存在");
        }
        if (empty(p.get("space_name"))) {
            throw refuse("空间名称不能为空");
        }
        JsonObject s = new JsonObject();
        s.addProperty("space_id", "SP" + str(u, "id"));
        s.addProperty("space_type", p.get("space_type"));
        s.addProperty("space_name", p.get("space_name"));
        u.getAsJsonArray("spaces").add(s);
        return ok("创建成功", s);
    }

    private byte[] collectLog(Map<String, String> p) {
        if (empty(p.get("data"))) {
            throw refuse("日志内容为空");
        }
        logs.add(new LinkedHashMap<>(p));
        return ok("日志已接收", new JsonPrimitive("ok"));
    }

    // ---- courses ----

    private byte[] courseBuys(Map<String, String> p) {
        return ok(page(courseList(user(p).getAsJsonArray("buys")), p));
    }

    /** With cs_id it adds the course to the favourites, without it lists them. */
    private byte[] courseCollects(Map<String, String> p) {
        JsonObject u = user(p);
        JsonArray favs = u.getAsJsonArray("favourites");
        if (empty(p.get("cs_id"))) {
            return ok(page(courseList(favs), p));
        }
        JsonObject c = course(p.get("cs_id"));
        if (favs.contains(c.get("id"))) {
            throw refuse("已收藏该课程");
        }
        favs.add(c.get("id"));
        return ok("收藏成功", new JsonPrimitive(""));
    }

    private byte[] delCollect(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject c = course(p.get("cs_id"));
        if (!u.getAsJsonArray("favourites").remove(c.get("id"))) {
            throw refuse("未收藏该课程");
        }
        return ok("取消收藏成功", new JsonPrimitive(""));
    }

    private byte[] courseInfo(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject c = course(p.get("cs_id"));
        JsonObject r = courseBrief(c);
        r.addProperty("favorite", u.getAsJsonArray("favourites").contains(c.get("id")) ? "1" : "0");
        r.addProperty("is_buy", u.getAsJsonArray("buys").contains(c.get("id")) ? 1 : 0);
        JsonArray sections = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.add("cs_id", c.get("id"));
            sections.add(s);
        }
        r.add("section", sections);
        return ok(r);
    }

    /** Creates an unpaid order for the course; result is its order id. */
    private byte[] buyCourse(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject c = course(p.get("cs_id"));
        if (u.getAsJsonArray("buys").contains(c.get("id"))) {
            throw refuse("已购买该课程");
        }
        JsonArray orders = db.getAsJsonArray("courseOrders");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", "KC" + today().format(DateTimeFormatter.BASIC_ISO_DATE)
                + String.format("%06d", orders.size() + 1));
        o.add("userId", u.get("id"));
        o.add("csId", c.get("id"));
        o.add("cs_name", c.get("cs_name"));
        o.add("cs_price", c.get("cs_price"));
        o.addProperty("pay_state", 0);
        o.addProperty("add_time", now());
        orders.add(o);
        return ok("下单成功", o.get("order_id"));
    }

    private JsonObject courseOrder(JsonObject u, String orderId) {
        for (JsonElement e : db.getAsJsonArray("courseOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "order_id").equals(orderId) && str(o, "userId").equals(str(u, "id"))) {
                return o;
            }
        }
        throw refuse("订单不存在");
    }

    private byte[] courseOrderInfo(Map<String, String> p) {
        JsonObject o = courseOrder(user(p), p.get("order_id"));
        JsonObject r = new JsonObject();
        for (String n : new String[]{"order_id", "cs_name", "cs_price", "pay_state", "add_time"}) {
            r.add(n, o.get(n));
        }
        return ok(r);
    }

    /** Pays a course order with the user's R点 (coin). */
    private byte[] payCourseOrder(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject o = courseOrder(u, p.get("order_id"));
        if (o.get("pay_state").getAsInt() == 1) {
            throw refuse("订单已支付");
        }
        int price = o.get("cs_price").getAsInt();
        if (u.get("coin").getAsInt() < price) {
            throw refuse("R点余额不足");
        }
        u.addProperty("coin", u.get("coin").getAsInt() - price);
        o.addProperty("pay_state", 1);
        u.getAsJsonArray("buys").add(o.get("csId"));
        return ok("购买成功", new JsonPrimitive(""));
    }

    private JsonObject course(String id) {
        JsonObject c = byId(db.getAsJsonArray("courses"), parseInt(id, -1));
        if (c == null) {
            throw refuse("课程不存在");
        }
        return c;
    }

    private List<JsonObject> courseList(JsonArray ids) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : ids) {
            rows.add(courseBrief(course(id.getAsString())));
        }
        return rows;
    }

    private JsonObject courseBrief(JsonObject c) {
        JsonObject r = c.deepCopy();
        r.remove("sections");
        r.addProperty("sec_numbers", c.getAsJsonArray("sections").size());
        return r;
    }

    // ---- wallet ----

    private byte[] refillTypes(Map<String, String> p) {
        user(p);
        return ok(db.getAsJsonArray("refillTypes"));
    }

    /** Creates an unpaid R币 order for a refill type; result is the order id. */
    private byte[] addRefill(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject type = byId(db.getAsJsonArray("refillTypes"), parseInt(p.get("id"), -1));
        if (type == null) {
            throw refuse("充值类型不存在");
        }
        JsonArray orders = db.getAsJsonArray("orders");
        int id = 0;
        for (JsonElement e : orders) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        id++;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_num", "RJ" + today().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", id));
        o.add("userId", u.get("id"));
        o.add("refillId", type.get("id"));
        o.add("refill_type", type.get("refill_type"));
        o.addProperty("add_time", now());
        o.addProperty("pay_state", 0);
        orders.add(o);
        return ok("订单创建成功", new JsonPrimitive(String.valueOf(id)));
    }

    /** The order string the payment SDK takes for an unpaid order of the user. */
    private byte[] payRefill(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject o = byId(db.getAsJsonArray("orders"), parseInt(p.get("id"), -1));
        if (o == null || !str(o, "userId").equals(str(u, "id"))) {
            throw refuse("订单不存在");
        }
        if (o.get("pay_state").getAsInt() == 1) {
            throw refuse("订单已支付");
        }
        String info = "app_id=sample-edu&method=alipay.trade.app.pay&charset=utf-8"
                + "&out_trade_no=" + str(o, "order_num")
                + "&total_amount=" + str(o, "refill_type") + ".00"
                + "&subject=R币充值";
        return ok(new JsonPrimitive(info));
    }

    /** Moves number R币 (money) to R点 (coin), 1 to 1. */
    private byte[] toRdian(Map<String, String> p) {
        JsonObject u = user(p);
        int n = parseInt(p.get("number"), 0);
        if (n <= 0) {
            throw refuse("请输入正确的兑换数量");
        }
        if (n > u.get("money").getAsInt()) {
            throw refuse("R币余额不足");
        }
        u.addProperty("money", u.get("money").getAsInt() - n);
        u.addProperty("coin", u.get("coin").getAsInt() + n);
        return ok("兑换成功", new JsonPrimitive(str(u, "coin")));
    }

    private byte[] payList(Map<String, String> p) {
        JsonObject u = user(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userId").equals(str(u, "id"))) {
                JsonObject r = new JsonObject();
                for (String n : new String[]{"order_num", "add_time", "pay_state", "refill_type"}) {
                    r.add(n, o.get(n));
                }
                rows.add(0, r);
            }
        }
        return ok(page(rows, p));
    }

    // ---- helpers ----

    private static final class Refused extends RuntimeException {
        final int state;

        Refused(int state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    private static Refused refuse(String msg) {
        return new Refused(1, msg);
    }

    /** The user of the request's token; a missing or unknown token is refused. */
    private JsonObject user(Map<String, String> p) {
        JsonObject u = empty(p.get("token")) ? null : userBy("token", p.get("token"));
        if (u == null) {
            throw new Refused(2, "登录已失效，请重新登录");
        }
        return u;
    }

    private JsonObject registerResult(JsonObject u) {
        JsonObject r = new JsonObject();
        r.add("userType", u.get("userType"));
        r.addProperty("token", str(u, "token"));
        r.add("id", u.get("id"));
        r.add("user_id", u.get("id"));
        r.addProperty("userNicename", str(u, "nickname"));
        r.addProperty("accid", str(u, "accid"));
        r.addProperty("acctoken", str(u, "acctoken"));
        r.add("iscard", u.get("iscard"));
        r.add("classId", u.get("classId"));
        JsonObject c = byId(db.getAsJsonArray("classes"), u.get("classId").getAsInt());
        r.addProperty("myclass", c == null ? "" : str(byId(db.getAsJsonArray("grades"), c.get("gradeId").getAsInt()), "name") + str(c, "name"));
        r.addProperty("avatar", str(u, "avatar"));
        r.addProperty("phone", str(u, "phone"));
        r.addProperty("level", str(levelInfo(u), "level"));
        r.addProperty("trace_id", "");
        return r;
    }

    private JsonObject settings() {
        return db.getAsJsonObject("settings");
    }

    private JsonArray users() {
        return db.getAsJsonArray("users");
    }

    private JsonObject userBy(String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : users()) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byId(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** page (from 1, default 1) of page_num (default 10) rows. */
    private static JsonArray page(List<JsonObject> rows, Map<String, String> p) {
        int page = Math.max(1, parseInt(p.get("page"), 1));
        int size = Math.max(1, parseInt(p.get("page_num"), 10));
        int from = Math.min(rows.size(), (page - 1) * size);
        return toArray(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    /** Compares dotted versions numerically ("1.10" after "1.9"); a missing part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? parseInt(x[i], 0) : 0) - (i < y.length ? parseInt(y[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private LocalDate today() {
        return today != null ? today : LocalDate.now();
    }

    private String now() {
        return LocalDateTime.of(today(), LocalDateTime.now().toLocalTime()).format(TIME);
    }

    private byte[] ok(JsonElement result) {
        return ok("请求成功", result);
    }

    private byte[] ok(String msg, JsonElement result) {
        return reply(0, msg, result);
    }

    private byte[] reply(int state, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        o.add("result", result);
        return json(o);
    }

    /** Serialises, with {base} in stored strings replaced by this server's base URL. */
    private byte[] json(JsonElement e) {
        return GSON.toJson(e).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
