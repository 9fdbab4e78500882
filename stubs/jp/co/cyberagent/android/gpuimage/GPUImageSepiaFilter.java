// Stand-in for GPUImage, which renders its filters with OpenGL ES, and Robolectric runs no OpenGL:
// the filters here do the same work on the CPU, on the bitmap's pixels.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageSepiaFilter extends GPUImageFilter {

    @Override
    int applyToPixel(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        return Color.argb(Color.alpha(color),
                Math.min(255, Math.round(0.3588f * r + 0.7044f * g + 0.1368f * b)),
                Math.min(255, Math.round(0.2990f * r + 0.5870f * g + 0.1140f * b)),
                Math.min(255, Math.round(0.2392f * r + 0.4696f * g + 0.0912f * b)));
    }
}
