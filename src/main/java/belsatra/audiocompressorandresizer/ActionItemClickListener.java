/*
 * Handles a tap on one item of a QuickActionPopup. It reports the tap to the popup's action
 * listener, if one is set, and then closes the popup unless that action is checked.
 */
package belsatra.audiocompressorandresizer;

import android.view.View;

class ActionItemClickListener implements View.OnClickListener {
  final int actionId;
  final QuickActionPopup popup;
  final int position;

  ActionItemClickListener(QuickActionPopup popup, int position, int actionId) {
    this.popup = popup;
    this.position = position;
    this.actionId = actionId;
  }

  @Override
  public void onClick(View view) {
    if(this.popup.actionListener != null) {
      this.popup.actionListener.onActionSelected(this.popup, this.position, this.actionId);
    }

    // dismissed is set before dismiss() so the popup's onDismiss can tell that this close came
    // from an action tap and skip its dismiss listener.
    if(!this.popup.getAction(this.position).isChecked()) {
      this.popup.dismissed = true;
      this.popup.dismiss();
    }

  }
}
