// Stand-in for GPUImage, which renders its filters with OpenGL ES, and Robolectric runs no OpenGL:
// the filters here do the same work on the CPU, on the bitmap's pixels.
package jp.co.cyberagent.android.gpuimage;

/**
 * The plain filter: it leaves the pixels as they are.
 */
public class GPUImageFilter {

    int[] apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = applyToPixel(pixels[i]);
        }
        return pixels;
    }

    int applyToPixel(int color) {
        return color;
    }
}
