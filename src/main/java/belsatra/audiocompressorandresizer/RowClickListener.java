/*
 * Row tap handler created in AudioListAdapter.getView. It stores the row's position as
 * selectedPosition, which openSong reads, then shows an interstitial or opens the song.
 */
package belsatra.audiocompressorandresizer;

import android.view.View;

class RowClickListener implements View.OnClickListener {
  final AudioListAdapter adapter;
  final int position;

  RowClickListener(AudioListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    AudioListAdapter listAdapter = this.adapter;
    listAdapter.selectedPosition = this.position;
    listAdapter.showAdThenOpen();
  }
}
