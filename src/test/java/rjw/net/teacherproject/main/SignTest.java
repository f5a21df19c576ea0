/*
 * Exercises the daily sign-in page of the personal centre against the stub server, whose day is
 * held at TODAY through setToday. signOn moves the server's day back, signs through a direct
 * request as another device would, then restores TODAY, so streaks can be seeded before the page
 * loads. call reads the server's answers directly with the teacher's token, which checks what the
 * server stored after a tap. openSign logs in, opens the centre and the sign pane, and waits for
 * the level text before any test asserts.
 */
package rjw.net.teacherproject.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;

import rjw.net.teacherproject.Screens;
import rjw.net.teacherproject.ui.fragment.WebFragment;
import rjw.net.teacherproject.widget.MyRadioButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Daily sign-in in the personal centre, its shortcuts and the seven-day reward.
 */
@RunWith(RobolectricTestRunner.class)
public class SignTest {
    /**
     * Token of the seeded teacher; call appends it to every direct request.
     */
    private static final String TOKEN = "tk-teacher-1001";
    /**
     * The server's current day; every seeded sign is counted back from it.
     */
    private static final LocalDate TODAY = LocalDate.parse("2024-09-10");

    private Screens s;

    @Before
    public void setUp() {
        s = new Screens();
        s.api().setToday(TODAY.toString());
    }

    @Test
    public void signOnceADay() throws Exception {
        openSign();
        // Before signing the page shows 60 experience and 90 still to the next level; one sign
        // adds 10, so the later checks expect 70 and 80.
        assertTrue(s.screenTexts().contains("LV.2\n距离下一等级还差90经验\nLV.2\n当前60\nLV.3\n50\n150\n"));
        assertTrue(s.screenTexts().contains("已经连续签到0天\n签到\n"));
        TextView sign = s.view("tv_sign");
        assertTrue(sign.isEnabled());
        // The red dot on rb_sign shows while today is unsigned; it is polled because it appears
        // after the sign info loads.
        assertTrue(s.waitFor(this::dot));

        s.tap("tv_sign");
        assertTrue(s.waitFor(() -> "已签到".equals(sign.getText().toString())));
        s.settle(100);
        assertFalse(sign.isEnabled());
        assertTrue(s.screenTexts().contains("距离下一等级还差80经验"));
        assertTrue(s.screenTexts().contains("当前70"));
        assertTrue(s.screenTexts().contains("已经连续签到1天"));
        assertFalse(dot());

        // A second sign straight to the server on the same day is refused with a message, and the
        // stored sign state and total confirm the one sign.
        assertEquals("今天已经签到过了", call("api/user/gosign").get("msg").getAsString());
        JsonObject info = call("api/user/getsigninfo").getAsJsonObject("result");
        assertEquals("1", info.get("signsts").getAsString());
        assertEquals(70, info.get("sumexp").getAsInt());

        // Shown again, the page keeps the button off.
        s.tap("rb_per_info");
        s.tap("rb_sign");
        s.settle(500);
        assertEquals("已签到", sign.getText().toString());
        assertFalse(sign.isEnabled());
    }

    /** The streak comes from the server; a sign the server refuses (signed elsewhere) adds nothing. */
    @Test
    public void streakAndRefusedSign() throws Exception {
        // Signs three days ago and yesterday; the gap breaks the run, so the page shows a streak
        // of 1.
        signOn(TODAY.minusDays(3));
        signOn(TODAY.minusDays(1));
        openSign();
        assertTrue(s.screenTexts().contains("已经连续签到1天\n签到\n"));

        // Today is signed elsewhere first, so the tap's sign is refused; because the page does not
        // change, the test waits for the HTTP client to finish instead.
        signOn(TODAY);
        s.tap("tv_sign");
        assertTrue(s.waitFor(() -> com.r.http.cn.RHttp.CLIENT.dispatcher().runningCallsCount() == 0));
        Screens.idle();
        TextView sign = s.view("tv_sign");
        assertFalse(sign.isEnabled());
        assertTrue(s.screenTexts().contains("已经连续签到1天"));
        JsonObject info = call("api/user/getsigninfo").getAsJsonObject("result");
        // The server counts yesterday and today as a run of 2, and 60 plus three signs of 10 gives
        // 90, while the page still reads 1.
        assertEquals(2, info.get("series").getAsInt());
        assertEquals(90, info.get("sumexp").getAsInt());
    }

