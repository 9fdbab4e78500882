// Stand-in for GPUImage, which renders its filters with OpenGL ES, and Robolectric runs no OpenGL:
// the filters here do the same work on the CPU, on the bitmap's pixels.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageGrayscaleFilter extends GPUImageFilter {

    @Override
    int applyToPixel(int color) {
        int luminance = Math.round(0.2125f * Color.red(color) + 0.7154f * Color.green(color) + 0.0721f * Color.blue(color));
        return Color.argb(Color.alpha(color), luminance, luminance, luminance);
    }
}
