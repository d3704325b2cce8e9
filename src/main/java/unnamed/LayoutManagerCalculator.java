package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Computes how far to scroll to snap a view into place.
 */
public interface LayoutManagerCalculator {
    int[] calculateSnapDistance(RecyclerView.LayoutManager layoutManager, View targetView);
}
