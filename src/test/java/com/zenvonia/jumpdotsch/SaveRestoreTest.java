/*
 * Checks that a paused game survives the activity's destruction and a reset of statics as in a new
 * process. state flattens every saved value into one array: fourteen scalars, followed by cells,
 * history, solution and four arrow pairs. A single assertArrayEquals then compares them all.
 */
package com.zenvonia.jumpdotsch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import dots.game.ArrowState;
import dots.game.DotsGame;
import dots.game.GameModel;
import game.LocalizedStrings;
import game.SoundPlayer;

public class SaveRestoreTest extends GameTestBase {
    private static int[] state() {
        int[] values = {GameModel.dotCount, GameModel.selectedCell, GameModel.hintStep, GameModel.dotsLeft,
                GameModel.movesMade, GameModel.modeFlag, GameModel.startDots, DotsGame.dotCountIndex,
                DotsGame.modeIndex, DotsGame.hintIndex, DotsGame.gameActive ? 1 : 0,
                LocalizedStrings.selectedLanguage, SoundPlayer.volume, SoundPlayer.soundEnabled ? 1 : 0};
        // Offsets: cells start at 14, history at 50, solution at 84 and arrow pairs at 118, for
        // 126 values in all.
        int[] all = Arrays.copyOf(values, values.length + 36 + 34 + 34 + 8);
        System.arraycopy(GameModel.cells, 0, all, values.length, 36);
        System.arraycopy(GameModel.moveHistory, 0, all, values.length + 36, 34);
        System.arraycopy(GameModel.solution, 0, all, values.length + 70, 34);
        for (int i = 0; i < 4; i++) System.arraycopy(ArrowState.arrowEnds[i], 0, all, values.length + 104 + i * 2, 2);
        return all;
    }

    @Test
    public void aPausedGameComesBackInANewProcess() {
        launch();
        // Sets up 12 dots in the two-colour mode, two hint jumps, hints off, then a selected dot,
        // so the saved state holds history, a selection and arrows.
        tapDotCount();
        tapMode();
        tapCell(ArrowState.arrowEnds[0][1]);
        int[] beforeLast = GameModel.cells.clone();
        tapCell(ArrowState.arrowEnds[0][1]);
        tapHint();
        tapCell(GameModel.solution[GameModel.hintStep * 2]);
        LocalizedStrings.selectedLanguage = 2;
        SoundPlayer.volume = 0;
        SoundPlayer.soundEnabled = false;
        int[] saved = state();

        controller.pause().stop().destroy();
        freshProcess();
        // Wipes the model so that only what was saved can bring it back.
        Arrays.fill(GameModel.cells, 0);
        Arrays.fill(GameModel.moveHistory, 0);
        Arrays.fill(GameModel.solution, 0);
        GameModel.selectedCell = GameModel.hintStep = GameModel.dotsLeft = GameModel.movesMade = 0;
        ArrowState.clearArrows();
        launch();

        assertArrayEquals(saved, state());
        tapUndo();
        // Undo must reach the board from before the second jump, using the restored history.
        assertArrayEquals(beforeLast, GameModel.cells);
        assertEquals(1, GameModel.movesMade);
    }
}
