/*
 * Fragment that shows saved videos in a three-column grid, asks for storage write permission on
 * creation and starts LoadMediaTask once the permission result grants it. Tapping a video opens
 * VideoPlayerActivity with request code 125. When the player reports a deletion, the item is
 * removed from both mediaAdapter and mediaItems at the same index, so the two must stay in step.
 * The options menu switches between a default group and an edit group, tracked by isEditMode.
 * Deleting the selected items goes through a confirmation dialog and then DeleteItemsTask.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.garlevan.instasaver.ui.activity.VideoPlayerActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MediaFragment extends BaseFragment {

  /**
   * Holds the fully qualified class name.
   */
  public static String TAG = MediaFragment.class.getName();
  /**
   * Set only in onCreateOptionsMenu, so it stays null until the menu is first inflated; every
   * later use is null-checked for that reason.
   */
  public Menu menu;

  public ImageView noMediaIcon;
  public MediaAdapter mediaAdapter;
  /**
   * Read in onCreateOptionsMenu, so a menu rebuilt while editing comes back with the edit group
   * showing.
   */
  public boolean isEditMode;
  public ImageLoader mediaImageLoader;
  public View noPermissionContainer;
  public RecyclerView recyclerView;
  public View noMediaContainer;
  public ArrayList<MediaItem> mediaItems = new ArrayList<>();
  public String emptyMessage;
  public TextView noMediaText;
  public TextView permissionDeniedLabel;
  public TextView permissionDeniedText;
  public TextView confirmButton;
  /**
   * Assigned only in loadMedia, so it is null until a granted permission result has started
   * loading; DeleteItemsTask receives whatever value it holds when the user confirms.
   */
  public String mimeType;
  public ProgressBar loadingProgressBar;
  public PermissionsManager<Object> permissionHelper;
  public int pendingIndex;

  /**
   * The index must be a valid position in mediaItems, since its url is read here. The same index
   * travels as an extra, and the request code 125 is what onActivityResult matches on.
   */
  public static final void playVideo(MediaFragment mediaFragment, int index) {
    mediaFragment.startActivityForResult(new Intent(mediaFragment.getActivity(), VideoPlayerActivity.class)
      .putExtra("video_index_position", index)
      .putExtra("video_src_path", mediaFragment.mediaItems.get(index).url), 125);
  }

  public final void showDeleteConfirmation(final ConfirmCallback callback) {
    // requireContext throws IllegalStateException if the fragment is not attached, so this must
    // run while it is added. All four dialog texts come from string resources and are set before
    // build and show.
    final ConfirmDialog dialog = new ConfirmDialog(requireContext());
    String title = requireContext().getResources().getString(R.string.confirm_delete_label);
    Intrinsics.checkNotNullExpressionValue(title, "context!!.resources.getString(res)");
    dialog.setTitle(title);
    String message = requireContext().getResources().getString(R.string.delete_item_selected_msg);
    Intrinsics.checkNotNullExpressionValue(message, "context!!.resources.getString(res)");
    dialog.setMessage(message);
    String positiveText = requireContext().getResources().getString(R.string.yes_label);
    Intrinsics.checkNotNullExpressionValue(positiveText, "context!!.resources.getString(res)");
    dialog.setPositiveText(positiveText);
    String negativeText = requireContext().getResources().getString(R.string.no_label);
    Intrinsics.checkNotNullExpressionValue(negativeText, "context!!.resources.getString(res)");
    dialog.setNegativeText(negativeText);
    // Lets the user dismiss the dialog without pressing either button; the empty onDismiss below
    // means that path runs no callback.
    dialog.cancelable = true;
    // On confirm, onConfirm runs before the dialog is cancelled, then onDismiss follows; on "no",
    // onCancel runs in onConfirm's place. Every callback is null-checked, so a null callback still
    // gives a working dialog.
    dialog.setListener(new ConfirmDialogListener() {
      @Override
      public void onPositiveClick(DialogInterface dialog) {
        if (callback != null) {
          callback.onConfirm();
        }
        dialog.cancel();
        if (callback != null) {
          callback.onDismiss();
        }
      }

      @Override
      public void onNegativeClick(DialogInterface dialog) {
        if (callback != null) {
          callback.onCancel();
        }
        dialog.cancel();
        if (callback != null) {
          callback.onDismiss();
        }
      }

      @Override
      public void onDismiss(DialogInterface dialog) {
      }
    });
    dialog.build();
    dialog.show();
  }

  public final void loadMedia() {
    // The empty message and icon are set before the task starts, so updateEmptyState has text to
    // show if nothing loads.
    String res = requireContext().getResources().getString(R.string.dont_saved_any_vids_msg);
    Intrinsics.checkNotNullExpressionValue(res, "context!!.resources.getString(res)");
    this.emptyMessage = res;
    if (this.noMediaIcon != null) {
      this.noMediaIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_videos_empty));
    }
    this.mimeType = "video/*";
    // Called with an empty argument array; the task gets the fragment itself to work on.
    new LoadMediaTask(this).execute(new String[0]);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
    // invoked.
    setHasOptionsMenu(true);
    this.permissionHelper = PermissionsManager.getInstance(getActivity());
    getActivity();
    ArrayList<PermissionEntry> permissions = new ArrayList<>();
    // The request list holds a single entry, for WRITE_EXTERNAL_STORAGE.
    permissions.add(new PermissionEntry("", "", 0, "android.permission.WRITE_EXTERNAL_STORAGE"));
    this.permissionHelper.request(permissions);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The loader is built in onViewCreated, so it can be null if no view was ever created;
    // releasing it here ties its life to the view rather than to the fragment.
    if (this.mediaImageLoader != null) {
      this.mediaImageLoader.release();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    this.loadingProgressBar = view.findViewById(R.id.loading_progress_bar);
    this.recyclerView = view.findViewById(R.id.recycler_view);
    this.noMediaText = view.findViewById(R.id.tv_no_media_text);
    this.noMediaIcon = view.findViewById(R.id.iv_no_media_icon);
    this.permissionDeniedLabel = view.findViewById(R.id.tv_permission_denied_label);
    this.permissionDeniedText = view.findViewById(R.id.tv_permission_denied_text);
    this.confirmButton = view.findViewById(R.id.btn_permissions_confirm);
    this.noMediaContainer = view.findViewById(R.id.no_media_container);
    this.noPermissionContainer = view.findViewById(R.id.no_permission_container);
    ViewUtilKt.applyFontToViews(getActivity(), view, R.font.hacen_tunisia_lt);
    // Three columns per row.
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
    if (this.recyclerView != null) {
      this.recyclerView.setLayoutManager(layoutManager);
    }
    this.mediaAdapter = new MediaAdapter();
    if (this.recyclerView != null) {
      this.recyclerView.setAdapter(this.mediaAdapter);
    }
    if (this.mediaAdapter != null) {
      // The listener is given the fragment so item clicks can reach it.
      this.mediaAdapter.listener = new VideoItemClickListener(this);
    }
    // Queued on the view's message queue, so PostRunnable runs after this method returns and the
    // views above are assigned.
    view.post(new PostRunnable(this));
    // The loader caches to disk, shows no placeholder, and animates images in with a cross-fade.
    ImageLoader.Builder builder = new ImageLoader.Builder();
    builder.context = requireContext();
    builder.url = UrlConstants.AD_FACEBOOK_INTERSTITIAL_UNIT_ID;
    builder.diskCache = true;
    builder.placeholderColor = R.color.colorAccent;
    builder.showPlaceholder = false;
    builder.animate = true;
    builder.crossFade = true;
    this.mediaImageLoader = builder.build();
  }

  /**
   * Keeps the list and the empty container mutually exclusive: a non-empty mediaItems shows the
   * grid and hides the empty view; an empty one does the reverse.
   */
  public final void updateEmptyState() {
    if (this.mediaItems.size() > 0) {
      if (this.noMediaContainer != null) {
        this.noMediaContainer.setVisibility(View.GONE);
      }
      if (this.recyclerView != null) {
        this.recyclerView.setVisibility(View.VISIBLE);
        return;
      }
      return;
    }
    if (this.noMediaText != null) {
      this.noMediaText.setText(this.emptyMessage);
    }
    if (this.noMediaContainer != null) {
      this.noMediaContainer.setVisibility(View.VISIBLE);
    }
    if (this.recyclerView != null) {
      this.recyclerView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only code 125 with RESULT_OK and the deletion flag set removes an item. A missing
    // "index" extra falls back to position 0.
    if (requestCode == 125 && resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("is_video_deleted", false)) {
      int deletedIndex = data.getIntExtra("index", 0);
      if (this.mediaAdapter != null) {
        this.mediaAdapter.removeItem(deletedIndex);
      }
      this.mediaItems.remove(deletedIndex);
      updateEmptyState();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    Intrinsics.checkNotNullParameter(menu, "menu");
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    inflater.inflate(R.menu.view_album, menu);
    this.menu = menu;
    // Either branch sets both groups, so exactly one of defaultMenu and editedMenu is visible
    // afterwards.
    if (this.isEditMode) {
      if (this.menu != null) {
        this.menu.setGroupVisible(R.id.defaultMenu, false);
      }
      if (this.menu != null) {
        this.menu.setGroupVisible(R.id.editedMenu, true);
        return;
      }
      return;
    }
    if (this.menu != null) {
      this.menu.setGroupVisible(R.id.defaultMenu, true);
    }
    if (this.menu != null) {
      this.menu.setGroupVisible(R.id.editedMenu, false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_media, container, false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    // Every case returns false, which lets normal menu handling continue after this code.
    switch (item.getItemId()) {
      case R.id.item_cancel:
        // Leaving edit mode restores the default group and clears any selection in the adapter.
        this.isEditMode = false;
        if (this.menu != null) {
          this.menu.setGroupVisible(R.id.defaultMenu, true);
        }
        if (this.menu != null) {
          this.menu.setGroupVisible(R.id.editedMenu, false);
        }
        if (this.mediaAdapter != null) {
          this.mediaAdapter.clearSelection();
        }
        return false;
      case R.id.item_delete:
        MediaAdapter adapter = this.mediaAdapter;
        // Intrinsics.checkNotNull throws NullPointerException if the adapter is null, which means
        // the delete item must not be pressed before onViewCreated.
        Intrinsics.checkNotNull(adapter);
        // Captured as final so the confirmation callback deletes exactly the items that were
        // selected when delete was pressed.
        final ArrayList<MediaItem> selectedItems = adapter.getSelectedItems();
        // With zero items selected no dialog opens, and a short toast explains why instead.
        if (selectedItems.size() >= 1) {
          showDeleteConfirmation(new ConfirmCallback() {
            @Override
            public void onConfirm() {
              new DeleteItemsTask(MediaFragment.this, selectedItems, MediaFragment.this.mimeType).execute(new String[0]);
            }

            @Override
            public void onDismiss() {
            }
          });
        } else {
          ToastHelper.makeText(requireContext(), getResources().getString(R.string.no_items_selected_msg), Toast.LENGTH_SHORT).show();
        }
        return false;
      case R.id.item_edit:
        // Edit mode is entered only when at least one item is loaded; an empty list shows a toast
        // and leaves the menu unchanged.
        if (this.mediaItems.size() >= 1) {
          if (this.menu != null) {
            this.menu.setGroupVisible(R.id.defaultMenu, false);
          }
          if (this.menu != null) {
            this.menu.setGroupVisible(R.id.editedMenu, true);
          }
          this.isEditMode = true;
          if (this.mediaAdapter != null) {
            // Passes RecyclerView.NO_POSITION (-1) and View.VISIBLE to the adapter.
            this.mediaAdapter.selectAndShowCheck(RecyclerView.NO_POSITION, View.VISIBLE);
          }
        } else {
          ToastHelper.makeText(requireContext(), getResources().getString(R.string.there_no_item_msg), Toast.LENGTH_SHORT).show();
        }
        return false;
      case R.id.item_select_all:
        if (this.mediaAdapter != null) {
          // The adapter handles the toggle itself; the menu groups are left unchanged.
          this.mediaAdapter.toggleSelectAll();
        }
        return false;
      default:
        return false;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Intrinsics.checkNotNullParameter(permissions, "permissions");
    Intrinsics.checkNotNullParameter(grantResults, "grantResults");
    // Media loads only for code 1101 with the first result granted. Any other combination,
    // including a different request code or an empty result, shows the denied message and the
    // no-permission view.
    if (requestCode == PermissionsManager.REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      // The progress bar is shown before loading starts.
      if (this.loadingProgressBar != null) {
        this.loadingProgressBar.setVisibility(View.VISIBLE);
      }
      loadMedia();
      return;
    }
    ToastHelper.makeText(requireContext(), getResources().getString(R.string.storage_permission_denied_msg), Toast.LENGTH_LONG).show();
    // On denial the no-permission view is shown and the progress bar hidden, so no loading
    // indicator remains on screen.
    if (this.noPermissionContainer != null) {
      this.noPermissionContainer.setVisibility(View.VISIBLE);
    }
    if (this.loadingProgressBar != null) {
      this.loadingProgressBar.setVisibility(View.GONE);
    }
  }
}
