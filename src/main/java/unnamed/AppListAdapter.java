/*
 * Shows a list of AppItems as InAppRecommended cards. setData replaces the whole list and redraws
 * every row. Cards are built in code at full width and styled once when created, and binding fills
 * each card through RecommendedAppCallback.fill. A click on a card reports the app's packageName
 * to the listener that is set at the moment of the click.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvinia.inapp.InAppRecommended;

import java.util.ArrayList;

/**
 * InAppDialog's list: one recommended-app card per app, styled by the given state when there is
 * one. A tap on a card or its button tells the listener the app's package.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    public final Context context;
    public final AppCardStyle styles;
    /**
     * A private copy, so later changes to the caller's list do not show until setData is called
     * again.
     */
    private final ArrayList<AppItem> apps = new ArrayList<>();
    private OnAppSelectedListener listener;

    public AppListAdapter(Context context, AppCardStyle styles) {
        this.context = context;
        this.styles = styles;
    }

    public void setData(ArrayList<AppItem> items) {
        apps.clear();
        apps.addAll(items);
        // The whole list may differ, so every row is refreshed rather than just the changed ones.
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnAppSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code with no XML attributes, so its layout params are set by hand just below.
        InAppRecommended card = new InAppRecommended(context, null);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The style is applied at creation rather than at bind, so a recycled card keeps it; with
        // null styles the card keeps its own look.
        if (styles != null) card.setStyles(styles);
        return new Holder(card);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppItem app = apps.get(position);
        InAppRecommended card = (InAppRecommended) holder.itemView;
        RecommendedAppCallback.fill(card, app, v -> {
            // listener is read when the click happens, so a listener set after binding still gets
            // taps, and taps made while it is null are dropped.
            if (listener != null) listener.onAppSelected(app.packageName);
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(InAppRecommended card) {
            super(card);
        }
    }
}
