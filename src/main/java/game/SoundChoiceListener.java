/*
 * Stores the chosen item as the volume, turns sound on for any non-zero item, then plays a click
 * and closes the dialog.
 */
package game;

import android.content.DialogInterface;

public class SoundChoiceListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick( DialogInterface dialog, int item ) {
    SoundPlayer.volume = item;
    SoundPlayer.soundEnabled = ( item != 0 );
    SoundPlayer.playClick();
    dialog.cancel();
  }
}
