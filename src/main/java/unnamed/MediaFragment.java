package unnamed;

import android.app.Activity;
import android.content.Context;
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

/**
 * Fragment that lists saved videos in a three-column grid. It has a default menu and a selection
 * (edit) menu, and loads media only after the storage permission result arrives.
 */
public final class MediaFragment extends BaseFragment {

  public static String TAG;
  public Menu menu;

  static {
    // TAG is the fully qualified class name, set once when the class loads.
    final String tagName = MediaFragment.class.getName();
    TAG = tagName;
  }

  public ImageView noMediaIcon;
  public MediaAdapter mediaAdapter;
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
  public String mimeType;
  public ProgressBar loadingProgressBar;
  public PermissionsManager<Object> permissionHelper;
  public int pendingIndex;

  /**
   * Throws IndexOutOfBoundsException if index is outside mediaItems. The player is started with
   * request code 125, and its result arrives in onActivityResult.
   */
  public static final void playVideo(MediaFragment mediaFragment, int index) {
    mediaFragment.startActivityForResult(new Intent(mediaFragment.getActivity(), VideoPlayerActivity.class)
      .putExtra("video_index_position", index)
      .putExtra("video_src_path", mediaFragment.mediaItems.get(index).url), 125);
  }

  public final void showDeleteConfirmation(final ConfirmCallback callback) {
    final ConfirmDialog mConfirmDialog = new ConfirmDialog(requireContext());
    Context context = requireContext();
    Intrinsics.checkNotNull(context);
    String res = context.getResources().getString(R.string.confirm_delete_label);
    Intrinsics.checkNotNullExpressionValue(res, "context!!.resources.getString(res)");
    mConfirmDialog.setTitle(res);
    Context context2 = requireContext();
    Intrinsics.checkNotNull(context2);
    String res2 = context2.getResources().getString(R.string.delete_item_selected_msg);
    Intrinsics.checkNotNullExpressionValue(res2, "context!!.resources.getString(res)");
    mConfirmDialog.setMessage(res2);
    Context context3 = requireContext();
    Intrinsics.checkNotNull(context3);
    String res3 = context3.getResources().getString(R.string.yes_label);
    Intrinsics.checkNotNullExpressionValue(res3, "context!!.resources.getString(res)");
    mConfirmDialog.setPositiveText(res3);
    Context context4 = requireContext();
    Intrinsics.checkNotNull(context4);
    String res4 = context4.getResources().getString(R.string.no_label);
    Intrinsics.checkNotNullExpressionValue(res4, "context!!.resources.getString(res)");
    mConfirmDialog.setNegativeText(res4);
    mConfirmDialog.cancelable = true;
    // On confirm, onConfirm runs before the dialog is cancelled, then onDismiss follows; on "no",
    // onCancel runs in onConfirm's place. Every callback is null-checked, so a null callback still
    // gives a working dialog.
    mConfirmDialog.setListener(new ConfirmDialogListener() {
      @Override
      public void onPositiveClick(DialogInterface dialog) {
        ConfirmCallback confirmCallback = callback;
        if (confirmCallback != null) {
          confirmCallback.onConfirm();
        }
        dialog.cancel();
        ConfirmCallback dismissCallback = callback;
        if (dismissCallback != null) {
          dismissCallback.onDismiss();
        }
      }

      @Override
      public void onNegativeClick(DialogInterface dialog) {
        ConfirmCallback confirmCallback = callback;
        if (confirmCallback != null) {
          confirmCallback.onCancel();
        }
        dialog.cancel();
        ConfirmCallback dismissCallback = callback;
        if (dismissCallback != null) {
          dismissCallback.onDismiss();
        }
      }

      @Override
      public void onDismiss(DialogInterface dialog) {
      }
    });
    mConfirmDialog.build();
    mConfirmDialog.show();
  }

