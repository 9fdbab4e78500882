/*
 * Adds a text string to StickerView's picture, drawn under the same matrix so it follows each
 * move, scale and turn. The touch handling stays StickerView's, but its three hooks go to this
 * class's own listener. A delete touch, a touch on the picture outside edit mode and a tap
 * therefore each reach the listener set here. The setters store their value and invalidate for a
 * redraw.
 */
package solbemex.mrsquare.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A bubble picture with its text drawn inside it; it moves, scales and turns as a StickerView does.
 * A tap without a move is reported as a click.
 */
public class BubbleTextView extends StickerView {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView bubbleTextView);

        void onClick(BubbleTextView bubbleTextView);

        void onTop(BubbleTextView bubbleTextView);
    }

    public BubbleTextView(Context context, int fontColor, long bubbleId) {
        super(context);
        mTextPaint.setColor(fontColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        invalidate();
    }

    public void setfontColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /**
     * The text stands in the middle of the picture, at most four fifths of its width.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mText == null) {
            return;
        }
        // Worked case: a 200×100 picture starts the text at size 20; if the text then measures
        // 250, more than 160, the size becomes 20 × 160 / 250 = 12.8.
        mTextPaint.setTextSize(mBitmap.getHeight() / 5f);
        float width = mTextPaint.measureText(mText);
        if (width > mBitmap.getWidth() * 0.8f) {
            mTextPaint.setTextSize(mTextPaint.getTextSize() * mBitmap.getWidth() * 0.8f / width);
        }
        canvas.save();
        canvas.concat(mMatrix);
        // Ascent is negative, so this baseline centres the glyph box. For height 100, ascent −10
        // and descent 3 the baseline is 53.5, and the box spans 43.5 to 56.5 around 50.
        canvas.drawText(mText, mBitmap.getWidth() / 2f, (mBitmap.getHeight() - mTextPaint.ascent() - mTextPaint.descent()) / 2, mTextPaint);
        canvas.restore();
    }

    @Override
    protected void onDeleteTouched() {
        operationListener.onDeleteClick();
    }

    @Override
    protected void onPictureTouched() {
        operationListener.onEdit(this);
        operationListener.onTop(this);
    }

    @Override
    protected void onTapped() {
        operationListener.onClick(this);
    }
}
