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
        // Throws if the video view is gone by the time preparation finishes.
        Intrinsics.checkNotNull(videoView);
        // currentPosition and duration are both in milliseconds.
        activity.currentPosition = videoView.getCurrentPosition();
        VideoView videoView2 = activity.videoView;
        Intrinsics.checkNotNull(videoView2);
        activity.duration = videoView2.getDuration();
        TextView textView = activity.totalTimeText;
        if (textView != null) {
            textView.setText(activity.formatTime((long) activity.duration));
        }
        TextView textView2 = activity.currentTimeText;
        if (textView2 != null) {
            textView2.setText(activity.formatTime((long) activity.currentPosition));
        }
        SeekBar seekBar = activity.seekBar;
        if (seekBar != null) {
            // The seek bar range equals the duration, so its progress maps directly to
            // milliseconds.
            seekBar.setMax((int) activity.duration);
        }
        // The first progress update runs one second after preparation. The seek listener is
        // attached only after the maximum is set.
        activity.handler.postDelayed(new ProgressUpdater(activity), 1000);
        SeekBar seekBar2 = activity.seekBar;
        if (seekBar2 != null) {
            seekBar2.setOnSeekBarChangeListener(new SeekBarListener(activity));
        }
    }
}
