/*
 * Glide target that saves the loaded bitmap to the device's image media store and opens
 * Instagram's share screen with it. Toasts report when the load starts, when it fails, and when no
 * activity can take the share intent. The target size comes from the width and height passed to
 * the constructor, and the activity supplies both the content resolver and the context for toasts.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;
import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.ui.activity.AutoDownloadActivity;
import kotlin.jvm.internal.Intrinsics;

public final class InstagramShareTarget extends ImageTarget {
    public final AutoDownloadActivity activity;

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        // insertImage saves the bitmap with an empty title and no description and returns its
        // content URI as a string, which becomes the shared stream below.
        String insertImage = MediaStore.Images.Media.insertImage(this.activity.getContentResolver(), resource, "", null);
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // With the intent bound to the Instagram package, startActivity throws
            // ActivityNotFoundException when that app is absent, which the catch turns into a long
            // toast.
            intent.setPackage("com.instagram.android");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(insertImage));
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.ig_not_installed_msg), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.starting_label), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        Toast.makeText(this.activity,this.activity.getResources().getString(R.string.something_went_wrong_label), Toast.LENGTH_SHORT).show();
    }

    public InstagramShareTarget(AutoDownloadActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }
}
