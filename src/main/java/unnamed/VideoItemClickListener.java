/*
 * Handles taps on video items in a MediaFragment. A long press records the position on the
 * fragment and opens an options dialog, whose choices go to VideoOptionSelectListener along with
 * that position. A tap, run through ClickDispatcher, either plays the video at once or first hands
 * the tapped view to the fragment's mediaImageLoader. In that case playback starts only once the
 * loader reports failure or closing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.garlevan.instagram.downloader.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class VideoItemClickListener implements MediaAdapter.ItemClickListener {
    public final MediaFragment fragment;

    @Override
    public final void onItemLongClick(View view, int position) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Stored before the dialog opens; the same position is also passed straight to
        // VideoOptionSelectListener.
        fragment.pendingIndex = position;
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // Menu labels come from a string-array resource, so their order decides which index each
        // choice reports to the listener.
        String[] stringArray = context.getResources().getStringArray(R.array.video_option_menu_items);
        Intrinsics.checkNotNullExpressionValue(stringArray, "requireContext().resourc\u2026.video_option_menu_items)");
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getResources().getString(R.string.take_action_label));
        builder.setItems(stringArray, new VideoOptionSelectListener(fragment, position));
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        Window window = dialog.getWindow();
        // Throws if create() produced a dialog without a window, so the next lines never
        // dereference null.
        Intrinsics.checkNotNull(window);
        Intrinsics.checkNotNullExpressionValue(window, "dialog.window!!");
        // Applied before show() so the dialog's window uses R.style.DialogAnimation.
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    public VideoItemClickListener(MediaFragment mediaFragment) {
        this.fragment = mediaFragment;
    }

    @Override
    public final void onItemClick(final View view, final int position) {
        Intrinsics.checkNotNullParameter(view, "v");
        new ClickDispatcher(view).dispatch(new Action() {
            @Override
            public void run() {
                ArrayList<MediaItem> mediaItems = new ArrayList<>();
                for (MediaItem item : VideoItemClickListener.this.fragment.mediaItems) {
                    // Copies carry position, path, name, url and the video flag, with null passed
                    // as the fifth argument; fragment.mediaItems itself is left unchanged.
                    mediaItems.add(new MediaItem(item.position, item.path, item.name, item.url, null, item.isVideo));
                }
                // Positions 0, 3, 6, and so on go through mediaImageLoader first, when there is
                // one. For them, playback starts only from onFailed or onClosed.
                // All other positions play immediately.
                if (position % 3 == 0) {
                    ImageLoader mediaImageLoader = VideoItemClickListener.this.fragment.mediaImageLoader;
                    // With no loader, a multiple-of-3 position plays immediately too.
                    if (mediaImageLoader != null) {
                        // Passed the tapped view and 1; the callbacks other than onFailed and
                        // onClosed do nothing.
                        mediaImageLoader.show(view, 1, new AdEventListener() {
                            @Override
                            public void onOpened() {
                            }

                            @Override
                            public void onClicked() {
                            }

                            @Override
                            public void onLoaded() {
                            }

                            @Override
                            public void onFailed(String str) {
                                MediaFragment.playVideo(VideoItemClickListener.this.fragment, position);
                            }

                            @Override
                            public void onClosed() {
                                MediaFragment.playVideo(VideoItemClickListener.this.fragment, position);
                            }

                            @Override
                            public void onShown() {
                            }
                        });
                        // Returning here skips the direct playVideo call below, leaving playback
                        // to the listener.
                        return;
                    }
                }
                // Position 4 gives 4 % 3 = 1 and plays here at once, while position 6 gives 0 and
                // reaches this line only when mediaImageLoader is null.
                MediaFragment.playVideo(VideoItemClickListener.this.fragment, position);
            }
        });
    }
}
