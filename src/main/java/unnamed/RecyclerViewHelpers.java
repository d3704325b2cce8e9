package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the adapter update types.
 */
public final class RecyclerViewHelpers {
    /** Applies adapter updates to a RecyclerView. */
    public interface UpdateCallback {
        void dispatchUpdate(UpdateInfo updateInfo);

        RecyclerView.ViewHolder findViewHolderForPosition(int position);

        void markRangeChanged(int positionStart, int itemCount, Object payload);

        void offsetPositions(int positionStart, int itemCount);

        void moveItems(int from, int to);
    }

    /** One adapter update: its type (1 add, 2 remove, 4 change, 8 move), range and payload. */
    public static class UpdateInfo {
        public int type;
        public int positionStart;
        public int itemCount;
        public Object payload;
    }
}
