package belsatra.audiocompressorandresizer;

/**
 * Polling task on the player's handler that copies the playback position to the seek bar and time
 * label, and reschedules itself every 200 ms while audio plays.
 */
class ProgressUpdater implements Runnable {
    final AudioPlayer player;

    ProgressUpdater(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.mediaPlayer.isPlaying()) {
            int progress = player.mediaPlayer.getCurrentPosition();
            player.seekBar.setProgress(progress);

            try {
                player.startTimeView.setText(AudioPlayer.formatDuration(progress));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // Here position holds the duration set by PreparedListener. Reaching it exactly resets
            // the display and stops polling; otherwise the task reposts. For example, at 90000 of
            // 180000 ms it runs again 200 ms later.
            if (progress == player.position) {

                player.seekBar.setProgress(0);
                player.startTimeView.setText("00:00");
                player.handler.removeCallbacks(player.seekRunnable);

            } else player.handler.postDelayed(player.seekRunnable, 200);
        } else {
            // Once playback has stopped, the bar shows full at the duration and polling ends.
            player.seekBar.setProgress(player.position);
            try {
                player.startTimeView.setText(AudioPlayer.formatDuration(player.position));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            player.handler.removeCallbacks(player.seekRunnable);
        }
    }
}
