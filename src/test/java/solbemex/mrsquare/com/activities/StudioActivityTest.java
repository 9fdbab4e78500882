/*
 * Drives the studio under Robolectric from an intent that the launcher produced. The tests cover
 * the filter previews and the square canvas, assets returned by the picker with their request
 * codes, the bubble dialog, and sticker gestures dispatched through the container. They also cover
 * saving with the caption, sharing, and the failure paths. Helpers read private StickerView fields
 * by reflection, so renaming those fields breaks the tests. Looper idling and short real sleeps
 * wait for work that the studio finishes later.
 */
package solbemex.mrsquare.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import solbemex.mrsquare.com.R;
import solbemex.mrsquare.com.utils.Constant;
import solbemex.mrsquare.com.utils.ImageUtilities;
import solbemex.mrsquare.com.utils.SaveImageUtils;
import solbemex.mrsquare.com.view.BubbleInputDialog;
import solbemex.mrsquare.com.view.BubbleTextView;
import solbemex.mrsquare.com.view.StickerView;

@RunWith(RobolectricTestRunner.class)
public class StudioActivityTest {

    static final String STICKER = "file://stubs/sticker.png";

    /** Opens the studio from the launcher with a 64x64 gradient photo, once the photo has loaded. */
    static StudioActivity openStudio() throws Exception {
        // The launcher is a real started activity, so openStudioActivity's intent is recorded on
        // it and the photo can go in its cache folder.
        Activity launcher = Robolectric.setupActivity(ImageSelectionActivity.class);
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                // Every channel stays within 0..255: red and green reach 252 at 63, and blue falls
                // from 255 to 129, so the photo is not a flat colour.
                photo.setPixel(x, y, Color.rgb(x * 4, y * 4, 255 - x * 2));
            }
        }
        File file = new File(launcher.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StudioActivity.openStudioActivity(launcher, file.getPath());
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        StudioActivity activity = Robolectric.buildActivity(StudioActivity.class, intent).setup().get();
        // Waits up to about 5 s of real time for bmpList to fill, which happens after setup
        // returns.
        for (int i = 0; i < 500 && activity.bmpList.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable fails with a cast error.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Picks asset type, request code and the returned URL as the picker would. */
    static void pick(StudioActivity studio, int button, Constant.Assets.ASSET_TYPE type, int requestCode, String url) {
        studio.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(studio).getNextStartedActivityForResult();
        assertEquals(AssetSelectionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(type, started.intent.getSerializableExtra("selected_asseted"));
        assertEquals(requestCode, started.requestCode);
        // The result carries the URL under "selectionAsset", the extra the picker itself returns.
        shadowOf(studio).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("selectionAsset", url));
    }

    static StickerView addSticker(StudioActivity studio) {
        // 126 is the sticker request code. BubbleTextView extends StickerView, so the search
        // returns a bubble if one was added after this sticker; the tests add stickers first.
        pick(studio, R.id.studio_img_sticker, Constant.Assets.ASSET_TYPE.STICKER, 126, STICKER);
        return last(studio.view_container, StickerView.class);
    }

    static void clickActionBar(StudioActivity studio, int button) {
        studio.getSupportActionBar().getCustomView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T last(ViewGroup container, Class<T> type) {
        T found = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            // Keeps overwriting, so the last matching child, the topmost, wins; the result is null
            // if none matches.
            if (type.isInstance(container.getChildAt(i))) found = type.cast(container.getChildAt(i));
        }
        return found;
    }

    static boolean inEdit(StickerView view) {
        return ReflectionHelpers.getField(view, "mInEdit");
    }

    /** The picture's corners in the container: top left, top right, bottom right, bottom left. */
    static float[] corners(StickerView view) {
        Bitmap bitmap = ReflectionHelpers.getField(view, "mBitmap");
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        ((Matrix) ReflectionHelpers.getField(view, "mMatrix")).mapPoints(points);
        return points;
    }

    static void touch(View view, float[]... points) {
        for (int i = 0; i < points.length; i++) {
            // The first point is ACTION_DOWN, the last ACTION_UP and the rest ACTION_MOVE, so two
            // equal points make a tap. Dispatching to the container lets it pick the child as it
            // would on a device.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, points[i][0], points[i][1], 0));
        }
    }

    @Test
    public void photoShowsSquareAndEachPreviewAppliesItsFilter() throws Exception {
        StudioActivity studio = openStudio();
        int displayWidth = studio.getResources().getDisplayMetrics().widthPixels;
        assertEquals(displayWidth, studio.view_container.getWidth());
        assertEquals(displayWidth, studio.view_container.getHeight());
        ViewGroup items = (ViewGroup) studio.horizontalListView.getChildAt(0);
        assertEquals(25, items.getChildCount());
        Bitmap original = shown((ImageView) items.getChildAt(0));
        // Clicking from the last preview down to the first checks every filter against a
        // background that another filter had just changed; only preview 0 matches the unfiltered
        // photo.
        for (int k = 24; k >= 0; k--) {
            items.getChildAt(k).performClick();
            Bitmap preview = shown((ImageView) items.getChildAt(k));
            assertTrue("filter " + k, shown(studio.img_background).sameAs(preview));
            assertEquals("filter " + k, k == 0, preview.sameAs(original));
        }
    }

    @Test
    public void stickerFrameAndCaptionComeFromThePicker() throws Exception {
        StudioActivity studio = openStudio();
        StickerView sticker = addSticker(studio);
        // A pixel of the picked stub image shows that the sticker's picture came from the picked
        // URL.
        assertEquals(Color.rgb(0x8E, 0x24, 0xAA), ((Bitmap) ReflectionHelpers.getField(sticker, "mBitmap")).getPixel(32, 40));

        // Frames use request code 127 and show over the canvas until their delete button hides
        // both the frame and itself.
        pick(studio, R.id.studio_img_frame, Constant.Assets.ASSET_TYPE.FRAME, 127, "file://stubs/frame.png");
        assertEquals(View.VISIBLE, studio.img_foreground_frame.getVisibility());
        assertEquals(Color.rgb(0xFD, 0xD8, 0x35), shown(studio.img_foreground_frame).getPixel(0, 0));
        studio.img_frame_delete.performClick();
        assertEquals(View.GONE, studio.img_foreground_frame.getVisibility());
        assertEquals(View.GONE, studio.img_frame_delete.getVisibility());

        shadowOf(studio).clearNextStartedActivities();
        // With no bubble on the canvas, the caption button only warns and starts nothing.
        studio.img_caption.performClick();
        assertEquals(studio.getString(R.string.msg_add_caption_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(studio).getNextStartedActivity());
        studio.img_editText.performClick();
        BubbleTextView bubble = last(studio.view_container, BubbleTextView.class);
        // Captions use request code 128 and replace the picture of the newest bubble.
        pick(studio, R.id.studio_img_caption, Constant.Assets.ASSET_TYPE.CAPTION, 128, "file://stubs/caption.png");
        Bitmap picture = ReflectionHelpers.getField(bubble, "mBitmap");
        assertEquals(Color.rgb(0x6D, 0x4C, 0x41), picture.getPixel(64, 48));
    }

    @Test
    public void unreadablePhotoDoesNotLeaveTheStudioBlocked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioActivity.class).putExtra("studio_activity_image", "/no/such/photo.png");
        Robolectric.buildActivity(StudioActivity.class, intent).setup();
        // The dialog opened during setup must still close within the wait when the photo file is
        // missing.
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
    }

    @Test
    public void backClosesTheStudio() throws Exception {
        StudioActivity studio = openStudio();
        clickActionBar(studio, R.id.ic_back);
        assertTrue(studio.isFinishing());
    }

    @Test
    public void bubbleTakesEditModeAndItsDialogSetsTextFontAndColour() throws Exception {
        StudioActivity studio = openStudio();
        StickerView sticker = addSticker(studio);
        assertTrue(inEdit(sticker));
        studio.img_editText.performClick();
        BubbleTextView bubble = last(studio.view_container, BubbleTextView.class);
        // A new bubble takes edit mode and the sticker loses it, so only one picture at a time
        // shows its controls.
        assertTrue(inEdit(bubble));
        assertFalse(inEdit(sticker));

        // Idling lets layout run, so the bubble is placed before its corners are read.
        shadowOf(Looper.getMainLooper()).idle();
        float[] c = corners(bubble);
        // The bubble is already in edit mode, so a tap at its centre reaches onTapped rather than
        // onPictureTouched, and the dialog shown after it must be the bubble dialog.
        touch(studio.view_container, new float[]{(c[0] + c[4]) / 2, (c[1] + c[5]) / 2}, new float[]{(c[0] + c[4]) / 2, (c[1] + c[5]) / 2});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BubbleInputDialog);
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.bubble_input_text)).setText("Hello");
        ((GridView) dialog.findViewById(R.id.bubble_input_fonts)).performItemClick(null, 3, 3);
        ((GridView) dialog.findViewById(R.id.bubble_input_colors)).performItemClick(null, 4, 4);
        // Font position 3 and colour position 4 were chosen; Done must put the text, colorIds[4]
        // and a typeface on the bubble.
        dialog.findViewById(R.id.bubble_input_done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", ReflectionHelpers.getField(bubble, "mText"));
        Paint paint = ReflectionHelpers.getField(bubble, "mTextPaint");
        assertEquals(studio.getColor(Constant.Assets.colorIds[4]), paint.getColor());
        assertNotNull(paint.getTypeface());
    }

    @Test
    public void stickerControlsMoveRaiseResizeAndDelete() throws Exception {
        StudioActivity studio = openStudio();
        StickerView lower = addSticker(studio);
        // Both stickers are centred in the same place, so the upper one, added last, receives a
        // touch at their common centre.
        StickerView upper = addSticker(studio);
        shadowOf(Looper.getMainLooper()).idle();
        float[] c = corners(upper);
        float x = (c[0] + c[4]) / 2, y = (c[1] + c[5]) / 2;
        // A drag of (100, 10) moves every corner by the same amount; the up that follows a move is
        // not a tap.
        touch(studio.view_container, new float[]{x, y}, new float[]{x + 100, y + 10}, new float[]{x + 100, y + 10});
        float[] moved = corners(upper);
        assertEquals(c[0] + 100, moved[0], 0.01);
        assertEquals(c[1] + 10, moved[1], 0.01);

        // The moved upper sticker no longer covers the old centre, so the tap falls through to the
        // lower one. Because it was not in edit mode, it takes edit mode and is raised above the
        // other.
        touch(studio.view_container, new float[]{x, y}, new float[]{x, y});
        assertTrue(inEdit(lower));
        assertFalse(inEdit(upper));
        assertTrue(studio.view_container.indexOfChild(lower) > studio.view_container.indexOfChild(upper));

        // The lower sticker has not moved and is not turned, so its corners are still c, and c[4]
        // − c[0] is its width.
        float width = c[4] - c[0];
        // A drag of (20, 20) on the resize control of a square picture 160 wide takes the
        // centre-to-corner distance from 80√2 to 100√2. That is a factor of 1.25 with no turn, and
        // the diagonal divided by √2 gives back the side.
        touch(studio.view_container, new float[]{c[4], c[5]}, new float[]{c[4] + 20, c[5] + 20}, new float[]{c[4] + 20, c[5] + 20});
        float[] resized = corners(lower);
        assertEquals(width * 1.25, Math.hypot(resized[4] - resized[0], resized[5] - resized[1]) / Math.sqrt(2), 1);

        // A tap on the delete control at the top left corner removes the sticker from the
        // container.
        touch(studio.view_container, new float[]{resized[0], resized[1]}, new float[]{resized[0], resized[1]});
        assertEquals(-1, studio.view_container.indexOfChild(lower));
    }

    static File savedFolder(Activity activity) {
        // The tests expect the studio to save into a folder named after the app at the top of
        // external storage.
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
    }

    /** Reads the snackbar, then lets it time out, as the next test's snackbar waits for it otherwise. */
    static String snackbarText(Activity activity) {
        String text = ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return text;
    }

    static void answerYes() {
        // The latest dialog must be an alert dialog that is showing; its positive button is
        // pressed and the resulting work is run.
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doneSavesTheCompositionAndSharesIt() throws Exception {
        StudioActivity studio = openStudio();
        StickerView sticker = addSticker(studio);
        studio.img_editText.performClick();
        BubbleTextView bubble = last(studio.view_container, BubbleTextView.class);
        bubble.setText("Hi");
        shadowOf(Looper.getMainLooper()).idle();
        clickActionBar(studio, R.id.ic_done);

        File[] saved = savedFolder(studio).listFiles();
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        Bitmap plain = ImageUtilities.screenShot(studio.view_container);
        // The saved image must equal a caption-stamped screenshot of the container and differ from
        // the plain one, so the caption really is drawn.
        assertTrue(image.sameAs(ImageUtilities.addCaption(plain, studio)));
        assertFalse(image.sameAs(plain));
        float[] stickerPoint = {32, 62};
        ((Matrix) ReflectionHelpers.getField(sticker, "mMatrix")).mapPoints(stickerPoint);
        // Picture point (32, 62) of the sticker, mapped through its matrix, must keep the stub's
        // colour in the saved image.
        assertEquals(Color.rgb(0x8E, 0x24, 0xAA), image.getPixel((int) stickerPoint[0], (int) stickerPoint[1]));
        float[] c = corners(bubble);
        int textPixels = 0;
        // Scans the bubble's middle row between its left and right corners for pixels with red
        // above 200; the cast applies to the sum before the integer halving.
        for (int x = (int) c[0]; x < c[4]; x++) {
            if (Color.red(image.getPixel(x, (int) (c[1] + c[5]) / 2)) > 200) textPixels++;
        }
        assertTrue(textPixels > 0);

        assertEquals(studio.getString(R.string.msg_image_save_scuessfully), snackbarText(studio));
        // The share question follows the saved message. Answering yes sends the file as a content
        // URI from the app's provider, with read permission granted and a message ending in the
        // package name.
        answerYes();
        Intent share = shadowOf(studio).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("solbemex.mrsquare.com.provider", uri.getAuthority());
        assertEquals(saved[0].getName(), uri.getLastPathSegment());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(studio.getString(R.string.msg_app_sharing_message) + studio.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void failedSaveSaysSoAndSaveReplacesAFileOfTheSameName() throws Exception {
        StudioActivity studio = openStudio();
        File folder = savedFolder(studio);
        // A plain file with the folder's name keeps the folder from being created, so the save
        // fails with its own message and no share question.
        assertTrue(folder.createNewFile());
        clickActionBar(studio, R.id.ic_done);
        assertEquals(studio.getString(R.string.msg_save_composition), snackbarText(studio));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(folder.delete());
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap blue = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        SaveImageUtils.getInstance(studio, (isSave, path) -> assertTrue(isSave)).saveImage(red, "same.png");
        // Two saves under one name: the blue pixel read back shows that the second write replaced
        // the first.
        String path = SaveImageUtils.getInstance(studio, (isSave, filePath) -> assertTrue(isSave)).saveImage(blue, "same.png");
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(path).getPixel(0, 0));
    }
}
