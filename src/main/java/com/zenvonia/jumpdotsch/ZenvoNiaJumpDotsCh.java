/*
 * Draws the dots game screen each frame and restores saved game state. drawFrame paints a blue
 * backdrop, a light gray square board with a 6 by 6 black grid, the dots colored by cell state, up
 * to four translucent arrows from a dot, then the button row and control row with their labels in
 * the selected language. The board path, grid paint, arrow outlines and arrow paint are built on
 * first use and kept, most of them in static fields of other classes. loadState fills static
 * fields in SoundPlayer, LocalizedStrings, DotsGame, ArrowState and GameModel from the
 * GameDatabase singleton, where stored indices are kept one higher than their real value.
 */
package com.zenvonia.jumpdotsch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import dots.game.ArrowMessages;
import dots.game.ArrowState;
import dots.game.DotsGame;
import dots.game.GameDatabase;
import dots.game.GameModel;
import game.AppContext;
import game.LocalizedStrings;
import game.SoundPlayer;
import game.TextScale;

public class ZenvoNiaJumpDotsCh extends AppContext {

    /**
     * A static flag set to true at class load.
     */
    public static boolean firstRun = true;
    public Path boardPath = null;
    public Paint gridPaint = null;

    public void drawFrame(Canvas canvas) {
        canvas.drawColor(Color.BLUE);
        // The board is a square whose side equals the view width.
        float boardSize = TextScale.viewWidth;

        // The path is built once, so later changes to viewWidth do not resize the board outline.
        if (this.boardPath == null) {
            Path path = new Path();
            this.boardPath = path;
            path.setFillType(Path.FillType.EVEN_ODD);
            this.boardPath.moveTo(0.0F, 0.0F);
            this.boardPath.lineTo(0.0F, boardSize);
            this.boardPath.lineTo(boardSize, boardSize);
            this.boardPath.lineTo(boardSize, 0.0F);
            this.boardPath.close();
        }

        if (this.gridPaint == null) {
            this.gridPaint = new Paint();
            // The line width is 4 scaled by screen density.
            this.gridPaint.setStrokeWidth(TextScale.density * 4.0F);
        }

        this.gridPaint.setColor(Color.LTGRAY);
        canvas.drawPath(this.boardPath, this.gridPaint);
        float cellCount = 6;
        // Seven lines each way bound six cells: a width of 600 gives 100 per cell, with lines at
        // 0, 100, up to 600.
        float cellSize = boardSize / cellCount;
        this.gridPaint.setColor(Color.BLACK);

        for (int line = 0; line < 7; ++line) {
            float offset = (float) line * cellSize;
            canvas.drawLine(offset, 0.0F, offset, boardSize, this.gridPaint);
            canvas.drawLine(0.0F, offset, boardSize, offset, this.gridPaint);
        }

        // GameModel.generate runs on every frame, before cells is read.
        GameModel.generate();

        for (int dot = 0; dot < GameModel.cells.length; ++dot) {
            int state = GameModel.cells[dot];
            // State 0 is empty and drawn as nothing, 2 is red, and any other nonzero state is
            // green.
            if (state != 0) {
                int color;
                if (state == 2) {
                    color = Color.RED;
                } else {
                    color = Color.GREEN;
                }

                GameModel.circlePaint.setColor(color);
                GameModel.computeDotPoint(dot, GameModel.dotPoint);
                PointF center = GameModel.dotPoint;
                canvas.drawCircle(center.x, center.y, GameModel.dotRadius, GameModel.circlePaint);
            }
        }

        if (ArrowState.pointsA == null) {
            // One unit is an eighth of a cell: a width of 600 gives 12.5, so the arrow tip at
            // -18.5 units lies about 231 pixels from the dot.
            float unit = TextScale.viewWidth / cellCount / 8.0F;
            ArrowState.fillPoints(ArrowState.pointsA = new PointF[7]);
            ArrowState.fillPoints(ArrowState.pointsB = new PointF[7]);
            ArrowState.fillPoints(ArrowState.pointsC = new PointF[7]);
            ArrowState.fillPoints(ArrowState.pointsD = new PointF[7]);
            float headBaseX = -16.0F * unit;
            float shaftEndX = -1.5F * unit;
            float headTop = -3.0F * unit;
            float shaftTop = -unit;
            float shaftBottom = -shaftTop;
            float headBottom = -headTop;
            // Outline of an arrow pointing left; the other directions are mirrored or swapped from it.
            ArrowState.pointsD[0].x = -18.5F * unit;
            ArrowState.pointsD[0].y = 0.0F;
            ArrowState.pointsD[1].x = headBaseX;
            ArrowState.pointsD[1].y = headTop;
            ArrowState.pointsD[2].x = headBaseX;
            ArrowState.pointsD[2].y = shaftTop;
            ArrowState.pointsD[3].x = shaftEndX;
            ArrowState.pointsD[3].y = shaftTop;
            ArrowState.pointsD[4].x = shaftEndX;
            ArrowState.pointsD[4].y = shaftBottom;
            ArrowState.pointsD[5].x = headBaseX;
            ArrowState.pointsD[5].y = shaftBottom;
            ArrowState.pointsD[6].x = headBaseX;
            ArrowState.pointsD[6].y = headBottom;

            for (int point = 0; point < ArrowState.pointsB.length; ++point) {
                // Negating both coordinates turns the left arrow into one pointing right.
                ArrowState.pointsB[point].x = -ArrowState.pointsD[point].x;
                ArrowState.pointsB[point].y = -ArrowState.pointsD[point].y;
            }

            for (int point = 0; point < ArrowState.pointsA.length; ++point) {
                // Swapping x and y turns the left arrow into one pointing up, with its tip at
                // negative y.
                ArrowState.pointsA[point].x = ArrowState.pointsD[point].y;
                ArrowState.pointsA[point].y = ArrowState.pointsD[point].x;
            }

            for (int point = 0; point < ArrowState.pointsC.length; ++point) {
                // Negating the upward outline gives one pointing down.
                ArrowState.pointsC[point].x = -ArrowState.pointsA[point].x;
                ArrowState.pointsC[point].y = -ArrowState.pointsA[point].y;
            }
        }

        for (int arrow = 0; arrow < 4; ++arrow) {
            // A start index of -1 marks an unused arrow slot.
            if (ArrowState.arrowEnds[arrow][0] != -1) {
                int from = ArrowState.arrowEnds[arrow][0];
                int to = ArrowState.arrowEnds[arrow][1];
                if (ArrowState.paint == null) {
                    ArrowState.paint = new Paint();
                    ArrowState.paint.setColor(Color.BLUE);
                    // Alpha 128 draws the arrows at about half opacity over the board.
                    ArrowState.paint.setAlpha(128);
                }

                PointF[] outline;
                // The outline follows the index difference between the two ends: 12 lower uses
                // pointsA, 12 higher uses pointsC, 2 higher uses pointsB, and anything else,
                // including 2 lower, uses pointsD.
                if (from - 12 == to) {
                    outline = ArrowState.pointsA;
                } else if (from + 12 == to) {
                    outline = ArrowState.pointsC;
                } else if (from + 2 == to) {
                    outline = ArrowState.pointsB;
                } else {
                    outline = ArrowState.pointsD;
                }

                GameModel.computeDotPoint(from, ArrowState.tempPoint);
                // The shared path is rewound so each arrow starts from an empty path; every
                // outline point is offset from the start dot's center.
                ArrowState.tempPath.rewind();
                ArrowState.tempPath.setFillType(Path.FillType.EVEN_ODD);
                float originX = ArrowState.tempPoint.x;
                float originY = ArrowState.tempPoint.y;
                ArrowState.tempPath.moveTo(originX + outline[0].x, originY + outline[0].y);

                for (int point = 1; point < outline.length; ++point) {
                    ArrowState.tempPath.lineTo(ArrowState.tempPoint.x + outline[point].x, ArrowState.tempPoint.y + outline[point].y);
                }

                ArrowState.tempPath.close();
                canvas.drawPath(ArrowState.tempPath, ArrowState.paint);
            }
        }

        DotsGame.drawButton(canvas, DotsGame.newGameButtonX, DotsGame.buttonY, DotsGame.newGameButtonPoint, Color.GREEN);
        float helpX = DotsGame.helpButtonX;
        float buttonY = DotsGame.buttonY;
        PointF helpSize = DotsGame.helpButtonPoint;
        DotsGame.buttonPaint.setColor(Color.GREEN);
        // The help button is a circle whose diameter equals the box height, set at the left edge
        // of its box.
        float radius = helpSize.y / 2.0F;
        canvas.drawCircle(helpX + radius, buttonY + radius, radius, DotsGame.buttonPaint);
        int undoColor = Color.GREEN;
        // Undo is shown gray while no game is active.
        if (!DotsGame.gameActive) {
            undoColor = Color.GRAY;
        }

        DotsGame.drawButton(canvas, DotsGame.undoButtonX, DotsGame.buttonY, DotsGame.undoButtonPoint, undoColor);
        DotsGame.drawButton(canvas, DotsGame.dotCountButtonX, DotsGame.controlRowY, DotsGame.dotCountButtonPoint, Color.GREEN);
        DotsGame.drawButton(canvas, DotsGame.modeButtonX, DotsGame.controlRowY, DotsGame.modeButtonPoint, Color.GREEN);
        DotsGame.drawButton(canvas, DotsGame.hintButtonX, DotsGame.controlRowY, DotsGame.hintButtonPoint, Color.GREEN);
        // Most labels are indexed by the selected language; the dot-count label is indexed by
        // dotCountIndex, and the help label is always entry 0.
        DotsGame.drawCenteredText(canvas, LocalizedStrings.newGameLabels[LocalizedStrings.selectedLanguage], DotsGame.newGameButtonX, DotsGame.buttonY, DotsGame.newGameButtonPoint, DotsGame.dotPaint);
        DotsGame.drawCenteredText(canvas, DotsGame.helpLabel[0], DotsGame.helpButtonX, DotsGame.buttonY, DotsGame.helpButtonPoint, DotsGame.dotPaint);
        DotsGame.drawCenteredText(canvas, ArrowMessages.undoLabels[LocalizedStrings.selectedLanguage], DotsGame.undoButtonX, DotsGame.buttonY, DotsGame.undoButtonPoint, DotsGame.dotPaint);
        DotsGame.drawCenteredText(canvas, DotsGame.dotCountLabels[DotsGame.dotCountIndex], DotsGame.dotCountButtonX, DotsGame.controlRowY, DotsGame.dotCountButtonPoint, DotsGame.dotPaint);
        String[] modeLabels = ArrowMessages.modeLabelsDefault;
        int modeLanguage = LocalizedStrings.selectedLanguage;
        String defaultModeLabel = modeLabels[modeLanguage];
        String modeLabel;
        // The alternate mode label is used only when modeIndex is 1; the hint label below follows
        // the same rule with hintIndex.
        if (DotsGame.modeIndex == 1) {
            modeLabel = ArrowMessages.modeLabelsAlt[modeLanguage];
        } else {
            modeLabel = defaultModeLabel;
        }

        DotsGame.drawCenteredText(canvas, modeLabel, DotsGame.modeButtonX, DotsGame.controlRowY, DotsGame.modeButtonPoint, DotsGame.dotPaint);
        String[] hintLabels = ArrowMessages.hintLabelsDefault;
        int hintLanguage = LocalizedStrings.selectedLanguage;
        String defaultHintLabel = hintLabels[hintLanguage];
        String hintLabel;
        if (DotsGame.hintIndex == 1) {
            hintLabel = ArrowMessages.hintLabelsAlt[hintLanguage];
        } else {
            hintLabel = defaultHintLabel;
        }

        DotsGame.drawCenteredText(canvas, hintLabel, DotsGame.hintButtonX, DotsGame.controlRowY, DotsGame.hintButtonPoint, DotsGame.dotPaint);
    }

