/*
 * Writes bitmaps as PNG files into a folder named after the app under external storage, or into
 * the app cache, and looks up or deletes files in that folder by name. saveImage reports its
 * result to a static OnImageSaveListener that getInstance replaces on each call. The listener from
 * the latest getInstance call therefore receives every later saveImage result, whichever instance
 * runs it.
 */
package solbemex.mrsquare.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import solbemex.mrsquare.com.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImageUtils
{

	private Context context;
	private String TAG = "SaveImageUtils";
	private String appName = null;
	public static OnImageSaveListener listener;
	public static SaveImageUtils instance;

	public interface OnImageSaveListener
	{
		public void onSave(boolean isSave, String filePath);
	}

	private SaveImageUtils(Context context)
	{
		this.context = context;
		appName = context.getResources().getString(R.string.app_name);
	}

	public static SaveImageUtils getInstance(Context context, OnImageSaveListener listener)
	{
		instance = new SaveImageUtils(context);
		SaveImageUtils.listener = listener;
		return instance;
	}

	private String getRootPath()
	{
		// Saving, deleting and lookups all build on this path, so they share one folder per app
		// name.
		return Environment.getExternalStorageDirectory().toString() + "/" + appName;
	}

	public String saveImage(Bitmap bitmap, String imageName)
	{
		String root = getRootPath();
		// Removes every '+' before any file is touched; e.g. "a+b.png" is stored as "a.png".
		imageName=imageName.replace("+","");
		String name = setImageName(imageName);
		File dir = new File(root);
		if (!dir.exists())
		{
			// If the folder cannot be made, the write below throws FileNotFoundException and the
			// listener receives false.
			dir.mkdirs();
		}
		File file = new File(dir, name);
		Log.v(TAG, "Image file Path :" + file.getPath());
		if (file.exists())
		{
			// An existing file is deleted first and then written anew, through the same steps as
			// the else branch.
			deleteImage(imageName);
			try
			{
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality value 90 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
				// Registers the new file with the media scanner so that media apps can see it.
				MediaScannerConnection.scanFile(context, new String[]
						{ file.getPath() }, new String[]
						{ "image/png" }, null);
				listener.onSave(true, file.getPath());
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
				listener.onSave(false, file.getPath());
			} catch (IOException e)
			{
				e.printStackTrace();
				listener.onSave(false, file.getPath());
			}
		} else
		{
			Log.d(TAG, "Image file Save " + imageName);
			try
			{
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
				MediaScannerConnection.scanFile(context, new String[]
						{ file.getPath() }, new String[]
						{ "image/png" }, null);
				listener.onSave(true, file.getPath());
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
				listener.onSave(false, file.getPath());
			} catch (IOException e)
			{
				e.printStackTrace();
				listener.onSave(false, file.getPath());
			}
		}
		// The path is returned even when the write failed; only the listener reports success.
		return file.getPath();
	}

	/**
	 * Writes to the app cache directory without notifying the listener; returns null on an IO
	 * failure and the file path otherwise.
	 */
	public String saveTempImage(Bitmap bitmap, Context context, String name)
	{
		File file;
		try
		{


			 file = new File(context.getCacheDir(), name);
			FileOutputStream fos = new FileOutputStream(file);
			//write the bytes in file

			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();

		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		return file.getPath();

	}


	public void deleteImage(String name)
	{
		name = setImageName(name);
		String root = getRootPath();

		File dir = new File(root);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		File file = new File(dir, name);
		Log.v(TAG, "Image file Path :" + file.getPath());
		if (file.exists())
		{
			file.delete();
		}

	}

	/**
	 * Returns the file's path if it exists in the app folder and null otherwise; creates the
	 * folder as a side effect.
	 */
	public String isImageAvailable(String name)
	{
		name = setImageName(name);
		String root = getRootPath();

		File dir = new File(root);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		File file = new File(dir, name);
		Log.v(TAG, "Image file Path :" + file.getPath());
		if (file.exists())
		{
			return file.getPath();
		}
		return null;
	}

	/**
	 * Returns the name unchanged, so file names are used exactly as passed.
	 */
	private String setImageName(String name)
	{
		return name;
	}

}
