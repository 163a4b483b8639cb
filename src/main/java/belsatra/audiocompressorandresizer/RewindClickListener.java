/*
 * Seeks the AudioPlayer back by forwardMs, clamping at the start. For example, at 3000 ms with
 * forwardMs 5000, the target -2000 is negative, so playback, the seek bar and the start-time label
 * all go to 0.
 */
package belsatra.audiocompressorandresizer;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
    final AudioPlayer player;
    RewindClickListener(AudioPlayer audioPlayer) {
        player = audioPlayer;
    }

    @Override
    public void onClick(View view) {
        int currentPosition = player.mediaPlayer.getCurrentPosition();
        if (currentPosition - player.forwardMs >= 0) {
            player.mediaPlayer.seekTo(currentPosition - player.forwardMs);
            // The seek bar and the label read the position back after seekTo instead of using the
            // computed target.
            player.seekBar.setProgress(player.mediaPlayer.getCurrentPosition());
            player.startTimeView.setText(AudioPlayer.formatTime(player.mediaPlayer.getCurrentPosition(), true));
            return;
        }
        player.mediaPlayer.seekTo(0);
        player.seekBar.setProgress(0);
        player.startTimeView.setText(AudioPlayer.formatTime(0, true));
    }
}
