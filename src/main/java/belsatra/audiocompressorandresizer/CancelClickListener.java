/*
 * Negative-button handler that does nothing; AlertDialog buttons close the dialog by themselves.
 */
package belsatra.audiocompressorandresizer;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
