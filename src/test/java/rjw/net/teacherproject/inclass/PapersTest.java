/*
 * Robolectric tests that start the homework and test list screen and the paper screen by intent,
 * as the system would, and run them against the API server that `Screens` talks to. `setUp` fixes
 * the server's date and logs a student in through the real login endpoint, so every test starts as
 * that stored user. Each test opens a screen with `openList` or `openPaper` and polls row counts
 * until replies arrive. It fills the answer sheet with `choose` and `type`, taps submit, then
 * checks the server's `finishes` and `errorBook` tables through `s.api()`.
 */
package rjw.net.teacherproject.inclass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.teacherproject.Screens;
import rjw.net.teacherproject.ui.activity.NewWorkActivity;
import rjw.net.teacherproject.ui.activity.STCSActivity;
import rjw.net.teacherproject.utils.UserUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older homework and test screens, started by intent as the system would: the class's list
 * (NewWorkActivity) and a paper (STCSActivity), against the papers the API server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class PapersTest {

    /**
     * Harness for the tests: it starts activities, finds views by resource name, waits on
     * conditions and reads the server's tables; a fresh one is made before each test.
     */
    private Screens s;

    @Before
    public void setUp() throws Exception {
        s = new Screens();
        // Sets the date the server counts as today, so the homework timed 2024-09-10 is today's
        // homework; it must be set before any list is opened.
        s.api().setToday("2024-09-10");
        // Needs `s`, because the login goes to `Screens.server` and the stored prefs belong to
        // `s.app()`.
        storeStudent("13900000001");
    }

    // ---- jobs ----

    @Test
    public void homeworkOfTodayOrAllOpensAPaper() {
        // The title "work" makes the list screen load homework; `openList` returns the activity
        // that is in front.
        Activity list = openList("work");
        assertTrue(s.waitFor(() -> rows() == 1));
        assertTrue(s.screenTexts(), s.screenTexts().contains("未开始\n作业题目：口算练习\n作业科目：口算练习\n作业时间：2024-09-10 08:00:00"));
        click(0);
        // The paper opened from row 0 has two questions, so its answer sheet gets two rows once
        // the paper's reply is in.
        assertTrue(s.waitFor(() -> answerRows().getChildCount() == 2));
        // `tv_tj` submits the sheet; the paper then finishes and `s.follow()` returns to the list
        // underneath.
        s.tap("tv_tj");
        assertTrue(s.waitFor(() -> s.follow() == list));
        // refreshed by the MessageEvent: the list empties when the reload starts, and stays so once its reply is in
        assertTrue(s.waitFor(() -> rows() == 0 && com.r.http.cn.RHttp.CLIENT.dispatcher().runningCallsCount() == 0));
        // Drains the main looper so that a late reply cannot fill the list after the check above.
        Screens.idle();
        assertEquals(0, rows());

        // `work_all` switches the list to all homework regardless of date; both papers are now
        // shown as submitted, in the order the assertion checks.
        s.tap("work_all");
        assertTrue(s.waitFor(() -> rows() == 2));
        String texts = s.screenTexts();
        assertTrue(texts, texts.contains("已提交\n作业题目：口算练习") && texts.contains("已提交\n作业题目：口算复习"));
        assertTrue(texts, texts.indexOf("口算练习") < texts.indexOf("口算复习"));

        Activity paper = click(1);
        assertTrue(paper instanceof STCSActivity);
        Intent i = paper.getIntent();
        assertEquals("作业", i.getStringExtra("title"));
        assertEquals("2", i.getStringExtra("isfinish"));
        // An `isfinish` of "2" together with a `finishid` is what
        // `submittedPaperShowsTheGradedAnswersAndAddsToTheErrorBook` uses to open a paper that was
        // already handed in.
        assertEquals("9001", i.getStringExtra("finishid"));
        assertEquals("62", i.getStringExtra("papersid"));
        assertEquals("803", i.getStringExtra("id"));
    }

    @Test
    public void paperIsAnsweredSubmittedAndMarked() {
        // An `isfinish` and `finishid` of "0" open the paper as not yet answered.
        Activity paper = openPaper("802", "61", "0", "0");
        assertTrue(s.waitFor(() -> answerRows().getChildCount() == 3 && questionRows().getChildCount() == 3));
        // The answer row's title is the question id, the same key the server stores the choice
        // answer under.
        assertEquals("7001", rowTitle(0));
        assertEquals("1、3 + 4 = ?\nA. 6    B. 7    C. 8    D. 9\n加入错题本\n", Screens.texts(questionRows().getChildAt(0)));
        assertEquals("2、一年有____个月\n加入错题本\n", Screens.texts(questionRows().getChildAt(1)));
        // Answers b, 12 and false are all correct, which the score of 100 below confirms.
        choose(0, "rb_b");
        type(1, "12");
        choose(2, "rb_false");
        s.tap("tv_tj");
        assertTrue(s.waitFor(() -> "提交成功".equals(Screens.toast())));
        assertTrue(paper.isFinishing());
        // The paper finishes with result code 3, the code
        // `testListShowsTodaysUnfinishedTestsAndRefreshesAfterOneIsHandedIn` hands back to the
        // list.
        assertEquals(3, shadowOf(paper).getResultCode());

        // Index 1 is the row this submit adds; the server already holds one finish, so a later
        // test counts 2 after one submit.
        JsonObject f = s.api().rows("finishes").get(1).getAsJsonObject();
        assertEquals(802, f.get("assignmentId").getAsInt());
        assertEquals(100, f.get("score").getAsInt());
        assertEquals("b", f.getAsJsonObject("answers").getAsJsonObject("choice").get("7001").getAsString());
    }

    /** A sheet that shows one row at a time: rows scrolled away and back keep their buttons and answers. */
    @Test
    public void answersSurviveScrollingASheetOfOneRow() {
        openPaper("802", "61", "0", "0");
        assertTrue(s.waitFor(() -> answerRows().getChildCount() == 3));
        // Shrinks the sheet to one row's height so that the `ListView` recycles row views as it
        // scrolls.
        answerRows().getLayoutParams().height = answerRows().getChildAt(0).getHeight();
        answerRows().requestLayout();
        ((RadioGroup) scrollTo(0).findViewById(0)).check(s.id("rb_b"));
        ((EditText) scrollTo(1).findViewById(s.id("stcs_ed"))).setText("12");
        // Row 2 is the true/false question. Its `RadioGroup` is found with id 2, because each
        // group takes its row position as its id.
        View determine = scrollTo(2);
        assertEquals(View.VISIBLE, determine.findViewById(s.id("rb_false")).getVisibility());
        ((RadioGroup) determine.findViewById(2)).check(s.id("rb_false"));
        // Scrolls back through row 1 to row 0, so row 0 is shown again in a recycled view that
        // must still show its buttons and keep answer b.
        scrollTo(1);
        assertEquals(View.VISIBLE, scrollTo(0).findViewById(s.id("rb_b")).getVisibility());
        s.tap("tv_tj");
        assertTrue(s.waitFor(() -> "提交成功".equals(Screens.toast())));
        JsonObject f = s.api().rows("finishes").get(1).getAsJsonObject();
        // Passing the row as the message prints the stored answers if the score is wrong.
        assertEquals(f.toString(), 100, f.get("score").getAsInt());
    }

    @Test
    public void submittedPaperShowsTheGradedAnswersAndAddsToTheErrorBook() {
        // Opened as submitted: the answer sheet and the submit button are hidden and only the
        // graded questions are listed.
        openPaper("803", "62", "2", "9001");
        assertEquals(View.GONE, answerRows().getVisibility());
        assertEquals(View.GONE, s.view("tv_tj").getVisibility());
        assertTrue(s.waitFor(() -> questionRows().getChildCount() == 2));
        assertEquals("1、下列哪个是偶数\nA. 3    B. 5    C. 8    D. 9\n你的答案：c    正确答案：C\n加入错题本\n",
                Screens.texts(questionRows().getChildAt(0)));
        assertEquals("2、1 + 1 = 2\n你的答案：错    正确答案：对\n加入错题本\n", Screens.texts(questionRows().getChildAt(1)));
        // Question 0 of this paper has the id 7004; the booked row records it with the id of the
        // student stored in `setUp`.
        addToErrorBook(0);
        assertTrue(s.waitFor(() -> "添加成功".equals(Screens.toast())));
        JsonArray book = s.api().rows("errorBook");
        assertEquals(1, book.size());
        assertEquals(7004, book.get(0).getAsJsonObject().get("tiId").getAsInt());
        assertEquals(2001, book.get(0).getAsJsonObject().get("stuId").getAsInt());
    }

    // ---- rules ----

    @Test
    public void testListShowsTodaysUnfinishedTestsAndRefreshesAfterOneIsHandedIn() {
        // The title "stcslist" makes the same screen load tests instead of homework.
        Activity list = openList("stcslist");
        assertTrue(s.waitFor(() -> rows() == 1));
        assertTrue(s.screenTexts().contains("作业题目：第三单元随堂测试"));
        Activity paper = click(0);
        assertEquals("随堂测试", paper.getIntent().getStringExtra("title"));
        assertTrue(s.waitFor(() -> answerRows().getChildCount() == 3));
        s.tap("tv_tj");
        assertTrue(s.waitFor(() -> s.follow() == list));
        assertTrue(s.waitFor(() -> rows() == 0)); // the MessageEvent reloads the tests, not the homework
        // Hands the list the result code 3 a finished paper returns. After 1.5 s of settling the
        // list must still be empty, with no homework loaded in.
        shadowOf(list).receiveResult(paper.getIntent(), 3, new Intent());
        s.settle(1500);
        assertEquals(0, rows());
        assertFalse(s.screenTexts().contains("口算练习"));
    }

    @Test
    public void testListRefreshEndsAndEmptiesWhenTheRequestFails() throws Exception {
        openList("stcslist");
        assertTrue(s.waitFor(() -> rows() == 1));
        // With the server stopped, the next reload fails.
        api.ApiServer.stop(Screens.server);
        LRecyclerView list = s.view("work_recycler");
        // `mRefreshing` is private to `LRecyclerView` and is read by reflection to prove the
        // pull-to-refresh spinner was stopped after the failure.
        java.lang.reflect.Field refreshing = LRecyclerView.class.getDeclaredField("mRefreshing");
        refreshing.setAccessible(true);
        list.forceToRefresh();
        assertTrue(s.waitFor(() -> rows() == 0 && !refreshing.getBoolean(list)));
    }

    @Test
    public void aTapWhileTheHomeworkReloadsOpensNothing() {
        Activity screen = openList("work");
        assertTrue(s.waitFor(() -> rows() == 1));
        LRecyclerView list = s.view("work_recycler");
        // Takes the row view before the reload, because the reload can empty the adapter.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ((NewWorkActivity) screen).httpPost(); // the reload a refresh or a tab click sends
        row.performClick(); // before its reply is in
        // The tap opened nothing, so the list is still in front; once the reply is in, the one row
        // is back.
        assertTrue(s.follow() == screen);
        assertTrue(s.waitFor(() -> rows() == 1));
    }

    @Test
    public void homeworkListIsEmptiedWhenRefusedOrEmpty() {
        // With an expired token the server refuses the list; the screen shows the re-login toast
        // and leaves the list empty.
        new SharedPreferencesHelper(s.app(), "user").put("token", "expired");
        openList("work");
        assertTrue(s.waitFor(() -> "登录已失效，请重新登录".equals(Screens.toast())));
        assertEquals(0, rows());

        // Clears earlier toasts so that the null check below sees only toasts from this second
        // load.
        org.robolectric.shadows.ShadowToast.reset();
        new SharedPreferencesHelper(s.app(), "user").put("token", "tk-student-2001");
        // A day without homework gives an empty list and, unlike the refusal, no toast.
        s.api().setToday("2024-09-11");
        openList("work");
        s.settle(1000);
        assertEquals(0, rows());
        assertEquals(null, Screens.toast());
    }

    @Test
    public void answersAreMarkedAgainstTheKeyAPaperIsTakenOnceAndAQuestionBookedOnce() {
        Activity paper = openPaper("802", "61", "0", "0");
        assertTrue(s.waitFor(() -> answerRows().getChildCount() == 3));
        choose(0, "rb_a");
        // The words for twelve with spaces around them do not count as 12; together with a and
        // true, this gives a score of 0.
        type(1, " 十二 ");
        choose(2, "rb_true");
        s.tap("tv_tj");
        assertTrue(s.waitFor(paper::isFinishing));
        assertEquals(0, s.api().rows("finishes").get(1).getAsJsonObject().get("score").getAsInt());

        // Opening the same paper unanswered again and submitting is refused: the paper stays open
        // and no third finish is stored.
        Activity again = openPaper("802", "61", "0", "0");
        assertTrue(s.waitFor(() -> answerRows().getChildCount() == 3));
        choose(0, "rb_b");
        s.tap("tv_tj");
        s.settle(1000);
        assertFalse(again.isFinishing());
        assertEquals(2, s.api().rows("finishes").size());

        // Opens the paper as submitted to reach its error-book buttons.
        openPaper("802", "61", "2", "9002");
        assertTrue(s.waitFor(() -> questionRows().getChildCount() == 3));
        addToErrorBook(2);
        assertTrue(s.waitFor(() -> "添加成功".equals(Screens.toast())));
        org.robolectric.shadows.ShadowToast.reset();
        // Booking the same question twice stores one row and shows no second toast.
        addToErrorBook(2);
        s.settle(1000);
        assertEquals(null, Screens.toast());
        assertEquals(1, s.api().rows("errorBook").size());
        assertEquals(7003, s.api().rows("errorBook").get(0).getAsJsonObject().get("tiId").getAsInt());
    }

    // ---- helpers ----

    private Activity openList(String title) {
        Intent intent = new Intent(s.app(), NewWorkActivity.class);
        intent.putExtra("title", title);
        // The "title" extra chooses which list the screen loads, as in "work" or "stcslist".
        return s.start(intent);
    }

    private Activity openPaper(String id, String papersId, String isFinish, String finishId) {
        Intent intent = new Intent(s.app(), STCSActivity.class);
        intent.putExtra("title", "随堂测试");
        intent.putExtra("id", id);
        intent.putExtra("papersid", papersId);
        intent.putExtra("isfinish", isFinish);
        intent.putExtra("finishid", finishId);
        return s.start(intent);
    }

    private int rows() {
        LRecyclerView list = s.view("work_recycler");
        // Returns -1 while no adapter is set, so "not loaded yet" is told apart from an empty
        // list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private Activity click(int position) {
        LRecyclerView list = s.view("work_recycler");
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // `s.follow()` returns whichever activity the click brought to the front, or the same one
        // if nothing opened.
        return s.follow();
    }

    private ListView answerRows() {
        return s.view("stcs_lv");
    }

    /** The row at that position, once the list has been scrolled to it. */
    private View scrollTo(int position) {
        answerRows().setSelection(position);
        s.settle(100);
        // `ListView` children hold only the visible rows, so the position is made relative to the
        // first visible one.
        return answerRows().getChildAt(position - answerRows().getFirstVisiblePosition());
    }

    private String rowTitle(int row) {
        return ((TextView) answerRows().getChildAt(row).findViewById(s.id("stcs_tv"))).getText().toString();
    }

    private void choose(int row, String button) {
        // the row's RadioGroup takes the row's position as its id
        ((RadioGroup) ((ViewGroup) answerRows().getChildAt(row)).getChildAt(1)).check(s.id(button));
    }

    private void type(int row, String text) {
        ((EditText) answerRows().getChildAt(row).findViewById(s.id("stcs_ed"))).setText(text);
    }

    private ListView questionRows() {
        return s.view("stcs_lv_t");
    }

    private void addToErrorBook(int row) {
        questionRows().getChildAt(row).findViewById(s.id("stcs_left_add")).performClick();
    }

    /** The stored user a login of this student would leave (students can't log in to this app). */
    private void storeStudent(String phone) {
        try {
            // Posts the login form for the given phone and reads the whole reply. The read loop
            // stops when `read` returns -1.
            HttpURLConnection c = (HttpURLConnection) new URL(Screens.server + "/index.php/api/all/login").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("phone=" + phone + "&pwd=123456&device=pad").getBytes(StandardCharsets.UTF_8));
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // `UserUtils` parses and keeps the reply; the prefs below copy the fields the screens
            // read from the "user" store.
            UserUtils.getInstance().saveLoginState(new String(out.toByteArray(), StandardCharsets.UTF_8));
            rjw.net.teacherproject.bean.Register.ResultBean r = UserUtils.getInstance().getUser().getResult();
            SharedPreferencesHelper prefs = new SharedPreferencesHelper(s.app(), "user");
            prefs.put("type", "学生");
            prefs.put("name", r.getUserNicename());
            prefs.put("userid", r.getId());
            prefs.put("classid", r.getClassId());
            prefs.put("token", r.getToken());
        } catch (Exception e) {
            // Any failure fails `setUp`, so no test runs without a stored student.
            throw new RuntimeException(e);
        }
    }
}
