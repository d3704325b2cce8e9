/*
 * Click listener that finishes the given ImageViewerActivity, closing the viewer; the clicked view
 * is ignored.
 */
package unnamed;

import android.view.View;

import com.garlevan.instasaver.ui.activity.ImageViewerActivity;

public final class ImageViewerCloseListener implements View.OnClickListener {

    public ImageViewerCloseListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }

    public final ImageViewerActivity activity;
}