  public final void loadMedia() {
    Context context = requireContext();
    Intrinsics.checkNotNull(context);
    String res = context.getResources().getString(R.string.dont_saved_any_vids_msg);
    Intrinsics.checkNotNullExpressionValue(res, "context!!.resources.getString(res)");
    // emptyMessage and mimeType are set before the task starts. Until loadMedia has run, both are
    // null, so updateEmptyState shows no text and a delete passes a null mimeType.
    this.emptyMessage = res;
    ImageView imageView = this.noMediaIcon;
    if (imageView != null) {
      Context context2 = requireContext();
      Intrinsics.checkNotNull(context2);
      imageView.setImageDrawable(ContextCompat.getDrawable(context2, R.drawable.ic_videos_empty));
    }
    this.mimeType = "video/*";
    new LoadMediaTask(this).execute(new String[0]);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // The storage permission is requested once per fragment creation. Its result is handled in
    // onRequestPermissionsResult.
    PermissionsManager<Object> from = PermissionsManager.getInstance(getActivity());
    this.permissionHelper = from;
    getActivity();
    ArrayList<PermissionEntry> permissions = new ArrayList<>();
    permissions.add(new PermissionEntry("", "", 0, "android.permission.WRITE_EXTERNAL_STORAGE"));
    from.request(permissions);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ImageLoader imageLoader = this.mediaImageLoader;
    if (imageLoader != null) {
      imageLoader.release();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    this.loadingProgressBar = (ProgressBar) view.findViewById(R.id.loading_progress_bar);
    this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    this.noMediaText = (TextView) view.findViewById(R.id.tv_no_media_text);
    this.noMediaIcon = (ImageView) view.findViewById(R.id.iv_no_media_icon);
    this.permissionDeniedLabel = (TextView) view.findViewById(R.id.tv_permission_denied_label);
    this.permissionDeniedText = (TextView) view.findViewById(R.id.tv_permission_denied_text);
    this.confirmButton = (TextView) view.findViewById(R.id.btn_permissions_confirm);
    this.noMediaContainer = view.findViewById(R.id.no_media_container);
    this.noPermissionContainer = view.findViewById(R.id.no_permission_container);
    // The findViewById results may be null if the layout lacks an id, which is why every later use
    // is null-checked.
    ViewUtilKt.applyFontToViews(getActivity(), view, R.font.hacen_tunisia_lt);
    GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
    RecyclerView recyclerView2 = this.recyclerView;
    if (recyclerView2 != null) {
      recyclerView2.setLayoutManager(mLayoutManager);
    }
    this.mediaAdapter = new MediaAdapter();
    RecyclerView recyclerView3 = this.recyclerView;
    if (recyclerView3 != null) {
      recyclerView3.setAdapter(this.mediaAdapter);
    }
    MediaAdapter mediaAdapter2 = this.mediaAdapter;
    if (mediaAdapter2 != null) {
      mediaAdapter2.listener = new VideoOptionsListener(this);
    }
    // Posting defers PostRunnable until after the current UI message, when the view hierarchy
    // built above is in place.
    view.post(new PostRunnable(this));
    // The loader is released in onDestroyView, so a recreated view builds a fresh one here.
    ImageLoader.Builder builder = new ImageLoader.Builder();
    builder.context = requireContext();
    builder.url = UrlConstants.AD_FACEBOOK_INTERSTITIAL_UNIT_ID;
    builder.diskCache = true;
    // showPlaceholder is false, so the placeholder color has no effect unless that flag changes.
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
      View view = this.noMediaContainer;
      if (view != null) {
        view.setVisibility(View.GONE);
      }
      ViewGroup viewGroup = this.recyclerView;
      if (viewGroup != null) {
        viewGroup.setVisibility(View.VISIBLE);
        return;
      }
      return;
    }
    TextView textView = this.noMediaText;
    if (textView != null) {
      textView.setText(this.emptyMessage);
    }
    View view2 = this.noMediaContainer;
    if (view2 != null) {
      view2.setVisibility(View.VISIBLE);
    }
    ViewGroup viewGroup2 = this.recyclerView;
    if (viewGroup2 != null) {
      viewGroup2.setVisibility(View.GONE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only code 125 with RESULT_OK and the deletion flag set removes an item. A missing
    // "index" extra falls back to position 0.
    if (requestCode == 125 && resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("is_video_deleted", false)) {
      int deletedIndex = data.getIntExtra("index", 0);
      MediaAdapter mediaAdapter2 = this.mediaAdapter;
      if (mediaAdapter2 != null) {
        mediaAdapter2.removeItem(deletedIndex);
      }
      this.mediaItems.remove(deletedIndex);
      // Re-run after removal so deleting the last item switches to the empty view.
      updateEmptyState();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    Intrinsics.checkNotNullParameter(menu, "menu");
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    inflater.inflate(R.menu.view_album, menu);
    this.menu = menu;
    // The menu can be re-inflated at any time, so group visibility is rebuilt from isEditMode
    // rather than left at the XML defaults.
    if (this.isEditMode) {
      Menu menu2 = this.menu;
      if (menu2 != null) {
        menu2.setGroupVisible(R.id.defaultMenu, false);
      }
      Menu menu3 = this.menu;
      if (menu3 != null) {
        menu3.setGroupVisible(R.id.editedMenu, true);
        return;
      }
      return;
    }
    Menu menu4 = this.menu;
    if (menu4 != null) {
      menu4.setGroupVisible(R.id.defaultMenu, true);
    }
    Menu menu5 = this.menu;
    if (menu5 != null) {
      menu5.setGroupVisible(R.id.editedMenu, false);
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
    switch (item.getItemId()) {
      // Leaving edit mode restores the default group and drops every selection.
      case R.id.item_cancel:
        this.isEditMode = false;
        Menu menu2 = this.menu;
        if (menu2 != null) {
          menu2.setGroupVisible(R.id.defaultMenu, true);
        }
        Menu menu3 = this.menu;
        if (menu3 != null) {
          menu3.setGroupVisible(R.id.editedMenu, false);
        }
        MediaAdapter mediaAdapter2 = this.mediaAdapter;
        if (mediaAdapter2 != null) {
          mediaAdapter2.clearSelection();
        }
        return false;
      case R.id.item_delete:
        MediaAdapter mediaAdapter3 = this.mediaAdapter;
        // Throws if the adapter is not yet created, i.e. before onViewCreated.
        Intrinsics.checkNotNull(mediaAdapter3);
        // The selection is captured now, so the delete task gets the items selected when the menu
        // was tapped, not when the dialog was confirmed.
        final ArrayList<MediaItem> selectedItems = mediaAdapter3.getSelectedItems();
        if (selectedItems.size() >= 1) {
          showDeleteConfirmation(new ConfirmCallback() {
            @Override
            public void onConfirm() {
              new DeleteItemsTask(MediaFragment.this, selectedItems, MediaFragment.this.mimeType).execute(new String[0]);
              String tag = MediaFragment.TAG;
              String tag2 = MediaFragment.TAG;
              String.valueOf(selectedItems.size());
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
        // Edit mode is entered only when at least one item exists; otherwise a message is shown
        // and the menu stays unchanged.
        if (this.mediaItems.size() >= 1) {
          Menu menu4 = this.menu;
          if (menu4 != null) {
            menu4.setGroupVisible(R.id.defaultMenu, false);
          }
          Menu menu5 = this.menu;
          if (menu5 != null) {
            menu5.setGroupVisible(R.id.editedMenu, true);
          }
          this.isEditMode = true;
          MediaAdapter mediaAdapter4 = this.mediaAdapter;
          if (mediaAdapter4 != null) {
            mediaAdapter4.selectAndShowCheck(RecyclerView.NO_POSITION, View.VISIBLE);
          }
        } else {
          ToastHelper.makeText(requireContext(), getResources().getString(R.string.there_no_item_msg), Toast.LENGTH_SHORT).show();
        }
        return false;
      case R.id.item_select_all:
        MediaAdapter mediaAdapter5 = this.mediaAdapter;
        if (mediaAdapter5 != null) {
          mediaAdapter5.toggleSelectAll();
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
      ProgressBar progressBar = this.loadingProgressBar;
      if (progressBar != null) {
        // The progress bar is shown before loading starts and hidden on the denied path.
        progressBar.setVisibility(View.VISIBLE);
      }
      loadMedia();
      return;
    }
    ToastHelper.makeText(requireContext(), getResources().getString(R.string.storage_permission_denied_msg), Toast.LENGTH_LONG).show();
    View view = this.noPermissionContainer;
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
    ProgressBar progressBar2 = this.loadingProgressBar;
    if (progressBar2 != null) {
      progressBar2.setVisibility(View.GONE);
    }
  }
}
