/*
 * Backs a GridView of square image cells, one per URL string in the supplied list, loading each
 * through the shared Universal Image Loader singleton with a placeholder logo. A cell becomes
 * clickable only after its image finishes loading, and a click reports the cell's position
 * together with the adapter's asset type to the OnAssetSelectedListener given at construction.
 */
package solbemex.mrsquare.com.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import solbemex.mrsquare.com.R;
import solbemex.mrsquare.com.utils.Constant;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class AssetSelectionAdapter extends BaseAdapter
{
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Image URLs in grid order; the index passed to the listener points into this list.
	 */
	private List<String> list;
	private LayoutInflater mInflater;
	private Context context;

	private Constant.Assets.ASSET_TYPE assetType;
	private DisplayImageOptions options;
	private OnAssetSelectedListener listener;

	public AssetSelectionAdapter(Context _context, Constant.Assets.ASSET_TYPE assetType, List<String> list, OnAssetSelectedListener listener)
	{
		this.context = _context;
		this.assetType = assetType;
		this.list = list;
		mInflater = LayoutInflater.from(_context);
		this.listener = listener;
		// Runs here so that options is built before the first getView call hands it to
		// displayImage.
		imageLoaderConfigration();
	}

	public int getCount()
	{
		return list.size();
	}

	public Object getItem(int _position)
	{
		return list.get(_position);
	}

	public long getItemId(int _position)
	{
		return _position;
	}

	public View getView(final int i, View _convertView, ViewGroup _parent)
	{
		// The parent is cast to GridView, so this adapter works only inside a grid; the column
		// width is used for both sides to make each cell square, e.g. a 120 px column gives a 120
		// x 120 cell.
		int size = ((GridView) _parent).getColumnWidth();
		final ViewHolder viewHolder;

		if (_convertView == null)
		{
			viewHolder = new ViewHolder();
			_convertView = mInflater.inflate(R.layout.item_grid, null);
			viewHolder.img_asset = _convertView.findViewById(R.id.item_grid_img);

			// The size is applied only to newly inflated views; recycled views keep the size they
			// were given when first inflated.
			_convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));

			_convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) _convertView.getTag();
		}

		Log.v(Constant.TAG, ":url " + list.get(i));

		imageLoader.displayImage(list.get(i), viewHolder.img_asset, options, new ImageLoadingListener()
		{

			@Override
			public void onLoadingStarted(String imageUri, View view)
			{
				// a recycled cell drops its previous position's listener until this image loads
				viewHolder.img_asset.setOnClickListener(null);
			}

			// No listener is set on failure, and onLoadingStarted has already cleared the old one,
			// so the cell stays unclickable and shows the fail placeholder.
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason)
			{

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				// only selectable once the image has been loaded
				viewHolder.img_asset.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// i is the position bound by this getView call, captured as final.
						listener.onAssetSelect(i, assetType);
					}
				});
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view)
			{

			}
		});

		return _convertView;

	}

	public interface OnAssetSelectedListener
	{
		public void onAssetSelect(int index, Constant.Assets.ASSET_TYPE assetType);
	}

	class ViewHolder
	{
		ImageView img_asset;
	}

	private void imageLoaderConfigration()
	{
		// The same logo is shown while loading, for an empty URI and on failure; images are cached
		// in memory and on disk, scaled exactly to the target view and oriented by their EXIF
		// data.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.baby_logo)
				.showImageForEmptyUri(R.mipmap.baby_logo)
				.showImageOnFail(R.mipmap.baby_logo).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();

	}

}
