package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs when the click action is confirmed. It bundles copies of the tab's items, then shares or
 * opens the item.
 */
public final class ActionCallback extends Action {
    public final ImageItemClickListener clickListener;
    public final int position;
    public final View view;

    public ActionCallback(ImageItemClickListener clickListener, int position, View view) {
        super();
        this.clickListener = clickListener;
        this.position = position;
        this.view = view;
    }

    @Override
    public void run() {
        // Collect the listed media items
        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        for (MediaItem item : clickListener.fragment.mediaItems) {
            // Each item is copied with its thumbnail set to null; an empty list gives an empty
            // list.
            mediaItems.add(new MediaItem(item.position, item.path, item.name, item.url, null, item.isVideo));
        }

        // Prepare bundle for next action
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("image_items", mediaItems);
        Binding<Bundle> binding = new Binding<>();
        binding.value = bundle;

        // If position divisible by 3, trigger share action with callback
        if (position % 3 == 0) {
            ImageLoader loader = clickListener.fragment.imageLoader;
            // With no media loader, these positions open the item directly too.
            if (loader != null) {
                loader.share(view, 1, new ShareResultCallback(this, binding));
            } else {
                MediaGridFragment.openItem(clickListener.fragment, position, binding.value);
            }
        } else {
            // Otherwise open the item directly
            MediaGridFragment.openItem(clickListener.fragment, position, binding.value);
        }
    }
}
