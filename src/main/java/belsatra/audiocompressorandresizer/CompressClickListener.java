/*
 * Builds a unique output path and an ffmpeg-style argument list for the chosen bitrate, then hands
 * both to the activity's compressAudio.
 */
package belsatra.audiocompressorandresizer;

import android.os.Environment;
import android.view.View;

import java.io.File;

class CompressClickListener implements View.OnClickListener {
    final MP3CompressorActivity activity;

    CompressClickListener(MP3CompressorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At first this holds only the folder, the external storage root plus the app name string;
        // it is replaced below with the full file path.
        activity.songPath= Environment.getExternalStorageDirectory().getAbsoluteFile()+"/"+activity.getResources().getString(R.string.app_name);

        File mypath=new File(activity.songPath);
        // mkdirs also creates missing parent folders; its result is not checked.
        if(!mypath.exists()){
            mypath.mkdirs();
        }
        // The millisecond timestamp in the name keeps two clicks a moment apart from writing the
        // same file.
        activity.songPath=mypath.getAbsolutePath() + "/Compress_"+ System.currentTimeMillis() +".mp3";

        // In ffmpeg arguments, "-y" allows overwriting the output and "-b:a" sets the audio
        // bitrate; a bitrate outside the three cases leaves this array empty, and it is still
        // passed on.
        String[] inputs = new String[]{};
        if(activity.bitrate==64){
            inputs = new String[]{"-y", "-i", AppState.songFilePath, "-b:a", "64k", activity.songPath};
        }else if(activity.bitrate==128){
            inputs = new String[]{"-y", "-i", AppState.songFilePath, "-b:a", "128k", activity.songPath};
        }else if(activity.bitrate==256){
            inputs = new String[]{"-y", "-i", AppState.songFilePath, "-b:a", "256k", activity.songPath};
        }

        activity.compressAudio(inputs,activity.songPath);


    }
}
