/*
 * Runs in two phases: doInBackground, on a worker thread, reads one folder on external storage,
 * sorts its files newest first and decodes a small thumbnail for each; onPostExecute, on the UI
 * thread, hands the finished list to the fragment given to the constructor. Exactly one of
 * pictures and videos is set, and that one choice picks the folder, the thumbnail method, the
 * isVideo flag of each item and the fragment fields updated. The fragment's views are touched only
 * after the background work ends.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Lists a Downloads tab's saved files off the UI thread, newest first, with a thumbnail each, and
 * fills the tab: pictures from IGDownloader/Pictures, videos from IGDownloader/Videos, the folders
 * DownloaderService writes to.
 */
public final class LoadMediaTask extends AsyncTask<String, Void, ArrayList<MediaItem>> {
    /**
     * Edge in pixels of each square thumbnail, and also the divisor that picks an image's decode
     * sample size.
     */
    private static final int THUMBNAIL_SIZE = 200;

    private final MediaGridFragment pictures;
    private final MediaFragment videos;

    /**
     * The videos field stays null; that null is what doInBackground and onPostExecute test to tell
     * the two tabs apart.
     */
    public LoadMediaTask(MediaGridFragment fragment) {
        this.pictures = fragment;
        this.videos = null;
    }

    /**
     * The pictures field stays null, so onPostExecute takes its videos branch.
     */
    public LoadMediaTask(MediaFragment fragment) {
        this.pictures = null;
        this.videos = fragment;
    }

    @Override
    public ArrayList<MediaItem> doInBackground(String... args) {
        boolean isVideo = videos != null;
        File folder = new File(Environment.getExternalStorageDirectory(), isVideo ? "IGDownloader/Videos" : "IGDownloader/Pictures");
        // listFiles gives null when the folder is missing or unreadable; that case ends as an
        // empty list, not an exception.
        File[] files = folder.listFiles();
        ArrayList<File> found = new ArrayList<>();
        if (files != null) {
            found.addAll(Arrays.asList(files));
        }
        // Comparing b to a sorts in descending order: a file modified at 2000 ms comes before one
        // modified at 1000 ms.
        Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<MediaItem> items = new ArrayList<>();
        for (File file : found) {
            // Subfolders are skipped only after sorting, so they take no item and no id.
            if (!file.isFile()) {
                continue;
            }
            String path = file.getAbsolutePath();
            Bitmap thumbnail = isVideo ? videoThumbnail(path) : imageThumbnail(path);
            // The id is items.size() before the add, so ids run 0, 1, 2 over the kept files only,
            // in newest-first order.
            items.add(new MediaItem(items.size(), path, file.getName(), path, thumbnail, isVideo));
        }
        return items;
    }

    @Override
    public void onPostExecute(ArrayList<MediaItem> items) {
        // The list is stored on the fragment before the views are updated; the adapter and the
        // progress bar are each updated only if they are already set.
        if (pictures != null) {
            pictures.mediaItems = items;
            if (pictures.adapter != null) {
                pictures.adapter.setItems(items);
            }
            if (pictures.progressBar != null) {
                pictures.progressBar.setVisibility(View.GONE);
            }
            pictures.updateEmptyState();
        } else {
            videos.mediaItems = items;
            if (videos.mediaAdapter != null) {
                videos.mediaAdapter.setItems(items);
            }
            if (videos.loadingProgressBar != null) {
                videos.loadingProgressBar.setVisibility(View.GONE);
            }
            videos.updateEmptyState();
        }
    }

    private static Bitmap imageThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the first decode fills only outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Sampling follows the shorter side: a 1080x1920 picture gives 1080 / 200 = 5. A short
        // side under 400 gives 1, and an unreadable file leaves outWidth at -1, so the result is
        // max(1, 0) = 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // extractThumbnail crops the centre to 200x200 and, with OPTIONS_RECYCLE_INPUT, recycles
        // the larger decoded bitmap; a file that fails to decode gets a null thumbnail.
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    private static Bitmap videoThumbnail(String path) {
        try {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (RuntimeException e) {
            // A file the platform cannot read as a video gets no thumbnail.
            return null;
        }
    }
}
