/*
 * Drives account flows against the stub API server that Screens starts, by view ids, and checks
 * toasts, the "user" SharedPreferences and the main screen's header. The form's own checks toast
 * during the tap, so those toasts are read at once; anything that waits for a server reply goes
 * through waitFor, which idles the main looper until the condition holds or 10 s pass. Some checks
 * skip the app and POST to the server directly, to see which password it now accepts. Avatar
 * checks draw the header drawable and compare its middle pixel with AVATAR, channel by channel.
 */
package rjw.net.teacherproject.account;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import rjw.net.teacherproject.Screens;
import rjw.net.teacherproject.ui.activity.LoginActivity;
import rjw.net.teacherproject.ui.activity.NewMainActivity;
import rjw.net.teacherproject.ui.fragment.ChangePwdFragment;
import rjw.net.teacherproject.ui.fragment.HomeFragment;
import rjw.net.teacherproject.ui.fragment.WorkFragment;
import rjw.net.teacherproject.utils.UserUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs from the launcher: log in, register, forgotten password, change password, log out,
 * and the teacher header on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * The seeded teacher's phone, the same account loginAsTeacher() uses with password 123456.
     */
    private static final String TEACHER = "13800000001";
    /** The colour of stubs/server/api/files/avatar/2001.png. */
    private static final int AVATAR = 0xFF7878DC;

    @Test
    public void logInShowsTeacherHeaderAndStoresUser() {
        Screens s = screens();
        // Set on the server before logging in, so the header loads this image from the login
        // reply.
        setTeacherAvatar();
        s.loginAsTeacher();
        assertTrue(s.current() instanceof NewMainActivity);
        // The image arrives on another thread, so the colour is polled rather than read once.
        assertTrue(s.waitFor(() -> isAvatar(headerColour(s.current()))));
        assertTrue(s.waitFor(() -> "语文/语文/英语".equals(text(s, "teach_subject"))));
        assertEquals("王老师", text(s, "teacher_name"));
        assertEquals("2", text(s, "teacher_role"));

        assertTrue(UserUtils.getInstance().isLogin());
        // The same token that setTeacherAvatar() sends to the server.
        assertEquals("tk-teacher-1001", UserUtils.getInstance().getUser().getResult().getToken());
        assertEquals("tk-teacher-1001", prefs(s).getString("token", ""));
        assertEquals("老师", prefs(s).getString("type", ""));
        // the password is not kept on the tablet
        assertEquals("", prefs(s).getString("pwd", ""));

        // The app sends its log request after login; the stub server keeps each request, and the
        // first one's data must name the login action.
        assertTrue(s.waitFor(() -> !s.api().logs().isEmpty()));
        List<Map<String, String>> logs = s.api().logs();
        assertTrue(logs.get(0).get("data"), logs.get(0).get("data").contains("\"action\":\"login\""));
    }

    @Test
    public void logInRefusals() {
        Screens s = screens();
        s.enter();
        s.tap("iv_round_header");
        assertTrue(s.current() instanceof LoginActivity);

        // empty fields: the form's own checks, nothing is sent
        s.type("phone_num", "");
        s.type("pwd_num", "");
        s.tap("login_register");
        // Read straight after the tap: the form refuses empty fields before any request.
        assertEquals("请输入用户名/手机号", Screens.toast());
        s.type("phone_num", TEACHER);
        s.tap("login_register");
        assertEquals("请输入密码", Screens.toast());

        // wrong password: the server's message, nothing stored
        s.type("pwd_num", "654321");
        s.tap("login_register");
        // A server reply, so the toast is polled; a refusal must leave no login and no stored
        // token.
        assertTrue(s.waitFor(() -> "密码错误".equals(Screens.toast())));
        assertFalse(UserUtils.getInstance().isLogin());
        assertEquals("", prefs(s).getString("token", ""));

        // student and parent accounts are refused with their own toast
        s.type("phone_num", "13900000001");
        s.type("pwd_num", "123456");
        s.tap("login_register");
        assertTrue(s.waitFor(() -> "请使用学生端登录".equals(Screens.toast())));
        s.type("phone_num", "13700000001");
        s.tap("login_register");
        assertTrue(s.waitFor(() -> "请使用家长端APP登录".equals(Screens.toast())));
        // settle() lets any late reply or navigation land before checking that the screen stayed
        // on LoginActivity.
        s.settle(300);
        assertTrue(s.current() instanceof LoginActivity);
        assertFalse(UserUtils.getInstance().isLogin());
        assertEquals("", prefs(s).getString("token", ""));
    }

    @Test
    public void registerWithCodeLogsTheNewTeacherIn() {
        Screens s = screens();
        s.enter();
        s.tap("iv_round_header");
        s.tap("register");
        assertEquals(View.VISIBLE, s.view("ll_register").getVisibility());
        s.type("phone_num1", "13600000009");
        s.tap("get_yzm");
        assertTrue(s.waitFor(() -> "验证码发送成功".equals(Screens.toast())));
        // The countdown starts on a successful request, and its first tick is already on the
        // button.
        assertEquals("获取验证码(59s)", text(s, "get_yzm"));
        assertFalse(s.view("get_yzm").isEnabled());
        // The stub server hands out the code it issued for that phone, so no message has to be
        // received.
        String code = s.api().vcode("13600000009");
        assertNotNull(code);

        s.type("yzm_num", code);
        s.type("nice_name", "赵老师");
        s.type("pwd_num1", "abc123");
        s.type("pwd_num2", "abc123");
        s.tap("sure_register");
        assertTrue(s.waitFor(() -> s.follow() instanceof NewMainActivity));
        assertTrue(s.waitFor(() -> "赵老师".equals(text(s, "teacher_name"))));
        assertTrue(UserUtils.getInstance().isLogin());
        assertEquals("13600000009", prefs(s).getString("phone", ""));
        // A direct server login proves the account was created with this password.
        assertEquals("登录成功", serverLogin("13600000009", "abc123"));
    }

    @Test
    public void registerRefusalsAndCountdown() {
        Screens s = screens();
        s.enter();
        s.tap("iv_round_header");
        s.tap("register");

        // Seven digits fail the phone check before any code request.
        s.type("phone_num1", "1360000");
        s.tap("get_yzm");
        assertEquals("请输入正确的手机号", Screens.toast());

        s.type("phone_num1", "");
        s.tap("sure_register");
        assertEquals("请输入手机号", Screens.toast());
        // Eleven digits but a wrong prefix fail a separate format check.
        s.type("phone_num1", "12600000009");
        s.tap("sure_register");
        assertEquals("请输入正确手机号", Screens.toast());
        s.type("phone_num1", "13600000009");
        s.tap("sure_register");
        assertEquals("请输入验证码", Screens.toast());
        // Any code passes the local check; checks run in order phone, code, nickname, passwords.
        s.type("yzm_num", "000000");
        s.tap("sure_register");
        assertEquals("请输入昵称", Screens.toast());
        s.type("nice_name", "赵老师");
        // A three-character password shows tv_pwd_err instead of a toast.
        s.type("pwd_num1", "ab1");
        s.tap("sure_register");
        assertEquals(View.VISIBLE, s.view("tv_pwd_err").getVisibility());
        s.type("pwd_num1", "abc123");
        s.type("pwd_num2", "abc124");
        s.tap("sure_register");
        // Once the password's length passes, the error is hidden and the mismatch is toasted.
        assertEquals(View.GONE, s.view("tv_pwd_err").getVisibility());
        assertEquals("两次密码输入不一致，请重新输入", Screens.toast());

        // a code is asked for, but a wrong one is typed: the server's message
        s.tap("get_yzm");
        assertTrue(s.waitFor(() -> "验证码发送成功".equals(Screens.toast())));
        String code = s.api().vcode("13600000009");
        // Picks a code that surely differs from the issued one: 111111 if the issued code is
        // 000000, else 000000.
        s.type("yzm_num", code.equals("000000") ? "111111" : "000000");
        s.type("pwd_num2", "abc123");
        s.tap("sure_register");
        assertTrue(s.waitFor(() -> "验证码错误".equals(Screens.toast())));
        assertEquals(View.VISIBLE, s.view("login_register").getVisibility());
        assertFalse(UserUtils.getInstance().isLogin());

        // an already registered phone
        s.type("phone_num1", TEACHER);
        s.tap("sure_register");
        assertTrue(s.waitFor(() -> "该手机号已注册".equals(Screens.toast())));
        assertTrue(s.current() instanceof LoginActivity);

        // the 60 s countdown ends with the button usable again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("重新获取验证码", text(s, "get_yzm"));
        assertTrue(s.view("get_yzm").isEnabled());
    }

    /** 注册 then 返回登录 puts the form back in login mode. */
    @Test
    public void backFromRegisterLogsIn() {
        Screens s = screens();
        s.enter();
        s.tap("iv_round_header");
        s.tap("register");
        // back_login switches the form back, so the login fields and button work again.
        s.tap("back_login");
        s.type("phone_num", TEACHER);
        s.type("pwd_num", "123456");
        s.tap("login_register");
        assertTrue(s.waitFor(() -> s.follow() instanceof NewMainActivity));
    }

    @Test
    public void forgottenPasswordSetsANewOne() {
        Screens s = screens();
        s.enter();
        s.tap("iv_round_header");
        s.tap("tv_forget_pwd");
        s.type("phone_num", TEACHER);
        s.tap("yzm_get");
        assertTrue(s.waitFor(() -> "验证码已发送".equals(Screens.toast())));
        // The code the stub server issued for the seeded teacher.
        s.type("yzm", s.api().vcode(TEACHER));
        s.type("pwd1", "newpwd1");
        s.type("pwd2", "newpwd1");
        s.tap("btn_bind");
        assertTrue(s.waitFor(() -> "处理成功".equals(Screens.toast())));

        // The next lines type into the login form's fields, where the old password must now fail.
        s.type("phone_num", TEACHER);
        s.type("pwd_num", "123456");
        s.tap("login_register");
        assertTrue(s.waitFor(() -> "密码错误".equals(Screens.toast())));
        s.type("pwd_num", "newpwd1");
        s.tap("login_register");
        assertTrue(s.waitFor(() -> s.follow() instanceof NewMainActivity));
        assertTrue(UserUtils.getInstance().isLogin());
    }

    @Test
    public void forgottenPasswordRefusals() {
        Screens s = screens();
        s.enter();
        s.tap("iv_round_header");
        s.tap("tv_forget_pwd");
        s.type("phone_num", "1380000");
        s.tap("yzm_get");
        // Seven digits are refused locally before any code request.
        assertEquals("手机号不正确，请重新输入", Screens.toast());
        s.type("phone_num", TEACHER);
        s.tap("btn_bind");
        // With code and passwords empty, the form refuses before any request.
        assertEquals("有必填项没有数据", Screens.toast());
        s.type("yzm", "000000");
        s.type("pwd1", "newpwd1");
        s.type("pwd2", "newpwd2");
        s.tap("btn_bind");
        assertEquals("两次密码输入不一致", Screens.toast());
        // no code was asked for: the server's message, and the password stays
        s.type("pwd2", "newpwd1");
        s.tap("btn_bind");
        assertTrue(s.waitFor(() -> "验证码错误".equals(Screens.toast())));
        // The server still refuses the new password and accepts the old one.
        assertEquals("密码错误", serverLogin(TEACHER, "newpwd1"));
        assertEquals("登录成功", serverLogin(TEACHER, "123456"));
    }

    @Test
    public void changePasswordInPersonalCentre() {
        Screens s = screens();
        s.loginAsTeacher();
        s.tap("iv_round_header");
        s.tap("rb_change_pwd");
        // settle() lets the fragment switch land before checking which fragment is shown.
        s.settle(200);
        assertTrue(shown(s.current(), ChangePwdFragment.class));
        // The phone field is filled in from the logged-in user.
        assertEquals(TEACHER, text(s, "phone_num"));
        s.tap("yzm_get");
        assertTrue(s.waitFor(() -> "验证码已发送".equals(Screens.toast())));
        s.type("yzm", s.api().vcode(TEACHER));
        s.type("pwd1", "newpwd2");
        s.type("pwd2", "newpwd2");
        s.tap("btn_bind");
        assertTrue(s.waitFor(() -> "处理成功".equals(Screens.toast())));
        // Direct server logins show the change took effect on the server.
        assertEquals("密码错误", serverLogin(TEACHER, "123456"));
        assertEquals("登录成功", serverLogin(TEACHER, "newpwd2"));
    }

    @Test
    public void logOutClearsUserAndHeader() {
        Screens s = screens();
        setTeacherAvatar();
        s.loginAsTeacher();
        assertTrue(s.waitFor(() -> isAvatar(headerColour(s.current()))));
        s.tap("iv_round_header");
        s.settle(300);
        s.tap("quit_login");
        // Logout is local: its toast is read at once, and the stored user and token are emptied.
        assertEquals("退出成功", Screens.toast());
        assertFalse(UserUtils.getInstance().isLogin());
        assertEquals("", prefs(s).getString("user", ""));
        assertEquals("", prefs(s).getString("token", ""));
        // Each header field falls back to the placeholder text.
        assertEquals("——", text(s, "teacher_name"));
        assertEquals("——", text(s, "teach_subject"));
        assertEquals("——", text(s, "teacher_role"));
        // drawnColour() gives 0 for no drawable, so this wants some placeholder image that is not
        // the avatar.
        assertTrue(s.waitFor(() -> !isAvatar(headerColour(s.current())) && headerColour(s.current()) != 0));
        assertTrue(shown(s.current(), HomeFragment.class));
        // Once logged out, the avatar opens the login screen again.
        assertTrue(s.tap("iv_round_header") instanceof LoginActivity);
    }

    /** The main screen that was open before logging in gets the event: both its subscribers run. */
    @Test
    public void loginEventRunsBothSubscribersOfTheOpenMainScreen() {
        Screens s = screens();
        // The main screen from the intro stays on the stack under the login screen.
        Activity before = s.enter();
        // Leaves the home tab first, so that a return to HomeFragment after login can be seen.
        s.tap("rb_learn");
        s.tap("iv_round_header");
        s.type("phone_num", TEACHER);
        s.type("pwd_num", "123456");
        s.tap("login_register");
        // Login opens a new NewMainActivity; the loop waits until it is on top and is not the
        // earlier one.
        assertTrue(s.waitFor(() -> s.follow() instanceof NewMainActivity && s.current() != before));
        // ChangeFragmentEvent: back to the home content, header refreshed
        assertTrue(shown(before, HomeFragment.class));
        assertFalse(shown(before, WorkFragment.class));
        assertEquals("王老师", ((TextView) before.findViewById(s.id("teacher_name"))).getText().toString());
        // loginStateChange: the new token, so the subjects arrive
        assertTrue(s.waitFor(() -> "语文/语文/英语".equals(
                ((TextView) before.findViewById(s.id("teach_subject"))).getText().toString())));
    }

    /**
     * Each test gets a new Screens, which restarts the stub server and clears statics.
     */
    private static Screens screens() {
        return new Screens();
    }

    /** Whether a fragment of that class is added and not hidden, at any depth of the activity. */
    private static boolean shown(Activity a, Class<? extends Fragment> c) {
        // Begins at the activity's own fragment manager; nested fragments are reached by
        // recursion.
        return shown(((FragmentActivity) a).getSupportFragmentManager(), c);
    }

    private static boolean shown(FragmentManager fm, Class<? extends Fragment> c) {
        for (Fragment f : fm.getFragments()) {
            // Recurses only into fragments that are added and not hidden, so a match under a
            // hidden parent does not count.
            if (f.isAdded() && !f.isHidden() && (c.isInstance(f) || shown(f.getChildFragmentManager(), c))) {
                return true;
            }
        }
        return false;
    }

    private static String text(Screens s, String id) {
        return ((TextView) s.view(id)).getText().toString();
    }

    private static SharedPreferences prefs(Screens s) {
        // The app's "user" preferences file, opened in private mode (0).
        return s.app().getSharedPreferences("user", 0);
    }

    /** The server's msg for a login request sent straight to it. */
    private static String serverLogin(String phone, String pwd) {
        // The form is not URL-encoded, so phone and password must need no escaping; device=pad is
        // sent with each login.
        return post("api/all/login", "phone=" + phone + "&pwd=" + pwd + "&device=pad");
    }

    /** Sets the teacher's avatar on the server (an 8x8 image of one colour, AVATAR). */
    private static void setTeacherAvatar() {
        // The avatar URL points at a file that the stub server itself serves.
        assertEquals("头像修改成功", post("api/user/set_avatar", "token=tk-teacher-1001&avatar=" + Screens.server + "/files/avatar/2001.png"));
    }

    /** The colour in the middle of the header photo. */
    private static int headerColour(Activity a) {
        // Looks the id up in the given activity, so it works for an activity that is no longer on
        // top.
        return Screens.drawnColour(((ImageView) a.findViewById(a.getResources()
                .getIdentifier("iv_round_header", "id", a.getPackageName()))).getDrawable());
    }

    private static boolean isAvatar(int c) {
        // Alpha is not compared: nearColour checks only the three colour bytes, each within 8.
        return Screens.nearColour(c, AVATAR);
    }

    /** The server's msg for a form POST sent straight to it. */
    private static String post(String path, String form) {
        try {
            // Requests go to the stub server's base address plus index.php and the path.
            HttpURLConnection c = (HttpURLConnection) new URL(Screens.server + "/index.php/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                // read() gives -1 at end of stream; it gives 0 only for an empty buffer, which
                // this 4096-byte buffer never is.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            // The body is decoded as UTF-8 and parsed as JSON; a reply without msg throws and
            // fails the test.
            return new org.json.JSONObject(body.toString("UTF-8")).getString("msg");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
