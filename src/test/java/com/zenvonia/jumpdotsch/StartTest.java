/*
 * Launches a fresh install through GameTestBase and checks its first frame. The frame should open
 * the bilingual how-to-play dialog holding every ArrowMessages text, with language 1 selected and
 * a six-dot puzzle. The first arrow should cover the current hint step, and the hint's source dot
 * should be green. The six buttons should sit in two rows of three below the board, inside the
 * view.
 */
package com.zenvonia.jumpdotsch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;

import dots.game.ArrowMessages;
import dots.game.ArrowState;
import dots.game.DotsGame;
import dots.game.GameModel;
import game.LocalizedStrings;
import game.TextScale;

public class StartTest extends GameTestBase {
    @Test
    public void firstFrameOfAFreshInstallShowsHowToPlayAndASixDotPuzzle() {
        launch();

        assertEquals("How to play / 玩法", title());
        for (String text : ArrowMessages.messages) {
            assertTrue(message().contains(text));
        }
        assertEquals(1, LocalizedStrings.selectedLanguage);
        assertEquals(6, dotsOnBoard());
        // solution holds two cells per step, so step k's pair sits at indices 2k and 2k+1. At hint
        // step 0 that is solution[0] and solution[1], which must be the two ends of arrow 0.
        assertEquals(GameModel.solution[GameModel.hintStep * 2], ArrowState.arrowEnds[0][0]);
        assertEquals(GameModel.solution[GameModel.hintStep * 2 + 1], ArrowState.arrowEnds[0][1]);
        // A dot is drawn green at its cell's centre: the hint's source, which no arrow covers.
        int dot = ArrowState.arrowEnds[0][0];
        PointF centre = new PointF();
        GameModel.computeDotPoint(dot, centre);
        // OR-ing in 0xFF000000 forces the alpha byte to full, so the pixel is compared with opaque
        // Color.GREEN by its RGB alone.
        assertEquals(Color.GREEN, frame.getPixel((int) centre.x, (int) centre.y) | 0xFF000000);
        // Six buttons in two rows between the board and the bottom of the view.
        float[] left = {DotsGame.newGameButtonX, DotsGame.helpButtonX, DotsGame.undoButtonX,
                DotsGame.dotCountButtonX, DotsGame.modeButtonX, DotsGame.hintButtonX};
        PointF[] size = {DotsGame.newGameButtonPoint, DotsGame.helpButtonPoint, DotsGame.undoButtonPoint,
                DotsGame.dotCountButtonPoint, DotsGame.modeButtonPoint, DotsGame.hintButtonPoint};
        for (int i = 0; i < 6; i++) {
            assertTrue(left[i] >= 0 && left[i] + size[i].x <= TextScale.viewWidth);
            // i % 3 is 0 for indices 0 and 3, the first button of each row, so only buttons 1, 2,
            // 4 and 5 are checked against their left neighbour in the same row.
            if (i % 3 > 0) assertTrue(left[i] >= left[i - 1] + size[i - 1].x);
        }
        assertTrue(DotsGame.buttonY > DotsGame.boardBottom);
        // The second row must start at or below the first row's bottom edge, so the rows never
        // overlap.
        assertTrue(DotsGame.controlRowY >= DotsGame.buttonY + DotsGame.buttonHeight);
        assertTrue(DotsGame.controlRowY + DotsGame.buttonHeight <= TextScale.viewHeight);
    }
}
