package unnamed;

import android.app.Activity;
import android.view.View;

import com.garlevan.instasaver.ui.activity.VideoPlayerActivity;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the app-list dialog as a bottom sheet for this activity's package, with the shared
 * path segments of AppServerPaths.APPS.
 */
public final class AppListClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public AppListClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity context = this.activity;
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullParameter(context, "context");
        InAppDialog dialog = new InAppDialog(context, packageName);
        dialog.url = "";
        String[] pathSegments = AppServerPaths.APPS;
        // Passes a copy of the array, so changes made by the dialog do not touch
        // AppServerPaths.APPS.
        dialog.setPathSegments(Arrays.copyOf(pathSegments, pathSegments.length));
        // The user cannot dismiss the sheet without acting on it.
        dialog.cancelable = false;
        dialog.showDialog(DisplayMode.BOTTOM_SHEET);
    }
}
