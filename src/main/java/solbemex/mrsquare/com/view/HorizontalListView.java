/*
 * Lays out all of the adapter's views at once in one horizontal LinearLayout inside the scroll
 * view, without recycling. Each view gets a click listener that forwards its position and id to
 * the item listener.
 */
package solbemex.mrsquare.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that scrolls sideways. A tap on item i reaches the listener with
 * position i; the row is no AdapterView, so the listener's parent is null.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout mItems;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItems = new LinearLayout(context);
        addView(mItems);
    }

    public void setAdapter(final ListAdapter adapter) {
        // Clearing first lets a second setAdapter call replace the row instead of appending to it.
        mItems.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, mItems);
            // The listener is read at click time, so it may be set after setAdapter, but it must
            // be set before the first tap.
            item.setOnClickListener(v -> mOnItemClickListener.onItemClick(null, v, position, adapter.getItemId(position)));
            mItems.addView(item);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
