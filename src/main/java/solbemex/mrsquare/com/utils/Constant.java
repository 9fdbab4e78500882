/*
 * Gathers app-wide constants: a log tag, intent extra keys, request codes, the asset type enum,
 * the color and font lists used by the adapters, and the photo filter set. initializeFilters
 * builds each tone curve filter from a raw curve file, stores it in a static field and returns all
 * filters in display order. Every call replaces the static filters with new instances.
 */
package solbemex.mrsquare.com.utils;

import android.content.Context;

import solbemex.mrsquare.com.R;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

public class Constant
{
	public static final String TAG = "SolbeMex";

	/**
	 * Static references set by initializeFilters; each is null until that method has run once.
	 */
	public static GPUImageToneCurveFilter filter1, filter2, filter3, filter4, filter5, filter6, filter7, filter8, filter9, filter10, filter11, filter12, filter13, filter14, vintagefilter, yellowishFilter, blue1, blue2, darker, darker2, darker3;
	public static GPUImageSepiaFilter spiaFilter;


	/**
	 * A compile-time constant, so any branch guarded by it is fixed when the code is built.
	 */
	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	/**
	 * String keys; SELECTED_ASSET and SELECTED_STICKER hold different values, so each extra must
	 * be written and read under the same constant.
	 */
	public static class IntentData
	{
		public static final String STUDIO_ACTIVITY_IMAGE = "studio_activity_image";
		public static final String SELECTED_ASSET = "selected_asseted";
		public static final String SELECTED_STICKER = "selectionAsset";
	}

	public static class Navigation
	{
		/**
		 * Six distinct int codes, 123 to 128, one per name.
		 */
		public static final int PIC_CROP = 123;
		public static final int PIC_CAMERA = 124;
		public static final int PIC_GALLERY = 125;
		public static final int STICKER_REQUEST = 126;
		public static final int FRAME_REQUEST = 127;
		public static final int CAPTION_REQUEST = 128;
	}

	public static class Assets
	{
		public static enum ASSET_TYPE
		{
			/**
			 * AssetSelectionAdapter passes back the type it was built with, along with the
			 * selected index, to OnAssetSelectedListener.
			 */
			FRAME, STICKER, CAPTION
		}

		/**
		 * Thirty-seven color resource ids; ColorAdapter shows one cell per entry, so its count
		 * follows this array's length.
		 */
		public static int[] colorIds={R.color.Color_1,R.color.Color_2,R.color.Color_3,R.color.Color_4,R.color.Color_5,R.color.Color_6,R.color.Color_7,R.color.Color_8,R.color.Color_9,R.color.Color_10
				,R.color.Color_11,R.color.Color_12,R.color.Color_13,R.color.Color_14,R.color.Color_15,R.color.Color_16,R.color.Color_17,R.color.Color_18,R.color.Color_19,R.color.Color_20
				,R.color.Color_21,R.color.Color_22,R.color.Color_23,R.color.Color_24,R.color.Color_25,R.color.Color_26,R.color.Color_27,R.color.Color_28,R.color.Color_29,R.color.Color_30
				,R.color.Color_31,R.color.Color_32,R.color.Color_34,R.color.Color_35,R.color.Color_36,R.color.Color_37,R.color.Color_38,};

		/**
		 * Thirty-two file names that FontAdapter resolves under the assets fonts/ folder; each
		 * must match its file exactly, including case, spaces and the .ttf or .otf extension.
		 */
		public static String[] fontsIds = {
				"AG-Stencil.ttf",
				"Amsterdrum Grotesk.ttf",
				"blowbrush.otf",
				"curlywurly.ttf",
				"CuteLove.ttf",
				"defora__.ttf",
				"discontinuo_tfb.ttf",
				"Do_it_yourself.ttf",
				"enlighten.ttf",
				"fontl.ttf",

				"FontPenetration.ttf",
				"galFont.ttf",
				"HelveticaNeue_Light.ttf",
				"Hollywood_Capital.ttf",
				"ines_stencil.ttf",
				"KBSnowballin.ttf",
				"Papa Bear.ttf",
				"PhoTai.ttf",
				"Popcorn_Mountain--Standard_Thin.otf",
				"Portmanteau_Regular.ttf",

				"Redwood_Creek.ttf",
				"RH-SHMATTER.ttf",
				"Senseless.ttf",
				"Slawterhouse_Swinggang.ttf",
				"Smilecomix.ttf",
				"Summers Baby Bottles.ttf",
				"SwankyandMooMoo.ttf",
				"Torture, Dark.ttf",
				"Umbrella-bold.ttf",
				"Unbalanced.ttf",

				"Vintage_Straps.ttf",
				"Walk-Around-the-Block.ttf"};
	}

	public static int ads_counter = 1;

	public static class Filters
	{
		/**
		 * Twenty-one raw curve resources that initializeFilters reads strictly by index: entries 0
		 * to 13 feed filter1 to filter14, 14 feeds vintagefilter, 15 yellowishFilter, 16 to 18
		 * darker to darker3, and 19 and 20 blue1 and blue2. Reordering this array changes which
		 * curve each field gets.
		 */
		public static final int[] filters = new int[]
				{
						R.raw.bandw,
						R.raw.bookstore,
						R.raw.city,
						R.raw.country,
						R.raw.film,
						R.raw.forest,
						R.raw.lake,
						R.raw.lomo,
						R.raw.moment,
						R.raw.nyc,
						R.raw.oneq84,
						R.raw.origin,
						R.raw.red,
						R.raw.tea,
						R.raw.vintage,
						R.raw.yellowish,
						R.raw.darker,
						R.raw.darker2,
						R.raw.darker3,
						R.raw.blue1,
						R.raw.blue2
				};

