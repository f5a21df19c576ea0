package rjw.net.teacherproject.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import api.ApiServer;
import cn.jzvd.JZVideoPlayer;
import rjw.net.teacherproject.Screens;
import rjw.net.teacherproject.ui.activity.WebActivity;
import rjw.net.teacherproject.ui.fragment.ChangePwdFragment;
import rjw.net.teacherproject.ui.fragment.CommitFragment;
import rjw.net.teacherproject.ui.fragment.CoursePlayFragment;
import rjw.net.teacherproject.ui.fragment.DDFragment;
import rjw.net.teacherproject.ui.fragment.GRZXFragment;
import rjw.net.teacherproject.ui.fragment.KCDetailFragment;
import rjw.net.teacherproject.ui.fragment.MyBadgeFragment;
import rjw.net.teacherproject.ui.fragment.PersonalFragment;
import rjw.net.teacherproject.ui.fragment.SckcFragment;
import rjw.net.teacherproject.ui.fragment.SignFragment;
import rjw.net.teacherproject.ui.fragment.WalletMainFragment;
import rjw.net.teacherproject.ui.fragment.WebFragment;
import rjw.net.teacherproject.ui.fragment.YgkcFragment;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.utils.X5Webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community tab and the personal centre, logged in as the seeded teacher.
 * Pages opened "in the drawer" slide in from the right: the frames a device would draw are drawn
 * here (drawFrames), since the drawer only moves when it is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCentreTest {
    private static final String TOKEN = "tk-teacher-1001";

    private Screens s;

    @Before
    public void setUp() {
        s = new Screens();
        // The tablet is on Wi-Fi (on a mobile network the player asks before playing).
        ConnectivityManager cm = (ConnectivityManager) s.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void teacher() {
        login("13800000001", "123456");
    }

    /** Logs in from the launcher and closes the update notice the main screen shows. */
    private void login(String phone, String pwd) {
        s.loginAs(phone, pwd);
        s.tap("cha");
    }

    /** The grid's local items and the server's; 孺教头条 opens in the drawer, a server item in a web screen. */
    @Test
    public void communityGridOpensHeadlinesAndServerPage() {
        teacher();
        s.tap("rb_community");
        View grid = until(() -> texts(CommitFragment.class).contains("教师论坛") ? s.fragment(CommitFragment.class).getView() : null);
        assertEquals("孺教头条\n网络学习空间\n社区\n教师论坛\n", Screens.texts(grid));

        click(grid, "孺教头条");
        assertTrue(drawerPage().startsWith("http://www.eduportal.example/app/rjtoutiao/zixun.html?mobile=pad&"));

        click(grid, "教师论坛");
        Activity web = s.follow();
        assertTrue(web instanceof WebActivity);
        assertEquals("https://www.eduportal.example/app/forum/index.html?token=" + TOKEN, web.getIntent().getStringExtra("url"));
    }

    /** The first visit creates "王老师的个人空间" and opens it; a later one finds the same space. */
    @Test
    public void learningSpaceIsCreatedOnceThenFound() throws Exception {
        teacher();
        assertTrue(get("/netlearn/space/getUserspace?token=" + TOKEN).contains("尚未创建个人空间"));
        s.tap("rb_community");
        View grid = until(() -> texts(CommitFragment.class).contains("网络学习空间") ? s.fragment(CommitFragment.class).getView() : null);

        click(grid, "网络学习空间");
        String page = "http://www.eduportal.example/app/netspace/dynamic.html?space_id=SP1001&mobile=pad&";
        assertTrue(drawerPage().startsWith(page));
        String spaces = get("/netlearn/space/getUserspace?token=" + TOKEN);
        assertTrue(spaces.contains("\"space_id\":\"SP1001\",\"space_type\":\"0001\",\"space_name\":\"王老师的个人空间\""));

        back();
        until(() -> drawerFragment() == null ? true : null);
        click(grid, "网络学习空间");
        assertTrue(drawerPage().startsWith(page));
        assertEquals(spaces, get("/netlearn/space/getUserspace?token=" + TOKEN));
    }

    /** The header from get_user and getBj; the left menu switches the right-hand pane. */
    @Test
    public void centreHeaderAndMenu() {
        teacher();
        GRZXFragment centre = openCentre();
        until(() -> texts(GRZXFragment.class).contains("语文/语文/英语") ? true : null);
        assertEquals("王老师", text(centre.getView(), "tv_nice_name_text"));
        assertEquals("示例实验小学", text(centre.getView(), "tv_school_name_text"));
        assertShownPane(centre, PersonalFragment.class);

        Object[][] menu = {{"rb_ygkc", YgkcFragment.class}, {"rb_course_collect", SckcFragment.class},
                {"rb_my_badge", MyBadgeFragment.class}, {"rb_change_pwd", ChangePwdFragment.class},
                {"rb_wallet", WalletMainFragment.class}, {"rb_my_dd", DDFragment.class}, {"rb_sign", SignFragment.class}};
        for (Object[] item : menu) {
            s.tap((String) item[0]);
            drawFrames(100);
            assertShownPane(centre, (Class<?>) item[1]);
            assertFalse(s.view("rb_per_info").isSelected());
        }
        s.tap("rb_per_info");
        drawFrames(100);
        assertShownPane(centre, PersonalFragment.class);
        assertTrue(s.view("rb_per_info").isSelected());
        assertFalse(((RadioButton) s.view("rb_sign")).isChecked());
    }

    /** Nickname, sex, school, account, R币 and the default avatar from get_user. */
    @Test
    public void profile() {
        teacher();
        openCentre();
        View p = until(() -> texts(PersonalFragment.class).contains("100.00 R币") ? pane(PersonalFragment.class).getView() : null);
        assertEquals("王老师", text(p, "my_name"));
        assertEquals("女", text(p, "my_sex"));
        assertEquals("示例实验小学", text(p, "my_schlool"));
        assertEquals("rj1001", text(p, "my_number"));
        assertEquals("100.00 R币", text(p, "my_rb"));
        assertNotNull(((ImageView) p.findViewById(s.id("geren_tx"))).getDrawable());
    }

    /**
     * Camera, crop, upload to the storage address, then the avatar callback: the server and the
     * stored user hold the new address and the main header loads it. Then from the gallery, with an
     * upload that fails, which says so and keeps the avatar.
     */
    @Test
    public void changeAvatarFromCameraThenGalleryWithFailedUpload() throws Exception {
        teacher();
        openCentre();
        until(() -> texts(PersonalFragment.class).contains(".00 R币") ? true : null);
        s.tap("geren_tx");
        Dialog sheet = ShadowDialog.getLatestDialog();
        String sheetTexts = Screens.texts(sheet.getWindow().getDecorView());
        assertTrue(sheetTexts.contains("拍照上传\n从相册选择\n"));
        click(sheet.getWindow().getDecorView(), "拍照上传");
        drawFrames(50);
        Intent camera = lastExternal();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content://rjw.net.teacherproject.fileprovider/external_cache/img.jpg",
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());

        // The camera writes its picture, then the crop step returns a 160x160 bitmap.
        shadowOf(s.current()).receiveResult(camera, Activity.RESULT_OK, null);
        s.follow();
        Intent crop = lastExternal();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        assertEquals(160, crop.getIntExtra("outputX", 0));
        Bitmap picture = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        shadowOf(s.current()).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));

        until(() -> "头像修改成功".equals(Screens.toast()) ? true : null);
        String avatar = UserUtils.getInstance().getUser().getResult().getAvatar();
        assertTrue(avatar, avatar.matches("https://rjwpublic\\.oss-cn-qingdao\\.aliyuncs\\.com/user/avatar/1001\\d{13}avatar\\.jpg"));
        assertTrue(get("/api/user/get_user?token=" + TOKEN).contains("\"avatar\":\"" + avatar + "\""));
        byte[] stored = s.api().upload(avatar.substring(avatar.indexOf(".com") + 4));
        Bitmap uploaded = android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(160, uploaded.getWidth());
        assertEquals(Color.RED, uploaded.getPixel(80, 80));
        assertEquals(avatar, glideModel(s.view("iv_round_header")));

        // A picture from the gallery whose upload cannot reach the storage.
        s.tap("geren_tx");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent chooser = lastExternal();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("android.intent.action.PICK", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(s.current()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        s.follow();
        crop = lastExternal();
        assertEquals(picked, crop.getData());
        ApiServer.stop(Screens.server);
        shadowOf(s.current()).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        until(() -> "图片发送失败".equals(Screens.toast()) ? true : null);
        assertEquals(avatar, UserUtils.getInstance().getUser().getResult().getAvatar());
        // logging out after that upload blanks the stored token
        s.tap("quit_login");
        assertEquals("", s.app().getSharedPreferences("user", 0).getString("token", ""));
    }

    /** Purchased courses, paged; a course opens in the drawer, plays its first section, another on tap. */
    @Test
    public void purchasedCourseShowsAndPlaysSections() {
        teacher();
        openCentre();
        s.tap("rb_ygkc");
        LRecyclerView list = until(() -> texts(YgkcFragment.class).contains("三年级语文同步精讲")
                ? (LRecyclerView) pane(YgkcFragment.class).getView().findViewById(s.id("ywjl_lv")) : null);
        list.triggerLoadMore();
        drawFrames(1000);
        String shown = Screens.texts(list);
        assertEquals(shown.indexOf("三年级语文同步精讲"), shown.lastIndexOf("三年级语文同步精讲"));

        click(list, "三年级语文同步精讲");
        KCDetailFragment detail = until(() -> drawerFragment() instanceof KCDetailFragment
                && Screens.texts(drawerFragment().getView()).contains("第二课") ? (KCDetailFragment) drawerFragment() : null);
        View d = detail.getView();
        assertTrue(Screens.texts(d).contains("第一课 大青树下的小学\n"));
        assertEquals("未收藏", text(d, "vvvvv"));
        JZVideoPlayer player = d.findViewById(s.id("player_list_video"));
        assertEquals(Screens.server + "/files/video/101-1.mp4", player.getCurrentUrl());
        assertTrue(player.currentState != JZVideoPlayer.CURRENT_STATE_NORMAL);

        click(d.findViewById(s.id("kc_lv")), "第二课 花的学校");
        assertEquals(Screens.server + "/files/video/101-2.mp4", player.getCurrentUrl());
    }

    /** Favourite courses; one opens in the drawer with its price and bought state and plays. */
    @Test
    public void favouriteCourseShowsPriceAndPlays() {
        teacher();
        CoursePlayFragment play = openFavourite("三年级数学思维训练");
        View v = play.getView();
        assertEquals("50R点", text(v, "xk_item_price"));
        assertEquals("购买", text(v, "tv_zf"));
        assertTrue(v.findViewById(s.id("tv_zf")).isEnabled());
        assertEquals("已收藏", text(v, "vvvvv"));
        assertTrue(Screens.texts(v).contains("第一讲 巧算加减法\n"));
        JZVideoPlayer player = v.findViewById(s.id("player_list_video"));
        assertEquals(Screens.server + "/files/video/102-1.mp4", player.getCurrentUrl());
    }

    /**
     * A purchased course is added from its detail page and the favourites list shows it (bought,
     * so not for sale); a favourite removed from its page leaves the list on the next pull. Adding one
     * twice is refused.
     */
    @Test
    public void favouriteOnAndOff() throws Exception {
        teacher();
        openCentre();
        s.tap("rb_ygkc");
        View buys = until(() -> texts(YgkcFragment.class).contains("三年级语文同步精讲") ? pane(YgkcFragment.class).getView() : null);
        click(buys, "三年级语文同步精讲");
        View d = until(() -> drawerFragment() instanceof KCDetailFragment
                && Screens.texts(drawerFragment().getView()).contains("第二课") ? drawerFragment().getView() : null);
        assertEquals("未收藏", text(d, "vvvvv"));
        d.findViewById(s.id("iv_collect")).performClick();
        until(() -> "课程收藏成功".equals(Screens.toast()) ? true : null);
        assertEquals("已收藏", text(d, "vvvvv"));
        assertTrue(get("/api/course/get_course_collects?token=" + TOKEN).contains("三年级语文同步精讲"));

        d.findViewById(s.id("iv_collect")).performClick();
        until(() -> "取消收藏成功".equals(Screens.toast()) ? true : null);
        assertEquals("未收藏", text(d, "vvvvv"));
        // Added again elsewhere meanwhile: the page's stale 未收藏 sends an add, which the server refuses.
        get("/api/course/get_course_collects?token=" + TOKEN + "&cs_id=101");
        d.findViewById(s.id("zzzzz")).performClick();
        until(() -> "收藏失败，请稍后重试".equals(Screens.toast()) ? true : null);
        assertEquals("未收藏", text(d, "vvvvv"));
        back();
        until(() -> drawerFragment() == null ? true : null);

        CoursePlayFragment play = openFavourite("三年级语文同步精讲");
        assertEquals("已购买", text(play.getView(), "tv_zf"));
        assertFalse(play.getView().findViewById(s.id("tv_zf")).isEnabled());
        back();
        until(() -> drawerFragment() == null ? true : null);

        play = openFavourite("三年级数学思维训练");
        play.getView().findViewById(s.id("iv_collect")).performClick();
        until(() -> "取消收藏成功".equals(Screens.toast()) ? true : null);
        assertEquals("未收藏", text(play.getView(), "vvvvv"));
        back();
        until(() -> drawerFragment() == null ? true : null);
        pull(pane(SckcFragment.class).getView().findViewById(s.id("ywjl_lv")));
        until(() -> texts(SckcFragment.class).contains("三年级数学思维训练") ? null : true);
        assertTrue(texts(SckcFragment.class).contains("三年级语文同步精讲"));
    }

    /** 购买 on a course not bought orders it, asks to confirm and pays it with R点; it then shows under 已购课程. */
    @Test
    public void buyCourseIsConfirmedAndPaidWithRDian() throws Exception {
        teacher();
        get("/api/payment/tordian?token=" + TOKEN + "&number=40");
        confirmPurchase("三年级数学思维训练");
        until(() -> "课程购买成功".equals(Screens.toast()) ? true : null);
        assertTrue(get("/api/user/get_user?token=" + TOKEN).contains("\"coin\":\"10\""));
        back();
        until(() -> drawerFragment() == null ? true : null);
        s.tap("rb_ygkc");
        until(() -> texts(YgkcFragment.class).contains("三年级数学思维训练") ? true : null);
    }

    /** With too little R点 the server's refusal is shown and nothing is paid. */
    @Test
    public void buyCourseRefusedWithTooLittleRDian() throws Exception {
        teacher();
        confirmPurchase("三年级数学思维训练");
        until(() -> "R点余额不足".equals(Screens.toast()) ? true : null);
        assertTrue(get("/api/user/get_user?token=" + TOKEN).contains("\"coin\":\"20\""));
        assertFalse(get("/api/course/get_course_buys?token=" + TOKEN).contains("三年级数学思维训练"));
    }

    /** Got and not-got badges load their own images; a tap opens the badge page with the user's parameters. */
    @Test
    public void badges() {
        teacher();
        openCentre();
        s.tap("rb_my_badge");
        RecyclerView grid = until(() -> texts(MyBadgeFragment.class).contains("优秀园丁")
                ? (RecyclerView) pane(MyBadgeFragment.class).getView().findViewById(s.id("rl_honor_list")) : null);
        assertEquals("早起鸟\n勤学标兵\n优秀园丁\n", Screens.texts(grid));
        assertEquals(Screens.server + "/files/medal/1c.png", glideModel(badgeImage(grid, 0)));
        assertEquals(Screens.server + "/files/medal/2g.png", glideModel(badgeImage(grid, 1)));
        assertEquals(Screens.server + "/files/medal/3g.png", glideModel(badgeImage(grid, 2)));

        click(grid, "勤学标兵");
        assertTrue(drawerPage().startsWith("https://www.sample-edu.example/app/medal/info.html"
                + "?userId=1001&name=王老师&medalid=2&token=" + TOKEN + "&avatar=&mobile=pad&"));
    }

    /**
     * A teacher with nothing bought, kept or earned: 男, 0.00 R币, empty course lists and only grey
     * badges. Without the server the community grid keeps its two local items and the space opens nothing.
     */
    @Test
    public void emptyAccountAndNoServer() {
        login("13800000002", "abc123");
        openCentre();
        View p = until(() -> texts(PersonalFragment.class).contains(".00 R币") ? pane(PersonalFragment.class).getView() : null);
        assertEquals("男", text(p, "my_sex"));
        assertEquals("0.00 R币", text(p, "my_rb"));
        s.tap("rb_ygkc");
        s.settle(800);
        drawFrames(100);
        assertEquals(0, ((RecyclerView) pane(YgkcFragment.class).getView().findViewById(s.id("ywjl_lv"))).getChildCount());
        s.tap("rb_course_collect");
        s.settle(800);
        drawFrames(100);
        assertEquals(0, ((RecyclerView) pane(SckcFragment.class).getView().findViewById(s.id("ywjl_lv"))).getChildCount());
        s.tap("rb_my_badge");
        RecyclerView badges = until(() -> texts(MyBadgeFragment.class).contains("优秀园丁")
                ? (RecyclerView) pane(MyBadgeFragment.class).getView().findViewById(s.id("rl_honor_list")) : null);
        assertEquals(Screens.server + "/files/medal/1g.png", glideModel(badgeImage(badges, 0)));

        ApiServer.stop(Screens.server);
        s.tap("rb_community");
        View grid = until(() -> texts(CommitFragment.class).contains("网络学习空间") ? s.fragment(CommitFragment.class).getView() : null);
        assertEquals("孺教头条\n网络学习空间\n", Screens.texts(grid));
        click(grid, "网络学习空间");
        s.settle(800);
        drawFrames(500);
        assertNull(drawerFragment());
    }

    // ---- helpers ----

    private GRZXFragment openCentre() {
        s.tap("iv_round_header");
        drawFrames(100);
        return (GRZXFragment) s.fragment(GRZXFragment.class);
    }

    private CoursePlayFragment openFavourite(String name) {
        if (s.fragment(GRZXFragment.class) == null || s.fragment(GRZXFragment.class).isHidden()) {
            openCentre();
        }
        s.tap("rb_course_collect");
        View list = until(() -> texts(SckcFragment.class).contains(name) ? pane(SckcFragment.class).getView() : null);
        click(list, name);
        return until(() -> drawerFragment() instanceof CoursePlayFragment
                && !text(drawerFragment().getView(), "xk_item_price").isEmpty() ? (CoursePlayFragment) drawerFragment() : null);
    }

    /** Opens the favourite, taps 购买 and confirms the order that the dialog names. */
    private void confirmPurchase(String name) {
        CoursePlayFragment play = openFavourite(name);
        play.getView().findViewById(s.id("tv_zf")).performClick();
        until(() -> s.screenTexts().contains("确定购买《" + name + "》吗？") ? true : null);
        s.tap("qd");
    }

    /** Draws frames for ms of the device's clock, as the display would (runs animations such as the drawer's). */
    private void drawFrames(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            View root = s.current().getWindow().getDecorView();
            if (root.getWidth() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Draws frames until the value is non-null (replies come from other threads); fails after 10 s. */
    private <T> T until(Callable<T> value) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                drawFrames(16);
                T v = value.call();
                if (v != null) {
                    return v;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        throw new AssertionError("timed out on " + s.screenTexts());
    }

    private Fragment drawerFragment() {
        return ((FragmentActivity) s.current()).getSupportFragmentManager().findFragmentById(s.id("fl_container_sliding_menu"));
    }

    /** The address the web page in the open drawer loaded. */
    private String drawerPage() {
        WebFragment web = until(() -> drawerFragment() instanceof WebFragment ? (WebFragment) drawerFragment() : null);
        DrawerLayout drawer = s.view("dl_sliding_menu");
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        return until(() -> ((X5Webview) web.getView().findViewById(s.id("webview"))).getUrl());
    }

    /** A right-hand pane of the personal centre. */
    private Fragment pane(Class<? extends Fragment> c) {
        GRZXFragment centre = (GRZXFragment) s.fragment(GRZXFragment.class);
        for (Fragment f : centre.getChildFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private void assertShownPane(GRZXFragment centre, Class<?> c) {
        int shown = 0;
        for (Fragment f : centre.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                shown++;
                assertEquals(c, f.getClass());
            }
        }
        assertEquals(1, shown);
    }

    /** The texts of a fragment (a pane of the centre or one on the main screen), "" while it has no view. */
    private String texts(Class<? extends Fragment> c) {
        Fragment f = s.fragment(c);
        if (f == null && s.fragment(GRZXFragment.class) != null) {
            f = pane(c);
        }
        return f == null || f.getView() == null ? "" : Screens.texts(f.getView());
    }

    private String text(View root, String id) {
        return ((TextView) root.findViewById(s.id(id))).getText().toString();
    }

    /** Taps the clickable view holding the text. */
    private void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        s.follow();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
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

    private ImageView badgeImage(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(s.id("iv_temp"));
    }

    /** The address the image loader was last asked to show in the view. */
    private static String glideModel(View view) {
        try {
            Object request = view.getTag();
            java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return String.valueOf(model.get(request));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Intent lastExternal() {
        assertFalse(s.external.isEmpty());
        return s.external.get(s.external.size() - 1);
    }

    /** The back key as the system delivers it, then the frames of the drawer closing. */
    private void back() {
        Activity a = s.current();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        drawFrames(500);
    }

    /** A downward drag from the top of the list, as a pull to refresh. */
    private void pull(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = 20;
        float far = y + 200 * list.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, far, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, far, 0));
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(Screens.server + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
