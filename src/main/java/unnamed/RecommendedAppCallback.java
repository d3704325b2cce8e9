package unnamed;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.ui.activity.MainActivity;
import com.ralvinia.inapp.InAppRecommended;

import java.util.ArrayList;

/**
 * Shows the first recommended app in the exit sheet's card; a tap on it opens its store page. With
 * no app, or a failed load, the card hides.
 */
public final class RecommendedAppCallback implements AppsLoadCallback<ArrayList<AppItem>> {
    public final MainActivity activity;
    public final InAppRecommended view;

    public RecommendedAppCallback(MainActivity activity, InAppRecommended view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps) {
        if (apps.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        final AppItem app = apps.get(0);
        AppCardStyle styles = new AppCardStyle(activity);
        styles.background = ContextCompat.getDrawable(activity, R.drawable.call_to_action_background);
        view.setStyles(styles);
        fill(view, app, v -> new MoreAppClickListener(activity).onAppSelected(app.packageName));
    }

    @Override
    public void onLoadError(String error) {
        view.setVisibility(View.GONE);
    }

    /** Puts app into card, both the card and its button answering taps with onClick. */
    static void fill(InAppRecommended card, AppItem app, View.OnClickListener onClick) {
        card.setName(app.name);
        card.setDeveloper(app.developer);
        card.setPrice(app.price);
        card.setInstalls(app.installs);
        card.setReview(app.rating);
        card.setIcon(app.icon);
        card.setCallToAction(app.cta);
        card.setOnCallToActionClickListener(onClick);
        card.setOnRecommendedClickListener(onClick);
    }
}
