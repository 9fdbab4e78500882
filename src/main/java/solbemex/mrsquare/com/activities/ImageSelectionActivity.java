/*
 * Starting screen that turns a photo into a file for the studio. The camera and gallery buttons
 * each start an outside activity for a result under its own request code. onActivityResult tells
 * the two apart by that code and gets a bitmap from the gallery's content URI or from the camera's
 * extras. It writes the bitmap through SaveImageUtils and opens StudioActivity with the file's
 * path. A banner ad is created with the screen and destroyed with it.
 */
package solbemex.mrsquare.com.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import solbemex.mrsquare.com.R;
import solbemex.mrsquare.com.utils.Constant;
import solbemex.mrsquare.com.utils.SaveImageUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: a photo taken with the camera or picked from the gallery is written to a file and
 * opened in the studio.
 */
public class ImageSelectionActivity extends AppCompatActivity {

    @BindView(R.id.ic_baby_logo)
    ImageView img_baby_logo;
    @BindView(R.id.banner_container)
    LinearLayout adContainer;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        // Binding has to follow setContentView, as the bound views are looked up in that layout;
        // adContainer stays null until then.
        ButterKnife.bind(this);
        adView = new AdView(this, getString(R.string.bottom_ads), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The check covers an onCreate that stopped before the banner was made.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.image_edit_img_camera)
    void onCameraClicked() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Constant.Navigation.PIC_CAMERA);
    }

    @OnClick(R.id.image_edit_img_gallery)
    void onGalleryClicked() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, Constant.Navigation.PIC_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or photo changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // decodeStream gives null for data it cannot decode, so such a pick opens nothing.
        if (requestCode == Constant.Navigation.PIC_GALLERY) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e(Constant.TAG, "picked image unreadable", e);
            }
        } else if (requestCode == Constant.Navigation.PIC_CAMERA && data.getExtras() != null) {
            // Without EXTRA_OUTPUT the camera hands the photo back under "data".
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap != null) {
            // The same file name is passed for every pick; a null path means the write failed, and
            // the user stays on this screen.
            String path = SaveImageUtils.getInstance(this, null).saveTempImage(bitmap, this, "studio_image.png");
            if (path != null) {
                StudioActivity.openStudioActivity(this, path);
            }
        }
    }
}
