/*
 * Keeps one picture and the matrix that maps its pixels into the view, both visible to subclasses.
 * The picture is centred when first set and again whenever the view changes size. Each touch
 * sequence picks its mode at ACTION_DOWN from the corners mapped through the matrix, and every
 * move then changes the matrix relative to the previous point. Overridable hooks report delete
 * touches, picture touches and taps.
 */
package solbemex.mrsquare.com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A picture drawn under a matrix. In edit mode it shows a border, a delete control at its top left
 * corner and a scale/rotate control at its bottom right corner. A drag on the picture moves it, and a
 * drag on the scale/rotate control scales and turns it about its centre. Touches outside the picture
 * are left to the views below.
 */
public class StickerView extends View {

    /**
     * Null until setBitmap; drawing and touches do nothing while it is null.
     */
    protected Bitmap mBitmap;
    protected final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used both as the controls' drawn radius and as their hit radius: 12 dp, so 24 px at density
     * 2.
     */
    private final float mControlRadius;
    private final int mTouchSlop;
    private boolean mInEdit;
    /**
     * mResizing is chosen at ACTION_DOWN and holds for the whole gesture. mMoved turns true once
     * the finger is more than the touch slop from the down point and stays true until the next
     * down.
     */
    private boolean mResizing, mMoved;
    private float mDownX, mDownY, mLastX, mLastY, mCentreX, mCentreY;
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        mControlRadius = 12 * getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * A new picture for a placed one keeps its place and width.
     */
    public void setBitmap(Bitmap bitmap) {
        Bitmap old = mBitmap;
        mBitmap = bitmap;
        if (old == null) {
            placeInCentre();
        } else {
            float scale = (float) old.getWidth() / bitmap.getWidth();
            // Worked case: an old picture 200 wide and a new one 100 wide give 2. preScale works
            // in picture pixels, so the new picture spans the same width on screen with its top
            // left corner fixed. The new bitmap must be non-null.
            mMatrix.preScale(scale, scale);
        }
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any move, scale or turn made so far is replaced by the centred placement.
        placeInCentre();
    }

    // The picture starts half as wide as the view, in its centre.
    private void placeInCentre() {
        // A zero width means no layout yet; onSizeChanged places the picture later.
        if (mBitmap == null || getWidth() == 0) {
            return;
        }
        // Worked case: a 720×720 view and a 180×120 picture give scale 2, so the 360×240 picture
        // is translated by (180, 240).
        float scale = getWidth() / 2f / mBitmap.getWidth();
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
    }

    // The picture's corners in the view: top left, top right, bottom right, bottom left.
    private float[] corners() {
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        mMatrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (mInEdit) {
            float[] c = corners();
            Path border = new Path();
            border.moveTo(c[0], c[1]);
            for (int i = 2; i < 8; i += 2) {
                border.lineTo(c[i], c[i + 1]);
            }
            border.close();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(border, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], mControlRadius, mPaint);
            mPaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], mControlRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete control is checked first and ends handling here, so touching it never
                // moves or resizes the picture.
                if (mInEdit && Math.hypot(x - c[0], y - c[1]) <= mControlRadius) {
                    onDeleteTouched();
                    return true;
                }
                // The resize control counts even where its circle lies outside the picture.
                mResizing = mInEdit && Math.hypot(x - c[4], y - c[5]) <= mControlRadius;
                if (!mResizing && !contains(x, y)) {
                    return false;
                }
                // The midpoint of the diagonal is the picture's centre under any mix of move,
                // scale and turn, and it stays fixed for the whole gesture.
                mCentreX = (c[0] + c[4]) / 2;
                mCentreY = (c[1] + c[5]) / 2;
                mDownX = x;
                mDownY = y;
                mMoved = false;
                // Only a touch made while not in edit mode reaches the hook; the gesture then goes
                // on as a move.
                if (!mInEdit) {
                    onPictureTouched();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mResizing) {
                    // Worked case: with centre (100,100) and last point (150,100), a new point
                    // (200,100) gives scale 2 and no turn. A new point (100,150) instead gives
                    // scale 1 and a turn of 90 degrees.
                    float scale = (float) (Math.hypot(x - mCentreX, y - mCentreY) / Math.hypot(mLastX - mCentreX, mLastY - mCentreY));
                    double turn = Math.atan2(y - mCentreY, x - mCentreX) - Math.atan2(mLastY - mCentreY, mLastX - mCentreX);
                    mMatrix.postScale(scale, scale, mCentreX, mCentreY);
                    mMatrix.postRotate((float) Math.toDegrees(turn), mCentreX, mCentreY);
                } else {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                }
                mMoved |= Math.hypot(x - mDownX, y - mDownY) > mTouchSlop;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!mResizing && !mMoved) {
                    onTapped();
                }
                break;
        }
        // Set on every handled event, the down included, so the first move measures from the down
        // point.
        mLastX = x;
        mLastY = y;
        return true;
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into picture pixels makes the test exact for a turned picture,
        // not just for its bounding box.
        mMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    protected void onDeleteTouched() {
        operationListener.onDeleteClick();
    }

    protected void onPictureTouched() {
        operationListener.onEdit(this);
        operationListener.onTop(this);
    }

    protected void onTapped() {
    }
}