		/**
		 * Needs a Context whose resources hold all twenty-one raw files, since openRawResource
		 * throws if one is missing. Returns 24 filters: the 21 tone curves plus one sepia, one
		 * grayscale and one emboss filter.
		 */
		public static ArrayList<GPUImageFilter> initializeFilters(Context context)
		{
			ArrayList<GPUImageFilter> colorFilters = new ArrayList<GPUImageFilter>();

			filter1 = new GPUImageToneCurveFilter();
			filter2 = new GPUImageToneCurveFilter();
			filter3 = new GPUImageToneCurveFilter();
			filter4 = new GPUImageToneCurveFilter();
			filter5 = new GPUImageToneCurveFilter();
			filter6 = new GPUImageToneCurveFilter();
			filter7 = new GPUImageToneCurveFilter();
			filter8 = new GPUImageToneCurveFilter();
			filter9 = new GPUImageToneCurveFilter();
			filter10 = new GPUImageToneCurveFilter();
			filter11 = new GPUImageToneCurveFilter();
			filter12 = new GPUImageToneCurveFilter();
			filter13 = new GPUImageToneCurveFilter();
			filter14 = new GPUImageToneCurveFilter();
			vintagefilter = new GPUImageToneCurveFilter();
			spiaFilter=new GPUImageSepiaFilter();
			yellowishFilter=new GPUImageToneCurveFilter();

			blue1=new GPUImageToneCurveFilter();
			blue2=new GPUImageToneCurveFilter();
			darker=new GPUImageToneCurveFilter();
			darker2=new GPUImageToneCurveFilter();
			darker3=new GPUImageToneCurveFilter();


			GPUImageFilter grayscale = new GPUImageGrayscaleFilter();
			GPUImageEmbossFilter emboss = new GPUImageEmbossFilter();
			// Set before the filter is added, so the emboss entry uses intensity 3.0 rather than
			// its default.
			emboss.setIntensity(3.0f);
			filter1.setFromCurveFileInputStream(context.getResources().openRawResource(filters[0]));
			filter2.setFromCurveFileInputStream(context.getResources().openRawResource(filters[1]));
			filter3.setFromCurveFileInputStream(context.getResources().openRawResource(filters[2]));
			filter4.setFromCurveFileInputStream(context.getResources().openRawResource(filters[3]));
			filter5.setFromCurveFileInputStream(context.getResources().openRawResource(filters[4]));
			filter6.setFromCurveFileInputStream(context.getResources().openRawResource(filters[5]));
			filter7.setFromCurveFileInputStream(context.getResources().openRawResource(filters[6]));
			filter8.setFromCurveFileInputStream(context.getResources().openRawResource(filters[7]));
			filter9.setFromCurveFileInputStream(context.getResources().openRawResource(filters[8]));
			filter10.setFromCurveFileInputStream(context.getResources().openRawResource(filters[9]));
			filter11.setFromCurveFileInputStream(context.getResources().openRawResource(filters[10]));
			filter12.setFromCurveFileInputStream(context.getResources().openRawResource(filters[11]));
			filter13.setFromCurveFileInputStream(context.getResources().openRawResource(filters[12]));
			filter14.setFromCurveFileInputStream(context.getResources().openRawResource(filters[13]));
			vintagefilter.setFromCurveFileInputStream(context.getResources().openRawResource(filters[14]));
			yellowishFilter.setFromCurveFileInputStream(context.getResources().openRawResource(filters[15]));

			darker.setFromCurveFileInputStream(context.getResources().openRawResource(filters[16]));
			darker2.setFromCurveFileInputStream(context.getResources().openRawResource(filters[17]));
			darker3.setFromCurveFileInputStream(context.getResources().openRawResource(filters[18]));
			blue1.setFromCurveFileInputStream(context.getResources().openRawResource(filters[19]));
			blue2.setFromCurveFileInputStream(context.getResources().openRawResource(filters[20]));

			// The order of these adds, not the order in which the fields are loaded, sets each
			// filter's position; e.g. index 0 is darker, built from curve 16, and index 4 is the
			// sepia filter, which has no curve file.
			colorFilters.add(darker);
			colorFilters.add(darker2);
			colorFilters.add(darker3);
			colorFilters.add(yellowishFilter);
			colorFilters.add(spiaFilter);
			colorFilters.add(filter8);
			colorFilters.add(filter9);
			colorFilters.add(blue1);
			colorFilters.add(blue2);
			colorFilters.add(filter10);
			colorFilters.add(filter11);
			colorFilters.add(filter4);
			colorFilters.add(filter5);
			colorFilters.add(filter6);
			colorFilters.add(filter7);
			colorFilters.add(filter12);
			colorFilters.add(filter13);
			colorFilters.add(filter14);
			// emboss and grayscale are built locally and, unlike the others, are not kept in
			// static fields.
			colorFilters.add(emboss);
			colorFilters.add(grayscale);
			colorFilters.add(filter1);
			colorFilters.add(filter2);
			colorFilters.add(filter3);
			colorFilters.add(vintagefilter);

			return colorFilters;
		}
	}
}
