package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.ui.activity.ImageViewerActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class MediaGridFragment extends BaseFragment {

    public static String TAG = MediaGridFragment.class.getName();
    public PermissionsManager<Object> permissionHelper;
    public int mediaType;
    public int pendingPosition;
    public String mimeType;
    public ProgressBar progressBar;
    /**
     * Text for the empty state, read by updateEmptyState and set by loadMedia.
     */
    public String emptyMessage;
    public MediaAdapter adapter;
    /**
     * True while the edit menu group is shown. item_edit sets it, item_cancel clears it, and
     * onCreateOptionsMenu uses it to pick the visible group when the menu is rebuilt.
     */
    public boolean editMode;
    public ImageLoader imageLoader;
    public View noMediaLayout;
    public RecyclerView recyclerView;
    public ImageView noMediaIcon;
    public TextView noMediaText;
    public TextView permissionDeniedLabel;
    public TextView permissionDeniedText;
    public TextView confirmButton;
    public View noPermissionLayout;
    /**
     * Must stay aligned by position with the adapter's items, because onActivityResult removes the
     * same index from both.
     */
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Null until onCreateOptionsMenu stores the inflated menu, so every group switch checks it
     * first.
     */
    public Menu menu;

    /**
     * Opens the viewer at position with request code 124. onActivityResult acts only on results for
     * that same code, so the two values must change together.
     */
    public static final void openItem(MediaGridFragment fragment, int position, Bundle extras) {
        // putExtras runs after the index is put, so a same-named key in extras replaces it.
        // image_pre_play_slider is put last, so it is always false.
        Intent intent = new Intent(fragment.getActivity(), ImageViewerActivity.class).putExtra("image_index_position", position).putExtras(extras).putExtra("image_pre_play_slider", false);
        fragment.startActivityForResult(intent, 124);
    }

    /**
     * Builds a cancelable yes/no dialog from string resources and routes its buttons through
     * DeleteConfirmListener, so callback hears onConfirmed or onCancel, then onClosed. Each lookup
     * uses requireContext, so the fragment must be attached.
     */
    public final void confirmDelete(ConfirmCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(this.requireContext());
        String title = this.requireContext().getResources().getString(R.string.confirm_delete_label);
        Intrinsics.checkNotNullExpressionValue(title, "context!!.resources.getString(res)");
        dialog.setTitle(title);
        String message = this.requireContext().getResources().getString(R.string.delete_item_selected_msg);
        Intrinsics.checkNotNullExpressionValue(message, "context!!.resources.getString(res)");
        dialog.setMessage(message);
        String positiveText = this.requireContext().getResources().getString(R.string.yes_label);
        Intrinsics.checkNotNullExpressionValue(positiveText, "context!!.resources.getString(res)");
        dialog.setPositiveText(positiveText);
        String negativeText = this.requireContext().getResources().getString(R.string.no_label);
        Intrinsics.checkNotNullExpressionValue(negativeText, "context!!.resources.getString(res)");
        dialog.setNegativeText(negativeText);
        dialog.cancelable = true;
        dialog.setListener(new DeleteConfirmListener(callback));
        dialog.build();
        dialog.show();
    }

    public final void loadMedia() {
        // Set before the task starts so that updateEmptyState has text to show.
        this.emptyMessage = this.getResources().getString(R.string.dont_saved_any_pics_msg);
        ImageView icon = this.noMediaIcon;
        // The icon view exists only after onViewCreated has run; before that this step is skipped.
        if (icon != null) {
            Context context = this.requireContext();
            Intrinsics.checkNotNull(context);
            icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gallery_empty));
        }

        this.mimeType = "image/*";
        // The task receives this fragment and an empty argument array.
        new LoadMediaTask(this).execute(new String[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        this.setHasOptionsMenu(true);
        this.permissionHelper = PermissionsManager.getInstance(this.getActivity());
        this.getActivity();
        ArrayList<PermissionEntry> permissions = new ArrayList<>();
        // The only entry names WRITE_EXTERNAL_STORAGE. Media loads only after
        // onRequestPermissionsResult sees a grant for PermissionsManager.REQUEST_CODE.
        permissions.add(new PermissionEntry("", "", 0, "android.permission.WRITE_EXTERNAL_STORAGE"));
        this.permissionHelper.request(permissions);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader exists only after onViewCreated has run, so it may still be null here.
        if (this.imageLoader != null) {
            this.imageLoader.release();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_media, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Every view field stays null until this lookup runs, which is why the other methods
        // null-check them.
        this.progressBar = view.findViewById(R.id.loading_progress_bar);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.noMediaText = view.findViewById(R.id.tv_no_media_text);
        this.noMediaIcon = view.findViewById(R.id.iv_no_media_icon);
        this.permissionDeniedLabel = view.findViewById(R.id.tv_permission_denied_label);
        this.permissionDeniedText = view.findViewById(R.id.tv_permission_denied_text);
        this.confirmButton = view.findViewById(R.id.btn_permissions_confirm);
        this.noMediaLayout = view.findViewById(R.id.no_media_container);
        this.noPermissionLayout = view.findViewById(R.id.no_permission_container);
        ViewUtilKt.applyFontToViews(this.getActivity(), view, R.font.hacen_tunisia_lt);
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 3);
        if (this.recyclerView != null) {
            this.recyclerView.setLayoutManager(layoutManager);
        }

        this.adapter = new MediaAdapter();
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(this.adapter);
        }

        if (this.adapter != null) {
            // The click listener is set only once the adapter exists, and it holds a reference to
            // this fragment.
            this.adapter.listener = new ImageItemClickListener(this);
        }

        // Posted to the view's message queue, so LayoutReadyRunnable runs after this method
        // returns, not inside it.
        view.post(new LayoutReadyRunnable(this));
        // Loads images only, scanning recursively and sorting by date.
        ImageLoader.Builder builder = new ImageLoader.Builder();
        builder.context = this.requireContext();
        builder.folderPath = UrlConstants.AD_FACEBOOK_INTERSTITIAL_UNIT_ID;
        builder.showProgress = true;
        builder.accentColor = R.color.colorAccent;
        builder.includeVideos = false;
        builder.recursive = true;
        builder.sortByDate = true;
        this.imageLoader = builder.build();
    }

    /**
     * Shows the grid when mediaItems has entries and the empty message otherwise.
     */
    public final void updateEmptyState() {
        // Decides from mediaItems, not from the adapter. For example, after the last item is
        // removed the size is 0, so the empty layout and its text show and the grid hides.
        if (mediaItems.size() > 0) {
            if (this.noMediaLayout != null) {
                this.noMediaLayout.setVisibility(View.GONE);
            }

            if (this.recyclerView != null) {
                this.recyclerView.setVisibility(View.VISIBLE);

            }
        } else {
            if (this.noMediaText != null) {
                this.noMediaText.setText(this.emptyMessage);
            }

            if (this.noMediaLayout != null) {
                this.noMediaLayout.setVisibility(View.VISIBLE);
            }

            if (this.recyclerView != null) {
                this.recyclerView.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for code 124 that reports a deletion. A missing index
        // removes position 0.
        if (requestCode == 124 && resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("is_image_deleted", false)) {
            // The extra picks the removed position: index 2, for example, drops the third entry
            // from the adapter and from mediaItems.
            int intExtra = data.getIntExtra("index", 0);
            if (this.adapter != null) {
                this.adapter.removeItem(intExtra);
            }
            this.mediaItems.remove(intExtra);

            // Runs after both removals, so the empty layout appears once the last image is
            // deleted.
            this.updateEmptyState();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        inflater.inflate(R.menu.view_album, menu);
        this.menu = menu;
        // Both groups follow the same flag, so after inflation exactly one of defaultMenu and
        // editedMenu is visible.
        if (this.editMode) {
            if (this.menu != null) {
                this.menu.setGroupVisible(R.id.defaultMenu, false);
            }

            if (this.menu != null) {
                this.menu.setGroupVisible(R.id.editedMenu, true);
            }
        } else {
            if (this.menu != null) {
                this.menu.setGroupVisible(R.id.defaultMenu, true);
            }

            if (this.menu != null) {
                this.menu.setGroupVisible(R.id.editedMenu, false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            // Leaves edit mode by restoring the default group and dropping the adapter's
            // selection.
            case R.id.item_cancel: {
                this.editMode = false;
                if (this.menu != null) {
                    this.menu.setGroupVisible(R.id.defaultMenu, true);
                }

                if (this.menu != null) {
                    this.menu.setGroupVisible(R.id.editedMenu, false);
                }

                if (this.adapter != null) {
                    this.adapter.clearSelection();
                }
                break;
            }
            case R.id.item_delete: {
                MediaAdapter mediaAdapter = this.adapter;
                // Throws when adapter is null, which is the case only before onViewCreated has
                // run.
                Intrinsics.checkNotNull(mediaAdapter);
                ArrayList<MediaItem> selected = mediaAdapter.getSelectedItems();
                // Deletion is offered only when at least one item is selected. The selected list
                // is captured by the callback and passed to DeleteFilesTask only from onConfirmed.
                if (selected.size() >= 1) {
                    this.confirmDelete(new ConfirmCallback() {
                        @Override
                        public void onConfirmed() {

                            new DeleteFilesTask(MediaGridFragment.this, selected, mimeType).execute(new String[0]);

                        }

                        @Override
                        public void onClosed() {
                        }
                    });
                } else {
                    ToastHelper.makeText(this.requireContext(), this.getResources().getString(R.string.no_items_selected_msg), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.item_edit:
                // Edit mode is entered only when mediaItems is not empty.
                if (this.mediaItems.size() >= 1) {
                    if (this.menu != null) {
                        this.menu.setGroupVisible(R.id.defaultMenu, false);
                    }

                    if (this.menu != null) {
                        this.menu.setGroupVisible(R.id.editedMenu, true);
                    }

                    this.editMode = true;
                    if (this.adapter != null) {
                        this.adapter.selectAndShowCheck(RecyclerView.NO_POSITION, View.VISIBLE);
                    }
                } else {
                    ToastHelper.makeText(this.requireContext(), this.getResources().getString(R.string.there_no_item_msg), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.item_select_all: {
                if (this.adapter != null) {
                    this.adapter.toggleSelectAll();
                }
                break;
            }
        }
        return false;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Media loads only for request code 1101 with a first result of PERMISSION_GRANTED. An
        // empty result array counts as denied.
        if (requestCode != PermissionsManager.REQUEST_CODE || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // On denial a long toast shows, the no-permission layout becomes visible and the
            // spinner hides, while the grid and empty layout are left as they are.
            ToastHelper.makeText(this.requireContext(), this.getResources().getString(R.string.storage_permission_denied_msg), Toast.LENGTH_LONG).show();
            if (this.noPermissionLayout != null) {
                this.noPermissionLayout.setVisibility(View.VISIBLE);
            }

            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }
        } else {
            if (this.progressBar != null) {
                // Shows the spinner before loadMedia starts loading.
                this.progressBar.setVisibility(View.VISIBLE);
            }

            this.loadMedia();
        }

    }
}
