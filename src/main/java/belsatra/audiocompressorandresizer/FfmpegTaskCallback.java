/*
 * Receives the progress and result of one ffmpeg run for a single output path. It keeps a progress
 * dialog updated. On success it asks the media scanner to index the new file and moves on to the
 * activity's ad-then-player step.
 */
package belsatra.audiocompressorandresizer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

class FfmpegTaskCallback extends com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler {

    final MP3CompressorActivity activity;
    final String outputPath;
    final ProgressDialog progressDialog;

    FfmpegTaskCallback(MP3CompressorActivity activity, String outputPath, ProgressDialog progressDialog) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.progressDialog = progressDialog;
    }


    @Override
    public void onFailure(String message) {
        // On failure, the partial output is deleted from disk and from the media store, and a
        // toast reports the error; anything thrown along the way is only printed.
        Log.d("ffmpegfailure", message);
        try {
            final File yourFile = new File(outputPath);
            yourFile.delete();
            activity.deleteMediaFile(outputPath);
            Toast.makeText(activity,"Error Creating Music",Toast.LENGTH_SHORT).show();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onFinish(){

        // onFailure leaves the dialog open, so closing it on that path falls to this method.
        progressDialog.dismiss();
        activity.scanFile(outputPath);

    }

    @Override
    public void onProgress(String message){
        Log.d("ffmpegResponse", message);
        progressDialog.setMessage("progress : " + message);
    }

    @Override
    public void onSuccess(String message) {
        progressDialog.dismiss();
        // The ACTION_MEDIA_SCANNER_SCAN_FILE broadcast asks the system media scanner to index the
        // file so other apps can list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(activity.songPath)));
        activity.sendBroadcast(intent);
        activity.showAdThenPlayer();
    }

    @Override
    public void onStart() {
        progressDialog.setMessage("Processing...");
    }
}
