package belsatra.audiocompressorandresizer;

import android.media.MediaPlayer;

/**
 * Once the MediaPlayer is prepared, sizes the seek bar to the track and shows the start and end
 * times.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer player;

    PreparedListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // total duration sets the seek bar range
        player.position = player.mediaPlayer.getDuration();
        // The maximum is the duration in milliseconds, so seek bar progress uses the same unit as
        // getCurrentPosition.
        player.seekBar.setMax(player.position);
        player.startTimeView.setText("00:00");
        try {
            player.endTimeView.setText(AudioPlayer.formatDuration(player.position));
        } catch (IllegalArgumentException e) {
            // If formatting fails, the end time label keeps its previous text.
            e.printStackTrace();
        }
    }
}
