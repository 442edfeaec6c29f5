/*
 * Robolectric tests that play the game through taps on its view, then check GameModel's statics,
 * the arrows and the latest dialog. start sets English and the dot-count and mode indices, then
 * rebuilds the puzzle. board turns hints off and overwrites the cells with a hand-made position
 * for free play. For six dots, the first solution step sits at solution indices 8 and 9, because
 * hintStep starts at dotsLeft - 2 = 4.
 */
package com.zenvonia.jumpdotsch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import dots.game.ArrowState;
import dots.game.DotsGame;
import dots.game.GameModel;
import game.LocalizedStrings;

public class GamePlayTest extends GameTestBase {
    /** Starts an English game of the given dot count index and mode index. */
    private void start(int dotCountIndex, int modeIndex) {
        launch();
        LocalizedStrings.selectedLanguage = 0;
        DotsGame.dotCountIndex = dotCountIndex;
        DotsGame.modeIndex = modeIndex;
        // Builds a fresh puzzle from these settings, replacing the one the launched activity made.
        GameModel.initialize();
    }

    /** A board holding only the given dots, in the middle of a game with hints off. */
    private void board(int... cellAndState) {
        // Hints go off first, so taps select dots and show their own arrows instead of the
        // solution's.
        tapHint();
        Arrays.fill(GameModel.cells, 0);
        for (int i = 0; i < cellAndState.length; i += 2) {
            GameModel.cells[cellAndState[i]] = cellAndState[i + 1];
        }
        // Only dotsLeft is set to match the placed dots, one per pair; the generated solution and
        // move counters stay as they were.
        GameModel.dotsLeft = cellAndState.length / 2;
    }

    private void tapHintEnd() {
        // With hints on, tapping the landing of the first arrow makes the next solution jump
        // without selecting its dot first.
        tapCell(ArrowState.arrowEnds[0][1]);
    }

    @Test
    public void hintArrowShowsTheSolutionAndOnlyItsEndJumps() {
        start(0, 0);
        int[] step = {GameModel.solution[8], GameModel.solution[9]};
        assertArrayEquals(step, ArrowState.arrowEnds[0]);
        assertEquals(-1, ArrowState.arrowEnds[1][0]);

        // Tapping the source of the hinted jump is refused with a dialog, and no dot moves.
        tapCell(step[0]);
        assertEquals("Hint", title());
        assertEquals("Please touch the end of the arrow.", message());
        assertEquals(6, GameModel.dotsLeft);

        tapHintEnd();
        assertEquals(5, dotsOnBoard());
        assertEquals(0, GameModel.cells[step[0]]);
        assertEquals(1, GameModel.cells[step[1]]);
        // After the jump, hintStep drops to 3, so the arrow now shows solution indices 6 and 7.
        assertArrayEquals(new int[]{GameModel.solution[6], GameModel.solution[7]}, ArrowState.arrowEnds[0]);
    }

    @Test
    public void freePlayShowsArrowsForLegalJumpsAndExplainsOtherTaps() {
        start(0, 0);
        // Green dots sit at 0, 1, 6 and 20: dot 0 can jump right over 1 to 2 or down over 6 to 12,
        // while dot 20 has no neighbour.
        board(0, 1, 1, 1, 6, 1, 20, 1);

        tapCell(35);
        assertEquals("Empty cell", title());
        assertEquals("Please touch a dot.", message());
        tapCell(20);
        assertEquals("Can't jump", title());
        tapCell(0);
        // Arrows follow DIRECTIONS (up, down, left, right), so down to 12 comes before right to 2;
        // each row holds source then landing.
        assertArrayEquals(new int[]{0, 12}, ArrowState.arrowEnds[0]);
        assertArrayEquals(new int[]{0, 2}, ArrowState.arrowEnds[1]);
        assertEquals(-1, ArrowState.arrowEnds[2][0]);
        tapCell(35);
        assertEquals("Please touch a dot or the end of an arrow.", message());
        // Tapping a dot that cannot jump drops the current selection and its arrows.
        tapCell(20);
        assertEquals(-1, ArrowState.arrowEnds[0][0]);
        // With nothing selected, the former landing is just an empty cell, and no jump happens.
        tapCell(12);
        assertEquals("Empty cell", title());
        assertEquals(4, dotsOnBoard());

        tapCell(0);
        tapCell(12);
        assertEquals(1, GameModel.cells[12]);
        assertEquals(0, GameModel.cells[0] + GameModel.cells[6]);
        assertEquals(3, GameModel.dotsLeft);
        assertEquals(-1, ArrowState.arrowEnds[0][0]);
    }

    @Test
    public void lastJumpWinsAndFurtherBoardTapsAskForANewGame() {
        start(0, 0);
        while (GameModel.dotsLeft > 1) tapHintEnd();

        // The hint loop made four jumps, from six dots down to one, and the last one showed the
        // win dialog.
        assertEquals(1, dotsOnBoard());
        assertEquals("Win", title());
        assertEquals("You complete it.", message());
        // Once the game is won, any board tap only asks for a new game.
        tapCell(0);
        assertEquals("Please start a new game.", message());
    }

