/*
 * Acts on one choice in a saved item's options dialog, for the item at position in the fragment's
 * mediaItems. The six handled choices show a details notice, share through a chooser, send to the
 * Instagram app, delete after confirmation, set the wallpaper in the background, or turn on the
 * grid's selection mode. Both shares wrap the item's file in a FileProvider URI under the app's
 * package name plus ".provider". The path is read from the fragment's list at click time.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garlevan.instagram.downloader.R;

import java.io.File;
import java.io.IOException;

/**
 * Built with one fragment and one position, both final, so every click on this listener acts on
 * that position.
 */
public final class ImageOptionSelectListener implements DialogInterface.OnClickListener {

    // handles clicks on menu options
    @Override
    public final void onClick(
            final DialogInterface dialogInterface,
            final int which) {
        // gets the path of the selected item
        final String path = String.valueOf(
                this.fragment.mediaItems.get(this.position).path
        );
        // which values 0 to 5 choose an action; any other value falls to default and does nothing.
        switch (which) {
            case 0:
                // details are not available, only a notice is shown
                Toast.makeText(
                        this.fragment.getContext(),
                        "Details are only available for new saved items from updated app's version",
                        Toast.LENGTH_LONG
                ).show();
                break;
            case 1:
                // shares the image through a chooser
                final Context shareContext = this.fragment.getContext();
                final String label = this.fragment.getResources().getString(
                        R.string.share_image_label
                );

                try {
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    // getUriForFile needs a FileProvider declared with this authority whose paths
                    // cover the file; otherwise it throws IllegalArgumentException.
                    final Uri shareUri = FileProvider.getUriForFile(shareContext, shareContext.getPackageName() + ".provider", new File(path));
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    shareContext.startActivity(
                            Intent.createChooser(intent, String.valueOf(label))
                    );
                } catch (final ActivityNotFoundException e) {
                    // ActivityNotFoundException means no activity took the intent; an error toast
                    // is shown instead.
                    e.printStackTrace();
                    ToastHelper.error(shareContext,
                            shareContext.getResources().getString(R.string.ig_not_installed_msg),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                // gets the context of the fragment that uses this
                final Context context = this.fragment.getContext();
                // shares image/video to instagram
                try {
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    // setPackage lets only the Instagram app take the intent; when it is not
                    // installed, startActivity throws ActivityNotFoundException, handled below.
                    intent.setPackage("com.instagram.android");
                    final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    context.startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastHelper.error(context,
                            context.getResources().getString(R.string.ig_not_installed_msg),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                // Deletion runs only after the user confirms; cancelling does nothing.
                this.fragment.confirmDelete(new ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        // The task gets the fragment, the position and the fragment's mimeType,
                        // and is started with no arguments.
                        new DeletePictureTask(fragment, position, fragment.mimeType).execute(new String[0]);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case 4:
                // applies the image to device wallpaper
                new AsyncTask() {
                    // AsyncTask runs this off the main thread, since decoding the whole file and
                    // setting the wallpaper can be slow.
                    @Override
                    public Object doInBackground(Object[] objects) {
                        // sets the wallpaper to the selected media item
                        // and suggests the wallpaper size; tells whether it was set
                        Bitmap bitmap = BitmapFactory.decodeFile(ImageOptionSelectListener.this.fragment.mediaItems.get(ImageOptionSelectListener.this.position).path);
                        WallpaperManager instance = WallpaperManager.getInstance(ImageOptionSelectListener.this.fragment.getContext());
                        try {
                            // When decodeFile returns null for an unreadable file, setBitmap is
                            // skipped.
                            if (instance != null && bitmap != null) {
                                instance.setBitmap(bitmap);
                            }
                            instance.suggestDesiredDimensions(500, 500);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return false;
                        }
                        // The result is true only when the file decoded and neither wallpaper call
                        // threw IOException; onPostExecute reads it.
                        return bitmap != null;
                    }

                    @Override
                    public void onPostExecute(Object o) {
                        // Runs on the main thread; Boolean.TRUE.equals also treats a missing
                        // result as failure.
                        super.onPostExecute(o);
                        // shows a toast message to tell whether the wallpaper was set
                        ToastHelper.makeText(
                                ImageOptionSelectListener.this.fragment.getContext(),
                                ImageOptionSelectListener.this.fragment.getResources().getString(Boolean.TRUE.equals(o) ? R.string.wallpaper_set_success_label : R.string.something_went_wrong_label),
                                Toast.LENGTH_SHORT
                        ).show();
                    }

                    @Override
                    public void onPreExecute() {
                        // The applying toast is shown on the main thread before the background
                        // work starts.
                        super.onPreExecute();
                        Toast.makeText(ImageOptionSelectListener.this.fragment.getContext(),
                                ImageOptionSelectListener.this.fragment.getResources().getString(R.string.applying_label),
                                Toast.LENGTH_SHORT).show();
                    }
                }.execute(new Void[0]);
                break;
            case 5:
                // Swaps the default menu group for the edit group; a null menu skips the swap but
                // edit mode is still set.
                if (this.fragment.menu != null) {
                    this.fragment.menu.setGroupVisible(R.id.defaultMenu, false);
                }
                if (this.fragment.menu != null) {
                    this.fragment.menu.setGroupVisible(R.id.editedMenu, true);
                }
                this.fragment.editMode = true;
                // selects current item
                if (this.fragment.adapter != null) {
                    // A null adapter leaves the item unselected while editMode stays true.
                    this.fragment.adapter.selectAndShowCheck(this.position, View.VISIBLE);
                }
                break;
            default:
        }
    }

    public ImageOptionSelectListener(
            MediaGridFragment fragment,
            int position
    ) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * Source of the items, menu, adapter and edit state every action reads or changes.
     */
    public final MediaGridFragment fragment;
    /**
     * Index into fragment.mediaItems of the item the dialog was opened for.
     */
    public final int position;
}
