/*
 * Connects ImageSelectionActivity to its layout by filling the logo image and banner container
 * fields and putting click listeners on the camera and gallery views. Those listeners call the
 * activity's onCameraClicked and onGalleryClicked. The two clicked views are kept in fields so
 * that unbind can detach their listeners. Unbind then clears the target and every field, and a
 * second call throws.
 */
package solbemex.mrsquare.com.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import solbemex.mrsquare.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageSelectionActivity_ViewBinding implements Unbinder {
    private ImageSelectionActivity target;

    private View cameraView;
    private View galleryView;

    /**
     * Looks views up from the window's decor view, so the layout must already be set.
     */
    public ImageSelectionActivity_ViewBinding(ImageSelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageSelectionActivity_ViewBinding(final ImageSelectionActivity target, View source) {
        this.target = target;

        View view;
        target.img_baby_logo = Utils.findRequiredViewAsType(source, R.id.ic_baby_logo, "field 'img_baby_logo'", ImageView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.image_edit_img_camera, "method 'onCameraClicked'");
        cameraView = view;
        // DebouncingOnClickListener drops clicks that come too close together, so a quick double
        // tap does not call onCameraClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCameraClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_edit_img_gallery, "method 'onGalleryClicked'");
        galleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGalleryClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ImageSelectionActivity target = this.target;
        // Target is nulled on the first call, which makes a repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_baby_logo = null;
        target.adContainer = null;

        // Each listener is removed before its view reference is dropped, so the views stop
        // pointing back at the activity.
        cameraView.setOnClickListener(null);
        cameraView = null;
        galleryView.setOnClickListener(null);
        galleryView = null;
    }
}
