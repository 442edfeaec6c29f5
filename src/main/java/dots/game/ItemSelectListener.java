package dots.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import game.AppContext;
import game.CancelClickListener;
import game.LanguageChoiceListener;
import game.LocalizedStrings;
import game.SoundChoiceListener;
import game.SoundPlayer;

/**
 * Items of the Setup dialog: item 0 opens the Sound choice, whose item index is the volume, item 1
 * the Language choice.
 */
public class ItemSelectListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int item) {
		SoundPlayer.playClick();
		int language = LocalizedStrings.selectedLanguage;
		// Any item other than 0 opens the Language choice.
		if (item == 0)
			showChoice(LocalizedStrings.soundLabels[language],
					new String[]{LocalizedStrings.noSoundLabels[language], LocalizedStrings.soundLabels[language]},
					new SoundChoiceListener());
		else
			showChoice(LocalizedStrings.languageLabels[language], LocalizedStrings.languageNames, new LanguageChoiceListener());
	}

	/**
	 * A list dialog with a Cancel button; tapping an item goes to listener.
	 */
	public static void showChoice(String title, String[] items, DialogInterface.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(AppContext.instance)
				.setTitle(title)
				.setItems(items, listener)
				.setNegativeButton(LocalizedStrings.getCancelText(), new CancelClickListener())
				.create();
		// Muting follows show, so it acts on the button and list the shown dialog uses.
		dialog.show();
		// Both play the game's own click, so their system click sounds are muted.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setSoundEffectsEnabled(false);
		dialog.getListView().setSoundEffectsEnabled(false);
	}
}
