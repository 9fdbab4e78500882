// Stand-in for GPUImage, which renders its filters with OpenGL ES, and Robolectric runs no OpenGL:
// the filters here do the same work on the CPU, on the bitmap's pixels.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Maps each channel through its own curve, then through the composite curve. Between the points of a
 * curve the values are interpolated linearly.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {

    // composite, red, green, blue
    private final int[][] mCurves = new int[4][];

    public GPUImageToneCurveFilter() {
        for (int c = 0; c < 4; c++) {
            mCurves[c] = table(new int[]{0, 255}, new int[]{0, 255});
        }
    }

    /**
     * Reads a Photoshop .acv file: big-endian 16-bit words, the version, the number of curves, then per
     * curve the number of points and that many (output, input) pairs.
     */
    public void setFromCurveFileInputStream(InputStream input) {
        try (DataInputStream in = new DataInputStream(input)) {
            in.readShort();
            int count = in.readShort();
            for (int c = 0; c < Math.min(count, 4); c++) {
                int points = in.readShort();
                int[] xs = new int[points];
                int[] ys = new int[points];
                for (int p = 0; p < points; p++) {
                    ys[p] = in.readShort();
                    xs[p] = in.readShort();
                }
                mCurves[c] = table(xs, ys);
            }
        } catch (IOException e) {
            Log.e("GPUImageToneCurveFilter", "unreadable curve file", e);
        }
    }

    /**
     * Points are joined by straight lines, whereas GPUImage fits a smooth spline through them, so
     * curves of more than two points give other tables there.
     */
    private static int[] table(int[] xs, int[] ys) {
        int[] table = new int[256];
        for (int x = 0; x < 256; x++) {
            int p = 0;
            while (p < xs.length - 2 && x > xs[p + 1]) {
                p++;
            }
            float t = Math.max(0f, Math.min(1f, (x - xs[p]) / (float) Math.max(1, xs[p + 1] - xs[p])));
            table[x] = Math.round(ys[p] + t * (ys[p + 1] - ys[p]));
        }
        return table;
    }

    @Override
    int applyToPixel(int color) {
        int[] composite = mCurves[0];
        return Color.argb(Color.alpha(color), composite[mCurves[1][Color.red(color)]],
                composite[mCurves[2][Color.green(color)]], composite[mCurves[3][Color.blue(color)]]);
    }
}
