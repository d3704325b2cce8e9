package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.garlevan.instasaver.ui.activity.AutoDownloadActivity;

import java.util.ArrayList;

/**
 * The share button: loads the current item's picture as a 250×250 bitmap and shares it through
 * ThumbnailTarget.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final AutoDownloadActivity activity;
    public final ArrayList<ParcelableRecord> items;

    @Override
    public final void onClick(View view) {
        (new ClickDispatcher(view)).dispatch(new Action() {
            @Override
            public void run() {
                // currentPosition must be a valid index into items. A null previewUrl becomes the string
                // "null".
                String model = String.valueOf(items.get(activity.currentPosition).previewUrl);
                // Disk caching is off, so each click fetches the model again.
                RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                RequestBuilder<Bitmap> base = Glide.with(activity).asBitmap().load(model).apply(options);
                base.into(new ThumbnailTarget(activity, 250, 250));
            }
        });
    }

    public ShareClickListener(AutoDownloadActivity activity, ArrayList<ParcelableRecord> items) {
        this.activity = activity;
        this.items = items;
    }
}
