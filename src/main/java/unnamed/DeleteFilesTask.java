/*
 * Deletes a list of media items for a MediaGridFragment on the AsyncTask threads while showing
 * progress. onPreExecute runs first and shows a horizontal, non-cancelable dialog sized to the
 * item count. doInBackground calls deleteMediaFile for each item and publishes a running count,
 * which onProgressUpdate feeds to the dialog. onPostExecute closes the dialog, takes the fragment
 * out of edit mode and strips the items from its adapter and menu state. The fragment, item list
 * and dialog are shared by all four callbacks.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Menu;

import com.garlevan.instagram.downloader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteFilesTask extends AsyncTask<String, Integer, Void> {

    /**
     * Runs after doInBackground returns. It removes all of items from the adapter, whatever each
     * item's DeleteItemCallback reported. An exception at any step is caught and ignored, so the
     * later steps in the block are skipped.
     */
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            this.fragment.editMode = false;
            MediaAdapter adapter = this.fragment.adapter;
            if (adapter != null) {
                adapter.removeAll(this.items);
            }

            // adapter and menu are read from the fragment each time and null-checked, so a missing
            // one only skips its own step.
            adapter = this.fragment.adapter;
            if (adapter != null) {
                adapter.clearSelection();
            }
            // Shows the default menu group and hides the edit group, undoing what edit mode
            // showed.
            Menu menu = this.fragment.menu;
            if (menu != null) {
                menu.setGroupVisible(R.id.defaultMenu, true);
            }

            menu = this.fragment.menu;
            if (menu != null) {
                menu.setGroupVisible(R.id.editedMenu, false);
            }

            this.fragment.updateEmptyState();
        } catch (Exception ignore) {

        }
    }

    /**
     * values[0] is the count published by doInBackground, on the dialog's scale of 0 to
     * items.size().
     */
    @Override
    public void onProgressUpdate(Integer... values) {
        Intrinsics.checkNotNullParameter(values, "values");
        super.onProgressUpdate(Arrays.copyOf(values, values.length));
        if (progressDialog != null) {
            Integer progress = values[0];
            Intrinsics.checkNotNull(progress);
            progressDialog.setProgress(progress);
        }

    }

    /**
     * The dialog is built from the fragment's context before any background work. Its max is the
     * item count, so publishing 1..n fills it.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.fragment.getContext());
        if (this.progressDialog != null) {
            this.progressDialog.setMessage(this.fragment.getResources().getString(R.string.deleting_label));
        }

        if (this.progressDialog != null) {
            this.progressDialog.setCancelable(false);
        }

        if (this.progressDialog != null) {
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }

        if (this.progressDialog != null) {
            this.progressDialog.show();
        }

        if (this.progressDialog != null) {
            this.progressDialog.setMax(this.items.size());
        }
    }

    /**
     * args is not used. Items are handled in list order, and count rises after each
     * deleteMediaFile call returns, e.g. three items publish 1, 2, 3. A null fragment context
     * fails checkNotNull and throws, ending the loop.
     */
    @Override
    public Void doInBackground(String... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        Iterator<MediaItem> mutableIterator = this.items.iterator();
        Intrinsics.checkNotNullExpressionValue(mutableIterator, "listItems.iterator()");
        int count = 0;

        while(true) {
            if (!mutableIterator.hasNext()) {
                return null;
            }

            MediaItem item = mutableIterator.next();
            Intrinsics.checkNotNullExpressionValue(item, "mutableIterator.next()");

            Context context = this.fragment.getContext();
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNullExpressionValue(context, "context!!");
            ViewUtilKt.deleteMediaFile(context, item.url, String.valueOf(this.mimeType), new DeleteItemCallback(this, item));
            ++count;
            this.publishProgress(new Integer[]{count});
        }
    }

    /**
     * Set in onPreExecute and read by the later callbacks.
     */
    public ProgressDialog progressDialog;
    public final String mimeType;
    public final ArrayList<MediaItem> items;
    public final MediaGridFragment fragment;

    public DeleteFilesTask(MediaGridFragment fragment, ArrayList<MediaItem> items, String mimeType) {
        this.fragment = fragment;
        this.items = items;
        this.mimeType = mimeType;
    }
}
