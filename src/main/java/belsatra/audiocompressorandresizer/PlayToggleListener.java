/*
 * Play/pause button handler driven by the shared started flag: it pauses or resumes the
 * MediaPlayer, stops or starts the progress polling, and swaps the button icon.
 */
package belsatra.audiocompressorandresizer;

import android.util.Log;
import android.view.View;

class PlayToggleListener implements View.OnClickListener {
    final AudioPlayer player;

    PlayToggleListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        Log.e("","play status "+player.started);
        boolean isStarted = player.started;
        try{
            if (isStarted) {
                player.mediaPlayer.pause();
                player.handler.removeCallbacks(player.seekRunnable);
                player.playButton.setImageResource(R.drawable.ic_playlist_play);

            } else {
                // Resuming seeks to the seek bar's position first, so a drag made while paused
                // takes effect.
                player.mediaPlayer.seekTo(player.seekBar.getProgress());
                player.mediaPlayer.start();
                // Queues the first ProgressUpdater run, which keeps reposting itself while
                // playback continues.
                player.handler.postDelayed(player.seekRunnable, 200);
                player.thumbView.setVisibility(View.VISIBLE);
                player.playButton.setImageResource(R.drawable.ic_playlist_pause);
            }
            // Flipped only when the player calls went through, so it keeps matching the player.
            player.started = !player.started;
        }catch (IllegalStateException e){
            // If the player's state rejects these calls, the exception skips the flag flip and any
            // remaining UI changes.
            e.printStackTrace();
        }
    }
}
