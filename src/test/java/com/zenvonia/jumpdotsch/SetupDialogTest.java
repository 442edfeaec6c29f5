/*
 * Tests the Setup dialog behind the help button and its Sound and Language choices, driving the
 * dialogs through their Robolectric shadows. It also checks messages in the chosen language and
 * the tap throttle. choose opens Setup, clicks an item, then clicks an item in the dialog that
 * click opened.
 */
package com.zenvonia.jumpdotsch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

import dots.game.DotsGame;
import dots.game.GameModel;
import game.LocalizedStrings;
import game.SoundPlayer;

public class SetupDialogTest extends GameTestBase {
    private void english() {
        launch();
        LocalizedStrings.selectedLanguage = 0;
    }

    private void choose(int setupItem, int choice) {
        tapHelp();
        // After this click the sub-dialog is the latest one, so the next click lands in it.
        shadowOf(dialog()).clickOnItem(setupItem);
        shadowOf(dialog()).clickOnItem(choice);
    }

    @Test
    public void helpButtonOpensSetupWithSoundLanguageAndCancel() {
        english();
        tapHelp();
        assertEquals("Setup", title());
        assertArrayEquals(new CharSequence[]{"Sound", "Language(语言)"}, shadowOf(dialog()).getItems());
        assertEquals("Cancel", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void soundChoiceSetsTheClickVolumeOrSilence() {
        english();
        tapHelp();
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("Sound", title());
        assertArrayEquals(new CharSequence[]{"No sound", "Sound"}, shadowOf(dialog()).getItems());
        // No sound sets the volume to 0 and turns sound off.
        shadowOf(dialog()).clickOnItem(0);
        assertEquals(0, SoundPlayer.volume);
        assertFalse(SoundPlayer.soundEnabled);
        // The shadow pool records each playback, so the click sound can be checked.
        ShadowSoundPool pool = shadowOf(SoundPlayer.instance.soundPool);
        pool.clearPlayed();
        tapNewGame();
        assertFalse(pool.wasResourcePlayed(R.raw.gadget02));

        // Item 1 of the Sound choice restores sound, and the click is then expected at left volume
        // 0.1.
        choose(0, 1);
        assertTrue(SoundPlayer.soundEnabled);
        pool.clearPlayed();
        tapNewGame();
        assertEquals(0.1F, pool.getResourcePlaybacks(R.raw.gadget02).get(0).leftVolume, 1e-6);
    }

    @Test
    public void languageChoiceRedrawsButtonsAndDialogsInThatLanguage() {
        english();
        Bitmap english = frame;
        tapHelp();
        shadowOf(dialog()).clickOnItem(1);
        assertEquals("Language(语言)", title());
        assertArrayEquals(LocalizedStrings.languageNames, shadowOf(dialog()).getItems());
        // Item 2 picks the third language, the same index the texts use.
        shadowOf(dialog()).clickOnItem(2);
        assertEquals(2, LocalizedStrings.selectedLanguage);
        draw();
        // The buttons are redrawn with new labels, so the frame differs from the English one.
        assertFalse(frame.sameAs(english));
        tapHelp();
        assertEquals("設置", title());
        assertEquals("取消", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void dialogsSpeakTheChosenLanguageAndQuickTapsAreIgnored() throws Exception {
        launch();
        LocalizedStrings.selectedLanguage = 2;
        // Tapping the first hint's landing makes a jump, so the game is under way.
        tapCell(GameModel.solution[9]);
        // The first tap turns hints off; the second, mid-game, is refused with a dialog in the
        // chosen language.
        tapHint();
        tapHint();
        assertEquals("遊戲開始", title());
        assertEquals("您只能在遊戲開始時選擇提示模式.", message());
        assertEquals("知道了", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        tapDotCount();
        // A touch right after the last tap, without a throttle reset, is ignored, and the index
        // stays 1.
        touch(DotsGame.dotCountButtonX + 1, DotsGame.controlRowY + 1);
        assertEquals(1, DotsGame.dotCountIndex);
        Thread.sleep(250);
        // After a 250 ms pause the same touch counts, moving the index to 2.
        touch(DotsGame.dotCountButtonX + 1, DotsGame.controlRowY + 1);
        assertEquals(2, DotsGame.dotCountIndex);
    }
}
