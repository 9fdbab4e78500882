// Stand-in for GPUImage, which renders its filters with OpenGL ES, and Robolectric runs no OpenGL:
// the filters here do the same work on the CPU, on the bitmap's pixels.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

/**
 * A 3x3 convolution: -2i -i 0 / -i 1 i / 0 i 2i for intensity i, with the edge pixels repeated.
 */
public class GPUImageEmbossFilter extends GPUImageFilter {

    private float mIntensity = 1f;

    public void setIntensity(float intensity) {
        mIntensity = intensity;
    }

    @Override
    int[] apply(int[] pixels, int width, int height) {
        float i = mIntensity;
        float[] kernel = {-2 * i, -i, 0, -i, 1, i, 0, i, 2 * i};
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    int sx = Math.max(0, Math.min(width - 1, x + k % 3 - 1));
                    int sy = Math.max(0, Math.min(height - 1, y + k / 3 - 1));
                    int color = pixels[sy * width + sx];
                    r += kernel[k] * Color.red(color);
                    g += kernel[k] * Color.green(color);
                    b += kernel[k] * Color.blue(color);
                }
                result[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]), clamp(r), clamp(g), clamp(b));
            }
        }
        return result;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
