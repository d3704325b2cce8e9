/*
 * onPreExecute on the UI thread shows a progress bar sized to the item count. doInBackground
 * deletes each item through ViewUtilKt.deleteMediaFile and publishes a running count, which
 * onProgressUpdate moves the bar to. onPostExecute, back on the UI thread, closes the bar and
 * leaves edit mode. It then drops the items from the adapter and restores the default menu.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Menu;

import com.garlevan.instagram.downloader.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deletes the given videos off the UI thread with a one-step-per-item progress dialog, then resets
 * the Videos tab's editing UI (the video twin of DeleteFilesTask).
 */
public final class DeleteItemsTask extends AsyncTask<String, Integer, Void> {
    public ProgressDialog progressDialog;
    public final MediaFragment fragment;
    public final ArrayList<MediaItem> items;
    public final String mimeType;

    public DeleteItemsTask(MediaFragment fragment, ArrayList<MediaItem> items, String mimeType) {
        this.fragment = fragment;
        this.items = items;
        this.mimeType = mimeType;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(fragment.getContext());
        progressDialog.setMessage(fragment.getResources().getString(R.string.deleting_label));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        // The maximum equals items.size(), so with three items the bar is full once progress
        // reaches 3.
        progressDialog.setMax(items.size());
    }

    @Override
    public Void doInBackground(String... args) {
        Context context = fragment.getContext();
        // If the fragment has no context, this throws before any file is deleted.
        Intrinsics.checkNotNull(context);
        int count = 0;
        for (MediaItem item : items) {
            // A null mimeType reaches deleteMediaFile as the text "null". Each item gets its own
            // RemovingCallback, tied to this task and that item.
            ViewUtilKt.deleteMediaFile(context, item.url, String.valueOf(mimeType), new RemovingCallback(this, item));
            // Pre-increment makes the first update 1 and the last items.size(). The count tracks
            // calls made, not deletions the callback confirmed.
            publishProgress(++count);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        progressDialog.setProgress(values[0]);
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        fragment.isEditMode = false;
        MediaAdapter adapter = fragment.mediaAdapter;
        if (adapter != null) {
            // The adapter drops every item this task was given, whatever each callback reported.
            adapter.removeAll(items);
            adapter.clearSelection();
        }
        Menu menu = fragment.menu;
        if (menu != null) {
            // Brings back the normal menu group and hides the editing group.
            menu.setGroupVisible(R.id.defaultMenu, true);
            menu.setGroupVisible(R.id.editedMenu, false);
        }
        fragment.updateEmptyState();
    }
}
