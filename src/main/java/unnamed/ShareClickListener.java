package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.garlevan.instasaver.ui.activity.AutoDownloadActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads the current item's media as a 250×250 thumbnail when clicked.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final AutoDownloadActivity activity;
    public final ArrayList items;

    @Override
    public final void onClick(View view) {
        (new ClickDispatcher(view)).dispatch(new Action() {
            @Override
            public void perform() {
                ShareClickListener listener = ShareClickListener.this;
                AutoDownloadActivity activity = listener.activity;
                // currentPosition must be a valid index into items. A null previewUrl becomes the string
                // "null".
                String model = String.valueOf(((ParcelableRecord) listener.items.get(activity.currentPosition)).previewUrl);
                // Disk caching is off, so each click fetches the model again.
                RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                Intrinsics.checkNotNullExpressionValue(options, "RequestOptions()\n       \u2026y(DiskCacheStrategy.NONE)");
                RequestBuilder<Bitmap> base = Glide.with(activity).asBitmap().load(model).apply(options);
                int width = 250;
                int height = 250;
                base.into(new ThumbnailTarget(activity, width, height));
            }
        });
    }

    public ShareClickListener(AutoDownloadActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }
}
