/*
 * Reschedules itself on the activity's handler: each run copies the VideoView's position into
 * currentPosition, shows it through formatTime, moves the seek bar, and posts itself again 1000 ms
 * later. The chain ends only when a run finds the activity finishing, since that is the one path
 * that returns without posting again.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.garlevan.instasaver.ui.activity.VideoPlayerActivity;

/**
 * Once a second, moves the player's seek bar and current-time label to the playback position,
 * until the player closes.
 */
public final class ProgressUpdater implements Runnable {
    public final VideoPlayerActivity activity;

    public ProgressUpdater(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        VideoView videoView = activity.videoView;
        if (videoView != null) {
            // VideoView reports its position in milliseconds, and the seek bar's progress is set
            // in those same units.
            activity.currentPosition = videoView.getCurrentPosition();
            TextView currentTime = activity.currentTimeText;
            if (currentTime != null) {
                currentTime.setText(activity.formatTime((long) activity.currentPosition));
            }
            SeekBar seekBar = activity.seekBar;
            if (seekBar != null) {
                seekBar.setProgress((int) activity.currentPosition);
            }
        }
        // Reposting happens even while the VideoView is null, so updates resume once it is set.
        activity.handler.postDelayed(this, 1000);
    }
}