    // Returns false when the third saved array has no data.
    public final boolean loadState() {
        // The database singleton is created on first load.
        if (GameDatabase.instance == null) {
            GameDatabase.instance = new GameDatabase();
        }

        GameDatabase database = GameDatabase.instance;
        // groupValues is one shared buffer that every loadGroup call overwrites, so each group is
        // read before the next load.
        int[] settings = GameDatabase.groupValues;
        boolean loaded = true;
        database.loadGroup(1, settings);
        // A first value of -1 means the group was not found, and the current settings are left as
        // they are.
        if (settings[0] != -1) {
            SoundPlayer.volume = settings[1];
            // Sound counts as enabled for any nonzero volume.
            SoundPlayer.soundEnabled = settings[1] != 0;
            LocalizedStrings.selectedLanguage = settings[2];
            if (settings[3] == 0) {
                DotsGame.gameActive = false;
            } else {
                DotsGame.gameActive = true;
            }

            DotsGame.dotCountIndex = settings[4];
            // applyDotCount runs right after the index is restored.
            DotsGame.applyDotCount(DotsGame.dotCountIndex);
            DotsGame.modeIndex = settings[5];
            // Mode 0 gives flag 0 and any other mode gives 1.
            GameModel.modeFlag = DotsGame.modeIndex == 0 ? 0 : 1;
            DotsGame.hintIndex = settings[6];
        }

        database.loadGroup(2, settings);
        if (settings[0] != -1) {
            int[][] arrowEnds = ArrowState.arrowEnds;
            for (int arrow = 0; arrow < arrowEnds.length; ++arrow) {
                int offset = arrow * 2;
                // Stored values are one higher than the real index, so a stored 0 becomes -1, an
                // unused arrow slot, and a stored 13 becomes 12.
                arrowEnds[arrow][0] = GameDatabase.groupValues[offset] - 1;
                arrowEnds[arrow][1] = GameDatabase.groupValues[offset + 1] - 1;
            }
        }

        int[] counters = GameDatabase.groupValues;
        // The same buffer again receives five counters for the game in progress.
        database.loadGroup(3, counters);
        if (counters[0] != -1) {
            GameModel.dotCount = counters[0];
            GameModel.selectedCell = counters[1];
            GameModel.hintStep = counters[2];
            GameModel.dotsLeft = counters[3];
            GameModel.movesMade = counters[4];
        }

        // The cell states are loaded straight into the board array, without the -1 check used for
        // the other arrays.
        database.loadArray(1, GameModel.cells);
        // arrayValues is a shared buffer, and both the move history and the solution subtract one
        // from each stored entry.
        int[] sources = GameDatabase.arrayValues;
        database.loadArray(2, sources);
        if (sources[0] != -1) {
            int[] sourceIndices = GameModel.moveHistory;
            for (int source = 0; source < sourceIndices.length; ++source) {
                sourceIndices[source] = GameDatabase.arrayValues[source] - 1;
            }
        }

        int[] targets = GameDatabase.arrayValues;
        database.loadArray(3, targets);
        if (targets[0] != -1) {
            int[] targetIndices = GameModel.solution;
            for (int index = 0; index < targetIndices.length; ++index) {
                targetIndices[index] = GameDatabase.arrayValues[index] - 1;
            }
        } else {
            // Only a missing third array clears the flag; a missing group or second array still
            // leaves the result true.
            loaded = false;
        }

        return loaded;
    }
}
