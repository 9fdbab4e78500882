/*
 * Shows one text cell per font file name in Constant.Assets.fontsIds, rendering each cell's text
 * in its own typeface loaded from the app assets.
 */
package solbemex.mrsquare.com.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import solbemex.mrsquare.com.R;
import solbemex.mrsquare.com.utils.Constant;

public class FontAdapter extends BaseAdapter
{
	/**
	 * Reassigned on every getView, so it refers only to the cell bound last.
	 */
	View_Holder holder;
	private Context mContext;
	LayoutInflater layoutInflater;

	public FontAdapter(Context c)
	{
		mContext = c;
		layoutInflater = LayoutInflater.from(mContext);
	}

	public int getCount()
	{
		return Constant.Assets.fontsIds.length;
	}

	public Object getItem(int position)
	{
		// The item is the position itself, an index into fontsIds.
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = layoutInflater.inflate(R.layout.font_list, null);
			holder = new View_Holder();
			holder.text = convertView.findViewById(R.id.font_selected);
			convertView.setTag(holder);
		} else
		{
			holder = (View_Holder) convertView.getTag();
		}

		holder.text.setVisibility(View.VISIBLE);


		// A new Typeface is built from the asset file on every bind, recycled views included; e.g.
		// position 0 loads fonts/AG-Stencil.ttf.
		Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + Constant.Assets.fontsIds[position]);
		holder.text.setTypeface(myTypeface);

		return convertView;
	}

	private class View_Holder
	{

		TextView text;

	}
}
