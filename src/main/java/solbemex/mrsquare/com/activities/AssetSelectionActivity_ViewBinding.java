/*
 * Binds the grid and banner container fields of AssetSelectionActivity to views found under a
 * source view, and clears them on unbind.
 */
package solbemex.mrsquare.com.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import solbemex.mrsquare.com.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AssetSelectionActivity_ViewBinding implements Unbinder {
    private AssetSelectionActivity target;

    /**
     * Looks views up from the window's decor view, so the layout must already be set when this
     * runs.
     */
    public AssetSelectionActivity_ViewBinding(AssetSelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AssetSelectionActivity_ViewBinding(AssetSelectionActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this throw; the quoted field name goes into
        // the error message.
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.asset_selection_gv, "field 'mGridView'", GridView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AssetSelectionActivity target = this.target;
        // Target is nulled below, so a second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.adContainer = null;
    }
}
