package rjw.net.teacherproject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host (Robolectric): the replacement servers from stubs/, the launcher
 * activity and what it asks for; saves each screen under target/screens/ and prints its texts.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dtaps=intmain,rb_learn]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Screens screens = new Screens();
        screens.launch();
        screens.settle(1500);
        show(screens, 0);
        String taps = System.getProperty("taps", "");
        int step = 1;
        for (String name : taps.split(",")) {
            if (!name.trim().isEmpty()) {
                screens.tap(name.trim());
                screens.settle(1500);
                show(screens, step++);
            }
        }
    }

    private static void show(Screens screens, int step) throws Exception {
        String name = String.format("%02d-%s", step, screens.current().getClass().getSimpleName());
        screens.save(name);
        System.out.println("=== " + name + " (target/screens/" + name + ".png)\n" + screens.screenTexts());
    }
}
