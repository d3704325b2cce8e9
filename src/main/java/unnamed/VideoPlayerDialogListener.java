package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlevan.instasaver.ui.activity.VideoPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // On success a local ACTION_UPDATE_VIDEO broadcast lets listeners refresh; errors are
        // checked for null and otherwise ignored.
        ViewUtilKt.deleteMediaFile(this.activity, this.activity.videoPath, "video/*", new DeleteCallback() {
            @Override
            public void onDeleted(int count) {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_UPDATE_VIDEO"));
            }

            @Override
            public void onError(String error) {
                Intrinsics.checkNotNullParameter(error, "error");
            }
        });
        // The result and finish do not depend on the callback. index comes from the launching
        // intent's video_index_position, defaulting to 0.
        this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("index", this.activity.getIntent().getIntExtra("video_index_position", 0)).putExtra("is_video_deleted", true));
        this.activity.finish();
    }

    public VideoPlayerDialogListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public final VideoPlayerActivity activity;
}
