package rjw.net.teacherproject.ui.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.InputStream;

/**
 * Reads a GIF through the platform's decoder and hands it out as frames taken every FRAME_DELAY
 * milliseconds of its playback (one frame for a still image).
 */
public class GifDecoder {
    private static final int FRAME_DELAY = 100;
    private Movie movie;

    public void read(InputStream input) {
        movie = Movie.decodeStream(input);
    }

    public int getFrameCount() {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return 0;
        }
        return Math.max(1, movie.duration() / FRAME_DELAY);
    }

    public int getDelay(int n) {
        return FRAME_DELAY;
    }

    public Bitmap getFrame(int n) {
        Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
        movie.setTime(n * FRAME_DELAY);
        movie.draw(new Canvas(bitmap), 0, 0);
        return bitmap;
    }
}
