/*
 * Sets the chosen item as the language index and redraws the game view only if it changed, then
 * clicks and closes the dialog.
 */
package game;

import android.content.DialogInterface;

public class LanguageChoiceListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick( DialogInterface dialog, int item ) {
    if( LocalizedStrings.selectedLanguage != item ) {
      LocalizedStrings.selectedLanguage = item;
      AppContext.instance.gameView.invalidate();
    }
    SoundPlayer.playClick();
    dialog.cancel();
  }
}
