/*
 * Drives the main screen under Robolectric through the Screens helper, which enters or logs in,
 * taps views by id, waits on the stub ApiServer and records outgoing intents in s.external. Before
 * each test, freshProcess clears Glide's static instance, its disk-cache wrapper and
 * FileProvider's root cache, so they are rebuilt against this run's storage, and points
 * UpdateServices.save_url at this run's Downloads folder. The RxAndroid main-thread scheduler is
 * swapped so work posted there is queued in mainThreadTasks and never run, and tearDown restores
 * it. The frames helper advances the main looper 16 ms at a time so that drawer animations finish.
 */
package rjw.net.teacherproject.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.google.gson.JsonObject;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import api.ApiServer;
import rjw.net.teacherproject.Screens;
import rjw.net.teacherproject.ui.activity.NewMainActivity;
import rjw.net.teacherproject.ui.activity.WebActivity;
import rjw.net.teacherproject.ui.fragment.CommitFragment;
import rjw.net.teacherproject.ui.fragment.HomeFragment;
import rjw.net.teacherproject.ui.fragment.ShowFileListFragment;
import rjw.net.teacherproject.ui.fragment.WebFragment;
import rjw.net.teacherproject.ui.fragment.WorkFragment;
import rjw.net.teacherproject.utils.update.UpdateServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's own jobs: update check and download, clearing the cache, feedback, the
 * sections and the drawer, and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Package name inside UpdateServices.save_url; the served copy sits under
     * stubs/server/api/files/app with the same name, which lets the download be compared byte for
     * byte.
     */
    private static final String APK = "rujiaowang_pad_teacher.apk";

    /**
     * A new Screens per test, created first in setUp before anything touches the app.
     */
    private Screens s;
    /** What the app hands to the main-thread scheduler (the exit), kept and never run. */
    private final List<Runnable> mainThreadTasks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        s = new Screens();
        // Storage must read as mounted before freshProcess derives the Downloads path and before
        // the cache test asks for the external cache dir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freshProcess();
        // Each scheduler the app asks for on the main thread becomes one that only appends to
        // mainThreadTasks, so the delayed work after the second back is counted by
        // exitWithTwoBacks instead of running.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.from(mainThreadTasks::add));
    }

    @After
    public void tearDown() {
        // Removes the handler so the replaced scheduler does not leak into later tests in the same
        // process.
        RxAndroidPlugins.reset();
    }

    @Test
    public void updateOnStartDownloadsAndInstalls() throws Exception {
        // A one-byte package left over before entering; the wait below only passes once the
        // download has replaced these bytes with the served file.
        File stale = new File(UpdateServices.save_url, APK);
        stale.getParentFile().mkdirs();
        Files.write(stale.toPath(), new byte[]{1});
        s.enter();
        assertTrue(s.waitFor(() -> s.screenTexts().contains("V9.9.9")));
        assertTrue(s.screenTexts().contains("1.修复已知问题\n2.优化课堂连接"));
        s.tap("sure");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Robolectric records started services without running them, so the intent is read from
        // the shadow, checked, and the service is then built and started by hand.
        Intent started = shadowOf(s.app()).getNextStartedService();
        assertEquals(UpdateServices.class.getName(), started.getComponent().getClassName());
        assertEquals(Screens.server + "/files/app/" + APK, started.getStringExtra("Key_Down_Url"));
        assertEquals("孺教网", started.getStringExtra("Key_App_Name"));
        Robolectric.buildService(UpdateServices.class, started).create().startCommand(0, 1);
        assertEquals("孺教网新版本下载中", Screens.toast());

        File apk = new File(UpdateServices.save_url, APK);
        byte[] served = Files.readAllBytes(new File("stubs/server/api/files/app/" + APK).toPath());
        // Polls until the saved file equals the served bytes exactly, so a partial write or the
        // stale byte keeps the wait going.
        assertTrue(s.waitFor(() -> apk.exists() && Arrays.equals(served, Files.readAllBytes(apk.toPath()))));
        s.settle(200);
        // After the download the newest outgoing intent should be the package-install view.
        Intent install = s.external.get(s.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** rb_check_new with the version name sent; an APK of the offered version already downloaded is installed, another downloaded anew; closing does nothing. */
    @Test
    public void checkNewRules() throws Exception {
        // With 1.0 offered, neither login nor opening the personal centre brings up the update
        // dialog, and the manual check only shows its toast.
        s.api().setUpdateVersion("1.0");
        s.loginAsTeacher();
        s.tap("iv_round_header");
        assertFalse(s.screenTexts().contains("发现新版本"));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        s.tap("rb_check_new");
        assertTrue(s.waitFor(() -> "已是最新版本".equals(Screens.toast())));
        s.settle(100);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // A higher offered version makes the same check open the dialog; cha closes it without
        // starting a service or an intent.
        s.api().setUpdateVersion("1.0.1");
        s.tap("rb_check_new");
        assertTrue(s.waitFor(() -> s.screenTexts().contains("V1.0.1")));
        s.tap("cha");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(s.app()).getNextStartedService());
        assertTrue(s.external.isEmpty());

        // A reply with no numeric state or no msg still ends the check.
        for (String reply : new String[]{"{\"state\":\"x\"}", "{\"state\":1}"}) {
            // Queues one reply for the next request to that path only; each malformed reply must
            // still leave no dialog showing.
            s.api().answerNext("api/all/get_update_version", 200, reply);
            s.tap("rb_check_new");
            assertTrue(s.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        }

        // A package left from an earlier version is downloaded anew; one of this version is installed.
        File apk = new File(UpdateServices.save_url, APK);
        // No archive info is registered for this one-byte file, so it does not count as the
        // offered version and sure starts the download service instead of installing.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        s.tap("rb_check_new");
        assertTrue(s.waitFor(() -> s.view("sure") != null));
        s.tap("sure");
        assertEquals(UpdateServices.class.getName(), shadowOf(s.app()).getNextStartedService().getComponent().getClassName());
        assertTrue(s.external.isEmpty());

        // The package manager now reports the file as 1.0.1, matching the offer, so sure installs
        // it through a content URI with read permission and starts no service.
        PackageInfo info = new PackageInfo();
        info.versionName = "1.0.1";
        shadowOf(s.app().getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        s.tap("rb_check_new");
        assertTrue(s.waitFor(() -> s.view("sure") != null));
        s.tap("sure");
        assertNull(shadowOf(s.app()).getNextStartedService());
        assertEquals(Intent.ACTION_VIEW, s.external.get(0).getAction());
        assertEquals("content", s.external.get(0).getData().getScheme());
        assertTrue((s.external.get(0).getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void clearCacheDeletesFilesAndGlideCaches() throws Exception {
        s.loginAsTeacher();
        s.tap("iv_round_header");
        Activity a = s.current();
        File inner = touch(new File(a.getCacheDir(), "a.tmp"));
        File outer = touch(new File(a.getExternalCacheDir(), "b.tmp"));
        File disk = touch(new File(Glide.getPhotoCacheDir(a), "c.0"));
        BitmapPool pool = Glide.get(a).getBitmapPool();
        // put returning true shows that the pool really held a bitmap before the clear.
        assertTrue(pool.put(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));

        s.tap("rb_clear_cache");
        assertEquals("清理成功", Screens.toast());
        assertFalse(inner.exists());
        assertFalse(outer.exists());
        // The 40x40 bitmap put above is no longer handed back once the pool has been cleared.
        assertNull(pool.get(40, 40, Bitmap.Config.ARGB_8888));
        assertTrue(s.waitFor(() -> !disk.exists()));
    }

    /** Pictures still load after the clear: Glide's disk cache, open since the login, is emptied, not closed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesLoadAfterClearingTheCache() throws Exception {
        s.loginAsTeacher();
        File photos = Glide.getPhotoCacheDir(s.current());
        // The main screen's pictures have opened Glide's disk cache.
        assertTrue(s.waitFor(() -> new File(photos, "journal").exists()));
        s.tap("iv_round_header");
        File nested = new File(photos, "nested");
        assertTrue(nested.mkdirs());
        s.tap("rb_clear_cache");
        // Only Glide's own clear deletes the folder that the app's clear empties.
        assertTrue(s.waitFor(() -> !nested.exists()));

        // An avatar not shown before, so it loads through the disk cache.
        Field db = ApiServer.class.getDeclaredField("db");
        db.setAccessible(true);
        ((JsonObject) db.get(s.api())).getAsJsonArray("users").get(0).getAsJsonObject()
                .addProperty("avatar", Screens.server + "/files/avatar/2001.png");
        // Logs out and back in, which makes the header request the new avatar.
        s.tap("quit_login");
        s.tap("iv_round_header");
        s.logIn("13800000001", "123456");
        assertTrue(s.waitFor(this::headerShowsAvatar));
    }

    /** Whether the header's photo shows the avatar (stubs/server/api/files/avatar/2001.png, one colour). */
    private boolean headerShowsAvatar() {
        ImageView header = s.view("iv_round_header");
        // Compares the colour the header's drawable renders with the avatar file's single colour,
        // so the check passes only once the image has actually loaded.
        return Screens.nearColour(Screens.drawnColour(header.getDrawable()), 0xFF7878DC);
    }

    @Test
    public void feedbackOpensItsPage() {
        s.loginAsTeacher();
        s.tap("iv_round_header");
        Activity web = s.tap("rb_yhfk");
        assertTrue(web instanceof WebActivity);
        assertEquals("http://portal.example/portal/index/tousu", web.getIntent().getStringExtra("url"));
        // The loaded page adds its own query after the intent's address, so only the start of the
        // address is checked.
        assertTrue(loadedUrl(web.findViewById(s.id("webview"))).startsWith("http://portal.example/portal/index/tousu?mobile=pad&"));
    }

    @Test
    public void sectionsAndDrawer() {
        NewMainActivity main = (NewMainActivity) s.enter();
        // Closes the update dialog that entering shows, so taps reach the section buttons.
        s.tap("cha");
        assertShown(HomeFragment.class);
        s.tap("rb_learn");
        assertShown(WorkFragment.class);
        s.tap("rb_community");
        assertShown(CommitFragment.class);
        s.tap("rb_home");
        assertShown(HomeFragment.class);

        // The drawer opens with the first fragment started in it; a further one is pushed on it
        // (through the controller as BaseFragment.startFragment calls it; no screen pushes yet).
        Bundle page = new Bundle();
        page.putString("url", Screens.server + "/files/app/zuoye.png");
        WebFragment root = WebFragment.getInstance(page);
        // true opens the drawer with this fragment as its root; the later false call pushes onto
        // the back stack instead.
        main.startFragment(root, true);
        frames(500);
        DrawerLayout drawer = s.view("dl_sliding_menu");
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        assertSame(root, drawerFragment());
        ShowFileListFragment files = ShowFileListFragment.getInstance();
        main.startFragment(files, false);
        frames(500);
        assertSame(files, drawerFragment());
        // Only the pushed fragment adds a back-stack entry; the root does not.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        // The first back pops the pushed page but leaves the drawer open on its root.
        back(main);
        frames(500);
        assertSame(root, drawerFragment());
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));

        // The second back closes the drawer and removes the root, leaving no current fragment.
        back(main);
        frames(500);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertNull(drawerFragment());
        assertNull(main.getCurrentFragment());
    }

    /** The first back only warns; a second within 2 s finishes, one after 2 s warns again. */
    @Test
    public void exitWithTwoBacks() throws Exception {
        NewMainActivity main = (NewMainActivity) s.enter();
        s.tap("cha");
        back(main);
        assertEquals("再次按返回键退出", Screens.toast());
        assertFalse(main.isFinishing());

        // Real time longer than the 2 s window, so the next back counts as a first back and only
        // warns again.
        Thread.sleep(2100);
        Screens.idle();
        // Clears earlier toasts so that Screens.toast() reads the toast from the next back.
        org.robolectric.shadows.ShadowToast.reset();
        back(main);
        assertEquals("再次按返回键退出", Screens.toast());
        assertFalse(main.isFinishing());

        back(main);
        assertTrue(main.isFinishing());
        // After finishing, exactly one task has been posted to the replaced main-thread scheduler
        // and is still queued.
        Thread.sleep(300);
        assertEquals(1, mainThreadTasks.size());
    }

    private void assertShown(Class<? extends Fragment> c) {
        // Each fragment in the content container must be visible exactly when it is of class c,
        // and s.fragment(c) must then find one.
        for (Fragment f : ((FragmentActivity) s.current()).getSupportFragmentManager().getFragments()) {
            if (f.getId() == s.id("fl_container_content")) {
                assertEquals(f.getClass().getSimpleName(), c.isInstance(f), !f.isHidden());
            }
        }
        assertTrue(c.isInstance(s.fragment(c)));
    }

    /** Runs the main looper for ms of device time, drawing a frame every 16 ms (animations run on frames). */
    private void frames(int ms) {
        View root = s.current().getWindow().getDecorView();
        // The canvas is sized once from the decor view; 500 ms gives 32 draws, at t = 0, 16 and so
        // on up to 496.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** The page the web view (the system one inside X5Webview) last loaded. */
    private static String loadedUrl(View v) {
        // Depth-first search: the first WebView found answers, and null comes back if the tree
        // holds none.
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
        // Null when the drawer's container holds no fragment, which is how the closed drawer is
        // checked.
        return ((FragmentActivity) s.current()).getSupportFragmentManager().findFragmentById(s.id("fl_container_sliding_menu"));
    }

    /** The back key as the system delivers it: down, then up. */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs what the key events posted to the main looper before the caller asserts.
        Screens.idle();
    }

    private static File touch(File f) throws Exception {
        // Creates parent folders and writes one byte, so the file exists with content for the
        // clear to remove.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(1);
        }
        return f;
    }

    /**
     * Process-wide state this run's storage (a new temp dir per test) must not inherit from an
     * earlier test: Glide and its disk cache, FileProvider's roots, the APK folder (set when the
     * class loads).
     */
    private static void freshProcess() throws Exception {
        // Each entry is "class#field"; the static field is set to null so Glide builds a new
        // instance and disk cache in this test's folders.
        for (String name : new String[]{"com.bumptech.glide.Glide#glide",
                "com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper#wrapper"}) {
            Field f = Class.forName(name.split("#")[0]).getDeclaredField(name.split("#")[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // FileProvider caches its path roots in a static map; clearing it makes them resolve
        // against the current directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The public Downloads folder lies under external storage on a device (not so in Robolectric).
        UpdateServices.save_url = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
}
