/*
 * Opens the item menu for one list row by passing that row's uri, path and position to the
 * activity's showMenu.
 */
package belsatra.audiocompressorandresizer;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final AudioListAdapter owner;
    /**
     * The position is fixed when the listener is built, so it must still index the same entry in
     * items when the row is clicked.
     */
    final int position;
    ItemClickListener(AudioListAdapter owner, int pos) {
        this.owner = owner;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // The adapter's static context must be a MyCompressorActivity; otherwise this cast throws
        // ClassCastException.
        MyCompressorActivity activity = (MyCompressorActivity) AudioListAdapter.context;
        activity.showMenu(v,AudioListAdapter.items.get(position).uri,AudioListAdapter.items.get(position).path,position);
    }
}
