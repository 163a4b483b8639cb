/*
 * Resets the player screen when playback reaches the end: play icon restored, position, seek bar
 * and time label back to zero, and progress polling stopped.
 */
package belsatra.audiocompressorandresizer;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayer player;

    CompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.playButton.setImageResource(R.drawable.ic_playlist_play);
        player.mediaPlayer.seekTo(0);
        player.seekBar.setProgress(0);
        player.startTimeView.setText("00:00");
        player.handler.removeCallbacks(player.seekRunnable);
        // Flips the same flag PlayToggleListener reads to choose between pausing and starting.
        player.started = !player.started;
    }
}
