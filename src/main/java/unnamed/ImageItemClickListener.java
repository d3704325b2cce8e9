/*
 * Handles taps on the media grid of MediaGridFragment. A long press stores the position in the
 * fragment, then shows an animated dialog whose options come from a string array resource and
 * whose choice goes to an ImageOptionSelectListener for that position. A plain tap passes the view
 * to a ClickDispatcher, which is handed an ActionCallback carrying this listener, the position and
 * the view.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.garlevan.instagram.downloader.R;
import kotlin.jvm.internal.Intrinsics;

public final class ImageItemClickListener implements MediaAdapter.ItemClickListener {
    public final MediaGridFragment fragment;

    public ImageItemClickListener(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(View v, int position) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Stored before the dialog opens, so pendingPosition already holds the pressed item when
        // an option is picked.
        fragment.pendingPosition = position;
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        String[] stringArray = context.getResources().getStringArray(R.array.image_option_menu_items);
        Intrinsics.checkNotNullExpressionValue(stringArray, "requireContext().resourc….image_option_menu_items)");
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getResources().getString(R.string.take_action_label));
        builder.setItems(stringArray, new ImageOptionSelectListener(fragment, position));
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        Window window = dialog.getWindow();
        // A dialog without a window throws here, before the animation style is applied.
        Intrinsics.checkNotNull(window);
        Intrinsics.checkNotNullExpressionValue(window, "dialog.window!!");
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    @Override
    public void onItemClick(View v, int position) {
        Intrinsics.checkNotNullParameter(v, "v");
        new ClickDispatcher(v).dispatch(new ActionCallback(this, position, v));
    }
}
