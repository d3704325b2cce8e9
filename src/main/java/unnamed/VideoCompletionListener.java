/*
 * Completion listener for the video player screen: when the video finishes, the play/pause button
 * switches to the play icon.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.ui.activity.VideoPlayerActivity;

/**
 * At the end of the video the button offers play again.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayerActivity activity;

    public VideoCompletionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ImageView button = activity.playPauseButton;
        // The button field may be null; then completion changes nothing on screen.
        if (button != null) {
            button.setImageResource(R.drawable.ic_play_50dp);
        }
    }
}
