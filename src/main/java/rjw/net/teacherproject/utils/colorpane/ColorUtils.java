package rjw.net.teacherproject.utils.colorpane;

import android.graphics.Color;

public class ColorUtils {

    /**
     * The colour as "#RRGGBB" (alpha left out), e.g. 0xFF00FF00 gives "#00FF00".
     */
    public static String convertToRGB(int color) {
        return String.format("#%02X%02X%02X", Color.red(color), Color.green(color), Color.blue(color));
    }
}
