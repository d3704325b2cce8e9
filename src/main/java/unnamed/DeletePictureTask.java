/*
 * The item is captured from the fragment's list at construction, on the caller's thread. The
 * background step deletes its file with no callback. onPostExecute then removes that item from the
 * list and the adapter row at the saved position, and refreshes the empty state.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deletes the one picture chosen from the long-press menu off the UI thread, then drops it from
 * the Pictures tab.
 */
public final class DeletePictureTask extends AsyncTask<String, Void, Void> {
    public final MediaGridFragment fragment;
    public final int position;
    public final String mimeType;
    private final MediaItem item;

    public DeletePictureTask(MediaGridFragment fragment, int position, String mimeType) {
        this.fragment = fragment;
        this.position = position;
        this.mimeType = mimeType;
        // Taken now, so the file deleted later is the one at this position when the task was
        // created.
        this.item = fragment.mediaItems.get(position);
    }

    @Override
    public Void doInBackground(String... args) {
        Context context = fragment.getContext();
        Intrinsics.checkNotNull(context);
        ViewUtilKt.deleteMediaFile(context, item.url, String.valueOf(mimeType), null);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        fragment.mediaItems.remove(item);
        if (fragment.adapter != null) {
            // The adapter row is removed by the position captured at construction.
            fragment.adapter.removeItem(position);
        }
        fragment.updateEmptyState();
    }
}
