// Stand-in for GPUImage, which renders its filters with OpenGL ES, and Robolectric runs no OpenGL:
// the filters here do the same work on the CPU, on the bitmap's pixels.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private GPUImageFilter mFilter = new GPUImageFilter();
    private Bitmap mImage;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        mImage = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(mImage);
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return Bitmap.createBitmap(mFilter.apply(pixels, width, height), width, height, Bitmap.Config.ARGB_8888);
    }
}
