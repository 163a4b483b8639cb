/*
 * PopupBase installs this as its window's touch interceptor. It consumes ACTION_OUTSIDE events and
 * returns false for every other event, leaving those to the popup's normal touch handling.
 */
package belsatra.audiocompressorandresizer;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
  final PopupBase popup;

  DismissTouchListener(PopupBase popup) {
    this.popup = popup;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // A touch outside the popup closes it
    if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      this.popup.window.dismiss();
      return true;
    } else {
      return false;
    }
  }
}
