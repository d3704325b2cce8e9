/*
 * On a tap, calls onClick on the adapter's listener, read at tap time, and does nothing when none
 * is set; the item, context and position given to the constructor are not kept.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A tap on a slide's picture: tells the adapter's listener.
 */
public final class PageClickListener implements View.OnClickListener {
    public final ImageGridAdapter adapter;

    public PageClickListener(ImageGridAdapter adapter, ParcelableRecord item, Context context, int position) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onClick();
        }
    }
}
