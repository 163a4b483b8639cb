/*
 * Jumps playback ahead by player.rewindMs milliseconds, capped at the track's end, and refreshes
 * the seek bar and the start time label.
 */
package belsatra.audiocompressorandresizer;

import android.view.View;

class SkipForwardListener implements View.OnClickListener {

    final AudioPlayer player;

    SkipForwardListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // skip forward
        int pos = player.mediaPlayer.getCurrentPosition();
        // For example, at 170000 ms with rewindMs 10000 and a 175000 ms track, 180000 exceeds the
        // duration, so the else branch seeks to 175000.
        if (pos + player.rewindMs <= player.mediaPlayer.getDuration()) {
            player.mediaPlayer.seekTo(pos + player.rewindMs);
            // The bar is read back from the player after seeking, so it shows the position
            // actually reached.
            player.seekBar.setProgress(player.mediaPlayer.getCurrentPosition());
            player.startTimeView.setText(AudioPlayer.formatTime(player.mediaPlayer.getCurrentPosition(), true));

        } else {
            player.mediaPlayer.seekTo(player.mediaPlayer.getDuration());
            player.seekBar.setProgress(player.mediaPlayer.getCurrentPosition());
            player.startTimeView.setText(AudioPlayer.formatTime(player.mediaPlayer.getDuration(), true));
        }
    }
}
