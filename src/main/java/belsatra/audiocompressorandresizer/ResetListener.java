/*
 * Clears the current selection: hides the shared audio and format layouts and the add button, and
 * resets the shared pick state.
 */
package belsatra.audiocompressorandresizer;

import android.view.View;

class ResetListener implements View.OnClickListener {
    final MP3CompressorActivity activity;

    ResetListener(MP3CompressorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MP3CompressorActivity.oneAudioLayout.setVisibility(View.GONE);
        MP3CompressorActivity.selectFormatLayout.setVisibility(View.GONE);
        activity.addMusicButton.setVisibility(View.GONE);
        AppState.pickStatus = 0;
        // CompressClickListener builds its input argument from this path, so the path is cleared
        // along with pickStatus.
        AppState.songFilePath = "";
    }
}
