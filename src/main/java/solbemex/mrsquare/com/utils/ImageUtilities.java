/*
 * Static helpers around the studio's square canvas. One sizes a view to the display's width in
 * both directions, one renders a view into a bitmap, and one stamps the app name on a copy of a
 * bitmap.
 */
package solbemex.mrsquare.com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import solbemex.mrsquare.com.R;

public class ImageUtilities
{
	/**
	 * Makes the view a square as wide as the display and returns that width.
	 */
	public static int getDisplayWidth(Activity activity, View view)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The view must already have layout parameters, so it has to be in a layout when this
		// runs.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = metrics.widthPixels;
		params.height = metrics.widthPixels;
		view.setLayoutParams(params);
		return metrics.widthPixels;
	}

	/**
	 * A bitmap of what the view draws, at the view's size.
	 */
	public static Bitmap screenShot(View view)
	{
		// Width and height come from the last layout; a view not yet laid out has zero size, which
		// createBitmap rejects.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * A copy of the bitmap with the app's name written small in its bottom right corner.
	 */
	public static Bitmap addCaption(Bitmap bitmap, Context context)
	{
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(2, 1, 1, Color.BLACK);
		paint.setTextAlign(Paint.Align.RIGHT);
		// Text size is a 24th of the width. On a 720 px wide bitmap it is 30 px and the margin 15
		// px, so the text ends 15 px from the right edge with its baseline 15 px above the bottom.
		paint.setTextSize(result.getWidth() / 24f);
		float margin = paint.getTextSize() / 2;
		new Canvas(result).drawText(context.getString(R.string.app_name), result.getWidth() - margin, result.getHeight() - margin, paint);
		return result;
	}
}
