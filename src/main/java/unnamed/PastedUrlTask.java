/*
 * Checks a pasted link held in a Binding and, if it is a non-empty web URL containing
 * instagram.com or ig.me, stores it on MainActivity and starts a fetch. With storage permission
 * granted, it hides the fetch icon, shows the loading spinner and sends a FetchRequest with the
 * query pair __a=1, passing fresh holders to a ResponseHandler. Without permission, it asks for
 * write access on API 23 and above and starts no fetch.
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garlevan.instasaver.ui.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PastedUrlTask implements Runnable {
    public final MainActivity activity;
    public final Binding<String> urlRef;

    public PastedUrlTask(MainActivity activity, Binding<String> urlRef) {
        this.activity = activity;
        this.urlRef = urlRef;
    }

    @Override
    public final void run() {
        // Only valid Instagram links are fetched
        if (!TextUtils.isEmpty(urlRef.value) && Patterns.WEB_URL.matcher(urlRef.value).matches() && (urlRef.value.contains("instagram.com") || urlRef.value.contains("ig.me"))) {
            activity.sharedUrl = urlRef.value;
            PermissionsManager<Object> permissionsManager = activity.permissionsManager;
            // A null manager means the permissions property was never set, so this throws instead
            // of continuing.
            if (permissionsManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("permissions");
                throw null;
            }
            if (permissionsManager.hasPermissions()) {
                // sharedUrl was just set from a non-empty value, so valueOf returns that same text
                // here.
                String url = String.valueOf(activity.sharedUrl);
                // New holders are made for every fetch and handed to ResponseHandler together with
                // the activity.
                Binding items = new Binding();
                Binding positions = new Binding();
                Binding owner = new Binding();
                Binding shortcode = new Binding();
                BooleanHolder hasVideo = new BooleanHolder();
                ImageView ivPastFetch = activity.ivPastFetch;
                if (ivPastFetch == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivPastFetch");
                    throw null;
                }
                // Swaps the fetch icon for the spinner while the request runs.
                ivPastFetch.setVisibility(View.GONE);
                ProgressBar progressBarLoading = activity.progressBarLoading;
                if (progressBarLoading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pbLoading");
                    throw null;
                }
                progressBarLoading.setVisibility(View.VISIBLE);
                // The URL and the __a=1 pair are set before fetch so the request carries them when
                // it starts.
                FetchRequest fetchRequest = new FetchRequest(activity);
                fetchRequest.url = url;
                fetchRequest.queryKey = "__a";
                fetchRequest.queryValue = "1";
                fetchRequest.fetch(new ResponseHandler(activity, items, positions, owner, hasVideo, shortcode));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runtime permission requests exist only from API 23; older devices grant storage
                // at install, so nothing is asked there. PermissionsManager.REQUEST_CODE is reported
                // back with the result.
                this.activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsManager.REQUEST_CODE);
            }
        }
    }
}
