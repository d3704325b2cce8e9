/*
 * Hands the loaded app list to the adapter, which copies it and redraws. On success and on error
 * alike the activity's R.id.pb_loading_more_apps spinner is looked up and hidden, so it never
 * stays after a load ends.
 */
package unnamed;

import android.view.View;

import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.ui.activity.MainActivity;

import java.util.ArrayList;

/**
 * Fills the main screen's more-apps strip from the loaded list; loaded or not, its spinner hides.
 */
public final class MoreAppsCallback implements AppsLoadCallback<ArrayList<AppItem>> {
    public final MainActivity activity;
    public final MoreAppsAdapter adapter;

    public MoreAppsCallback(MainActivity activity, MoreAppsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps) {
        adapter.setData(apps);
        activity.findViewById(R.id.pb_loading_more_apps).setVisibility(View.GONE);
    }

    @Override
    public void onLoadError(String error) {
        // The error text is not shown; the strip keeps whatever the adapter already holds.
        activity.findViewById(R.id.pb_loading_more_apps).setVisibility(View.GONE);
    }
}
