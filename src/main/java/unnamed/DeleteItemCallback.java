package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Drops a deleted picture from its tab's list (the image twin of RemovingCallback).
 */
public final class DeleteItemCallback implements DeleteCallback {
    public final DeleteFilesTask owner;
    public final MediaItem item;

    public DeleteItemCallback(DeleteFilesTask owner, MediaItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDeleted(int count) {
        owner.fragment.mediaItems.remove(this.item);
    }

    @Override
    public void onError(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
    }
}
