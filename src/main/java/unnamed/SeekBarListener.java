/*
 * Seeks the player's video to the seek bar's position while the user drags it, and shows that
 * position as the current-time text.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.garlevan.instasaver.ui.activity.VideoPlayerActivity;

/**
 * Dragging the player's seek bar moves playback (the bar's range is the duration in ms).
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayerActivity activity;

    public SeekBarListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes not made by the user, such as setProgress calls, return here, so moving the bar
        // from code never seeks the video.
        if (!fromUser) {
            return;
        }
        VideoView videoView = activity.videoView;
        // Each view is checked for null on its own, so the time text still updates when there is
        // no video view.
        if (videoView != null) {
            videoView.seekTo(progress);
        }
        TextView currentTime = activity.currentTimeText;
        if (currentTime != null) {
            currentTime.setText(activity.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
