/*
 * Click handler whose actionType picks one of five actions on the activity held in target: open
 * another app or its store page, open the downloads screen after a storage permission check, open
 * a developer's store listing, show AppDialogs, or show an InAppDialog as a bottom sheet. Every
 * case casts target to MainActivity, so any other target type fails with ClassCastException. Each
 * store link tries a store URI first and falls back to a web store page when no activity handles
 * it.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.ui.activity.DismissClickListener;
import com.garlevan.instasaver.ui.activity.DownloadsActivity;
import com.garlevan.instasaver.ui.activity.MainActivity;

import java.util.Arrays;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 4 select a case in onClick; any other value throws when the view is clicked.
     */
    public final int actionType;
    /**
     * Cast to MainActivity in every case, so it must be one.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                String pkg = "com.instagram.android";
                // getLaunchIntentForPackage returns null when the package is not installed, which
                // switches the intent to that package's store page.
                Intent intent = mainActivity.getPackageManager().getLaunchIntentForPackage(pkg);
                if (intent == null) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + pkg));
                } else {
                    // Only the launch intent takes the launcher category; no store activity
                    // matches it.
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                }
                try {
                    // If no activity resolves the intent, ActivityNotFoundException sends the user
                    // to the web store page for the same package instead.
                    mainActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
                }
                return;
            }
            case 1: {
                Activity activity = (MainActivity) target;
                // Before M, storage permission is granted at install time, so the downloads screen
                // opens with no runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionsManager<Object> permissionHelper = ((MainActivity) target).permissionsManager;
                    // With the permission already held, control skips both branches and opens
                    // DownloadsActivity.
                    if (!permissionHelper.hasPermissions()) {
                        MainActivity mainActivity = (MainActivity) target;
                        // Explain why storage access is needed before asking again
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && mainActivity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                            // Not cancelable, so the dialog closes only through one of its two
                            // buttons.
                            builder.setCancelable(false);
                            builder.setMessage(R.string.permission_storage_rationale);
                            builder.setPositiveButton(R.string.ok_label, new StoragePermissionRequestListener(mainActivity));
                            builder.setNegativeButton(R.string.cancel, DismissClickListener.INSTANCE);
                            Dialog dialog = builder.create();
                            Window window = dialog.getWindow();
                            // The animation is set on the window before show() so it applies when
                            // the dialog appears.
                            window.getAttributes().windowAnimations = R.style.DialogAnimation;
                            dialog.show();
                            return;
                        }
                        // PermissionsManager.REQUEST_CODE is returned with the permission result.
                        mainActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsManager.REQUEST_CODE);
                        return;
                    }
                    activity.startActivity(new Intent(activity, DownloadsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                }
                activity.startActivity(new Intent(activity, DownloadsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            case 2:
                Context ctx = (MainActivity) target;
                try {
                    // The web fallback runs only when no installed app resolves the store search
                    // URI; both intents carry FLAG_ACTIVITY_NEW_TASK.
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDeveloper")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    e.printStackTrace();
                }
                return;
            case 3:
                AppDialogs.show((MainActivity) target);
                return;
            case 4:
                Activity activity = (MainActivity) target;
                String packageName = activity.getPackageName();
                InAppDialog inAppDialog = new InAppDialog(activity, packageName);
                inAppDialog.url = UrlConstants.SERVER_URL;
                String[] pathSegments = AppServerPaths.APPS;
                // Arrays.copyOf passes a copy, so the dialog cannot change the shared APPS
                // array.
                inAppDialog.setPathSegments(Arrays.copyOf(pathSegments, pathSegments.length));
                // The card style gets a call-to-action background and becomes the dialog's
                // appList.
                AppCardStyle styles = new AppCardStyle((MainActivity) target);
                styles.background = ContextCompat.getDrawable((MainActivity) target, R.drawable.call_to_action_background);
                inAppDialog.appList = styles;
                inAppDialog.showFallback = false;
                // All dialog fields are set before this call, which shows the dialog in bottom
                // sheet mode.
                inAppDialog.showDialog(DisplayMode.BOTTOM_SHEET);
                return;
            default:
                // throw null raises a NullPointerException for any actionType outside 0 to 4.
                throw null;
        }

    }



    public ActionClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }
}
