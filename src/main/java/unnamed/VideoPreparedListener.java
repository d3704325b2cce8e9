/*
 * Runs once the VideoView's media is prepared. It copies the position and duration into
 * VideoPlayerActivity, shows both as formatted text and sizes the seek bar to the duration. It
 * then schedules a ProgressUpdater one second later on the activity handler and attaches a
 * SeekBarListener. Text views or a seek bar that are absent are skipped rather than failing.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.garlevan.instasaver.ui.activity.VideoPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerActivity activity;

    public VideoPreparedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoView videoView = activity.videoView;
        // The activity must already hold its VideoView; a null one throws here.
        Intrinsics.checkNotNull(videoView);
        // currentPosition and duration are both in milliseconds.
        activity.currentPosition = videoView.getCurrentPosition();
        activity.duration = videoView.getDuration();
        TextView totalTime = activity.totalTimeText;
        if (totalTime != null) {
            totalTime.setText(activity.formatTime((long) activity.duration));
        }
        TextView currentTime = activity.currentTimeText;
        if (currentTime != null) {
            currentTime.setText(activity.formatTime((long) activity.currentPosition));
        }
        SeekBar seekBar = activity.seekBar;
        if (seekBar != null) {
            // The range is in milliseconds, so a 90,000 ms video gives a max of 90000 and one step
            // of progress equals one millisecond.
            seekBar.setMax((int) activity.duration);
        }
        activity.handler.postDelayed(new ProgressUpdater(activity), 1000);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBarListener(activity));
        }
    }
}
