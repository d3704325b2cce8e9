/*
 * Feeds a RecyclerView grid of media thumbnails loaded with Glide and tracks which items are
 * selected. Selection lives in two places that must move together: each MediaItem's checked flag,
 * and the adapter's selectedCount and allSelected, which are compared against itemCount, a value
 * only getItemCount refreshes. Taps on a cell or its play button go through ClickDispatcher to the
 * ItemClickListener, while taps on the check toggle change selection directly inside the holder.
 * The bulk methods change state first and then call notifyDataSetChanged, so onBindViewHolder
 * redraws every toggle from checkVisibility and each item's flag.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import com.garlevan.instagram.downloader.R;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Grid adapter over MediaItem. The checked flag drives the check toggle and selection; the isVideo
 * flag shows the play button.
 */
public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * True when selectedCount equals itemCount; toggleSelectAll inverts it to decide whether to
     * check or uncheck every item.
     */
    public boolean allSelected;
    /**
     * A View visibility constant applied to every check toggle at bind time, so a change shows
     * only after the cells are rebound.
     */
    public int checkVisibility;
    /**
     * Cached list size written by getItemCount; selection code compares selectedCount with this
     * value rather than calling items.size().
     */
    public int itemCount;
    /**
     * Square cell size from the constructor: with screenWidth 720 each side is 720 / 3 - 5 = 235
     * pixels, using integer division.
     */
    public FrameLayout.LayoutParams itemLayoutParams;
    /**
     * Null until assigned; while null, every item and play-button click is dropped.
     */
    public ItemClickListener listener;
    /**
     * Owned by the adapter: setItems copies entries in, and positions passed to the listener index
     * into this list.
     */
    public ArrayList<MediaItem> items;
    /**
     * Holds 1280 after construction; this class never reads it afterwards.
     */
    public int screenHeight;
    /**
     * Holds 720 after construction, because the field is still 0 when the constructor checks it.
     */
    public int screenWidth;
    /**
     * Adjusted by toggle clicks, selectAndShowCheck, toggleSelectAll and clearSelection.
     */
    public int selectedCount;

    /**
     * Receives the tapped view and the holder's adapter position as read when the dispatched
     * action runs.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Refreshes the itemCount cache as a side effect each time the RecyclerView asks for the size.
     */
    @Override
    public int getItemCount() {
        int size = this.items.size();
        this.itemCount = size;
        return size;
    }

    /**
     * Caches the thumbnail, play button and check toggle of one inflated cell and installs every
     * click handler once, at creation, so rebinding a recycled holder never adds listeners.
     */
    public final class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageButton playButton;
        public ToggleButton checkToggle;

        public MediaViewHolder(View view) {
            super(view);
            // The Intrinsics checks throw if the view is null or any of the three child ids is
            // missing from the layout.
            Intrinsics.checkNotNull(view);
            this.thumbnail = view.findViewById(R.id.ivThumbnail);
            Intrinsics.checkNotNullExpressionValue(this.thumbnail, "view!!.findViewById(R.id.ivThumbnail)");
            this.playButton = view.findViewById(R.id.ib_btn_play);
            Intrinsics.checkNotNullExpressionValue(this.playButton, "view!!.findViewById(R.id.ib_btn_play)");
            this.checkToggle = view.findViewById(R.id.check_toggle);
            Intrinsics.checkNotNullExpressionValue(this.checkToggle, "view!!.findViewById(R.id.check_toggle)");

            // Clicks run through ClickDispatcher. With no listener set, or on a holder that has no
            // adapter position (an item being removed), they are ignored; the position is read only
            // when the action runs.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    new ClickDispatcher(view).dispatch(new Action() {
                        @Override
                        public void run() {
                            ItemClickListener itemClickListener = MediaAdapter.this.listener;
                            if (itemClickListener != null && MediaViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                Intrinsics.checkNotNullExpressionValue(view, "it");
                                itemClickListener.onItemClick(view, MediaViewHolder.this.getAdapterPosition());
                            }
                        }
                    });
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view) {
                    new ClickDispatcher(view).dispatch(new Action() {
                        @Override
                        public void run() {
                            ItemClickListener itemClickListener = MediaAdapter.this.listener;
                            if (itemClickListener != null && MediaViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                Intrinsics.checkNotNullExpressionValue(view, "it");
                                itemClickListener.onItemLongClick(view, MediaViewHolder.this.getAdapterPosition());
                            }
                        }
                    });
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire for the same touch.
                    return true;
                }
            }
            );
            // The play button dispatches through the item view but reports the button itself
            this.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    new ClickDispatcher(view).dispatch(new Action() {
                        @Override
                        public void run() {
                            ItemClickListener itemClickListener = MediaAdapter.this.listener;
                            if (itemClickListener != null && MediaViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                Intrinsics.checkNotNullExpressionValue(clickedView, "it");
                                itemClickListener.onItemClick(clickedView, MediaViewHolder.this.getAdapterPosition());
                            }
                        }
                    });
                }
            }
            );
            // Long presses on the play button likewise report the button view rather than the
            // cell.
            this.playButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View clickedView) {
                    new ClickDispatcher(view).dispatch(new Action() {
                        @Override
                        public void run() {
                            ItemClickListener itemClickListener = MediaAdapter.this.listener;
                            if (itemClickListener != null && MediaViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                Intrinsics.checkNotNullExpressionValue(clickedView, "it");
                                itemClickListener.onItemLongClick(clickedView, MediaViewHolder.this.getAdapterPosition());
                            }
                        }
                    });
                    return true;
                }
            }
            );
            // The ToggleButton flips its own checked display on tap; this handler mirrors that
            // into the item and the counters without notifying the adapter, so no other cell is
            // rebound.
            this.checkToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    // Plays the scale_btn animation on the whole cell, not only on the toggle.
                    if (view != null) {
                        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_btn));
                    }
                    // Flips checked on the tapped item and moves selectedCount by one to match.
                    int pos = getAdapterPosition();
                    // A holder being removed has no position, and reading items at -1 would throw.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MediaItem listItem = MediaAdapter.this.items.get(pos);
                    listItem.checked = !listItem.checked;
                    if (listItem.checked) {
                        selectedCount = selectedCount + 1;
                    } else {
                        selectedCount = selectedCount - 1;
                    }
                    // Example: with itemCount 3 and two items already checked, checking the third
                    // makes selectedCount 3, so allSelected becomes true; unchecking any item sets
                    // it back to false.
                    allSelected = selectedCount == itemCount;
                }
            }
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without attaching, because the RecyclerView adds the cell to the parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.media_items, viewGroup, false);
        return new MediaViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        MediaItem item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "listItems[position]");
        // Fresh Glide options on every bind: center crop, automatic disk caching, default decode
        // format and error_image when the load fails.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new CenterCrop());
        options.format(DecodeFormat.DEFAULT);
        options.error(R.drawable.error_image);
        MediaViewHolder holder = (MediaViewHolder) viewHolder;
        // Visibility comes from checkVisibility, View.GONE by default.
        holder.checkToggle.setVisibility(this.checkVisibility);
        // Set from the item on every bind because holders are reused across positions; otherwise a
        // recycled cell would keep the previous item's toggle state.
        holder.checkToggle.setChecked(item.checked);
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        // Loads item.thumbnail at high priority, then applies the per-bind options on top.
        RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext()).asDrawable().load(item.thumbnail)
                .apply(RequestOptions.priorityOf(Priority.HIGH)).apply(options);
        requestBuilder.listener(new ThumbnailRequestListener());
        // into() replaces any request still pending on this recycled ImageView, so a late result
        // for an earlier item does not overwrite this thumbnail.
        requestBuilder.into(holder.thumbnail);
        // Shown only for video items.
        holder.playButton.setVisibility(item.isVideo ? View.VISIBLE : View.GONE);
    }

    /**
     * Fields start at 0, so both screen-size checks fall back to 720 by 1280 here before the cell
     * size is computed.
     */
    public MediaAdapter() {
        this.items = new ArrayList<>();
        this.checkVisibility = View.GONE;
        this.screenWidth = this.screenWidth < 1 ? 720 : this.screenWidth;
        this.screenHeight = this.screenHeight < 1 ? 1280 : this.screenHeight;
        this.itemLayoutParams = new FrameLayout.LayoutParams(this.screenWidth / 3 - 5, this.screenWidth / 3 - 5);
        this.itemLayoutParams.gravity = Gravity.CENTER;
    }

    /**
     * Copies the entries into the adapter's own list, so adding to or removing from newItems later
     * does not change the grid; selectedCount and allSelected are not touched.
     */
    public final void setItems(ArrayList<MediaItem> newItems) {
        Intrinsics.checkNotNullParameter(newItems, "items");
        // Notifies once, after the items are replaced, so an empty list clears the grid too.
        this.items.clear();
        Iterator<MediaItem> it = newItems.iterator();
        while (it.hasNext()) {
            this.items.add(it.next());
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns a new list holding the same MediaItem objects whose checked flag is set, in grid
     * order; empty when nothing is selected.
     */
    public final ArrayList<MediaItem> getSelectedItems() {
        ArrayList<MediaItem> arrayList = new ArrayList<>();
        for (MediaItem mediaItem : this.items) {
            if (mediaItem.checked) {
                arrayList.add(mediaItem);
            }
        }
        return arrayList;
    }

    /**
     * Example: with 5 items and allSelected false, every item becomes checked and selectedCount
     * becomes 5; a second call unchecks all and sets it to 0. The count is taken from itemCount,
     * so it matches the list only if getItemCount has run since the list last changed.
     */
    public final void toggleSelectAll() {
        boolean selectAll = !this.allSelected;
        this.allSelected = selectAll;
        for (MediaItem mediaItem : this.items) {
            mediaItem.checked = selectAll;
        }
        this.selectedCount = this.allSelected ? this.itemCount : 0;
        this.notifyDataSetChanged();
    }

    public final void selectAndShowCheck(int position, int visibility) {
        this.checkVisibility = visibility;
        // NO_POSITION marks no item and only changes the toggle visibility. A newly selected item
        // counts towards selectedCount as a toggle click does.
        if (position != RecyclerView.NO_POSITION) {
            MediaItem listItem = this.items.get(position);
            if (!listItem.checked) {
                this.selectedCount = this.selectedCount + 1;
            }
            listItem.checked = true;
            // Example: itemCount 4 and selectedCount 3, selecting the last unchecked item gives 4
            // and sets allSelected; selecting an already checked item leaves the count as it was.
            this.allSelected = this.selectedCount == this.itemCount;
        }
        this.notifyDataSetChanged();
    }

    /**
     * selectedCount and allSelected are left unchanged here, including when the removed item was
     * checked.
     */
    public final void removeItem(int position) {
        this.items.remove(position);
        // Positions from position to the end are marked changed so later items rebind with their new
        // positions. An invalid position throws before any notification.
        this.notifyItemRangeRemoved(position, 1);
        this.notifyItemRangeChanged(position, this.items.size());
    }

    /**
     * Drops the given items (deleted files) from the grid.
     */
    public final void removeAll(ArrayList<MediaItem> list) {
        // Matches entries through MediaItem.equals and removes every occurrence; selectedCount and
        // allSelected are left unchanged.
        this.items.removeAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Resets every selection flag and counter and hides the toggles again.
     */
    public final void clearSelection() {
        for (MediaItem mediaItem : this.items) {
            mediaItem.checked = false;
        }
        this.allSelected = false;
        this.checkVisibility = View.GONE;
        this.selectedCount = 0;
        this.notifyDataSetChanged();
    }
}
