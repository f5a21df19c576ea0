package rjw.net.teacherproject.wallet;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import rjw.net.teacherproject.Screens;

@RunWith(RobolectricTestRunner.class)
public class ScratchPayTest {
    @Test
    public void pay() throws Exception {
        Screens s = new Screens();
        final Activity a = s.enter();
        final AtomicReference<Object> out = new AtomicReference<>();
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    Map<String, String> r = new PayTask(a).payV2("app_id=sample-edu&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=RJ1&total_amount=10.00&subject=x", true);
                    out.set(r);
                } catch (Throwable e) {
                    out.set(e);
                }
            }
        });
        t.start();
        boolean ok = s.waitFor(() -> out.get() != null, 60000);
        System.out.println("RETURNED " + ok + " " + out.get());
        System.out.println("CURRENT " + s.current() + " external " + s.external);
        if (out.get() instanceof Throwable) ((Throwable) out.get()).printStackTrace(System.out);
        for (StackTraceElement e : t.getStackTrace()) System.out.println("  " + e);
    }
}
