/*
 * Robolectric tests of the seeded teacher's wallet screens, each starting from openWallet or a
 * login on a fresh Screens. Views are found through root(), which walks the current activity's
 * fragment managers depth-first for a visible fragment of the given class. Server state is read
 * through s.api().rows and seeded over HTTP with call(). passTime moves the personal-centre drawer
 * along, and pull sends the touch sequence that starts an LRecyclerView refresh. Balance checks
 * trace the arithmetic from R币 100 and R点 20.
 */
package rjw.net.teacherproject.wallet;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import api.ApiServer;
import rjw.net.teacherproject.Screens;
import rjw.net.teacherproject.ui.fragment.DDFragment;
import rjw.net.teacherproject.ui.fragment.ScoreHisListFragment;
import rjw.net.teacherproject.ui.fragment.WalletFragment;
import rjw.net.teacherproject.ui.fragment.WalletMainFragment;
import rjw.net.teacherproject.ui.fragment.WalletTransRbFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet of the seeded teacher (R币 100, R点 20, 限时R点 5, 积分 120): summary, recharge paid
 * through the Alipay SDK, R币 → R点 exchange, score history and payment orders.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * A new Screens is built before every test, so no screen state is shared between tests.
     */
    private Screens s;

    @Before
    public void setUp() {
        s = new Screens();
    }

    @Test
    public void summaryShowsBalancesAndTooltip() {
        openWallet();
        assertEquals("20", text(root(WalletMainFragment.class), "r_dian_value"));
        assertEquals("5", text(root(WalletMainFragment.class), "time_r_dian_value"));
        assertTrue(s.waitFor(() -> "120".equals(text(root(WalletMainFragment.class), "tv_score_text"))));

        ViewGroup tip = s.view("rl_bbb");
        // Both help ids open the same tip container with a single child, and a click on the tip
        // hides it again once follow has run the posted work.
        for (String help : new String[]{"time_r", "time_r_dian_detail"}) {
            s.tap(help);
            assertEquals(View.VISIBLE, tip.getVisibility());
            assertEquals(1, tip.getChildCount());
            tip.performClick();
            s.follow();
            assertEquals(View.GONE, tip.getVisibility());
        }

        s.tap("recharge_now");
        assertEquals("R币充值", text(root(WalletMainFragment.class), "my_wallet"));
        s.tap("back");
        assertEquals("我的钱包", text(root(WalletMainFragment.class), "my_wallet"));
        // Back on the summary, zzz is shown again and coadada stays hidden.
        assertEquals(View.VISIBLE, s.view("zzz").getVisibility());
        assertEquals(View.GONE, s.view("coadada").getVisibility());
    }

    @Test
    public void rechargeCreatesOrderAndUnpaidPaymentCreditsNothing() {
        openWallet();
        s.tap("recharge_now");
        View pay = root(WalletFragment.class);
        RecyclerView grid = pay.findViewById(s.id("kc_lv"));
        assertTrue(s.waitFor(() -> grid.getAdapter().getItemCount() == 3));
        // Three options are laid out in three columns, so they form one row; the first option,
        // ¥10元, starts out selected.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(s.waitFor(() -> text(pay, "cz_je").equals("当前余额:100.00 R币")));
        assertEquals("账号: 13800000001", text(pay, "cz_zh"));
        assertEquals("¥10元", text(pay, "zfje"));
        assertTrue(grid.getChildAt(0).findViewById(s.id("bg_line")).isSelected());

        // Selecting the second option moves the selection mark away from the first and sets the
        // amount to ¥50元.
        grid.getChildAt(1).performClick();
        s.follow();
        assertEquals("¥50元", text(pay, "zfje"));
        assertTrue(grid.getChildAt(1).findViewById(s.id("bg_line")).isSelected());
        assertFalse(grid.getChildAt(0).findViewById(s.id("bg_line")).isSelected());

        click(pay, "ljcz");
        // ljcz opens a confirmation dialog that quotes the selected amount, and qd confirms it.
        assertEquals("确认支付¥50元吗?", ((TextView) s.view("tv_2")).getText().toString());
        s.tap("qd");
        // The SDK answers 5000 (重复请求) on a device clock this fresh; the code maps it to 重新请求.
        assertTrue(s.waitFor(() -> "重新请求".equals(Screens.toast()), 30000));

        JsonArray orders = s.api().rows("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        // Two orders: the seeded one plus the one just created, which is the last row. It records
        // refill_type 50 and pay_state 0, and neither balance moves.
        assertEquals(2, orders.size());
        assertEquals("50", order.get("refill_type").getAsString());
        assertEquals(0, order.get("pay_state").getAsInt());
        assertEquals(100, teacher().get("money").getAsInt());
        assertEquals(20, teacher().get("coin").getAsInt());

        // The new order heads the order list, unpaid.
        s.tap("rb_my_dd");
        View dd = root(DDFragment.class);
        RecyclerView list = dd.findViewById(s.id("ywjl_lv"));
        assertTrue(s.waitFor(() -> list.getChildCount() == 2));
        // The row's texts in order, each followed by a newline: order number, status 失败, add_time
        // and the amount 50.00.
        assertEquals("订单号: " + order.get("order_num").getAsString() + "\n失败\n" + order.get("add_time").getAsString() + "\n50.00\n",
                Screens.texts(list.getChildAt(0)));
    }

    @Test
    public void payConfirmedWithoutLoadedOptionsSendsNothing() {
        openWallet();
        // The server stops before the recharge screen opens, so its options never load and
        // confirming finds no amount.
        ApiServer.stop(Screens.server);
        s.tap("recharge_now");
        s.settle(300);
        click(root(WalletFragment.class), "ljcz");
        s.tap("qd");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exchangeMovesRbToRdian() {
        openWallet();
        s.tap("trans_to_rd");
        View form = root(WalletTransRbFragment.class);
        ((TextView) form.findViewById(s.id("edit_rdian"))).setText("30");
        click(form, "confirm");
        assertTrue(s.waitFor(() -> "兑换成功".equals(Screens.toast())));
        // Exchanging 30 takes R币 from 100 to 70 and R点 from 20 to 50, one for one.
        assertEquals(70, teacher().get("money").getAsInt());
        assertEquals(50, teacher().get("coin").getAsInt());
        s.tap("back");
        assertTrue(s.waitFor(() -> "70.00".equals(text(root(WalletMainFragment.class), "yu_e_rb"))));
        assertEquals("50", text(root(WalletMainFragment.class), "r_dian_value"));

        // The recharge screen's own exchange dialog.
        s.tap("recharge_now");
        click(root(WalletFragment.class), "trans_to_rd");
        s.type("ed_bz", "10");
        s.tap("qd");
        // The first exchange's 兑换成功 toast can still be the latest one, so the wait also requires
        // money 60 (70 − 10); R点 becomes 50 + 10 = 60.
        assertTrue(s.waitFor(() -> "兑换成功".equals(Screens.toast()) && teacher().get("money").getAsInt() == 60));
        assertEquals(60, teacher().get("coin").getAsInt());
        s.tap("back");
        assertTrue(s.waitFor(() -> "60.00".equals(text(root(WalletMainFragment.class), "yu_e_rb"))));
        assertEquals("60", text(root(WalletMainFragment.class), "r_dian_value"));
    }

    @Test
    public void exchangeRefusesTooMuchAndEmpty() {
        openWallet();
        s.tap("trans_to_rd");
        View form = root(WalletTransRbFragment.class);
        ((TextView) form.findViewById(s.id("edit_rdian"))).setText("101");
        // 101 exceeds the R币 balance of 100, so it is refused.
        click(form, "confirm");
        assertTrue(s.waitFor(() -> "R币余额不足".equals(Screens.toast())));
        ((TextView) form.findViewById(s.id("edit_rdian"))).setText("");
        ShadowToast.reset();
        click(form, "confirm");
        assertTrue(s.waitFor(() -> "请输入正确的兑换数量".equals(Screens.toast())));

        // The dialog on the recharge screen, empty.
        s.tap("back");
        s.tap("recharge_now");
        click(root(WalletFragment.class), "trans_to_rd");
        // The same empty-input toast was already shown on the form above; the reset makes the wait
        // below see only a toast from this dialog.
        ShadowToast.reset();
        s.tap("qd");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(s.waitFor(() -> "请输入正确的兑换数量".equals(Screens.toast())));
        // Neither refused attempt changes the balances: 100 and 20.
        assertEquals(100, teacher().get("money").getAsInt());
        assertEquals(20, teacher().get("coin").getAsInt());
    }

    @Test
    public void scoreHistoryRefreshesOnPull() throws Exception {
        openWallet();
        s.tap("my_detail");
        // The history opens inside the drawer, whose rows only settle after frames have been
        // drawn.
        passTime();
        View his = root(ScoreHisListFragment.class);
        LRecyclerView list = his.findViewById(s.id("ywjl_lv"));
        assertTrue(s.waitFor(() -> list.getChildCount() == 2));
        // Newest entry first: the 2024-09-02 task row above the 2024-09-01 registration row.
        assertEquals("2024-09-02\n完成每日任务\n+20\n", Screens.texts(list.getChildAt(0)));
        assertEquals("2024-09-01\n注册赠送积分\n+100\n", Screens.texts(list.getChildAt(1)));

        // Seven days signed in a row earn the activity reward on the server; a pull shows it.
        for (int d = 1; d <= 7; d++) {
            // Sets the server's date to 2024-10-01 through 2024-10-07 before each sign-in. The
            // string concatenation only works for single-digit days.
            s.api().setToday("2024-10-0" + d);
            call("api/user/gosign", "token=tk-teacher-1001");
        }
        call("api/score/setIncMyScore", "token=tk-teacher-1001&task=activity&content=%E8%BF%9E%E7%BB%AD%E7%AD%BE%E5%88%B0&number=50");
        pull(list);
        // A single new row appears; the seven sign-ins alone add none to this list.
        assertTrue(s.waitFor(() -> list.getChildCount() == 3));
        assertEquals("2024-10-07\n连续签到\n+50\n", Screens.texts(list.getChildAt(0)));
    }

    @Test
    public void ordersPageByTen() throws Exception {
        for (int i = 0; i < 11; i++) {
            // The ids cycle 1, 2, 3, 1, …, so eleven orders are added on top of the seeded one,
            // twelve in all, which is one full page of ten plus two.
            call("api/payment/add_refill", "token=tk-teacher-1001&id=" + (i % 3 + 1));
        }
        openWallet();
        s.tap("rb_my_dd");
        View dd = root(DDFragment.class);
        LRecyclerView list = dd.findViewById(s.id("ywjl_lv"));
        assertTrue(s.waitFor(() -> list.getAdapter().getItemCount() == 10));
        // A load-more that fails leaves the next one on the same page.
        s.api().answerNext("api/payment/get_user_pay_list", 500, "");
        list.triggerLoadMore();
        assertTrue(s.waitFor(() -> {
            // LRecyclerView's triggerLoadMore returns at once while mLoadingMore is set, so the
            // lambda keeps calling it until a call goes through and the second page brings 10 + 2
            // = 12 items.
            list.triggerLoadMore();
            return list.getAdapter().getItemCount() == 12;
        }));
        list.scrollToPosition(11);
        // Scrolling and settling first makes row 11 laid out, because findViewByPosition returns
        // null for rows that are off screen.
        s.settle(100);
        View last = list.getLayoutManager().findViewByPosition(11);
        // Position 11, the oldest entry, is the seeded paid order.
        assertEquals("订单号: RJ20240901000001\n成功\n2024-09-01 12:00:00\n50.00\n", Screens.texts(last));
    }

    @Test
    public void emptyHistoryAndOrdersShowNoData() {
        // This user has no orders and no score history.
        s.loginAs("13800000002", "abc123");
        s.tap("iv_round_header");
        s.tap("rb_my_dd");
        View dd = root(DDFragment.class);
        // The empty state shows iv_bg, and the list adapter holds no items.
        assertTrue(s.waitFor(() -> dd.findViewById(s.id("iv_bg")).getVisibility() == View.VISIBLE));
        assertEquals(0, ((RecyclerView) dd.findViewById(s.id("ywjl_lv"))).getAdapter().getItemCount());

        s.tap("rb_wallet");
        s.tap("my_detail");
        passTime();
        View his = root(ScoreHisListFragment.class);
        assertTrue(s.waitFor(() -> his.findViewById(s.id("iv_bg")).getVisibility() == View.VISIBLE));
        assertEquals(0, ((RecyclerView) his.findViewById(s.id("ywjl_lv"))).getAdapter().getItemCount());
    }

    // ---- helpers ----

    /** Logged in as the teacher: the avatar opens the personal centre, whose wallet tab loads. */
    private void openWallet() {
        s.loginAsTeacher();
        s.tap("iv_round_header");
        s.tap("rb_wallet");
        // The wallet has loaded once the R币 balance reads 100.00.
        assertTrue(s.waitFor(() -> "100.00".equals(text(root(WalletMainFragment.class), "yu_e_rb"))));
    }

    private JsonObject teacher() {
        for (JsonElement e : s.api().rows("users")) {
            // Looks up the user row with id 1001 as the server currently stores it, so each call
            // sees balances after the latest change.
            if (e.getAsJsonObject().get("id").getAsInt() == 1001) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no teacher");
    }

    /** The view of the first fragment of that class, nested at any depth. */
    private View root(Class<? extends Fragment> c) {
        // Throws if the current activity is not a FragmentActivity.
        Fragment f = find(((FragmentActivity) s.current()).getSupportFragmentManager(), c);
        if (f == null) {
            throw new AssertionError("no " + c.getSimpleName());
        }
        return f.getView();
    }

    private static Fragment find(FragmentManager fm, Class<? extends Fragment> c) {
        for (Fragment f : fm.getFragments()) {
            // Only a visible instance matches; a hidden one is skipped, but its child fragments
            // are still searched.
            if (c.isInstance(f) && f.isVisible()) {
                return f;
            }
            // Child managers are read only for added fragments, since getChildFragmentManager
            // throws for a fragment that has no host.
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), c) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private String text(View root, String name) {
        return ((TextView) root.findViewById(s.id(name))).getText().toString();
    }

    private void click(View root, String name) {
        root.findViewById(s.id(name)).performClick();
        // follow runs the work the click posted, so views read afterwards show its result.
        s.follow();
    }

    /** Draws frames for a second: the drawer slides on computeScroll, which a drawn frame calls. */
    private void passTime() {
        DrawerLayout drawer = s.view("dl_sliding_menu");
        // Sixty frames of 16 ms give 960 ms of main-looper time, with computeScroll called on each
        // frame, as a drawn frame would.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        s.follow();
    }

    /** A finger drawn down from the list's top. */
    private void pull(View list) {
        long t = SystemClock.uptimeMillis();
        // The down event is at y 10 and the up event at y 600, a pull of 590 px. This clears
        // LRecyclerView's 80 dp threshold for any density up to about 7.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        s.follow();
    }

    /** A direct API call to the server, for setting up its data. */
    private static String call(String path, String query) throws Exception {
        // Builds the URL as server/path?query, for example /api/user/gosign?token=….
        HttpURLConnection c = (HttpURLConnection) new URL(Screens.server + "/" + path + "?" + query).openConnection();
        // getInputStream throws for an error status, so a failed setup call fails the test too.
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), "UTF-8");
            // A body without "state":0 fails the test, and the body becomes the failure message.
            assertTrue(body, body.contains("\"state\":0"));
            return body;
        }
    }
}
