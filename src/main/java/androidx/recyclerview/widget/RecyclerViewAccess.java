/*
 * Static bridges that let code outside androidx.recyclerview.widget read and set RecyclerView's
 * package-private update state: the hidden-child check, the recycler and its cached holders, the
 * changed, added-or-removed and structure-changed flags, and each holder's position, flags and
 * payloads. Every method forwards straight to one field or method and adds no checks, so a null
 * argument fails just as the direct access would. The class has to sit in this package for that
 * access to compile.
 */
package androidx.recyclerview.widget;

import android.view.View;

import java.util.List;

/**
 * Opens RecyclerView's package-private update bookkeeping to AdapterUpdateHelper and
 * RecyclerViewChildWrapper, which live in package unnamed.
 */
public final class RecyclerViewAccess {
    public static boolean isHidden(RecyclerView recyclerView, View view) {
        return recyclerView.mChildHelper.isHidden(view);
    }

    public static RecyclerView.Recycler recycler(RecyclerView recyclerView) {
        return recyclerView.mRecycler;
    }

    public static List<RecyclerView.ViewHolder> cachedViews(RecyclerView.Recycler recycler) {
        return recycler.mCachedViews;
    }

    /**
     * The index refers to the list that cachedViews returns for the same recycler.
     */
    public static void recycleCachedViewAt(RecyclerView.Recycler recycler, int index) {
        recycler.recycleCachedViewAt(index);
    }

    /**
     * Like the two setters below, this only ever sets its flag to true; nothing in this class
     * clears it.
     */
    public static void setItemsChanged(RecyclerView recyclerView) {
        recyclerView.mItemsChanged = true;
    }

    public static void setItemsAddedOrRemoved(RecyclerView recyclerView) {
        recyclerView.mItemsAddedOrRemoved = true;
    }

    public static void setStructureChanged(RecyclerView recyclerView) {
        recyclerView.mState.mStructureChanged = true;
    }

    public static void dispatchChildDetached(RecyclerView recyclerView, View child) {
        recyclerView.dispatchChildDetached(child);
    }

    /**
     * Reads the field directly, with no adjustment of its own.
     */
    public static int position(RecyclerView.ViewHolder holder) {
        return holder.mPosition;
    }

    public static boolean isRemoved(RecyclerView.ViewHolder holder) {
        return holder.isRemoved();
    }

    public static boolean shouldIgnore(RecyclerView.ViewHolder holder) {
        return holder.shouldIgnore();
    }

    public static void addFlags(RecyclerView.ViewHolder holder, int flags) {
        holder.addFlags(flags);
    }

    public static void addChangePayload(RecyclerView.ViewHolder holder, Object payload) {
        holder.addChangePayload(payload);
    }

    public static void offsetPosition(RecyclerView.ViewHolder holder, int offset, boolean applyToPreLayout) {
        holder.offsetPosition(offset, applyToPreLayout);
    }

    /**
     * Only marks the child's insets as dirty; it sets no inset values itself.
     */
    public static void setInsetsDirty(RecyclerView.LayoutParams layoutParams) {
        layoutParams.mInsetsDirty = true;
    }
}
