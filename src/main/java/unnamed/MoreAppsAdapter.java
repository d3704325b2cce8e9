/*
 * Builds each item's views in code: a vertical LinearLayout 96 dp wide holding a 56 dp square icon
 * above a one-line name cut with an ellipsis. setData swaps in a whole new list and redraws
 * everything, and each bind loads the icon through Glide and sets a click that reports the app's
 * package.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlevan.instagram.downloader.R;

import java.util.ArrayList;

/**
 * The main screen's strip of more apps: each item shows the app's icon and name, and a tap tells
 * onItemClickListener the app's package.
 */
public final class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.Holder> {
    public final Context context;
    /**
     * Read when an item is tapped, not when it is bound, so it may be set or changed after the
     * list is shown; while it is null taps do nothing.
     */
    public OnAppSelectedListener onItemClickListener;
    /**
     * The adapter's own list: setData copies the given items into it, so later changes to the
     * caller's list are not seen.
     */
    private final ArrayList<AppItem> apps = new ArrayList<>();

    public MoreAppsAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<AppItem> items) {
        apps.clear();
        apps.addAll(items);
        // With no per-item changes known, every visible item is rebound.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // RecyclerView.LayoutParams is used because the item is a direct child of the
        // RecyclerView; its height follows the parent.
        item.setLayoutParams(new RecyclerView.LayoutParams(dp(96), ViewGroup.LayoutParams.MATCH_PARENT));
        item.setPadding(dp(4), dp(8), dp(4), dp(8));
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new LinearLayout.LayoutParams(dp(56), dp(56)));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setTextColor(ContextCompat.getColor(context, R.color.textDark));
        item.addView(icon);
        item.addView(name);
        return new Holder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The app is captured in a final local so the click reports this item's package even if
        // the holder is later rebound.
        final AppItem app = apps.get(position);
        holder.name.setText(app.name);
        // Loading into a recycled holder's ImageView replaces any earlier Glide request on that
        // view.
        Glide.with(context).load(app.icon).into(holder.icon);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onAppSelected(app.packageName);
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Converts density-independent pixels to pixels by the display density: at density 2.0, dp(96)
     * is 192; the cast drops any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Keeps the icon and name views so binding needs no view lookups.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(LinearLayout item, ImageView icon, TextView name) {
            super(item);
            this.icon = icon;
            this.name = name;
        }
    }
}
