/*
 * Spinner callback that writes a bitrate number into the compressor activity, which
 * CompressClickListener later reads to choose the encoder's bitrate argument.
 */
package belsatra.audiocompressorandresizer;

import android.view.View;
import android.widget.AdapterView;

class BitrateSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MP3CompressorActivity activity;

    BitrateSpinnerListener(MP3CompressorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each branch tests the selected item's text against one label and stores 64, 128 or 256;
        // when no branch matches, bitrate keeps its previous value.
        if(parent.getItemAtPosition(position).toString()=="64 K/Bit"){
            activity.bitrate=64;
        }else if(parent.getItemAtPosition(position).toString()=="128 K/Bit"){
            activity.bitrate=128;
        }else if(parent.getItemAtPosition(position).toString()=="256 K/Bit"){
            activity.bitrate=256;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
