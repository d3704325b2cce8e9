/*
 * Glide target for a shared picture: when the bitmap arrives it is saved to the device's image
 * store and offered through a share chooser, with toasts at load start and on failure.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;
import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.ui.activity.AutoDownloadActivity;

/**
 * Shares the loaded picture through the system share chooser (InstagramShareTarget sends it to
 * Instagram instead).
 */
public final class ThumbnailTarget extends ImageTarget {
    public final AutoDownloadActivity activity;

    public ThumbnailTarget(AutoDownloadActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // The bitmap is stored with an empty title and no description; insertImage returns the new
        // item's content URI as a string.
        String insertImage = MediaStore.Images.Media.insertImage(this.activity.getContentResolver(), bitmap, "", null);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The receiving app reads the stored image through this URI, not the bitmap itself.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(insertImage));
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getResources().getString(R.string.share_image_label)));
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        // Shown as soon as loading begins, so the click gives feedback before the picture is
        // ready.
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.starting_label), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.something_went_wrong_label), Toast.LENGTH_SHORT).show();
    }
}
