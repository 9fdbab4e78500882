/*
 * Fills a list or grid with one image cell per color resource in Constant.Assets.colorIds, in
 * array order, reusing recycled views through a tag holder.
 */
package solbemex.mrsquare.com.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import solbemex.mrsquare.com.R;
import solbemex.mrsquare.com.utils.Constant;

public class ColorAdapter extends BaseAdapter
{
	/**
	 * Shared across calls and reassigned on every getView, so it refers only to the most recently
	 * bound cell.
	 */
	View_Holder holder;
	private Context mContext;
	LayoutInflater layoutInflater;

	public ColorAdapter(Context c)
	{
		mContext = c;
		layoutInflater = LayoutInflater.from(mContext);
	}

	public int getCount()
	{
		return Constant.Assets.colorIds.length;
	}

	public Object getItem(int position)
	{
		// The item is the position itself, which also indexes colorIds.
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
			convertView = layoutInflater.inflate(R.layout.color_list, null);
			holder = new View_Holder();
			holder.color_image = convertView.findViewById(R.id.color_selected);
			convertView.setTag(holder);
		} else
		{
			holder = (View_Holder) convertView.getTag();
		}

		holder.color_image.setVisibility(View.VISIBLE);
		// Positions run from 0 to colorIds.length - 1, matching getCount.
		holder.color_image.setImageResource(Constant.Assets.colorIds[position]);

		return convertView;
	}

	private class View_Holder
	{
		ImageView color_image;
	}
}
