/*
 * Pager adapter over a list of ParcelableRecord items, with one page per item. It computes an item
 * size in pixels from the screen width when constructed. isViewFromObject treats a view as
 * belonging to an object only when the two are equal.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ImageGridAdapter extends SlidePagerAdapter {
    public ArrayList<ParcelableRecord> items = new ArrayList<>();
    public int itemSize;
    public OnItemClickListener listener;
    public ImageView ivDisplayImage;

    public interface OnItemClickListener {
        void onClick();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object any) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(any, "any");
        return Intrinsics.areEqual(view, any);
    }

    public ImageGridAdapter(Context context) {

        // Uses 720 pixels when the context has no resources. Example: a 1080 px screen at density
        // 3 gives a margin of 108, so (1080 - 108) / 2.5 = 388.8, truncated to 388.
        int displayWidth = context.getResources() != null ? context.getResources().getDisplayMetrics().widthPixels : 720;
        // Screen width minus a 36dp margin, shared by two and a half items.
        itemSize = (int) ((displayWidth - (int) (36f * context.getResources().getDisplayMetrics().density + 0.5f)) / 2.5f);

    }
}
