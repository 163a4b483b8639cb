/*
 * Dialog button handler that deletes the song file the AudioPlayer points at. It then removes the
 * media-store row matching that path, broadcasts a media-scanner request for the file and leaves
 * the player through back. If the file does not exist, nothing happens.
 */
package belsatra.audiocompressorandresizer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

class DeleteClickListener implements DialogInterface.OnClickListener {
    final AudioPlayer player;
    DeleteClickListener(AudioPlayer audioPlayer) {
        player = audioPlayer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        File file = new File(player.songPath);
        if (file.exists()) {
            file.delete();
            // Errors from the media-store delete are swallowed, so the scan broadcast and the back
            // navigation still run.
            try {
                Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(player.songPath);
                Log.e("","=====Enter ===="+contentUriForPath);
                player.getContentResolver().delete(contentUriForPath, "_data=?", new String[]{player.songPath});
            } catch (Exception e) {
            }
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            player.sendBroadcast(intent);
            player.onBackPressed();
        }
    }
}
