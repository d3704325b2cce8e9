package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterUpdateHelper implements RecyclerViewHelpers.UpdateCallback {

    public final RecyclerView recyclerView;

    public AdapterUpdateHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void dispatchUpdate(RecyclerViewHelpers.UpdateInfo updateInfo) {
        switch (updateInfo.type){
            case 1 :
                RecyclerView rv1 = recyclerView;
                rv1.a_8.o0(rv1 , updateInfo.positionStart , updateInfo.itemCount);
                break;
            case 2 :
                RecyclerView rv2 = recyclerView;
                rv2.a_8.r0(rv2 , updateInfo.positionStart , updateInfo.itemCount);
                break;
            case 4 :
                RecyclerView rv3 = recyclerView;
                rv3.a_8.t0(rv3 , updateInfo.positionStart , updateInfo.itemCount , updateInfo.payload);
                break;
            case 8 :
                RecyclerView rv4 = recyclerView;
                rv4.a_8.q0(rv4 , updateInfo.positionStart , updateInfo.itemCount ,1);
                break;
        }
    }

    @Override
    public RecyclerView.a0 findViewHolderForPosition(int position) {
        final int childCount = recyclerView.a_37.h();
        RecyclerView.a0 hidden = null;
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.a0 holder = RecyclerView.K(recyclerView.a_37.g(i));
            if (holder != null && !holder.q() && holder.a_4 == position) {
                if (recyclerView.a_37.k(holder.a_9)) {
                    hidden = holder;
                } else {
                    return holder;
                }
            }
        }
        return (hidden == null) ? null : recyclerView.a_37.k(hidden.a_9) ? null : hidden;
    }

    @Override
    public void markRangeChanged(int positionStart, int itemCount, Object obj) {
        RecyclerView rv = recyclerView;
        int childCount = rv.a_37.h();
        int positionEnd = positionStart + itemCount;

        for (int i = 0; i < childCount; i++) {
            View lControl = rv.a_37.g(i);
            RecyclerView.a0 lViewHolder = RecyclerView.K(lControl);
            if (lViewHolder != null && !lViewHolder.y()) {
                int position = lViewHolder.a_4;
                if (position >= positionStart && position < positionEnd) {
                    lViewHolder.f(2);
                    lViewHolder.e(obj);
                    ((RecyclerView.n) lControl.getLayoutParams()).a_4 = true;
                }
            }
        }

        RecyclerView.s lRecycler = rv.a_19;
        int cachedCount = lRecycler.c.size();

        for (int i = cachedCount - 1; i >= 0; i--) {
            RecyclerView.a0 lViewHolder = lRecycler.c.get(i);
            if (lViewHolder == null) {
                continue;
            }
            int position = lViewHolder.a_4;
            if (position >= positionStart && position < positionEnd) {
                lViewHolder.f(2);
                lRecycler.g(i);
            }
        }
        rv.o = true;
    }

    @Override
    public void offsetPositions(int positionStart, int itemCount) {
        final RecyclerView rv = recyclerView;
        final int childCount = rv.a_37.h();
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.a0 lViewHolder = RecyclerView.K(rv.a_37.g(i));
            if (lViewHolder != null && !lViewHolder.y() && lViewHolder.a_4 >= positionStart) {
                lViewHolder.u(itemCount, false);
                rv.a_32.a_4 = true;
            }
        }
        RecyclerView.s lRecycler = rv.a_19;
        int cachedCount = lRecycler.c.size();
        for (int i = 0; i < cachedCount; i++) {
            RecyclerView.a0 lViewHolder = lRecycler.c.get(i);
            if (lViewHolder != null && lViewHolder.a_4 >= positionStart) {
                lViewHolder.u(itemCount, true);
            }
        }
        rv.requestLayout();
        recyclerView.n = true;
    }

    @Override
    public void moveItems(int from, int to) {
        final RecyclerView rv = recyclerView;
        final int childCount = rv.a_37.h();

        final int start , end;
        final int inBetweenOffset;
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
            final RecyclerView.a0 holder = RecyclerView.K(rv.a_37.g(i));
            if (holder == null) {
                continue;
            }
            final int position = holder.a_4;
            if (position >= start && position <= end) {
                if (position == from) {
                    holder.u(to - from, false);
                } else {
                    holder.u(inBetweenOffset, false);
                }
                rv.a_32.a_4 = true;
            }
        }
        RecyclerView.s lRecycler = rv.a_19;
        int cachedCount = lRecycler.c.size();
        for (int i = 0; i < cachedCount; i++) {
            final RecyclerView.a0 holder = lRecycler.c.get(i);
            if (holder == null) {
                continue;
            }
            final int position = holder.a_4;
            if (position >= start && position <= end) {
                if (position == from) {
                    holder.u(to - from, false);
                } else {
                    holder.u(inBetweenOffset, false);
                }
            }
        }
        rv.requestLayout();
        recyclerView.n = true;
    }
}
