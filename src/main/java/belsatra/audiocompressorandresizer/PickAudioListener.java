/*
 * Launches the system picker for audio in external media storage.
 */
package belsatra.audiocompressorandresizer;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PickAudioListener implements View.OnClickListener {
    final MP3CompressorActivity activity;

    PickAudioListener(MP3CompressorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent songPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 marks this pick when the result returns to the activity's
        // onActivityResult, so the handler there must check for the same value.
        activity.startActivityForResult(songPickerIntent, 1);
    }
}
