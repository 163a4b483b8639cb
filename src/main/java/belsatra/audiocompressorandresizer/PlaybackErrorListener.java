package belsatra.audiocompressorandresizer;

import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * Shows a short toast when the MediaPlayer reports an error.
 */
class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    final AudioPlayer player;

    PlaybackErrorListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(player.getApplicationContext(),"Audio Player Not Supproting",Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so MediaPlayer does not then call the
        // completion listener.
        return true;

    }
}
