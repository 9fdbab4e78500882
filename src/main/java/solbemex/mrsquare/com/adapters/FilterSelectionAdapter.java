/*
 * Adapter that shows each bitmap of a caller-held list in an item_filter view, reusing a recycled
 * view when one is passed in. The position doubles as the item id.
 */
package solbemex.mrsquare.com.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import solbemex.mrsquare.com.R;

import java.util.List;

/**
 * One thumbnail per bitmap, in the list's order.
 */
public class FilterSelectionAdapter extends BaseAdapter
{
	private List<Bitmap> list;
	private LayoutInflater mInflater;

	public FilterSelectionAdapter(Context context, List<Bitmap> list)
	{
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		return list.size();
	}

	public Object getItem(int position)
	{
		return list.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_filter, parent, false);
		}
		((ImageView) convertView).setImageBitmap(list.get(position));
		return convertView;
	}
}
