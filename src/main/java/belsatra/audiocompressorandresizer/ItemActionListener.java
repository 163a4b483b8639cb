/*
 * Dispatches a quick-action popup choice for the selected list item: action id 1 asks for delete
 * confirmation, 2 shares the item, and any other id does nothing.
 */
package belsatra.audiocompressorandresizer;

import android.util.Log;

class ItemActionListener implements QuickActionPopup.ActionListener {
    final MyCompressorActivity activity;

    ItemActionListener(MyCompressorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionSelected(QuickActionPopup popup, int pos, int actionId) {
        activity.actionMenu.getAction(pos);
        if(actionId==1){
            Log.e("",  " == delete ==");
            // The name, position and URI used here are read from fields on the activity, not from
            // the popup.
            AudioListAdapter.confirmDelete(activity.selectedName,activity.selectedPosition);
        }else if(actionId==2){
            Log.e("",  " == share ==");
            activity.shareAudio(activity.selectedUri);
        }
    }
}
