/*
 * Dialog button handler with an empty body, so a click has no effect beyond the dialog's default
 * behaviour.
 */
package belsatra.audiocompressorandresizer;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final AudioPlayer player;

    DialogDismissListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
