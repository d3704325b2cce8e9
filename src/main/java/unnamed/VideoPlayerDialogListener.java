package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.garlevan.instasaver.ui.activity.VideoPlayerActivity;

public final class VideoPlayerDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before deletion starts.
        dialog.dismiss();
        ViewUtilKt.deleteMediaFile(this.activity, this.activity.videoPath, "video/*", new DeleteCallback() {
            @Override
            public void onDeleted(int count) {
                final Intent intent = new Intent("ACTION_UPDATE_VIDEO");
                // Receivers of ACTION_UPDATE_VIDEO hear of the deletion only through this
                // broadcast.
                BroadcastManager.getInstance(activity).sendBroadcast(intent);
            }

            @Override
            public void onError(String error) {
                // Errors are checked for null and otherwise dropped.
                Intrinsics.checkNotNullParameter(error, "error");
            }
        });
        // Finishes at once; it does not wait for the deletion callback.
        this.activity.finish();
    }

    public VideoPlayerDialogListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public final VideoPlayerActivity activity;
}
