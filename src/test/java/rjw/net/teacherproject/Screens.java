package rjw.net.teacherproject;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.r.http.cn.ServerSetting;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import api.ApiServer;
import box.ClassroomBox;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host side of a run under Robolectric: starts the replacement API server and the classroom-box
 * stand-in from stubs/ (on 127.0.0.2, as on the classroom network: the tablet's own loopback has no
 * box), points the app's setting at them, starts the activities the app asks for as
 * the system would, and reads or saves what the current screen shows.
 */
public class Screens {
    private static int apiPort;
    public static String server;
    public static ClassroomBox box;

    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<Intent> external = new ArrayList<>();

    /** A fresh API server (its store seeded again) and box, and no state left by an earlier run. */
    public Screens() {
        if (server != null) {
            ApiServer.stop(server);
        }
        server = ApiServer.start(apiPort);
        apiPort = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
        System.setProperty(ServerSetting.KEY, server);
        try {
            if (box == null) {
                try {
                    box = new ClassroomBox("127.0.0.2", ClassroomBox.DEFAULT_PORT).start();
                } catch (java.net.BindException e) {
                    // another run on this machine holds the box's port: only smart class needs it
                    box = new ClassroomBox("127.0.0.2", 0).start();
                }
            }
            box.getReceived().clear();
            clearStatics();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public ApiServer api() {
        return ApiServer.get(server);
    }

    /** Singletons and stores that a process would not keep from an earlier run. */
    private static void clearStatics() throws Exception {
        // ButterKnife's click debounce (left off when a run ends before it re-enables) and
        // FileProvider's roots (an earlier run's folders)
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        String[] names = {"utils.UserUtils", "utils.TeacherUtils", "ui.fragment.HomeFragment", "ui.fragment.WorkFragment",
                "ui.fragment.CommitFragment", "ui.fragment.PersonalFragment", "ui.fragment.GRZXFragment",
                "ui.fragment.AddressListFragment"};
        for (String name : names) {
            Class<?> c = Class.forName("rjw.net.teacherproject." + name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the manifest's launcher activity. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent);
            stack.add(controller);
            controller.setup();
            idle();
            return follow();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts what the app asked for and drops finished activities; returns the current one. */
    public Activity follow() {
        idle();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            ComponentName component = next.getComponent();
            if (component != null && component.getPackageName().equals(app().getPackageName())) {
                return start(next);
            }
            external.add(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).pause().stop().destroy();
                if (i == stack.size() && i > 0) {
                    stack.get(i - 1).resume();
                }
            }
        }
        idle();
        return current();
    }

    /** From the launcher, as a first run: the intro's enter button, then the main screen. */
    public Activity enter() {
        launch();
        return tap("intmain");
    }

    /** From the launcher: the avatar opens the login screen, which logs in and returns to the main screen. */
    public Activity loginAs(String phone, String pwd) {
        enter();
        tap("iv_round_header");
        return logIn(phone, pwd);
    }

    /** On the login screen: types phone and password and logs in, back to the main screen. */
    public Activity logIn(String phone, String pwd) {
        type("phone_num", phone);
        type("pwd_num", pwd);
        tap("login_register");
        if (!waitFor(() -> follow() instanceof rjw.net.teacherproject.ui.activity.NewMainActivity)) {
            throw new AssertionError("login failed: " + screenTexts());
        }
        return settle(300);
    }

    /** The seeded teacher (stubs/server/api/api-data.json). */
    public Activity loginAsTeacher() {
        return loginAs("13800000001", "123456");
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies come from other threads). */
    public boolean waitFor(Callable<Boolean> condition) {
        return waitFor(condition, 10000);
    }

    public boolean waitFor(Callable<Boolean> condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                Boolean ok = condition.call();
                if (ok != null && ok) {
                    return true;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /** Runs the main looper for a while, so that replies from other threads arrive. */
    public Activity settle(long ms) {
        waitFor(() -> false, ms);
        return follow();
    }

    public int id(String name) {
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    /** The view with that id name on the current screen, in its latest dialog first. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id(name)) != null) {
            return (T) dialog.findViewById(id(name));
        }
        return (T) current().findViewById(id(name));
    }

    public Activity tap(String name) {
        View v = view(name);
        if (v == null) {
            throw new AssertionError("no view " + name + " on " + current());
        }
        v.performClick();
        return follow();
    }

    public void type(String name, String text) {
        ((TextView) view(name)).setText(text);
    }

    public Fragment fragment(Class<? extends Fragment> c) {
        for (Fragment f : ((FragmentActivity) current()).getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** The texts of the visible text views under root, one per line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    public String screenTexts() {
        String s = texts(current().getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            s += texts(dialog.getWindow().getDecorView());
        }
        return s;
    }

    /** The colour in the middle of the drawable drawn at 16 x 16, or 0 for none. */
    public static int drawnColour(android.graphics.drawable.Drawable d) {
        if (d == null) {
            return 0;
        }
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 16, 16);
        d.draw(new Canvas(b));
        return b.getPixel(8, 8);
    }

    /** Whether c is near expected: decoding and scaling shift each channel a little. */
    public static boolean nearColour(int c, int expected) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs(((c >> shift) & 0xFF) - ((expected >> shift) & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }

    /** Saves the current screen as target/screens/name.png. */
    public void save(String name) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
