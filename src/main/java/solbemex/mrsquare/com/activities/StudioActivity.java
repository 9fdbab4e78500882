/*
 * Runs a photo-editing screen. It loads an image file named in the launching intent as the
 * background and builds a strip of filtered previews from it. Over that image the user can stack
 * stickers, text bubbles, captions and a foreground frame, all inside one container. Tool taps
 * arrive in onClick, which either edits in place or opens AssetSelectionActivity, and the chosen
 * asset comes back through onActivityResult. mViews keeps the stacking order, and mCurrentView and
 * mCurrentEditTextView track which sticker or bubble is being edited. Done captures the container
 * as a bitmap, adds a caption, saves it, and onSave then offers to share the saved file.
 */
package solbemex.mrsquare.com.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import solbemex.mrsquare.com.R;
import solbemex.mrsquare.com.adapters.FilterSelectionAdapter;
import solbemex.mrsquare.com.utils.Constant;
import solbemex.mrsquare.com.utils.ImageUtilities;
import solbemex.mrsquare.com.utils.SaveImageUtils;
import solbemex.mrsquare.com.view.BubbleInputDialog;
import solbemex.mrsquare.com.view.BubbleTextView;
import solbemex.mrsquare.com.view.HorizontalListView;
import solbemex.mrsquare.com.view.StickerView;
import solbemex.mrsquare.com.view.TouchImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class StudioActivity extends AppCompatActivity implements View.OnClickListener, SaveImageUtils.OnImageSaveListener, AdapterView.OnItemClickListener {

    @BindView(R.id.studio_img_background)
    TouchImageView img_background;
    @BindView(R.id.studio_img_caption)
    ImageView img_caption;
    @BindView(R.id.studio_img_foreground_frame)
    ImageView img_foreground_frame;
    @BindView(R.id.studio_layout_container)
    FrameLayout view_container;
    @BindView(R.id.studio_img_sticker)
    ImageView img_sticker;
    @BindView(R.id.studio_img_editText)
    ImageView img_editText;
    @BindView(R.id.studio_img_frame)
    ImageView img_frame;
    @BindView(R.id.studio_img_delete_frame)
    ImageView img_frame_delete;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    String selectedBackgroundImage;
    private DisplayImageOptions options;

    private ProgressDialog mProgressDialog;
    /**
     * The unfiltered background as loaded. onItemClick always filters from this bitmap, so picking
     * a filter replaces the previous one instead of stacking on it. It stays null until loading
     * completes.
     */
    private Bitmap mBitmap;
    private ImageView ic_back, ic_done;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private BubbleInputDialog mBubbleInputDialog;
    /**
     * The bubble last put in edit mode. Caption picks are applied to it, and the caption tool
     * refuses to open while it is null.
     */
    private BubbleTextView mCurrentEditTextView;
    /**
     * The sticker last put in edit mode.
     */
    private StickerView mCurrentView;
    /**
     * Stacking order of the layered views: the background first, then each added sticker or
     * bubble. The last entry is the topmost.
     */
    private ArrayList<View> mViews;
    /**
     * Once setFiltersList has run, entry i applies the effect shown by preview i in bmpList.
     */
    List<GPUImageFilter> imageFiltersList;
    List<Bitmap> bmpList;
    /**
     * Shared instance used when a preview is tapped. It is separate from the one setFiltersList
     * uses to render previews.
     */
    GPUImage gpuImage;
    HorizontalListView horizontalListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio);
        gpuImage = new GPUImage(this);
        bmpList = new ArrayList<>();
        imageFiltersList = Constant.Filters.initializeFilters(this);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_layout, null);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        // The dialog must exist before getDataFromIntent, because the image-load listener shows
        // and dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getString(R.string.msg_please_wait));
        mProgressDialog.setMessage(getString(R.string.msg_saving_image));
        mProgressDialog.setCancelable(false);
        horizontalListView = findViewById(R.id.studio_horizontal_listview);
        ic_back = mCustomView.findViewById(R.id.ic_back);
        ic_done = mCustomView.findViewById(R.id.ic_done);
        ic_done.setVisibility(View.VISIBLE);
        mViews = new ArrayList<>();
        // Binding has to run before getDataFromIntent, which passes img_background to the loader
        // and attaches listeners to the bound views.
        ButterKnife.bind(this);
        imageLoaderConfigration();
        getDataFromIntent();
        // The delete-frame button stays hidden until a frame is chosen in onActivityResult.
        img_frame_delete.setVisibility(View.GONE);
    }

    private void getDataFromIntent() {

        // Without the image key nothing is loaded and no tool listeners are attached.
        if (getIntent().getExtras().containsKey(Constant.IntentData.STUDIO_ACTIVITY_IMAGE)) {
            selectedBackgroundImage = getIntent().getExtras().getString(Constant.IntentData.STUDIO_ACTIVITY_IMAGE);
            // The progress dialog stays up while the file decodes. On success, the previews are
            // built before mBitmap is stored.
            ImageLoader.getInstance().displayImage("file://" + selectedBackgroundImage, img_background, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    mProgressDialog.show();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    mProgressDialog.dismiss();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    setFiltersList(loadedImage);
                    mBitmap = loadedImage;
                    mProgressDialog.dismiss();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    mProgressDialog.dismiss();
                }
            });
            ImageUtilities.getDisplayWidth(this, view_container);
            setViewListener();
            mBubbleInputDialog = new BubbleInputDialog(this);
            // The dialog reports the entered text, a font index into Constant.Assets.fontsIds and
            // a colour. The font is loaded from the assets "fonts/" folder and applied to the
            // bubble the dialog was opened for.
            mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
                @Override
                public void onComplete(View v, String txtContent, int txtFont, int color) {
                    mCurrentEditTextView = (BubbleTextView) v;
                    mCurrentEditTextView.setText(txtContent);
                    Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/" + Constant.Assets.fontsIds[txtFont]);
                    mCurrentEditTextView.setTypeFace(typeFace);
                    mCurrentEditTextView.setfontColor(color);
                }
            });
            // The background goes in first, so it stays at the bottom of the order that onTop
            // keeps.
            mViews.add(img_background);
        }
    }

    /**
     * Renders one preview per filter with its own GPUImage, after putting the original bitmap at
     * the head of bmpList. For example, with 3 filters bmpList holds 4 bitmaps. After the plain
     * filter is inserted, imageFiltersList also holds 4, so tapping item 2 applies the filter that
     * was at index 1 before the insertion.
     */
    private void setFiltersList(Bitmap bitmap) {
        GPUImage mGpuImage = new GPUImage(this);
        mGpuImage.setImage(bitmap);
        bmpList.add(bitmap);
        for (int i = 0; i < imageFiltersList.size(); i++) {
            mGpuImage.setFilter(imageFiltersList.get(i));
            bmpList.add(mGpuImage.getBitmapWithFilterApplied());
        }
        // Plain filter at index 0 matches the unfiltered preview at the head of bmpList
        imageFiltersList.add(0, new GPUImageFilter());
        FilterSelectionAdapter filterSelectionAdapter = new FilterSelectionAdapter(this, bmpList);
        horizontalListView.setAdapter(filterSelectionAdapter);
    }

    private void setViewListener() {
        img_sticker.setOnClickListener(this);
        img_editText.setOnClickListener(this);
        img_frame.setOnClickListener(this);
        img_frame_delete.setOnClickListener(this);
        ic_back.setOnClickListener(this);
        img_caption.setOnClickListener(this);
        ic_done.setOnClickListener(this);
        horizontalListView.setOnItemClickListener(this);
    }

    /**
     * Shows the launcher icon while loading, for an empty URI and on failure. Caching is off in
     * memory and on disk. Images are scaled to the view exactly, and EXIF orientation is honoured.
     */
    private void imageLoaderConfigration() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true).build();
    }

    /**
     * Starts the editor on the image at imagePath, which must be a filesystem path rather than a
     * URI.
     */
    public static void openStudioActivity(Context mContext, String imagePath) {
        Intent mIntent = new Intent(mContext, StudioActivity.class);
        mIntent.putExtra(Constant.IntentData.STUDIO_ACTIVITY_IMAGE, imagePath);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onClick(View view) {
        // The sticker, frame and caption tools each open the same picker, with their own asset
        // type and request code so that onActivityResult can tell the results apart.
        switch (view.getId()) {
            case R.id.studio_img_sticker:
                Intent mStickerIntent = new Intent(this, AssetSelectionActivity.class);
                mStickerIntent.putExtra(Constant.IntentData.SELECTED_ASSET, Constant.Assets.ASSET_TYPE.STICKER);
                startActivityForResult(mStickerIntent, Constant.Navigation.STICKER_REQUEST);
                break;
            case R.id.studio_img_editText:
                addBubble();
                break;
            case R.id.studio_img_frame:
                Intent mFrameIntent = new Intent(this, AssetSelectionActivity.class);
                mFrameIntent.putExtra(Constant.IntentData.SELECTED_ASSET, Constant.Assets.ASSET_TYPE.FRAME);
                startActivityForResult(mFrameIntent, Constant.Navigation.FRAME_REQUEST);
                break;
            case R.id.studio_img_delete_frame:
                // Hides the frame and its delete button together. The frame image is kept, so
                // picking a new frame just shows the view again.
                img_foreground_frame.setVisibility(View.GONE);
                img_frame_delete.setVisibility(View.GONE);
                break;
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_done:
                // The dialog is dismissed in onSave once saving reports back.
                if (mProgressDialog != null) mProgressDialog.show();
                saveImage();
                break;
            case R.id.studio_img_caption:
                // A caption replaces the current bubble's image, so a bubble must exist first.
                if (mCurrentEditTextView != null) {
                    Intent mCaptionIntent = new Intent(this, AssetSelectionActivity.class);
                    mCaptionIntent.putExtra(Constant.IntentData.SELECTED_ASSET, Constant.Assets.ASSET_TYPE.CAPTION);
                    startActivityForResult(mCaptionIntent, Constant.Navigation.CAPTION_REQUEST);
                } else {
                    Toast.makeText(this, R.string.msg_add_caption_first, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns edit mode off on the current sticker and bubble, so the capture shows them outside
     * edit mode. The file name is a timestamp with a prefix and ends in .png. SaveImageUtils
     * reports the result to onSave, because this activity is its listener.
     */
    private void saveImage() {
        if (mCurrentView != null) mCurrentView.setInEdit(false);
        if (mCurrentEditTextView != null) mCurrentEditTextView.setInEdit(false);
        Bitmap bitmap = ImageUtilities.addCaption(ImageUtilities.screenShot(view_container), this);
        SaveImageUtils.getInstance(this, this).saveImage(bitmap, "SolbeMex_" + System.currentTimeMillis() + ".png");
    }

    /**
     * A null ImagePath selects the drawable resId. Otherwise the image loader reads the path
     * synchronously on the calling thread.
     */
    private void addSickerView(String ImagePath, int resId) {
        final StickerView stickerView = new StickerView(this);
        if (ImagePath == null) {
            stickerView.setImageResource(resId);
        } else {
            stickerView.setBitmap(imageLoader.loadImageSync(ImagePath));
        }
        stickerView.setOperationListener(new StickerView.OperationListener() {

            @Override
            public void onDeleteClick() {
                // Removes the sticker from both the order list and the container, so later onTop
                // lookups never see it.
                mViews.remove(stickerView);
                view_container.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (mCurrentEditTextView != null) mCurrentEditTextView.setInEdit(false);
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews and to the front of the container, then
                // raises the frame again so the frame stays above everything. For example, [bg,
                // s1, s2] with onTop(s1) becomes [bg, s2, s1]. A sticker that is already last is
                // left alone.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                View stickerTem = mViews.remove(position);
                mViews.add(mViews.size(), stickerTem);
                view_container.bringChildToFront(stickerTem);
                view_container.bringChildToFront(img_foreground_frame);
            }

        });

        // The view fills the whole container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view_container.addView(stickerView, lp);
        mViews.add(stickerView);
        // The new sticker becomes the view in edit mode.
        setCurrentEdit(stickerView);
    }

    private void addBubble() {
        // The bubble starts with white text over a speech-bubble drawable.
        final BubbleTextView bubbleTextView = new BubbleTextView(this, Color.WHITE, 0);
        bubbleTextView.setImageResource(R.mipmap.bubble_7_rb);
        bubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {

            @Override
            public void onDeleteClick() {
                mViews.remove(bubbleTextView);
                view_container.removeView(bubbleTextView);
                // Clearing the field stops a later caption pick from being applied to a removed
                // bubble.
                if (mCurrentEditTextView == bubbleTextView) mCurrentEditTextView = null;
            }

            @Override
            public void onEdit(BubbleTextView bubbleTextView) {
                if (mCurrentView != null) mCurrentView.setInEdit(false);
                if (mCurrentEditTextView != null) mCurrentEditTextView.setInEdit(false);
                mCurrentEditTextView = bubbleTextView;
                mCurrentEditTextView.setInEdit(true);
            }

            @Override
            public void onClick(BubbleTextView bubbleTextView) {
                // Ties the shared input dialog to this bubble, so its CompleteCallBack writes the
                // text back here.
                mBubbleInputDialog.setBubbleTextView(bubbleTextView);
                mBubbleInputDialog.show();
            }

            @Override
            public void onTop(BubbleTextView bubbleTextView) {
                // Same reordering as a sticker's onTop: move to the end of mViews, bring to the
                // front, then raise the frame back over it.
                int position = mViews.indexOf(bubbleTextView);
                if (position == mViews.size() - 1) {
                    return;
                }
                View tem = mViews.remove(position);
                mViews.add(mViews.size(), tem);
                view_container.bringChildToFront(tem);
                view_container.bringChildToFront(img_foreground_frame);
            }

        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view_container.addView(bubbleTextView, lp);
        mViews.add(bubbleTextView);
        setCurrentEdit(bubbleTextView);
    }

    /**
     * Turns off edit mode on both the current sticker and the current bubble before marking the
     * new one. The sticker field keeps its old view with only its edit flag cleared.
     */
    private void setCurrentEdit(BubbleTextView bubbleTextView) {
        if (mCurrentView != null) mCurrentView.setInEdit(false);
        if (mCurrentEditTextView != null) mCurrentEditTextView.setInEdit(false);
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }

    /**
     * Same as the bubble overload. mCurrentEditTextView still points at its old bubble, so
     * captions keep targeting it.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) mCurrentView.setInEdit(false);
        if (mCurrentEditTextView != null) mCurrentEditTextView.setInEdit(false);
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. Each branch ends by raising the foreground frame back to
        // the top.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.Navigation.STICKER_REQUEST && data.getExtras() != null) {
                // The SELECTED_STICKER extra holds either an int drawable id or a string path, and
                // it is read both ways. If a string was sent, getInt falls back to the default
                // sticker and the path is used. If an int was sent, getString returns null and the
                // resource id is used.
                int assetImg = data.getExtras().getInt(Constant.IntentData.SELECTED_STICKER, R.drawable.sticker_1);

                addSickerView(data.getExtras().getString(Constant.IntentData.SELECTED_STICKER), assetImg);
                // The new sticker is added last and would cover the frame, so the frame is raised
                // again.
                view_container.bringChildToFront(img_foreground_frame);

            }
            if (requestCode == Constant.Navigation.FRAME_REQUEST && data.getExtras() != null) {
                img_foreground_frame.setVisibility(View.VISIBLE);
                // Reads the extra both ways, as in the sticker branch. A path wins over the
                // resource id, and frame_1 is the fallback.
                int drawable = data.getExtras().getInt(Constant.IntentData.SELECTED_STICKER, R.drawable.frame_1);
                String ImagePath = data.getExtras().getString(Constant.IntentData.SELECTED_STICKER);
                if (ImagePath != null) {
                    img_foreground_frame.setImageBitmap(imageLoader.loadImageSync(ImagePath));
                } else {
                    img_foreground_frame.setImageResource(drawable);
                }
                // The delete button appears only while a frame is showing.
                img_frame_delete.setVisibility(View.VISIBLE);
                view_container.bringChildToFront(img_foreground_frame);
            }
            if (requestCode == Constant.Navigation.CAPTION_REQUEST && data.getExtras() != null) {
                // Reads the extra both ways here too, with caption_1 as the fallback resource. The
                // result is applied to the current bubble, which onClick required to be non-null
                // before opening the picker.
                int drawable = data.getExtras().getInt(Constant.IntentData.SELECTED_STICKER, R.drawable.caption_1);
                String ImagePath = data.getExtras().getString(Constant.IntentData.SELECTED_STICKER);
                if (ImagePath != null) {
                    mCurrentEditTextView.setBitmap(imageLoader.loadImageSync(ImagePath));
                } else {
                    mCurrentEditTextView.setImageResource(drawable);
                }
                // Redraws the bubble so its new image shows at once.
                mCurrentEditTextView.invalidate();
                view_container.bringChildToFront(img_foreground_frame);
            }
        }
    }

    @Override
    public void onSave(boolean result, String path) {
        if (mProgressDialog != null) mProgressDialog.dismiss();
        Snackbar.make(coordinatorLayout, result ? R.string.msg_image_save_scuessfully : R.string.msg_save_composition, Snackbar.LENGTH_LONG).show();
        if (result) showShareDialog(result, path);
    }

    public void shareIt(boolean result, String path, int requestCode) {
        String packageName = getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (result) {
            // The saved file is exposed as a content URI through the app's FileProvider authority,
            // and the receiving app is granted read access to it. The share text is the sharing
            // message followed by the package name.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "solbemex.mrsquare.com.provider", new File(path)));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_app_sharing_message) + packageName);
            shareIntent.setType("image/*");
            startActivityForResult(shareIntent, requestCode);
        } else {
            Toast.makeText(this, R.string.msg_save_composition, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Yes hands the saved path to shareIt with request code 43. No only closes the dialog.
     */
    private void showShareDialog(final boolean status, final String imagePath) {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.msg_image_save_sucessfully)
                .setMessage(R.string.msg_want_to_share)
                .setPositiveButton(R.string.string_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        shareIt(status, imagePath, 43);
                        dialog.dismiss();
                    }
                })

                .setNegativeButton(R.string.string_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        mAlertDialog.create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes imageFiltersList, which setFiltersList lines up with the previews.
        // The filter is always applied to the unfiltered mBitmap, so item 0, the plain filter,
        // restores the original image.
        gpuImage.setFilter(imageFiltersList.get(i));
        img_background.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mBitmap));
    }
}
