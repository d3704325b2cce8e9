/*
 * Handles a pick from a video's long-press dialog for the row at a fixed position in the
 * fragment's list. When the pick arrives, onClick reads that row's MediaItem and the fragment's
 * context. It then does one of four things: shows a toast; shares the file through a FileProvider
 * content URI, either through a chooser or straight to Instagram's package; asks the fragment to
 * confirm before running DeleteItemsTask on a one-item list; or switches the fragment into edit
 * mode with that row checked.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garlevan.instagram.downloader.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The Videos tab's long-press menu (video_option_menu_items): 0 details, 1 share, 2 repost on
 * Instagram, 3 delete, 4 select.
 */
public final class VideoOptionSelectListener implements DialogInterface.OnClickListener {
    public final MediaFragment fragment;
    public final int position;

    public VideoOptionSelectListener(MediaFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The position is looked up only when the user picks, so it must still point at the same
        // item in mediaItems.
        final MediaItem item = fragment.mediaItems.get(position);
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the dialog is clicked.
        Context context = fragment.requireContext();
        switch (which) {
            case 0:
                Toast.makeText(context, "Details are only available for new saved items from updated app's version", Toast.LENGTH_LONG).show();
                break;
            case 1:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, item));
                    context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_vid_via_label)));
                } catch (ActivityNotFoundException e) {
                    ToastHelper.error(context, context.getResources().getString(R.string.ig_not_installed_msg), Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    // setPackage limits the send to Instagram. If that package is missing,
                    // startActivity throws ActivityNotFoundException, which the catch turns into
                    // an error toast.
                    intent.setPackage("com.instagram.android");
                    intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, item));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.error(context, context.getResources().getString(R.string.ig_not_installed_msg), Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                // Nothing is deleted until the user confirms. The final item is captured, so the
                // callback deletes the row that was long-pressed.
                fragment.showDeleteConfirmation(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        ArrayList<MediaItem> items = new ArrayList<>();
                        items.add(item);
                        new DeleteItemsTask(fragment, items, fragment.mimeType).execute(new String[0]);
                    }
                });
                break;
            case 4:
                Menu menu = fragment.menu;
                if (menu != null) {
                    // Swaps the toolbar from its default actions to the selection actions.
                    menu.setGroupVisible(R.id.defaultMenu, false);
                    menu.setGroupVisible(R.id.editedMenu, true);
                }
                // Edit mode is set even when the menu is null, so selection still starts.
                fragment.isEditMode = true;
                if (fragment.mediaAdapter != null) {
                    fragment.mediaAdapter.selectAndShowCheck(position, View.VISIBLE);
                }
                break;
            default:
        }
    }

    private static Uri uriOf(Context context, MediaItem item) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the roots
        // configured for this authority.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(item.url));
    }
}
