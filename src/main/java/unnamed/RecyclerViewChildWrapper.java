/*
 * Lets ChildHelper read and remove a RecyclerView's children by index, passing each call straight
 * to the view apart from removal.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccess;

public class RecyclerViewChildWrapper implements ChildHelper.ChildCallback {
    public final RecyclerView recyclerView;

    public RecyclerViewChildWrapper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public View getChild(int i) {
        return this.recyclerView.getChildAt(i);
    }

    public int getChildCount() {
        return this.recyclerView.getChildCount();
    }

    public void removeChildAt(int i) {
        // Before removal the child is reported detached and its animation cleared; an index with
        // no child skips both and still reaches removeViewAt.
        View childAt = this.recyclerView.getChildAt(i);
        if (childAt != null) {
            RecyclerViewAccess.dispatchChildDetached(this.recyclerView, childAt);
            childAt.clearAnimation();
        }
        this.recyclerView.removeViewAt(i);
    }
}
