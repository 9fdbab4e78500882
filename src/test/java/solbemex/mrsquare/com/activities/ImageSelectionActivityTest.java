/*
 * Drives the launcher under Robolectric. It must be the manifest's launch activity and show its
 * logo, buttons and banner. A gallery pick or camera photo must start StudioActivity with a path
 * extra naming a file that holds that photo, and a cancelled pick must start nothing. Results are
 * fed back through the shadow activity with the intent that was recorded as started.
 */
package solbemex.mrsquare.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import solbemex.mrsquare.com.R;
import solbemex.mrsquare.com.utils.Constant;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectionActivityTest {

    /** Starts the launcher as the manifest names it. */
    static ImageSelectionActivity launch() {
        // The manifest's launch intent must name this class, so the test fails if another activity
        // becomes the launcher.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ImageSelectionActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(ImageSelectionActivity.class, launch).setup().get();
    }

    static Bitmap photo(int color) {
        // 8×6 keeps encoding and decoding small; the width of 8 is checked later to show the photo
        // was stored at full size.
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    /** Taps the button and checks the request that it starts. */
    static ShadowActivity.IntentForResult request(ImageSelectionActivity launcher, int button, int requestCode, String action) {
        // Idling lets click-driven work finish before the started request is read. Clearing
        // afterwards leaves only the studio's start for the later check.
        launcher.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(action, started.intent.getAction());
        shadowOf(launcher).clearNextStartedActivities();
        return started;
    }

    /** The picked image opens in the studio from a file that holds it. */
    static void assertStudioOpensWith(ImageSelectionActivity launcher, int color) {
        Intent studio = shadowOf(launcher).getNextStartedActivity();
        assertEquals(StudioActivity.class.getName(), studio.getComponent().getClassName());
        // The path extra is decoded straight from disk, so the check proves a file was written,
        // not just that an intent went out; pixel (3,3) lies well inside the photo.
        Bitmap opened = BitmapFactory.decodeFile(studio.getStringExtra("studio_activity_image"));
        assertEquals(8, opened.getWidth());
        assertEquals(color, opened.getPixel(3, 3));
    }

    @Test
    public void launcherStartsWithLogoButtonsAndBanner() {
        ImageSelectionActivity launcher = launch();
        assertNotNull(launcher.img_baby_logo.getDrawable());
        assertTrue(launcher.adContainer.getChildAt(0) instanceof AdView);
        assertNotNull(launcher.findViewById(R.id.image_edit_img_camera));
        assertNotNull(launcher.findViewById(R.id.image_edit_img_gallery));
    }

    @Test
    public void galleryPickOpensTheStudioAndCancelChangesNothing() throws Exception {
        ImageSelectionActivity launcher = launch();
        ShadowActivity.IntentForResult pick = request(launcher, R.id.image_edit_img_gallery, Constant.Navigation.PIC_GALLERY, Intent.ACTION_PICK);

        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // The shadow content resolver serves these PNG bytes for this URI when the activity opens
        // it.
        Uri image = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo(Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(launcher.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertStudioOpensWith(launcher, Color.GREEN);
    }

    @Test
    public void cameraPhotoOpensTheStudio() {
        ImageSelectionActivity launcher = launch();
        ShadowActivity.IntentForResult capture = request(launcher, R.id.image_edit_img_camera, Constant.Navigation.PIC_CAMERA, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera result carries the bitmap under "data" with no output URI, which is the shape
        // the activity reads.
        shadowOf(launcher).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo(Color.MAGENTA)));
        assertStudioOpensWith(launcher, Color.MAGENTA);
    }
}
