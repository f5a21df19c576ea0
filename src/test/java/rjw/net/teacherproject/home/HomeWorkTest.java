/*
 * Drives the teacher app's home and work tabs, drawer pages, file list, student-performance
 * screens and in-app web pages under Robolectric, through the shared Screens helper that starts,
 * taps, types, settles and waits. Each test gets a fresh Screens and a pinned secure device id.
 * Tests that need more server data add rows to the running API server's JSON store through db()
 * before they log in. tapText and back() both pump drawer frames after acting, so a drawer
 * fragment is attached and fully open or closed before the next assertion. Web pages are checked
 * through the shadow of the platform WebView held as the first child of the app's web view.
 */
package rjw.net.teacherproject.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import api.ApiServer;
import rjw.net.teacherproject.Screens;
import rjw.net.teacherproject.ui.FileUtils;
import rjw.net.teacherproject.ui.activity.LoginActivity;
import rjw.net.teacherproject.ui.activity.NewMainActivity;
import rjw.net.teacherproject.ui.activity.ShowFileActivity;
import rjw.net.teacherproject.ui.activity.TableActivity;
import rjw.net.teacherproject.ui.activity.WebActivity;
import rjw.net.teacherproject.ui.fragment.ClassHonorListFragment;
import rjw.net.teacherproject.ui.fragment.HonorLikeFragment;
import rjw.net.teacherproject.ui.fragment.HonorRankListFragment;
import rjw.net.teacherproject.ui.fragment.ShowFileListFragment;
import rjw.net.teacherproject.ui.fragment.WebFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home and work tabs and the in-app web pages, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkTest {

    /**
     * Token the test login is expected to carry; URL assertions need it right after token= and
     * before the pad flag.
     */
    private static final String TOKEN = "tk-teacher-1001";
    /**
     * Replaced in setUp for every test; each helper reads the current activity and its views
     * through it.
     */
    private Screens s;

    @Before
    public void setUp() {
        s = new Screens();
        // Pins the secure device id so the web page test can expect this exact value in its dev_id
        // parameter.
        Settings.Secure.putString(s.app().getContentResolver(), Settings.Secure.ANDROID_ID, "5a6b7c8d9e0f1a2b");
    }

    // ---- home tab ----

    @Test
    public void homeBannerShowsThreePages() {
        Activity main = s.enter();
        // The banner view holds its ViewPager as its first child, and the adapter count is the
        // number of banner pages.
        ViewPager pager = (ViewPager) ((ViewGroup) s.view("banner_view")).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Switching without animation and then settling lays the page out, so pageAt can find
            // it by its left edge.
            pager.setCurrentItem(i, false);
            s.settle(200);
            View page = pageAt(pager, i);
            assertTrue(page.findViewById(s.id("banner_image")) != null);
            page.performClick();
            // A banner click must not navigate: follow() still returns the same main activity.
            assertEquals(main, s.follow());
        }
    }

    @Test
    public void homeOnlineLearningOpensItsPortal() {
        s.enter();
        Activity web = tapText("在线学习");
        assertTrue(web instanceof WebActivity);
        // Before login the portal URL carries only the pad flag and no token.
        assertEquals("https://www.sample-edu.example/mobile/?mobile=pad", page(web.findViewById(s.id("webview"))).getLastLoadedUrl());
        assertTrue(s.tap("back") instanceof NewMainActivity);
    }

    @Test
    public void homePreviewNeedsLoginAndOpensInDrawer() {
        s.enter();
        // Without a login this entry sends the user to LoginActivity, and back returns to the main
        // screen.
        assertTrue(tapText("发布预习") instanceof LoginActivity);
        back();
        assertTrue(s.current() instanceof NewMainActivity);
        assertTrue(tapText("学生表现") instanceof LoginActivity);
        s.type("phone_num", "13800000001");
        s.type("pwd_num", "123456");
        s.tap("login_register");
        // A successful login returns to the main screen; the follow() call is polled until it
        // yields NewMainActivity.
        assertTrue(s.waitFor(() -> s.follow() instanceof NewMainActivity));
        s.settle(300);

        // After login the same entry opens as a WebFragment in the drawer rather than as a new
        // activity.
        tapText("发布预习");
        WebFragment web = (WebFragment) drawer();
        String url = page(web.getView().findViewById(s.id("webview"))).getLastLoadedUrl();
        // Only the prefix is compared because the trace id at the end changes with each load.
        assertTrue(url, url.startsWith("http://www.sample-edu.example/app/yuxi/teacher/index.html#/?token=" + TOKEN + "&mobile=pad&traceid="));
        assertTrue(drawerOpen());
        // Back closes the drawer and removes its fragment, so drawer() then returns null.
        back();
        assertFalse(drawerOpen());
        assertNull(drawer());
    }

    // ---- work tab ----

    @Test
    public void workGridListsLocalThenServerToolsAndRefreshes() {
        // Logged in, the grid holds the local tools followed by the server's tools, read as one
        // line per visible cell.
        s.loginAsTeacher();
        s.tap("rb_learn");
        s.settle(500);
        assertEquals("教学工具\n学生表现\n我的文件\n发布预习\n发布复习\n课后作业\n班级管理\n课程表\n在线学习\n资源中心\n教学资源库\n",
                Screens.texts(s.view("rl_list")));

        JsonObject app = new JsonObject();
        app.addProperty("type", "work");
        app.addProperty("utype", "teacher");
        app.addProperty("name", "班级相册");
        app.addProperty("title", "班级管理");
        app.addProperty("fromType", "1");
        app.addProperty("show_type", "1");
        app.addProperty("url", "https://www.school-portal.example/app/xiangce/index.html");
        app.addProperty("tempServer", "");
        // Added to the server store after the grid has loaded, so the list stays at 11 cells until
        // a refresh.
        db().getAsJsonArray("apps").add(app);
        androidx.recyclerview.widget.RecyclerView list = s.view("rl_list");
        // Before the refresh the adapter still has the 11 cells loaded when the tab opened.
        assertEquals(11, list.getAdapter().getItemCount());
        // pull calls the refresh listener directly, since a drag gesture would never finish
        // without drawn frames.
        pull(s.view("srl_refresh_layout"));
        // The new app comes with its title as a heading and its name as a cell, so one app adds
        // two cells: 11 becomes 13.
        assertTrue(s.waitFor(() -> list.getAdapter().getItemCount() == 13));
        // The reload must turn refreshing off again, otherwise the spinner stays.
        assertFalse(((SwipeRefreshLayout) s.view("srl_refresh_layout")).isRefreshing());
        // Scrolls to the last position so the new cells are bound before their texts are read.
        list.scrollToPosition(12);
        s.settle(200);
        assertTrue(Screens.texts(list).endsWith("资源中心\n教学资源库\n班级管理\n班级相册\n"));
    }

    @Test
    public void workGridWithoutServerOrLogin() {
        s.enter();
        // With the server stopped only the three local tools load, and an unauthenticated tap on
        // the files entry still goes to login.
        ApiServer.stop(Screens.server);
        s.tap("rb_learn");
        assertTrue(s.waitFor(() -> Screens.texts(s.view("rl_list")).equals("教学工具\n学生表现\n我的文件\n")));
        assertTrue(tapText("我的文件") instanceof LoginActivity);
    }

    @Test
    public void workServerToolOpensPageWithToken() {
        s.loginAsTeacher();
        s.tap("rb_learn");
        s.settle(500);
        Activity web = tapText("教学资源库");
        assertTrue(web instanceof WebActivity);
        String url = page(web.findViewById(s.id("webview"))).getLastLoadedUrl();
        // A server tool opens in WebActivity with the token appended to its URL after token=.
        assertTrue(url, url.startsWith("https://www.school-portal.example/app/ziyuan/index.html?token=" + TOKEN + "&mobile=pad&traceid="));
        s.tap("back");

        // Tapped on the work tab after login, this entry opens its page with the token in the
        // query.
        web = tapText("在线学习");
        assertTrue(web instanceof WebActivity);
        url = page(web.findViewById(s.id("webview"))).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.school-portal.example/mobile/?token=" + TOKEN + "&mobile=pad&traceid="));
    }

    @Test
    public void workTeachingToolsOpenInDrawer() {
        s.loginAsTeacher();
        s.tap("rb_learn");
        s.settle(500);
        // Each pair is a tool label and the URL prefix expected just before the token.
        String[][] tools = {
                {"发布复习", "https://www.school-portal.example/app/fuxi/teacher/index.html#/?token="},
                {"课后作业", "https://www.school-portal.example/app/zuoye/teacher/index.html#/?token="},
                {"发布预习", "https://www.school-portal.example/app/yuxi/teacher/index.html#/?token="}};
        for (String[] tool : tools) {
            tapText(tool[0]);
            String url = page(drawer().getView().findViewById(s.id("webview"))).getLastLoadedUrl();
            // Compared only up to the pad flag, because the trace id that follows differs per
            // load.
            assertTrue(url, url.startsWith(tool[1] + TOKEN + "&mobile=pad&"));
            // Back must close the drawer so the next tool's label is visible and tappable in the
            // grid.
            back();
            assertFalse(drawerOpen());
        }
    }

    @Test
    public void timetableShowsTheClassWeek() {
        s.loginAsTeacher();
        s.tap("rb_learn");
        s.settle(500);
        Activity table = tapText("课程表");
        assertTrue(table instanceof TableActivity);
        // Waits until the loaded table text starts with the header row of a period column and
        // seven weekdays, followed by the first periods' numbers and subjects.
        assertTrue(s.waitFor(() -> Screens.texts(s.view("class_table")).startsWith(
                "节次\n星期一\n星期二\n星期三\n星期四\n星期五\n星期六\n星期日\n"
                        + "1\n语文\n数学\n语文\n英语\n数学\n2\n数学\n语文\n英语\n语文\n语文\n3\n")));
        assertEquals(64, ((androidx.recyclerview.widget.RecyclerView) s.view("class_table")).getAdapter().getItemCount() - 1);
        assertTrue(s.tap("back") instanceof NewMainActivity);
    }

    // ---- my files ----

    @Test
    public void myFilesListsDownloadsAndOpensThem() throws Exception {
        // Each saved name has a 13-digit time prefix; one file sits in a subfolder, and the mp3 is
        // left out of the texts pattern.
        String root = FileUtils.getRootPath();
        File pdf = touch(new File(root, "1700000000000教案.pdf"));
        File mp4 = touch(new File(root, "视频/1700000000500课堂实录.mp4"));
        File zip = touch(new File(root, "1700000000900素材.zip"));
        touch(new File(root, "1700000000700朗读.mp3"));
        s.loginAsTeacher();
        s.tap("rb_learn");
        s.settle(500);
        tapText("我的文件");
        assertTrue(drawer() instanceof ShowFileListFragment);
        ListView list = drawer().getView().findViewById(s.id("lv_file_list"));
        // All four files appear as rows, including the one inside the subfolder.
        assertEquals(4, list.getAdapter().getCount());
        String texts = Screens.texts(list);
        // The list shows names without the digit prefix, and the subfolder's file under its folder
        // name.
        assertTrue(texts, texts.matches("(?s)素材\\.zip\n.*教案\\.pdf\n.*视频\n课堂实录\\.mp4\n.*"));

        // A document such as the PDF opens in ShowFileActivity with its absolute path as the path
        // extra.
        show(list, "教案.pdf");
        Intent doc = started();
        assertEquals(ShowFileActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), doc.getStringExtra("path"));

        show(list, "课堂实录.mp4");
        Intent video = started();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertEquals(mp4.getAbsolutePath(), video.getData().toString());
        show(list, "朗读.mp3");
        assertEquals("audio/*", started().getType());

        // Any other type is handed to the system as ACTION_VIEW with no MIME type, so the system
        // picks a viewer.
        show(list, "素材.zip");
        Intent other = started();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertNull(other.getType());
        assertEquals(zip.getAbsolutePath(), other.getData().toString());
    }

    @Test
    public void myFilesEmptyFolderAndPlainNames() throws Exception {
        s.loginAsTeacher();
        s.tap("rb_learn");
        s.settle(500);
        tapText("我的文件");
        ListView list = drawer().getView().findViewById(s.id("lv_file_list"));
        // With no files yet the adapter is empty, and back still closes the drawer.
        assertEquals(0, list.getAdapter().getCount());
        back();
        assertFalse(drawerOpen());

        // A name without a time prefix is shown whole; the reader shows a text file.
        File txt = new File(FileUtils.getRootPath(), "课表.txt");
        touch(txt);
        java.nio.file.Files.write(txt.toPath(), "第一节 语文".getBytes("UTF-8"));
        tapText("我的文件");
        list = drawer().getView().findViewById(s.id("lv_file_list"));
        // The row's button label is removed from the texts so only the displayed name is compared.
        assertEquals("课表.txt\n", Screens.texts(list).replace("查看\n", ""));
        show(list, "课表.txt");
        // started() only takes the intent off the queue; s.start launches it so the reader's
        // contents can be checked.
        s.start(started());
        assertTrue(s.current() instanceof ShowFileActivity);
        assertTrue(s.screenTexts().contains("第一节 语文"));
    }

    // ---- student performance ----

    @Test
    public void studentPerformanceRanksAndDetailsPerClass() {
        s.loginAsTeacher();
        tapText("学生表现");
        HonorLikeFragment honor = (HonorLikeFragment) drawer();
        // The class title is filled in once the teacher's first class has loaded.
        assertTrue(s.waitFor(() -> text(honor.getView(), "tvtv").equals("三年级一班")));
        // Detail and ranking are child fragments of the honor screen; child() returns null when
        // one is missing.
        Fragment detail = child(honor, ClassHonorListFragment.class);
        Fragment rank = child(honor, HonorRankListFragment.class);
        // The ranking lists students by praise count with their place and count, highest first.
        assertTrue(s.waitFor(() -> Screens.texts(rank.getView()).equals("第1名\n张小明\n2个\n第2名\n刘小红\n1个\n")));
        // The detail lists praises newest first, each with the student, the praise text and its
        // time.
        assertTrue(s.waitFor(() -> Screens.texts(detail.getView()).equals(
                "刘小红\n乐于助人 (*^▽^*)\n2024-09-03 14:00:00\n张小明\n作业认真 (*^▽^*)\n2024-09-03 10:20:00\n"
                        + "张小明\n积极发言 (*^▽^*)\n2024-09-02 09:10:00\n")));

        // Opens the class picker, and choosing its second row switches the title, the ranking and
        // the detail to that class.
        s.tap("ll_kcb_bjxx");
        ListView classes = s.view("xk_sx_lv");
        assertEquals("三年级一班语文\n三年级二班语文\n四年级一班英语\n", Screens.texts(classes));
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        s.settle(300);
        assertEquals("三年级二班", text(honor.getView(), "tvtv"));
        assertTrue(s.waitFor(() -> Screens.texts(rank.getView()).equals("第1名\n陈小刚\n1个\n")));
        assertTrue(s.waitFor(() -> Screens.texts(detail.getView()).startsWith("陈小刚\n积极发言")));
    }

    @Test
    public void classDetailLoadsMoreByPagesOfTen() {
        // Twelve praises for class 301, together with its three existing ones, make 15 rows: a
        // page of ten, then five.
        JsonArray praises = db().getAsJsonArray("praises");
        for (int i = 10; i < 22; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("stuId", 2002);
            p.addProperty("classId", 301);
            p.addProperty("type", "第" + i + "次表扬");
            p.addProperty("addtime", "2024-10-" + i + " 08:00:00");
            praises.add(p);
        }
        s.loginAsTeacher();
        tapText("学生表现");
        HonorLikeFragment honor = (HonorLikeFragment) drawer();
        ClassHonorListFragment detail = child(honor, ClassHonorListFragment.class);
        assertTrue(s.waitFor(() -> detail.getListView().getAdapter().getItemCount() == 10));
        detail.getListView().triggerLoadMore();
        assertTrue(s.waitFor(() -> detail.getListView().getAdapter().getItemCount() == 15));
        detail.getListView().triggerLoadMore();
        s.settle(500);
        // A further load-more finds no rows left, so the count stays at 15.
        assertEquals(15, detail.getListView().getAdapter().getItemCount());
    }

    @Test
    public void rankingLoadsMoreOfThePickedClass() {
        // Eleven students for class 302, the second class in the picker, which already has one,
        // make 12 rows: ten, then two.
        JsonArray users = db().getAsJsonArray("users");
        for (int i = 0; i < 11; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("id", 2100 + i);
            u.addProperty("userType", 5);
            u.addProperty("classId", 302);
            u.addProperty("nickname", "学生" + i);
            u.addProperty("avatar", "");
            users.add(u);
        }
        s.loginAsTeacher();
        tapText("学生表现");
        HonorLikeFragment honor = (HonorLikeFragment) drawer();
        HonorRankListFragment rank = child(honor, HonorRankListFragment.class);
        assertTrue(s.waitFor(() -> text(honor.getView(), "tvtv").equals("三年级一班")));
        s.tap("ll_kcb_bjxx");
        ListView classes = s.view("xk_sx_lv");
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        // Waits for the first page of ten of the newly picked class before asking for more.
        assertTrue(s.waitFor(() -> rank.getListView().getAdapter().getItemCount() == 10));
        rank.getListView().triggerLoadMore();
        assertTrue(s.waitFor(() -> rank.getListView().getAdapter().getItemCount() == 12));
    }

    // ---- web pages ----

    @Test
    public void webPageCarriesTeacherParamsAndGoesBack() {
        s.loginAsTeacher();
        Activity web = tapText("在线学习");
        org.robolectric.shadows.ShadowWebView page = page(web.findViewById(s.id("webview")));
        String url = page.getLastLoadedUrl();
        // The URL holds the pad flag, trace ids starting with the teacher id, device, OS and CPU
        // fields, the token, the product and identity labels, and the pinned device id.
        assertTrue(url, url.matches("https://www\\.sample-edu\\.example/mobile/\\?mobile=pad&traceid=1001\\d+&dev_name=.+&os=.+"
                + "&cpu_name=.+&token=" + TOKEN + "&trace=1001&apptrace=1001\\d+&product_name=教师端&identity=教师&dev_id=5a6b7c8d9e0f1a2b"));

        // A link in the page, then back returns to the first page, and back again leaves.
        page.pushEntryToHistory(url);
        page.pushEntryToHistory("https://www.sample-edu.example/mobile/course/7");
        back();
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(s.current() == web);
        // The second back leaves the web activity for the main screen.
        back();
        assertTrue(s.current() instanceof NewMainActivity);
    }

    @Test
    public void webPageBackRules() throws Exception {
        s.loginAsTeacher();
        // The page takes the back key itself once it asked for it.
        Activity web = tapText("在线学习");
        WebView view = system(web.findViewById(s.id("webview")));
        // The page's JavaScript bridge is registered under the name android.
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        // Once the page has asked to catch back, the back key loads a goback() script into the
        // page and the activity stays.
        js(bridge, "isNeedCatch", true);
        s.settle(100);
        back();
        assertEquals("javascript:goback()", shadowOf(view).getLastLoadedUrl());
        assertTrue(s.current() == web);
        // The page's own back button.
        js(bridge, "goBack");
        s.settle(100);
        assertTrue(s.current() instanceof NewMainActivity);

        // In the drawer, back goes back in the page's history before it closes the drawer.
        s.tap("rb_learn");
        s.settle(500);
        tapText("发布复习");
        org.robolectric.shadows.ShadowWebView page = page(drawer().getView().findViewById(s.id("webview")));
        // Two history entries make the drawer page able to go back once.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory("https://www.school-portal.example/app/fuxi/teacher/detail.html");
        back();
        // The first back goes back in the page and the drawer stays open; the second one closes
        // it.
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(drawerOpen());
        back();
        assertFalse(drawerOpen());
    }

    @Test
    public void fileDownloadedInPageOpensByType() throws Exception {
        s.loginAsTeacher();
        Activity web = tapText("在线学习");
        // Feeds a download start to the web view's listener, as a link in the page would.
        shadowOf(system(web.findViewById(s.id("webview")))).getDownloadListener()
                .onDownloadStart(Screens.server + "/files/app/yuxi.png", "Mozilla/5.0", null, "image/png", 0);
        // The download runs in the background, so the test waits until an activity start has been
        // queued.
        assertTrue(s.waitFor(() -> shadowOf(s.app()).peekNextStartedActivity() != null));
        Intent doc = started();
        assertEquals(ShowFileActivity.class.getName(), doc.getComponent().getClassName());
        String path = doc.getStringExtra("path");
        // The saved file is named with a 13-digit prefix and the original name, and it must hold
        // the downloaded bytes.
        assertTrue(path, new File(path).getName().matches("\\d{13}yuxi\\.png"));
        assertTrue(new File(path).length() > 0);
        s.tap("back");

        // In a drawer page an installer package goes to the system as a plain view.
        s.tap("rb_learn");
        s.settle(500);
        tapText("课后作业");
        // The external list is counted first so only the intent caused by this download is
        // checked.
        int before = s.external.size();
        shadowOf(system(drawer().getView().findViewById(s.id("webview")))).getDownloadListener()
                .onDownloadStart(Screens.server + "/files/app/rujiaowang_pad_teacher.apk", "Mozilla/5.0", null,
                        "application/vnd.android.package-archive", 0);
        assertTrue(s.waitFor(() -> s.follow() != null && s.external.size() > before));
        Intent view = s.external.get(before);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertNull(view.getType());
        // An installer package goes to the system as ACTION_VIEW with no type and the saved file's
        // path as data.
        assertTrue(view.getData().toString(), view.getData().toString().matches(".*/\\d{13}rujiaowang_pad_teacher\\.apk"));
    }

    // ---- helpers ----

    /** A call the page makes on its window.android object. */
    private static void js(Object bridge, String name, Object... args) throws Exception {
        // Matches by name and argument count only; the first declared method that fits is invoked,
        // and the test fails when none does.
        for (java.lang.reflect.Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no js method " + name);
    }

    /** The in-app screen the app asked for last, taken off the queue without starting it. */
    private Intent started() {
        // Runs queued main-thread work first so the click's startActivity has been recorded.
        Screens.idle();
        return shadowOf(s.app()).getNextStartedActivity();
    }

    /** The system web view the X5 view falls back to when no X5 core is installed. */
    private static WebView system(View x5) {
        // The app's web view holds the platform WebView as its first child.
        return (WebView) ((ViewGroup) x5).getChildAt(0);
    }

    private static org.robolectric.shadows.ShadowWebView page(View x5) {
        return shadowOf(system(x5));
    }

    private Fragment drawer() {
        // The fragment in the sliding-menu container of the current screen, or null when there is
        // none.
        return ((FragmentActivity) s.current()).getSupportFragmentManager().findFragmentById(s.id("fl_container_sliding_menu"));
    }

    private boolean drawerOpen() {
        // The drawer slides in from the end edge.
        return ((DrawerLayout) s.view("dl_sliding_menu")).isDrawerOpen(GravityCompat.END);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T child(Fragment parent, Class<T> c) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private String text(View root, String id) {
        return ((TextView) root.findViewById(s.id(id))).getText().toString();
    }

    /** Taps the list row or grid cell showing text on the current screen. */
    private Activity tapText(String text) {
        // Searches the whole window from the decor view; the first visible TextView whose text
        // matches exactly, depth first, wins.
        View v = find(s.current().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + s.screenTexts());
        }
        // A label often sits inside a clickable row or cell, so the walk climbs to the nearest
        // ancestor that has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Drawer frames are pumped before settling so a drawer opened by this tap has finished
        // sliding.
        frames();
        return s.settle(300);
    }

    /**
     * Draws frames for a while: the drawer slides on computeScroll, which a drawn frame calls
     * (the host draws no frames by itself).
     */
    private void frames() {
        // Only the main screen has the sliding drawer.
        if (!(s.current() instanceof NewMainActivity)) {
            return;
        }
        DrawerLayout drawer = s.view("dl_sliding_menu");
        // 60 frames of 16 ms, about one second, each calling computeScroll and then running the
        // main looper for that time.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static View find(View v, String text) {
        // A view that is not VISIBLE, and everything under it, is skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the 查看 button of the file row named name. */
    private Activity show(ListView list, String name) {
        // Only rows laid out as list children are searched, so the row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(s.id("tv_name"))).getText().toString())) {
                row.findViewById(s.id("tv_show")).performClick();
                Screens.idle();
                return s.current();
            }
        }
        throw new AssertionError("no file " + name);
    }

    private View pageAt(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager places page n at n times its width: with a 400 px wide pager, page 2
            // starts at 800.
            if (child.getLeft() == position * pager.getWidth()) {
                return child;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The back key as the system delivers it: down, then up. */
    private void back() {
        Activity a = s.current();
        // Both events go through dispatchKeyEvent, so onKeyDown, onKeyUp and view handlers all see
        // them.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Settle, pump drawer frames so a closing drawer finishes its slide, then settle again.
        s.settle(300);
        frames();
        s.settle(200);
    }

    /**
     * Pull to refresh: what a finished pull on the refresh layout ends in (its listener); the host
     * draws no frames, so the layout's spinner animation never ends by itself.
     */
    private void pull(SwipeRefreshLayout layout) {
        try {
            // The listener field is private; reading it lets the test fire onRefresh without a
            // gesture.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            // Refreshing is switched on first so the test can check that the reload switches it
            // off.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static File touch(File f) throws Exception {
        // Parent folders are created so files in subfolders can be written; three bytes make the
        // length non-zero.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    /** The store of the running API server (to add rows a test needs). */
    private JsonObject db() {
        try {
            // The store is the private db field of the running ApiServer; rows added to it are
            // served on later requests.
            Field f = ApiServer.class.getDeclaredField("db");
            f.setAccessible(true);
            return (JsonObject) f.get(s.api());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
