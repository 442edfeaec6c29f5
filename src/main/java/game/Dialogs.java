/*
 * Builds and shows an alert on the current activity with the given title, message and one OK
 * button that plays a click and cancels the dialog. With both_languages set, the button shows the
 * OK labels of languages 0 and 1 joined by a slash. Otherwise it shows only the selected
 * language's label.
 */
package game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

public class Dialogs {
  public static void showMessageDialog(String message, String title, boolean both_languages) {

    AlertDialog.Builder alert = new AlertDialog.Builder( AppContext.instance )
            .setTitle( title )
            .setMessage( message );

    String s1;
    if( both_languages ) {
      s1 = LocalizedStrings.okLabels[0] + " / " + LocalizedStrings.okLabels[1];
    }
    else {
      s1 = LocalizedStrings.okLabels[ LocalizedStrings.selectedLanguage ];
    }
    alert.setPositiveButton( s1, new DialogInterface.OnClickListener() {
      @Override
      public void onClick( DialogInterface dialog, int whichButton ) {
        SoundPlayer.playClick();
        dialog.cancel();
      }
    });

    AlertDialog alertDialog = alert.create();
    alertDialog.show();
    // The button exists only after show(). Its system click sound is muted because onClick plays
    // SoundPlayer.playClick instead.
    Button button = alertDialog.getButton( DialogInterface.BUTTON_POSITIVE );
    button.setSoundEffectsEnabled( false );
  }

}
