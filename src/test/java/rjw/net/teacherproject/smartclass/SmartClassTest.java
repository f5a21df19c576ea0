package rjw.net.teacherproject.smartclass;

import android.content.ComponentName;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import rjw.net.teacherproject.Screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartClassTest {

    @After
    public void tearDown() {
        TcpSender.getInstance().stop();
    }

    private SmartClassService bindable(Screens s) {
        SmartClassService service = Robolectric.buildService(SmartClassService.class).create().get();
        shadowOf(s.app()).setComponentNameAndServiceForBindService(
                new ComponentName(s.app(), SmartClassService.class), service.onBind(null));
        return service;
    }

    @Test
    public void explore() throws Exception {
        Screens s = new Screens();
        s.loginAsTeacher();
        ShadowSettings.setCanDrawOverlays(true);
        bindable(s);
        s.tap("rb_Lanclass");
        s.settle(2000);
        System.out.println("SCREEN " + s.current() + "\n" + s.screenTexts());
        System.out.println("TOAST " + Screens.toast());
        System.out.println("BOX " + Screens.box.getReceived());
    }
}
