package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * LayoutManagerCalculator attached to a RecyclerView.
 */
public abstract class RecyclerLayoutCalculator implements LayoutManagerCalculator {
    public RecyclerView recyclerView;
}
