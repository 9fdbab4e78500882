/*
 * Collects input for a bubble: each grid tap overwrites one field, and Done passes the text
 * field's content and those fields to the callback, then closes. Nothing resets the fields when
 * the dialog is shown again, so one instance keeps its last font and colour between uses.
 */
package solbemex.mrsquare.com.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import solbemex.mrsquare.com.R;
import solbemex.mrsquare.com.adapters.ColorAdapter;
import solbemex.mrsquare.com.adapters.FontAdapter;
import solbemex.mrsquare.com.utils.Constant;

/**
 * Asks for a bubble's text, font and colour. Done hands them to the callback with the bubble: the
 * font as its position in Constant.Assets.fontsIds, the colour as its value.
 */
public class BubbleInputDialog extends Dialog {

    private final EditText mEditText;
    private BubbleTextView mBubbleTextView;
    private CompleteCallBack mCompleteCallBack;
    /**
     * Stays 0, the first font, unless a font is tapped.
     */
    private int mFont;
    private int mColor;

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String text, int font, int color);
    }

    public BubbleInputDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_bubble_input);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mEditText = findViewById(R.id.bubble_input_text);
        // Starts as the first palette colour, so Done without a colour tap still hands over a real
        // colour value.
        mColor = ContextCompat.getColor(context, Constant.Assets.colorIds[0]);
        GridView fonts = findViewById(R.id.bubble_input_fonts);
        fonts.setAdapter(new FontAdapter(context));
        fonts.setOnItemClickListener((parent, view, position, id) -> mFont = position);
        GridView colors = findViewById(R.id.bubble_input_colors);
        colors.setAdapter(new ColorAdapter(context));
        colors.setOnItemClickListener((parent, view, position, id) -> mColor = ContextCompat.getColor(context, Constant.Assets.colorIds[position]));
        findViewById(R.id.bubble_input_done).setOnClickListener(v -> {
            // The callback is called without a check, so setCompleteCallBack has to run before the
            // user can tap Done; the bubble passed along is null if setBubbleTextView was never
            // called.
            mCompleteCallBack.onComplete(mBubbleTextView, mEditText.getText().toString(), mFont, mColor);
            dismiss();
        });
    }

    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        mBubbleTextView = bubbleTextView;
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }
}
