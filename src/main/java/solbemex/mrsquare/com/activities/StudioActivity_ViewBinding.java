/*
 * Connects StudioActivity's bound view fields to views looked up by id in a source view, which
 * defaults to the window's decor view. Each lookup requires the view to exist and have the
 * expected type, and the field description is used in the error message if it does not. unbind
 * nulls every bound field and can run only once.
 */
package solbemex.mrsquare.com.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import solbemex.mrsquare.com.R;
import solbemex.mrsquare.com.view.TouchImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StudioActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private StudioActivity target;

  public StudioActivity_ViewBinding(StudioActivity target) {
    // Looks up views in the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StudioActivity_ViewBinding(StudioActivity target, View source) {
    this.target = target;

    target.img_background = Utils.findRequiredViewAsType(source, R.id.studio_img_background, "field 'img_background'", TouchImageView.class);
    target.img_foreground_frame = Utils.findRequiredViewAsType(source, R.id.studio_img_foreground_frame, "field 'img_foreground_frame'", ImageView.class);
    target.view_container = Utils.findRequiredViewAsType(source, R.id.studio_layout_container, "field 'view_container'", FrameLayout.class);
    target.img_sticker = Utils.findRequiredViewAsType(source, R.id.studio_img_sticker, "field 'img_sticker'", ImageView.class);
    target.img_editText = Utils.findRequiredViewAsType(source, R.id.studio_img_editText, "field 'img_editText'", ImageView.class);
    target.img_frame = Utils.findRequiredViewAsType(source, R.id.studio_img_frame, "field 'img_frame'", ImageView.class);
    target.img_frame_delete = Utils.findRequiredViewAsType(source, R.id.studio_img_delete_frame, "field 'img_frame_delete'", ImageView.class);
    target.img_caption = Utils.findRequiredViewAsType(source, R.id.studio_img_caption, "field 'img_caption'", ImageView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    StudioActivity target = this.target;
    // A second call to unbind fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_background = null;
    target.img_foreground_frame = null;
    target.view_container = null;
    target.img_sticker = null;
    target.img_editText = null;
    target.img_frame = null;
    target.img_frame_delete = null;
    target.img_caption = null;
    target.coordinatorLayout = null;
  }
}
