/*
 * Delete callback tied to one media item. On success it removes that item from the owning task's
 * fragment list; an error message is only null-checked.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RemovingCallback implements DeleteCallback {

    public final MediaItem item;
    public final DeleteItemsTask owner;

    public RemovingCallback(DeleteItemsTask owner, MediaItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onError(String msg) {
        Intrinsics.checkNotNullParameter(msg, "error");
    }

    @Override
    public void onDeleted(int position) {
        // Removes the item by equality rather than by the reported position.
        owner.fragment.mediaItems.remove(this.item);
    }
}