    @Test
    public void shortcutsOpenInTheDrawer() throws Exception {
        openSign();
        // Each pair is a shortcut view id and the path segment its drawer page must load.
        String[][] shortcuts = {{"tv_home_work_go", "zuoye"}, {"tv_home_work_go2", "yuxi"}, {"tv_home_work_go3", "fuxi"}};
        for (String[] shortcut : shortcuts) {
            s.tap(shortcut[0]);
            frames(500);
            DrawerLayout drawer = s.view("dl_sliding_menu");
            assertTrue(shortcut[0], drawer.isDrawerOpen(GravityCompat.END));
            Fragment page = drawerFragment();
            assertTrue(page instanceof WebFragment);
            assertTrue(loadedUrl(page.getView()).startsWith("https://www.teacher-portal.example/app/"
                    + shortcut[1] + "/teacher/index.html#/?token=" + TOKEN + "&mobile=pad"));

            // Back closes the drawer and empties it before the next shortcut.
            s.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            s.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            frames(500);
            assertFalse(drawer.isDrawerOpen(GravityCompat.END));
            assertNull(drawerFragment());
        }
    }

    @Test
    public void sevenDayReward() throws Exception {
        // Signs the six days before TODAY, giving a streak of 6, one short of the reward.
        for (int i = 6; i >= 1; i--) {
            signOn(TODAY.minusDays(i));
        }
        openSign();
        assertTrue(s.screenTexts().contains("已经连续签到6天"));
        s.tap("rl_getscore");
        assertEquals("连续签到七天才能得奖励哦~~~", Screens.toast());
        s.settle(300);
        // The refused claim leaves the score at 120.
        assertEquals("120", score());

        // Signing today makes the streak 7; the claim then adds 50, taking 120 to 170, and logs a
        // 50-point entry.
        s.tap("tv_sign");
        assertTrue(s.waitFor(() -> s.screenTexts().contains("已经连续签到7天")));
        ShadowToast.reset();
        s.tap("rl_getscore");
        assertTrue(s.waitFor(() -> ShadowToast.shownToastCount() == 1));
        assertEquals("", Screens.toast());
        assertEquals("170", score());
        JsonObject last = call("api/score/getMyScoreLists?type=0").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("连续签到七天送积分", last.get("content").getAsString());
        assertEquals("50", last.get("number").getAsString());

        // Once per seven days.
        s.tap("rl_getscore");
        s.settle(500);
        assertEquals("170", score());
    }

    private void openSign() {
        s.loginAsTeacher();
        s.tap("iv_round_header");
        s.tap("rb_sign");
        // On timeout the failure carries the screen texts to show what was shown instead.
        if (!s.waitFor(() -> s.screenTexts().contains("距离下一等级还差"))) {
            throw new AssertionError(s.screenTexts());
        }
        s.settle(300);
    }

    /** The personal centre's red dot on rb_sign. */
    private boolean dot() throws Exception {
        Field f = MyRadioButton.class.getDeclaredField("isShowPoint");
        // isShowPoint is private in MyRadioButton, so the dot is read by reflection.
        f.setAccessible(true);
        return f.getBoolean(s.view("rb_sign"));
    }

    /** Runs the main looper for ms of device time, drawing a frame every 16 ms (animations run on frames). */
    private void frames(int ms) {
        View root = s.current().getWindow().getDecorView();
        // A single canvas sized from the decor view, drawn once per 16 ms step, for 32 frames over
        // 500 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** The page the web view (the system one inside X5Webview) last loaded. */
    private static String loadedUrl(View v) {
        // Depth-first; returns the first WebView's last URL, or null when none is found.
        if (v instanceof WebView) {
            return shadowOf((WebView) v).getLastLoadedUrl();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) v).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    private Fragment drawerFragment() {
        // Null when the drawer's container is empty.
        return ((FragmentActivity) s.current()).getSupportFragmentManager().findFragmentById(s.id("fl_container_sliding_menu"));
    }

    /** A sign on that day from another device. */
    private void signOn(LocalDate day) throws Exception {
        // The server's day must be restored afterwards, or later page loads would read the seeded
        // day as today.
        s.api().setToday(day.toString());
        assertEquals(0, call("api/user/gosign").get("state").getAsInt());
        s.api().setToday(TODAY.toString());
    }

    private String score() throws Exception {
        return call("api/score/getMyScore").getAsJsonObject("result").get("myscore").getAsString();
    }

    private static JsonObject call(String path) throws Exception {
        // Appends the token with & when the path already has a query, otherwise with ?.
        String url = Screens.server + "/" + path + (path.contains("?") ? "&" : "?") + "token=" + TOKEN;
        try (InputStream in = new URL(url).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
