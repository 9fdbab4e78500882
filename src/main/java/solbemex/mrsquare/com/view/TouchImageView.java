/*
 * Pinch zoom and one-finger pan for an image view, through its image matrix. The first touch
 * switches to matrix scaling, seeded from the matrix the layout chose. Every event then goes to
 * the scale detector, whose steps scale about the pinch focus. Moves outside a pinch shift the
 * picture by their distance from the last recorded point.
 */
package solbemex.mrsquare.com.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is zoomed by a pinch and moved by a drag, through its image matrix.
 */
public class TouchImageView extends AppCompatImageView {

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event, so the steps compose: 1.1 and then
                // 1.1 give 1.21.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            // The first gesture starts from the picture as the layout fitted it.
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(mMatrix);
        }
        mScaleDetector.onTouchEvent(event);
        // Index of the pointer whose position becomes the reference for the next move; when index
        // 0 lifts, the finger that stays becomes index 0 in later events.
        int pointer = 0;
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0) {
            // The drag goes on with the finger that stays.
            pointer = 1;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mScaleDetector.isInProgress()) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            setImageMatrix(mMatrix);
        }
        mLastX = event.getX(pointer);
        mLastY = event.getY(pointer);
        return true;
    }
}