    @Test
    public void undoTakesBackEveryJumpToTheStartAndNoFurther() {
        start(0, 0);
        int[] initial = GameModel.cells.clone();
        tapHintEnd();
        tapHintEnd();
        assertTrue(DotsGame.gameActive);

        tapUndo();
        assertEquals(5, dotsOnBoard());
        tapUndo();
        assertArrayEquals(initial, GameModel.cells);
        assertFalse(DotsGame.gameActive);
        assertArrayEquals(new int[]{GameModel.solution[8], GameModel.solution[9]}, ArrowState.arrowEnds[0]);

        // Undo at the start does nothing: the cells and the dot count stay.
        tapUndo();
        assertArrayEquals(initial, GameModel.cells);
        assertEquals(6, GameModel.dotsLeft);
    }

    @Test
    public void newGameStartsAFreshPuzzle() {
        start(0, 0);
        tapHintEnd();

        tapNewGame();
        assertEquals(6, dotsOnBoard());
        assertEquals(6, GameModel.dotsLeft);
        assertEquals(0, GameModel.movesMade);
        assertFalse(DotsGame.gameActive);
    }

    @Test
    public void dotCountButtonCyclesSixTwelveEighteen() {
        start(0, 0);
        // Each tap moves the index from 0 to 1 to 2 and back to 0, building a new puzzle of 12,
        // then 18, then 6 dots.
        for (int dots : new int[]{12, 18, 6}) {
            tapDotCount();
            assertEquals(dots, dotsOnBoard());
            assertEquals(dots, GameModel.dotsLeft);
        }
        assertEquals(0, DotsGame.dotCountIndex);
    }

    @Test
    public void modeButtonSwitchesToRedAndGreenDotsAndBack() {
        start(1, 0);
        tapMode();
        assertEquals(1, GameModel.modeFlag);
        assertEquals(12, dotsOnBoard());
        int red = 0;
        for (int state : GameModel.cells) if (state == 2) red++;
        // In mode 1, each reverse jump brings back a dot of the colour opposite its jumper, so a
        // built board of twelve holds both colours.
        assertTrue(red > 0 && red < 12);

        tapMode();
        assertEquals(0, DotsGame.modeIndex);
        for (int state : GameModel.cells) assertTrue(state != 2);
    }

    @Test
    public void hintGoesOffAnytimeButOnOnlyAtTheStart() {
        start(0, 0);
        tapHintEnd();
        // Hints can go off mid-game, and the arrow is cleared at once.
        tapHint();
        assertEquals(1, DotsGame.hintIndex);
        assertEquals(-1, ArrowState.arrowEnds[0][0]);

        // Turning hints back on mid-game is refused with a message, and hintIndex stays 1.
        tapHint();
        assertEquals(1, DotsGame.hintIndex);
        assertEquals("You can choose the Hint mode only at the beginning of a game.", message());

        // Undo back to the start allows turning hints on again.
        tapUndo();
        tapHint();
        assertEquals(0, DotsGame.hintIndex);
        assertArrayEquals(new int[]{GameModel.solution[8], GameModel.solution[9]}, ArrowState.arrowEnds[0]);
    }

    @Test
    public void jumpsNeverWrapAcrossARowEdge() {
        start(0, 0);
        // Dot 5 ends row 0 and dot 6 starts row 1: plain index steps would let 5 jump right over 6
        // to 7, and 6 jump left over 5 to 4.
        board(5, 1, 6, 1, 30, 1);
        int[] targets = new int[8];
        assertEquals(0, GameModel.computeMoves(5, targets, 1));
        tapCell(6);
        assertEquals("Can't jump", title());
    }

    @Test
    public void redAndGreenDotsJumpOnlyTheOtherColour() {
        start(0, 1);
        // Green 0, green 1 and red 2 share a row: 0 may not jump its own colour, but 1 may jump
        // the red 2 into 3.
        board(0, 1, 1, 1, 2, 2);
        tapCell(0);
        assertEquals("Can't jump", title());
        tapCell(1);
        assertArrayEquals(new int[]{1, 3}, ArrowState.arrowEnds[0]);
    }

    @Test
    public void everyGeneratedPuzzleIsSolvedByItsOwnSolution() {
        launch();
        int[] targets = new int[8];
        for (int mode = 0; mode < 2; mode++) {
            for (int count = 0; count < 3; count++) {
                DotsGame.modeIndex = mode;
                DotsGame.dotCountIndex = count;
                GameModel.initialize();
                // moveDot leaves hintStep alone, so the loop counts it down itself, from dotsLeft
                // - 2 to 0.
                while (GameModel.hintStep >= 0) {
                    int source = GameModel.solution[GameModel.hintStep * 2], landing = GameModel.solution[GameModel.hintStep * 2 + 1];
                    GameModel.computeMoves(source, targets, 1);
                    // Each solution step must be among the source's legal forward jumps on the
                    // board as it stands.
                    assertTrue(Arrays.toString(targets) + " lacks " + landing,
                            Arrays.stream(targets).anyMatch(cell -> cell == landing));
                    GameModel.moveDot(source, landing);
                    GameModel.hintStep--;
                }
                assertEquals(1, dotsOnBoard());
            }
        }
    }
}
