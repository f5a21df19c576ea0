/*
 * Robolectric tests that drive the smart-class screen through the Screens helper and check what
 * reaches a ClassroomBox, which records every command it receives. Each test starts with
 * screens(), which builds the Screens and stores its box in the static field. openSmartClass then
 * logs in, sets the overlay permission, registers the service binding and taps the tab, in that
 * order. Assertions read screen texts, toasts and dialogs. Box traffic goes through commands(),
 * which leaves out logins and renders each command as its hex id and body. After every test,
 * tearDown stops the shared TcpSender instance.
 */
package rjw.net.teacherproject.smartclass;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import box.ClassroomBox;
import rjw.net.teacherproject.Screens;
import rjw.net.teacherproject.smartclass.ui.activity.SmartClassActivity;
import rjw.net.teacherproject.smartclass.ui.dialog.ConnectDialog;
import rjw.net.teacherproject.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Smart class from the main screen, logged in as a teacher: connecting to the classroom box
 * (and offering to reconnect), the floating toolbar's commands and the app manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartClassTest {
    private static ClassroomBox box;

    @After
    public void tearDown() {
        // Runs after each test, so the TcpSender instance that the screen used is stopped before
        // the next test builds a new Screens.
        TcpSender.getInstance().stop();
    }

    private static Screens screens() {
        Screens s = new Screens();
        // The box is read only after new Screens() has run, and it is kept in a static field so
        // that commands() and the tests can reach it without a Screens argument.
        box = Screens.box;
        return s;
    }

    /** The system's side of bindService(SmartClassService) for the screen's next bind. */
    private static void bindable(Screens s) {
        // Creates the real SmartClassService and hands its onBind binder to the shadow application
        // for this intent. Without this, bindService for SmartClassService has nothing to connect
        // to, so it must run before the tab is tapped.
        SmartClassService service = Robolectric.buildService(SmartClassService.class).create().get();
        Intent intent = new Intent(s.app(), SmartClassService.class);
        shadowOf(s.app()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    /** Main screen → smart class, the overlay permission granted. */
    private static void openSmartClass(Screens s) {
        openSmartClass(s, true);
    }

    private static void openSmartClass(Screens s, boolean overlay) {
        // The order matters: the overlay flag and the binding must be in place before the tap
        // opens the screen that reads and binds them. Passing overlay false makes the screen ask
        // for permission first.
        s.loginAsTeacher();
        ShadowSettings.setCanDrawOverlays(overlay);
        bindable(s);
        s.tap("rb_Lanclass");
    }

    private static String text(Screens s, String id) {
        // A missing id gives null here and an id that is not a TextView fails the cast, so both
        // fail the calling test.
        TextView v = s.view(id);
        return v.getText().toString();
    }

    private static boolean connected(Screens s) {
        // The status text reaching "正在上课" is the sign of a connected session; waitFor keeps
        // checking until it appears.
        return s.waitFor(() -> "正在上课".equals(text(s, "showTextMsg")));
    }

    /** The commands the box received, but the logins. */
    private static List<String> commands() {
        List<String> list = new ArrayList<>();
        // Iterates a copy of the received list, so commands the box adds during the loop do not
        // disturb the iteration.
        for (ClassroomBox.Command c : new ArrayList<>(box.getReceived())) {
            if (c.cmdId != ClassroomBox.LOGIN_REQ) {
                // Integer.toHexString gives lowercase hex without leading zeros, so cmdId 2001
                // with body "{}" becomes "0x7d1 {}", the form the expected lists use.
                list.add("0x" + Integer.toHexString(c.cmdId) + " " + c.body);
            }
        }
        return list;
    }

    @Test
    public void connectShowsTeacherAndLogsInToBox() throws Exception {
        Screens s = screens();
        openSmartClass(s);
        assertTrue(s.current() instanceof SmartClassActivity);
        assertTrue(connected(s));
        assertEquals("王老师2", text(s, "tv_name"));
        assertEquals("三年级一班", text(s, "tv_class"));
        assertTrue(s.waitFor(() -> "语文/语文/英语".equals(text(s, "tv_object"))));
        // The login body must carry the teacher's id 1001 as both userid and username, with
        // userrole 0.
        assertEquals("{\"userid\":\"1001\",\"username\":\"1001\",\"userrole\":0}", box.awaitCommand(ClassroomBox.LOGIN_REQ, 5000).body);
        // Nothing but the login has been sent at this point.
        assertTrue(commands().isEmpty());
        // the box's login reply reaches its handler; so does a kick-out notice
        assertTrue(s.waitFor(() -> "老师加入成功".equals(Screens.toast())));
        box.sendKickOut();
        assertTrue(s.waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("账号重复登录")));
        // neither companion app is installed: nothing is opened, only the service is bound
        assertTrue(s.external.isEmpty());
        // Only the SmartClassService connection registered by bindable() is expected.
        assertEquals(1, shadowOf(s.app()).getBoundServiceConnections().size());
    }

    @Test
    public void noAddressOrNoBoxOffersReconnect() throws Exception {
        Screens s = screens();
        // An empty box address makes the screen's lookups come back with nothing.
        s.api().setBoxIp("");
        openSmartClass(s);
        // two lookups without an address, then the dialog
        assertTrue(s.waitFor(() -> reconnectOffered(s)));
        assertEquals("连接失败......", text(s, "showTextMsg"));
        // the box does not answer: the connect fails and the dialog comes back
        s.api().setBoxIp("127.0.0.3");
        s.tap("tv_connect_auto");
        assertTrue(s.waitFor(() -> reconnectOffered(s)));
        assertTrue(box.getReceived().isEmpty());
        // the address is there again
        s.api().setBoxIp("127.0.0.2");
        s.tap("tv_connect_auto");
        assertTrue(connected(s));
        assertNotNull(box.awaitCommand(ClassroomBox.LOGIN_REQ, 5000));
    }

    private static boolean reconnectOffered(Screens s) {
        Dialog d = ShadowDialog.getLatestDialog();
        // All three must hold: the newest dialog is a ConnectDialog, it is showing, and the status
        // reads the failure text.
        return d instanceof ConnectDialog && d.isShowing() && "连接失败......".equals(text(s, "showTextMsg"));
    }

    @Test
    public void toolbarSendsCommandsInOrder() throws Exception {
        Screens s = screens();
        openSmartClass(s);
        assertTrue(connected(s));
        assertNotNull(box.awaitCommand(ClassroomBox.LOGIN_REQ, 5000));
        // Clears the login so that the comparison below sees only toolbar commands.
        box.getReceived().clear();
        String[] taps = {"answerFirst", "answerFirst", "randomAnswer", "randomAnswer", "lockScreen", "lockScreen",
                "recordScreen", "recordScreen", "shutdown", "shutdown", "more"};
        for (String id : taps) {
            s.tap(id);
        }
        // Eleven taps are expected to give ten commands; the final "more" tap adds none. The
        // settle afterwards lets any late command arrive before the exact comparison.
        assertTrue(s.waitFor(() -> commands().size() >= 10));
        s.settle(300);
        // a second tap on record or shutdown stops it
        assertEquals("[0x7d1 {}, 0x7d3 {}, 0x7d5 {}, 0x7d7 {}, 0x7d9 {}, 0x7db {}, 0x7e1 {}, 0x7e3 {}, 0x7dd {}, 0x7df {}]",
                commands().toString());
    }

    @Test
    public void appManagerListsAppsAndSendsCommands() throws Exception {
        Screens s = screens();
        install(s, "com.example.calc", "计算器", 0);
        // FLAG_SYSTEM marks this package as a system app, which the expected list below leaves
        // out.
        install(s, "com.android.settings", "设置", ApplicationInfo.FLAG_SYSTEM);
        openSmartClass(s);
        assertTrue(connected(s));
        assertNotNull(box.awaitCommand(ClassroomBox.LOGIN_REQ, 5000));
        box.getReceived().clear();
        s.tap("appManager");
        View pop = shadowOf(s.app()).getLatestPopupWindow().getContentView();
        // this tablet's own apps, system ones left out
        assertEquals("教师端\n计算器\n", appNames(s, pop));
        // Refreshing the list sends 0x23 with an empty body, the first entry of the expected
        // commands.
        pop.findViewById(s.id("updateList")).performClick();
        assertTrue(s.waitFor(() -> "设置安装应用列表-通知".equals(Screens.toast())));
        RecyclerView list = pop.findViewById(s.id("recyclerView"));
        // Row 1 is 计算器, the second entry of the list checked above.
        View row = list.getChildAt(1);
        for (String button : new String[]{"run", "stop", "uninstall"}) {
            row.findViewById(s.id(button)).performClick();
        }
        // Waits for the update command plus the three 0x27 button commands, and for the last one
        // to be in.
        assertTrue(s.waitFor(() -> commands().size() >= 4 && commands().get(commands().size() - 1).startsWith("0x27")));
        String handle = "0x27 {\"app_id\":\"com.example.calc\",\"handle_type\":\"run\"}";
        assertEquals("[0x23 {}, " + handle + ", " + handle + ", " + handle + "]", commands().toString());
    }

    private static String appNames(Screens s, View pop) {
        StringBuilder sb = new StringBuilder();
        RecyclerView list = pop.findViewById(s.id("recyclerView"));
        // Only laid-out rows are children of the list, so this reads the rows on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) list.getChildAt(i).findViewById(s.id("app_name"))).getText()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void companionAppsOpenedWhenInstalled() throws Exception {
        Screens s = screens();
        install(s, "rjw.net.controllerapk", "控制端", 0);
        install(s, "com.szhr.rjw.closeboll", "辅助", 0);
        openSmartClass(s);
        assertTrue(connected(s));
        s.settle(300);
        // the controller app's service is bound beside SmartClassService, the companion's page opened
        assertTrue(shadowOf(s.app()).getBoundServiceConnections().size() >= 2);
        assertFalse(s.external.isEmpty());
        assertEquals(new ComponentName("com.szhr.rjw.closeboll", "com.szhr.rjw.closeboll.MainActivity"),
                s.external.get(0).getComponent());
    }

    @Test
    public void loggedOutOpensLoginScreen() throws Exception {
        Screens s = screens();
        // Opens the main screen without logging in; tap returns the activity that is current
        // afterwards.
        s.enter();
        assertTrue(s.tap("rb_Lanclass") instanceof LoginActivity);
    }

    @Test
    public void toolbarShownOnceOverlayPermissionAsked() throws Exception {
        Screens s = screens();
        openSmartClass(s, false);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要您授权悬浮窗权限。", shadowOf(ask).getMessage().toString());
        // The toolbar is not on screen while the permission dialog is waiting for an answer.
        assertNull(s.view("answerFirst"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(connected(s));
        assertNotNull(box.awaitCommand(ClassroomBox.LOGIN_REQ, 5000));
        s.tap("answerFirst");
        assertNotNull(box.awaitCommand(CmdNumber.MSGCMD_C2S_STARTQD_REQ, 5000));
    }

    private static void install(Screens s, String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the name the app list shows, for example 计算器.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // The package manager then lists this package with the given flags, as if it were
        // installed on the device.
        shadowOf(s.app().getPackageManager()).installPackage(info);
    }
}
