/*
 * Holds static helpers; the shown one measures text length with ASCII characters weighted half.
 */
package solbemex.mrsquare.com.utils;

public class CommonUtils
{
	private static String TAG = "CommonUtils";

	private static final int KEY_PREVENT_TS = -20000;

	private static int lastClickViewId;
	private static long lastClickTime = 0;

	// ASCII characters count as half, all others as one
	public static long calculateLength(CharSequence c)
	{
		double len = 0;
		for (int i = 0; i < c.length(); i++)
		{
			int tmp = c.charAt(i);
			// Codes 0 and 127 fall outside this range and count as one; e.g. "abc" sums to 1.5,
			// which Math.round turns into 2.
			if (tmp > 0 && tmp < 127)
			{
				len += 0.5;
			} else
			{
				len++;
			}
		}
		return Math.round(len);
	}
}
