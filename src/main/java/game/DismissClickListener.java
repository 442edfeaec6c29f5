/*
 * Dialog button handler that plays the click sound, then cancels the dialog.
 */
package game;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick( DialogInterface dialog, int whichButton ) {
    SoundPlayer.playClick();
    dialog.cancel();
  }
}
