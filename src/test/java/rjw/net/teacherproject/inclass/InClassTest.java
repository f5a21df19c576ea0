/*
 * Starts the in-class screens directly by intent, as a logged-in teacher or as a stored student,
 * and checks them against a fresh BoxHttp classroom box whose recorded calls, posts and switches
 * each test reads or sets. Time moves only when the main looper is advanced: tick() moves one
 * second, the period of the class-state poll and box lookup, and tickUntil repeats that until a
 * condition holds. Student tests fetch a login reply from the API server and save it into the
 * preferences the screen reads before starting it. Helpers read timer digits, popup names, keypad
 * cells and answer options by view id.
 */
package rjw.net.teacherproject.inclass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dl7.player.media.IjkPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import box.BoxHttp;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.teacherproject.Screens;
import rjw.net.teacherproject.ui.activity.ClassBeginActivity;
import rjw.net.teacherproject.ui.activity.NewWorkActivity;
import rjw.net.teacherproject.ui.activity.QiangdaActivity;
import rjw.net.teacherproject.utils.UserUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older in-class screens, started by intent as the system would (nothing in this version
 * navigates to them): ClassBeginActivity for the teacher and the student, and QiangdaActivity.
 * They talk to the platform (selAicalssLocalip) and to the classroom box's HTTP (stubs/server/box).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InClassTest {

    /**
     * Replaced in setUp for every test; every helper reaches the current screen through it.
     */
    private Screens s;
    /**
     * The classroom box for this test: tests set classId, raised, failPosts and the slow latches,
     * and read calls, photos, answers and feedback.
     */
    private BoxHttp box;

    @Before
    public void setUp() throws Exception {
        s = new Screens();
        // fresh() gives every test empty box state.
        box = BoxHttp.fresh();
    }

    // ---- jobs ----

    @Test
    public void teacherSeesTheClassOnTheLiveStreamAndItsStateAndPraises() {
        ClassBeginActivity a = openAsTeacher();
        // With a class on, the overlay and the back button are hidden and the player runs the
        // box's stream.
        assertEquals(View.GONE, s.view("rl_class_over").getVisibility());
        assertEquals(View.GONE, s.view("back").getVisibility());
        IjkPlayerView player = s.view("player_view");
        assertTrue(player.isPlaying());
        assertEquals("rtmp://127.0.0.2/live/test", player.getVideoPath());
        // The screen has asked the box for class state through teacher/test.
        assertTrue(box.calls.contains("teacher/test"));

        // A praise put on the box is shown as a toast after the next poll.
        box.praise("1001", "王老师被评为优秀教师");
        tick();
        assertTrue(s.waitFor(() -> "王老师被评为优秀教师".equals(Screens.toast())));

        // A class id of 0 means no class: after the next tick the overlay returns with its message
        // and the menu button hides.
        box.classId = 0;
        tick();
        assertTrue(s.waitFor(() -> s.view("rl_class_over").getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, s.view("cyng").getVisibility());
        assertTrue(s.screenTexts().contains("还未上课"));
    }

    @Test
    public void randomRollCallListsThePickedStudents() {
        openAsTeacher();
        // cyng opens the menu, and qd opens random roll call.
        s.tap("cyng");
        s.tap("qd");
        assertEquals("随机点名", ((TextView) s.view("teacher_pop_title")).getText().toString());
        // Asking for one student returns a single name from the online students.
        s.type("ed_num", "1");
        s.tap("teacher_pop_start_dm");
        assertTrue(s.waitFor(() -> names().size() == 1));
        String picked = names().get(0);
        assertTrue(picked, picked.equals("张小明") || picked.equals("刘小红"));
    }

    @Test
    public void raisedHandsAreListed() {
        // Set before the screen opens so the first fetch of raised hands lists this student.
        box.raised.add("2002");
        openAsTeacher();
        s.tap("cyng");
        s.tap("raise");
        assertEquals("举手", ((TextView) s.view("teacher_pop_title")).getText().toString());
        assertTrue(s.waitFor(() -> names().equals(java.util.Arrays.asList("刘小红"))));
        // The raised-hands popup hides the start button that roll call uses.
        assertEquals(View.GONE, s.view("teacher_pop_start_dm").getVisibility());
    }

    @Test
    public void onlineViewListsTheWholeClass() {
        openAsTeacher();
        s.tap("cyng");
        s.tap("nounderstand");
        assertEquals("在线查看", ((TextView) s.view("teacher_pop_title")).getText().toString());
        assertTrue(s.waitFor(() -> names().equals(java.util.Arrays.asList("张小明", "刘小红", "赵小亮"))));
        s.tap("close_dm");
        // close_dm dismisses the popup dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void countdownWithTheKeypadAndStopwatchWithLaps() {
        openAsTeacher();
        s.tap("cyng");
        s.tap("talk_fast");
        RecyclerView keypad = s.view("recycleview");
        // Digits fill the four places left to right as minutes and seconds: 0, 1, 3, 0 reads
        // 01:30.
        key(keypad, 10); // 0
        key(keypad, 6);  // 1
        key(keypad, 8);  // 3
        key(keypad, 10); // 0
        assertEquals("0130", clock());
        // Started at 01:30, 31 seconds later the clock reads 00:59.
        key(keypad, 11); // start: 1:30
        advance(Duration.ofSeconds(31));
        assertEquals("0059", clock());
        // Position 9 stops the countdown and clears all four digits.
        key(keypad, 9); // stop
        assertEquals("0000", clock());
        // A 00:05 countdown is finished after 6 seconds and reads zero.
        for (int p : new int[]{10, 10, 10, 4, 11}) { // 00:05, start
            key(keypad, p);
        }
        advance(Duration.ofSeconds(6));
        assertEquals("0000", clock());
        // A new time entered after a finished run counts down from itself: 00:10 minus 2 seconds
        // leaves 00:08.
        for (int p : new int[]{10, 10, 6, 10, 11}) { // then 00:10, start: the new time runs
            key(keypad, p);
        }
        advance(Duration.ofSeconds(2));
        assertEquals("0008", clock());

        // linear_mb switches to the stopwatch, whose dialog must be marked visible before its
        // chronometer can tick.
        s.tap("linear_mb");
        assertEquals(View.VISIBLE, s.view("chronometer").getVisibility());
        dialogShown();
        s.tap("start");
        assertEquals("停止", ((TextView) s.view("start")).getText().toString());
        // Laps taken at 5.5 s and 8.5 s list newest first in whole seconds: 00:08, then 00:05.
        advance(Duration.ofMillis(5500));
        s.tap("jc");
        advance(Duration.ofSeconds(3));
        s.tap("jc");
        String laps = Screens.texts(s.view("recycleview"));
        assertTrue(laps, laps.startsWith("计次 2\n00:08\n计次 1\n00:05"));
    }

    @Test
    public void photoIsTakenAndUploadedToTheBox() throws Exception {
        ClassBeginActivity a = openAsTeacher();
        s.tap("cyng");
        s.tap("stcs");
        // The camera intent goes to the system; the test writes the JPEG where the screen reads it
        // and returns RESULT_OK.
        Intent camera = lastExternal();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writeJpeg(new File(a.getExternalCacheDir(), "image.jpg"));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(s.waitFor(() -> "拍照上传成功".equals(Screens.toast())));
        // The box records one photo post carrying the teacher's user id and the name image.jpg.
        assertEquals(1, box.photos.size());
        assertEquals("1001", box.photos.get(0).fields.get("user_id"));
        assertEquals("image.jpg", box.photos.get(0).fileName);
        assertTrue(box.photos.get(0).file.length > 0);

        // With box posts set to fail, the upload is sent a second time but no success toast
        // appears.
        org.robolectric.shadows.ShadowToast.reset();
        box.failPosts = 500;
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(s.waitFor(() -> java.util.Collections.frequency(box.calls, "teacher/photo") == 2));
        s.settle(300);
        assertNull(Screens.toast());
    }

    @Test
    public void aPushRepeatedByOverlappingPollsClosesWithItsButton() {
        openAsTeacher();
        box.putFile("push/1.png", png());
        box.push("push/1.png");
        // Two seconds send two polls before either reply is handled, so the same push can arrive
        // twice.
        advance(Duration.ofSeconds(2)); // two polls out before either reply is handled
        assertTrue(s.waitFor(() -> s.view("nosure") != null && s.view("nosure").isShown()));
        // A single tap on nosure must close the dialog even when the push was handled twice.
        s.tap("nosure");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void questionImageComesWithoutHoldingTheScreenOrFallsBackAndABoxErrorKeepsTheForm() throws Exception {
        box.putFile("question/1.png", png());
        // The latch holds image replies back; the form must be up, with no background yet, while
        // the image waits.
        box.slowFiles = new java.util.concurrent.CountDownLatch(1);
        startQiangda(1);
        assertNull(background()); // the form is up while the image is on its way
        box.slowFiles.countDown();
        assertTrue(s.waitFor(() -> background() != null));

        // A fresh box holds no question image, so the form's own background is used.
        BoxHttp.fresh(); // no image held: the form's own background is drawn
        Activity q = startQiangda(3);
        assertTrue(s.waitFor(() -> background() != null));
        // With the answer post failing, the form stays open rather than finishing.
        box.failPosts = 500;
        s.tap("btn_save_pic");
        assertTrue(s.waitFor(() -> box.calls.contains("student/answer")));
        s.settle(300);
        assertFalse(q.isFinishing());
    }

    @Test
    public void pushedImageIsShownAndDownloaded() throws Exception {
        ClassBeginActivity a = openAsTeacher();
        box.putFile("push/1.png", png());
        box.push("push/1.png");
        // After one poll the pushed image shows in the dialog, checked by colour once the fade
        // completes.
        tick();
        assertTrue(s.waitFor(() -> s.view("load") != null && s.view("load").isShown()));
        assertTrue(s.waitFor(() -> isPng(((android.widget.ImageView) s.view("jsq_item_iv")).getDrawable())));
        // The toast gives the saved path after its prefix, and that file must be non-empty.
        s.tap("load");
        assertTrue(s.waitFor(() -> Screens.toast() != null && Screens.toast().startsWith("图片已保存到")));
        assertTrue(new File(Screens.toast().substring("图片已保存到".length())).length() > 0);
        assertTrue(box.calls.contains("push/1.png"));
    }

    @Test
    public void studentRaisesHandGivesFeedbackAndOpensTheTests() {
        // Stores the student the API returns for this phone, whose user id the box later records.
        storeStudent("13900000001");
        openByIntent();
        s.tap("cyng");
        // Students get no roll-call button in the menu.
        assertEquals(View.GONE, s.view("qd").getVisibility());
        s.tap("raise");
        assertTrue(s.waitFor(() -> "举手成功".equals(Screens.toast())));
        // The box records the student's user id as a raised hand.
        assertEquals("2001", box.raised.get(0));
        s.tap("cyng");
        s.tap("nounderstand");
        assertTrue(s.waitFor(() -> "听不懂提交成功".equals(Screens.toast())));
        s.tap("cyng");
        s.tap("talk_fast");
        assertTrue(s.waitFor(() -> "讲太快提交成功".equals(Screens.toast())));
        // Feedback is recorded as its kind and the student id, in the order tapped.
        assertEquals(java.util.Arrays.asList("tingbudong:2001", "jiangtaikuai:2001"), box.feedback);

        // The API's today is set before the tap so the work list shows the expected test.
        s.api().setToday("2024-09-10");
        s.tap("cyng");
        Activity list = s.tap("stcs");
        assertTrue(list instanceof NewWorkActivity);
        assertTrue(s.waitFor(() -> s.screenTexts().contains("作业题目：第三单元随堂测试")));
    }

    @Test
    public void touchPadSendsTheTouchesToTheBox() throws Exception {
        ClassBeginActivity a = openAsTeacher();
        // A local server socket on a port the system picks receives the motion client's
        // connection.
        try (ServerSocket pad = new ServerSocket(0)) {
            a.openMotionClient("127.0.0.1", pad.getLocalPort());
            assertEquals(View.VISIBLE, s.view("fl_control").getVisibility());
            Socket conn = pad.accept();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            View area = s.view("fl_control");
            Thread.sleep(300);
            long t = SystemClock.uptimeMillis();
            // Each touch is sent as one JSON line: a down sends absolute x and y with the area's
            // width, a move sends the change from the last point, 104-100=4 and 197-200=-3.
            area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
            area.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 104, 197, 0));
            String down = in.readLine();
            String move = in.readLine();
            assertTrue(down, down.startsWith("{\"action\":0,\"x\":100.0,\"y\":200.0,\"appWidth\":" + area.getWidth()));
            assertTrue(move, move.startsWith("{\"action\":2,\"x\":4.0,\"y\":-3.0,"));
            // Closing the client hides the control area again.
            a.closeMotionClient();
            assertEquals(View.GONE, area.getVisibility());
            conn.close();
        }
    }

    @Test
    public void answerIsSubmittedToTheBox() throws Exception {
        // The question image is served from the box, and sort 1 shows the choice options.
        box.putFile("question/1.png", png());
        storeStudent("13900000001");
        Activity q = startQiangda(1);
        assertEquals(View.VISIBLE, s.view("ll_xuanze").getVisibility());
        // Checking C unchecks B, so the options act as a single choice.
        option("B").setChecked(true);
        option("C").setChecked(true);
        assertFalse(option("B").isChecked());
        s.tap("btn_save_pic");
        assertTrue(s.waitFor(() -> "抢答成功".equals(Screens.toast())));
        assertTrue(q.isFinishing());
        // The answer post carries the letter, the student's id and nickname, and the avatar URL on
        // the API server.
        assertEquals("C", box.answers.get(0).fields.get("answer"));
        assertEquals("2001", box.answers.get(0).fields.get("user_id"));
        assertEquals("张小明", box.answers.get(0).fields.get("nick_name"));
        assertEquals(Screens.server + "/files/avatar/2001.png", box.answers.get(0).fields.get("icon"));
        assertTrue(box.calls.contains("question/1.png"));
    }

    // ---- rules ----

    @Test
    public void classOverlayStaysUntilTheBoxAnswersThatAClassIsOn() {
        // The overlay stays up and the menu hidden while no box answers.
        s.api().setBoxIp("127.0.0.3"); // nothing listens there
        s.loginAsTeacher();
        s.start(new Intent(s.app(), ClassBeginActivity.class));
        assertTrue(s.waitFor(() -> s.view("rl_class_over").getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, s.view("cyng").getVisibility());

        // Once the box answers with no class, the toast appears, the overlay stays and the player
        // stays stopped.
        s.api().setBoxIp(BoxHttp.HOST);
        box.classId = 0;
        assertTrue(tickUntil(() -> org.robolectric.shadows.ShadowToast.showedToast("还未上课")));
        assertEquals(View.VISIBLE, s.view("rl_class_over").getVisibility());
        assertFalse(((IjkPlayerView) s.view("player_view")).isPlaying());

        // A class id makes a later tick hide the overlay and show the menu.
        box.classId = 301;
        assertTrue(tickUntil(() -> s.view("cyng").getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, s.view("rl_class_over").getVisibility());
    }

    @Test
    public void aBoxSlowerThanOneTickIsAskedAgainOnALaterTick() {
        // The latch holds the first teacher/test reply back across two ticks; once released that
        // reply still shows the no-class toast.
        box.classId = 0;
        box.slowTest = new java.util.concurrent.CountDownLatch(1);
        s.loginAsTeacher();
        s.start(new Intent(s.app(), ClassBeginActivity.class));
        assertTrue(s.waitFor(() -> box.calls.contains("teacher/test")));
        tick();
        tick();
        box.slowTest.countDown();
        assertTrue(s.waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("还未上课")));

        // Later ticks query again and pick up the class that is now on.
        box.classId = 301;
        assertTrue(tickUntil(() -> s.view("cyng").getVisibility() == View.VISIBLE));
    }

    @Test
    public void rollCallCountStaysBetweenOneAndTheClassSizeAndPicksOnlineStudents() {
        openAsTeacher();
        s.tap("cyng");
        s.tap("qd");
        // Raising the count above 5 is refused with a toast, and the count stays at 5.
        s.tap("iv_jia");
        assertEquals("班级没有那么多人哦", Screens.toast());
        assertEquals("5", ((TextView) s.view("ed_num")).getText().toString());
        // Four minus taps bring the count from 5 down to 1, and a fifth tap is refused.
        for (int i = 0; i < 4; i++) {
            s.tap("iv_jian");
        }
        assertEquals("1", ((TextView) s.view("ed_num")).getText().toString());
        s.tap("iv_jian");
        assertEquals("最少点名一个人哦", Screens.toast());
        s.tap("iv_jia");
        s.tap("iv_jia");
        assertEquals("3", ((TextView) s.view("ed_num")).getText().toString());
        // Asking for 3 returns only the two online students and never the offline one.
        s.tap("teacher_pop_start_dm");
        assertTrue(s.waitFor(() -> names().size() == 2));
        assertFalse(names().contains("赵小亮"));
    }

    @Test
    public void keypadRefusesMoreThanSixtyMinutesAndTheStopwatchRestartsFromZero() {
        openAsTeacher();
        s.tap("cyng");
        s.tap("talk_fast");
        RecyclerView keypad = s.view("recycleview");
        // 7 is refused as the first minute digit because the timer is capped at 60 minutes; 5 is
        // accepted and reads 5000.
        key(keypad, 0); // 7
        assertEquals("最多可设置60分钟哦", Screens.toast());
        key(keypad, 4); // 5 taken as the first digit
        assertEquals("5000", clock());

        // Stopping resets the button label to start, and a new start runs from zero, so a lap at
        // 2.5 s reads 00:02.
        s.tap("linear_mb");
        dialogShown();
        s.tap("start");
        advance(Duration.ofSeconds(4));
        s.tap("start");
        assertEquals("开始", ((TextView) s.view("start")).getText().toString());
        s.tap("start");
        advance(Duration.ofMillis(2500));
        s.tap("jc");
        assertTrue(Screens.texts(s.view("recycleview")).startsWith("计次 1\n00:02"));
    }

    @Test
    public void studentActionsOfAStudentNotInTheBoxClassAreRefused() {
        // A student outside the box's class gets no toast, and the box records no hand and no
        // feedback.
        storeStudent("13900000003");
        openByIntent();
        s.tap("cyng");
        s.tap("raise");
        s.tap("cyng");
        s.tap("nounderstand");
        s.settle(500);
        assertNull(Screens.toast());
        assertTrue(box.raised.isEmpty());
        assertTrue(box.feedback.isEmpty());
    }

    @Test
    public void answerFormsBySortAndEmptyAnswerRefused() {
        box.putFile("question/1.png", png());
        storeStudent("13900000001");
        startQiangda(1);
        // Sort 1 refuses a photo answer with a toast.
        s.tap("btn_take_pic");
        assertEquals("该题型不支持拍照上传哟", Screens.toast());
        // Typing 6 creates six option checkboxes, A to F; typing 12 is refused with a toast.
        s.type("et", "6");
        assertEquals(6, ((LinearLayout) s.view("ll")).getChildCount());
        assertEquals("F", option("F").getText().toString());
        s.type("et", "12");
        assertEquals("taichang", Screens.toast());
        Activity q = s.current();
        // Saving with nothing checked is refused, the form stays and nothing is posted.
        s.tap("btn_save_pic");
        assertTrue(s.waitFor(() -> "答案不能为空".equals(Screens.toast())));
        assertFalse(q.isFinishing());
        assertTrue(box.answers.isEmpty());

        // Sort 2 allows several options, and the checked letters are joined in order: A and C give
        // AC.
        startQiangda(2);
        option("A").setChecked(true);
        option("C").setChecked(true);
        s.tap("btn_save_pic");
        assertTrue(s.waitFor(() -> box.answers.size() == 1));
        assertEquals("AC", box.answers.get(0).fields.get("answer"));

        // Sort 3 is true or false: with nothing picked the answer sent is 2, with rb_true picked
        // it is 1.
        startQiangda(3);
        assertEquals(View.VISIBLE, s.view("ll_panduan").getVisibility());
        s.tap("btn_save_pic");
        assertTrue(s.waitFor(() -> box.answers.size() == 2));
        assertEquals("2", box.answers.get(1).fields.get("answer"));
        startQiangda(3);
        ((RadioButton) s.view("rb_true")).setChecked(true);
        s.tap("btn_save_pic");
        assertTrue(s.waitFor(() -> box.answers.size() == 3));
        assertEquals("1", box.answers.get(2).fields.get("answer"));

        // Sort 4 is a text answer: the typed text is sent with no file.
        startQiangda(4);
        assertEquals(View.VISIBLE, s.view("ll_tiankong").getVisibility());
        s.type("fx_ed", "光合作用");
        s.tap("btn_save_pic");
        assertTrue(s.waitFor(() -> box.answers.size() == 4));
        assertEquals("光合作用", box.answers.get(3).fields.get("answer"));
        assertNull(box.answers.get(3).file);
    }

    @Test
    public void drawingOrPhotoIsSentForATextQuestion() throws Exception {
        box.putFile("question/1.png", png());
        storeStudent("13900000001");
        Activity q = startQiangda(4);
        View pad = s.view("SketchadView");
        s.tap("color_choose");
        // The picker's first row holds the swatches; its fifth is clicked, then the dialog's
        // button confirms.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) root.getChildAt(0)).getChildAt(4).performClick(); // red swatch
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof android.widget.Button) { // 确定
                root.getChildAt(i).performClick();
            }
        }
        // The chosen colour shows as the button's background: opaque red.
        assertEquals(0xFFFF0000, ((android.graphics.drawable.ColorDrawable) s.view("color_choose").getBackground()).getColor());
        ((android.widget.SeekBar) s.view("seekBar")).setProgress(90);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 80, 0));
        // A drawing with no text posts img.jpg with no answer field, and the form then finishes.
        s.tap("btn_save_pic");
        assertTrue(s.waitFor(() -> box.answers.size() == 1));
        assertNull(box.answers.get(0).fields.get("answer"));
        assertEquals("img.jpg", box.answers.get(0).fileName);
        assertTrue(box.answers.get(0).file.length > 0);
        assertTrue(s.waitFor(() -> q.isFinishing()));

        Activity q2 = startQiangda(4);
        s.tap("btn_take_pic");
        // The camera's output URI uses the app's FileProvider authority.
        Intent camera = lastExternal();
        assertEquals("rjw.net.teacherproject.fileprovider",
                ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The photo is written where the form reads it, and after RESULT_OK it is posted as
        // img.jpg.
        writeJpeg(new File(q2.getExternalCacheDir(), "img.jpg"));
        shadowOf(q2).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(s.waitFor(() -> box.answers.size() == 2));
        assertEquals("img.jpg", box.answers.get(1).fileName);
    }

    // ---- helpers ----

    /** The teacher logs in from the launcher, then the screen is started by intent. */
    private ClassBeginActivity openAsTeacher() {
        s.loginAsTeacher();
        return openByIntent();
    }

    private ClassBeginActivity openByIntent() {
        // Waits until the menu button shows, which happens only with a class on; a failure reports
        // the screen texts.
        ClassBeginActivity a = (ClassBeginActivity) s.start(new Intent(s.app(), ClassBeginActivity.class));
        assertTrue(s.screenTexts(), s.waitFor(() -> s.view("cyng").getVisibility() == View.VISIBLE));
        return a;
    }

    /** The stored user a login of this student would leave (students can't log in to this app). */
    private void storeStudent(String phone) {
        try {
            // Logs in on the API directly and saves the reply as the app's login state.
            HttpURLConnection c = (HttpURLConnection) new URL(Screens.server + "/index.php/api/all/login").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("phone=" + phone + "&pwd=123456&device=pad").getBytes(StandardCharsets.UTF_8));
            String json = read(c.getInputStream());
            UserUtils.getInstance().saveLoginState(json);
            rjw.net.teacherproject.bean.Register.ResultBean r = UserUtils.getInstance().getUser().getResult();
            // The screen reads the user type, name, ids and token from the user preferences, and
            // the avatar from toChat.
            SharedPreferencesHelper prefs = new SharedPreferencesHelper(s.app(), "user");
            prefs.put("type", "学生");
            prefs.put("name", r.getUserNicename());
            prefs.put("userid", r.getId());
            prefs.put("classid", r.getClassId());
            prefs.put("token", r.getToken());
            new SharedPreferencesHelper(s.app(), "toChat").put("logourl1", r.getAvatar());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Activity startQiangda(int sort) {
        Intent intent = new Intent(s.app(), QiangdaActivity.class);
        // ip, sort and image path are the extras the answer form reads.
        intent.putExtra("ip", BoxHttp.HOST);
        intent.putExtra("sort", sort);
        intent.putExtra("url", "question/1.png");
        return s.start(intent);
    }

    private Object background() throws Exception {
        // The sketch pad's private background bitmap, which stays null until an image or the
        // fallback is drawn.
        java.lang.reflect.Field f = rjw.net.teacherproject.utils.SketchpadView.class.getDeclaredField("m_bkBitmap");
        f.setAccessible(true);
        return f.get(s.view("SketchadView"));
    }

    /**
     * Returns the option checkbox showing that letter, or null.
     */
    private CheckBox option(String letter) {
        LinearLayout ll = s.view("ll");
        for (int i = 0; i < ll.getChildCount(); i++) {
            CheckBox c = (CheckBox) ll.getChildAt(i);
            if (c.getText().toString().equals(letter)) {
                return c;
            }
        }
        return null;
    }

    /** The status poll and the box lookup repeat every second. */
    private void tick() {
        advance(Duration.ofSeconds(1));
    }

    /** Ticks the class-state poll until the app shows the outcome. */
    private boolean tickUntil(java.util.concurrent.Callable<Boolean> shown) {
        // Each poll of waitFor first advances one second, then checks the condition.
        return s.waitFor(() -> {
            tick();
            return shown.call();
        });
    }

    private void advance(Duration d) {
        // Runs the main-looper tasks due over d, then settles so background replies are handled.
        shadowOf(Looper.getMainLooper()).idleFor(d);
        s.settle(200);
    }

    private java.util.List<String> names() {
        RecyclerView list = s.view("teacher_pop_recycler");
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only bound rows are read, so the names are those on screen.
            names.add(((TextView) list.getChildAt(i).findViewById(s.id("name"))).getText().toString());
        }
        return names;
    }

    private void key(RecyclerView keypad, int position) {
        // The cell's image is the click target, and idle runs the work the click posts.
        keypad.findViewHolderForAdapterPosition(position).itemView.findViewById(s.id("jsq_item_iv")).performClick();
        Screens.idle();
    }

    /** Robolectric leaves a dialog's window "gone", so a Chronometer in it would never tick. */
    private void dialogShown() {
        ShadowDialog.getLatestDialog().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    private String clock() {
        // The four digit views joined as mmss: 01:30 reads 0130.
        return "" + ((TextView) s.view("tv1")).getText() + ((TextView) s.view("tv2")).getText()
                + ((TextView) s.view("tv3")).getText() + ((TextView) s.view("tv4")).getText();
    }

    private Intent lastExternal() {
        // The latest intent sent outside the app.
        return s.external.get(s.external.size() - 1);
    }

    private static void writeJpeg(File f) throws Exception {
        // A 40x30 JPEG, enough for a non-empty upload.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static byte[] png() {
        // A solid-colour PNG, so a drawn pixel can be compared with that colour.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Draws as png()'s colour, at the end of Glide's fade. */
    private static boolean isPng(android.graphics.drawable.Drawable d) {
        // Layer 1 of the TransitionDrawable is the new image, drawn once the fade ends.
        return d instanceof android.graphics.drawable.TransitionDrawable
                && Screens.nearColour(Screens.drawnColour(((android.graphics.drawable.TransitionDrawable) d).getDrawable(1)), 0xFF3366CC);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Stops at the first read that returns no bytes or the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
