/*
 * Applies adapter change records and position bookkeeping to a RecyclerView, reaching holder and
 * recycler state through RecyclerViewAccess. dispatchUpdate forwards each record to the layout
 * manager. markRangeChanged, offsetPositions and moveItems each update both the attached children
 * and the recycler's cached holders, so the two agree on positions. findViewHolderForPosition
 * looks up an attached child by adapter position. offsetPositions and moveItems end by requesting
 * a layout and marking items as added or removed, so the next layout pass sees the new positions.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccess;

public class AdapterUpdateHelper implements RecyclerViewHelpers.UpdateCallback {

    /**
     * View whose children, recycler cache and layout manager every method reads; each
     * dispatchUpdate case calls getLayoutManager() without a null check, so a layout manager must
     * be set first.
     */
    public final RecyclerView recyclerView;

    public AdapterUpdateHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void dispatchUpdate(RecyclerViewHelpers.UpdateInfo updateInfo) {
        // Type codes 1, 2, 4 and 8 select added, removed, updated and moved; any other value is
        // ignored.
        switch (updateInfo.type){
            case 1 :
                RecyclerView rv1 = recyclerView;
                rv1.getLayoutManager().onItemsAdded(rv1 , updateInfo.positionStart , updateInfo.itemCount);
                break;
            case 2 :
                RecyclerView rv2 = recyclerView;
                rv2.getLayoutManager().onItemsRemoved(rv2 , updateInfo.positionStart , updateInfo.itemCount);
                break;
            case 4 :
                RecyclerView rv3 = recyclerView;
                rv3.getLayoutManager().onItemsUpdated(rv3 , updateInfo.positionStart , updateInfo.itemCount , updateInfo.payload);
                break;
            case 8 :
                RecyclerView rv4 = recyclerView;
                // Given onItemsMoved's (from, to, itemCount) order, positionStart and itemCount
                // carry the source and target positions here, and exactly one item is reported as
                // moved.
                rv4.getLayoutManager().onItemsMoved(rv4 , updateInfo.positionStart , updateInfo.itemCount ,1);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder findViewHolderForPosition(int position) {
        final int childCount = recyclerView.getChildCount();
        // Holds a matching holder whose view is hidden, to be used only if no visible match turns
        // up; a later hidden match replaces an earlier one.
        RecyclerView.ViewHolder hidden = null;
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            // Holders flagged as removed never match, even when their stored position equals the
            // requested one.
            if (holder != null && !RecyclerViewAccess.isRemoved(holder) && RecyclerViewAccess.position(holder) == position) {
                if (RecyclerViewAccess.isHidden(recyclerView, holder.itemView)) {
                    hidden = holder;
                } else {
                    return holder;
                }
            }
        }
        // The held holder is returned only if it is no longer hidden when checked again;
        // otherwise, and when nothing matched, the result is null.
        return (hidden == null) ? null : RecyclerViewAccess.isHidden(recyclerView, hidden.itemView) ? null : hidden;
    }

    @Override
    public void markRangeChanged(int positionStart, int itemCount, Object payload) {
        RecyclerView rv = recyclerView;
        int childCount = rv.getChildCount();
        // The end is exclusive: positionStart 3 with itemCount 2 covers positions 3 and 4 only.
        int positionEnd = positionStart + itemCount;

        for (int i = 0; i < childCount; i++) {
            View child = rv.getChildAt(i);
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            // Ignored holders are left alone; each matching child gets flag 2 and the payload, and
            // its layout params' insets are marked dirty.
            if (holder != null && !RecyclerViewAccess.shouldIgnore(holder)) {
                int position = RecyclerViewAccess.position(holder);
                if (position >= positionStart && position < positionEnd) {
                    RecyclerViewAccess.addFlags(holder, 2);
                    RecyclerViewAccess.addChangePayload(holder, payload);
                    RecyclerViewAccess.setInsetsDirty((RecyclerView.LayoutParams) child.getLayoutParams());
                }
            }
        }

        RecyclerView.Recycler recycler = RecyclerViewAccess.recycler(rv);
        int cachedCount = RecyclerViewAccess.cachedViews(recycler).size();

        // Walks the cache from the end, so if recycling drops entry i from the list, the entries
        // still to visit keep their indices.
        for (int i = cachedCount - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = RecyclerViewAccess.cachedViews(recycler).get(i);
            if (holder == null) {
                continue;
            }
            int position = RecyclerViewAccess.position(holder);
            if (position >= positionStart && position < positionEnd) {
                RecyclerViewAccess.addFlags(holder, 2);
                RecyclerViewAccess.recycleCachedViewAt(recycler, i);
            }
        }
        RecyclerViewAccess.setItemsChanged(rv);
    }

    @Override
    public void offsetPositions(int positionStart, int itemCount) {
        final RecyclerView rv = recyclerView;
        final int childCount = rv.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(i));
            // Every holder at or after positionStart shifts by itemCount: inserting 2 items at 5
            // moves a holder at 7 to 9. Structure is flagged only when an attached child actually
            // shifts.
            if (holder != null && !RecyclerViewAccess.shouldIgnore(holder) && RecyclerViewAccess.position(holder) >= positionStart) {
                RecyclerViewAccess.offsetPosition(holder, itemCount, false);
                RecyclerViewAccess.setStructureChanged(rv);
            }
        }
        RecyclerView.Recycler recycler = RecyclerViewAccess.recycler(rv);
        int cachedCount = RecyclerViewAccess.cachedViews(recycler).size();
        for (int i = 0; i < cachedCount; i++) {
            RecyclerView.ViewHolder holder = RecyclerViewAccess.cachedViews(recycler).get(i);
            if (holder != null && RecyclerViewAccess.position(holder) >= positionStart) {
                // Cached holders get the same shift but pass true as the last argument, where
                // attached children pass false.
                RecyclerViewAccess.offsetPosition(holder, itemCount, true);
            }
        }
        rv.requestLayout();
        RecyclerViewAccess.setItemsAddedOrRemoved(recyclerView);
    }

    @Override
    public void moveItems(int from, int to) {
        final RecyclerView rv = recyclerView;
        final int childCount = rv.getChildCount();

        final int start , end;
        final int inBetweenOffset;
        // Items between the ends slide one step toward from. For 2 to 5, the holder at 2 goes to 5
        // and 3, 4, 5 become 2, 3, 4. For 5 to 2, 5 goes to 2 and 2, 3, 4 become 3, 4, 5.
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            start = to;
            end = from;
            inBetweenOffset = 1;
        }
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(i));
            if (holder == null) {
                continue;
            }
            final int position = RecyclerViewAccess.position(holder);
            // The range includes both ends, and ignored holders are not skipped here.
            if (position >= start && position <= end) {
                if (position == from) {
                    RecyclerViewAccess.offsetPosition(holder, to - from, false);
                } else {
                    RecyclerViewAccess.offsetPosition(holder, inBetweenOffset, false);
                }
                RecyclerViewAccess.setStructureChanged(rv);
            }
        }
        RecyclerView.Recycler recycler = RecyclerViewAccess.recycler(rv);
        int cachedCount = RecyclerViewAccess.cachedViews(recycler).size();
        // Cached holders get the same remapping as attached children, so a holder later taken from
        // the cache carries its new position.
        for (int i = 0; i < cachedCount; i++) {
            final RecyclerView.ViewHolder holder = RecyclerViewAccess.cachedViews(recycler).get(i);
            if (holder == null) {
                continue;
            }
            final int position = RecyclerViewAccess.position(holder);
            if (position >= start && position <= end) {
                if (position == from) {
                    RecyclerViewAccess.offsetPosition(holder, to - from, false);
                } else {
                    RecyclerViewAccess.offsetPosition(holder, inBetweenOffset, false);
                }
            }
        }
        rv.requestLayout();
        RecyclerViewAccess.setItemsAddedOrRemoved(recyclerView);
    }
}
