/*
 * Lays out and draws the game's buttons, and turns each tap into a game action. handleTouch first
 * drops taps that come within 200 ms of the last handled one. It then hit-tests the new game,
 * help, undo, dot count, mode and hint buttons in that order, and treats anything else at or above
 * boardBottom as a board cell. Each branch changes the static fields of GameModel and ArrowState
 * or shows a dialog. The layout fields, sizes and paints must be set before touches or draws
 * arrive.
 */
package dots.game;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import util.StringUtils;
import game.AppContext;
import game.Dialogs;
import game.DismissClickListener;
import game.LocalizedStrings;
import game.SoundPlayer;
import game.Throttle;

public class DotsGame {
	public static final float[] DOT_SIZES = new float[]{12.75F, 14.166666F, 17.0F, 22.666666F, 29.75F};
	/**
	 * handleTouch maps board taps by dividing by cellSize; with cellSize 50, a tap at (130, 70)
	 * lands in row 1, column 2.
	 */
	public static float gridBaseSize=0.0F, boardBottom=0.0F, cellSize=0.0F;
    /**
     * Undo clears this once dotsLeft is back at startDots; while it is false, the undo button does
     * nothing and plays no click.
     */
    public static boolean gameActive=true;
    /**
     * Button origins: new game, help and undo sit on buttonY, while dot count, mode and hint sit
     * on controlRowY. Every button has height buttonHeight, and its width is the x of the matching
     * ButtonPoint.
     */
    public static float buttonGap=0.0F, buttonHeight=0.0F, buttonY=0.0F, controlRowY=0.0F,
	newGameButtonX=0.0F, helpButtonX=0.0F, undoButtonX=0.0F, dotCountButtonX=0.0F, modeButtonX=0.0F, hintButtonX=0.0F;
    /**
     * buttonPaint must be set before drawButton runs, and each call overwrites its color.
     */
    public static Paint dotPaint=null, buttonPaint=null;
	public static Rect textBounds=new Rect();
    public static String[] dotsGridLabel=new String[]{"A A"}, dotsGridShortLabel=new String[]{"AA"}, newGameLabel=new String[]{"New Game"},
	helpLabel=new String[]{"?"}, undoLabel=new String[]{"Undo"}, dotCountLabels=new String[]{"6", "12", "18"},
	modeLabels=new String[]{"G Dots", "G+R Dots"}, hintLabels=new String[]{"Hint", "No hint"};
    /**
     * dotCountIndex cycles 0, 1, 2 and indexes dotCountLabels; modeIndex toggles between 0 and 1.
     * hintIndex 0 means hints are on, matching hintLabels[0], "Hint".
     */
    public static int dotCountIndex=0, modeIndex=0, hintIndex=0;
    /**
     * The x of each ButtonPoint is the width that handleTouch passes to isInsideButton.
     */
    public static PointF newGameButtonPoint=new PointF(), helpButtonPoint=new PointF(), undoButtonPoint=new PointF(),
	dotCountButtonPoint=new PointF(), modeButtonPoint=new PointF(), hintButtonPoint=new PointF(),
        tempPointA=new PointF(), tempPointB=new PointF();
    public static Path buttonPath=new Path();
	/**
	 * Holds the time of the last handled tap for the 200 ms gate in handleTouch.
	 */
	public static Throttle touchThrottle=new Throttle();

	/**
	 * Centers text in the box of the given size at x, y. The baseline is the box's bottom minus
	 * half the spare height. For example, a box at x 10, y 100 of size (100, 40) with text 60 by
	 * 20 draws at (30, 130). textBounds is shared, so it is overwritten on each call.
	 */
	public static void drawCenteredText(Canvas canvas, String text, float x, float y, PointF size, Paint textPaint) {
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		canvas.drawText(text, ((size.x-textBounds.width())/2.0F)+x, (size.y+y)-((size.y-textBounds.height())/2.0F), textPaint);
    }

	/**
	 * Fills a plain rectangle of the given size at x, y: a button.
	 */
	public static void drawButton(Canvas canvas, float x, float y, PointF size, int color) {
		float width=size.x, height=size.y;
        // The one Path is reused for every button, so rewind drops the previous rectangle before
        // this one is traced.
        buttonPath.rewind();
        buttonPath.setFillType(Path.FillType.EVEN_ODD);
        buttonPath.moveTo(x, y);
        buttonPath.lineTo(x, y+height);
        buttonPath.lineTo(x+width, y+height);
        buttonPath.lineTo(x+width, y);
        buttonPath.close();

        buttonPaint.setColor(color);
        canvas.drawPath(buttonPath, buttonPaint);
    }

	/**
	 * Index 0, 1 and 2 give 6, 12 and 18; any other index falls back to 6. Undo stops at that count.
	 */
	public static void applyDotCount(int i) {
        int count=6;
        if(i==1)
            count=12;
        else if(i==2)
            count=18;
        // Only startDots changes here; the shown caller then calls startNewGame so the new count
        // takes effect.
        GameModel.startDots=count;
    }

	/**
	 * redraw starts false and becomes true only when the throttle lets the tap through. A branch
	 * that refuses the tap sets it back to false, and a click plays only if it is still true at
	 * the end.
	 */
	public static void handleTouch(PointF point, long event_time) {
        boolean redraw=false;
		// Ignore touches that arrive within 200 ms of the last handled one.
		// Both reads go through elapsedMillis(), so the stored time is taken a second time after the check.
		if(touchThrottle.elapsedMillis()>touchThrottle.lastResetTime+200L) {
			touchThrottle.lastResetTime=touchThrottle.elapsedMillis();
			redraw=true;
        }
        
        // Throttled taps return here, before any hit test, so they make no sound and change no
        // state.
        if(!redraw)
            return;
        
        if(isInsideButton(point, newGameButtonX, buttonY, newGameButtonPoint.x, buttonHeight)) {
            GameModel.startNewGame();
        } else if(isInsideButton(point, helpButtonX, buttonY, helpButtonPoint.x, buttonHeight)) {
            // The setup dialog lists the sound and language labels in the current language, and
            // ItemSelectListener receives the chosen row.
            String[] dialog_items=new String[2];
            dialog_items[0]=LocalizedStrings.soundLabels[LocalizedStrings.selectedLanguage];
            dialog_items[1]=LocalizedStrings.languageLabels[LocalizedStrings.selectedLanguage];
				AlertDialog dialog=new AlertDialog.Builder(AppContext.instance)
					.setTitle(LocalizedStrings.setupLabels[LocalizedStrings.selectedLanguage])
					.setItems(dialog_items, new ItemSelectListener())
					.setNegativeButton(LocalizedStrings.getCancelText(), new DismissClickListener())
					.create();

				dialog.show();

				// An AlertDialog's buttons and list view exist only after show(), so these calls
				// must come after it. They mute the system click on the cancel button and the list
				// rows.
				dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setSoundEffectsEnabled(false);
				dialog.getListView().setSoundEffectsEnabled(false);
        } else if(isInsideButton(point, undoButtonX, buttonY, undoButtonPoint.x, buttonHeight)) {
            if(gameActive) {
                // Undo counts dotsLeft up towards startDots; once it reaches them, the game stops
                // accepting undo.
                GameModel.dotsLeft++;
                // With no recorded moves left, only dotsLeft and the hint step change.
                if(GameModel.movesMade>0) {
                    GameModel.movesMade--;
                    // Each undone arrow occupies two slots, destination first then source; for
                    // movesMade 2, slots 4 and 5 are read.
                    int to=GameModel.moveHistory[GameModel.movesMade*2];
                    int from=GameModel.moveHistory[(GameModel.movesMade*2)+1];
                    // Copies the dot at from into to, restores the jumped dot at the midpoint cell
                    // with the same value, then empties from; for cells 3 and 15 the midpoint is
                    // 9.
                    GameModel.cells[to]=GameModel.cells[from];
                    GameModel.placeJumpedDot(GameModel.cells, (to+from)/2, GameModel.cells[from]);
                    GameModel.cells[from]=0;
                    // Resetting both slots to -1 marks the move as no longer recorded.
                    GameModel.moveHistory[GameModel.movesMade*2]=-1;
                    GameModel.moveHistory[(GameModel.movesMade*2)+1]=-1;
                }
                // The hint step is kept two below the dots left.
                GameModel.hintStep=GameModel.dotsLeft-2;
                if(GameModel.dotsLeft==GameModel.startDots)
                    gameActive=false;
                // With hints on, the hint arrow is recomputed for the restored position; otherwise
                // any old selection arrows are removed.
                if(isHintEnabled())
                    GameModel.refreshHints();
                else
                    ArrowState.clearArrows();
            } else
                redraw=false;
        } else if(isInsideButton(point, dotCountButtonX, controlRowY, dotCountButtonPoint.x, buttonHeight)) {
            // Cycles the dot count index; from 2 it goes back to 0, and applyDotCount then sets 6
            // dots.
            if(dotCountIndex==0)
                dotCountIndex=1;
            else if(dotCountIndex==1)
                dotCountIndex=2;
            else
                dotCountIndex=0;
            applyDotCount(dotCountIndex);
            GameModel.startNewGame();
        } else if(isInsideButton(point, modeButtonX, controlRowY, modeButtonPoint.x, buttonHeight)) {
            if(modeIndex==0)
                modeIndex=1;
            else
                modeIndex=0;
            // modeFlag is 1 for the second mode label and 0 for the first; a new game starts so
            // the change applies at once.
            GameModel.modeFlag=modeIndex!=0?1:0;
            GameModel.startNewGame();
        } else if(isInsideButton(point, hintButtonX, controlRowY, hintButtonPoint.x, buttonHeight)) {
            // Switching hints off is always allowed; switching them back on is only allowed while
            // dotsLeft equals startDots, otherwise a dialog explains why.
            if(hintIndex==0) {
                // Index 1 means hints are off, so the arrows still on screen are cleared.
                hintIndex=1;
                ArrowState.clearArrows();
            } else if(GameModel.dotsLeft==GameModel.startDots) {
                hintIndex=0;
                GameModel.refreshHints();
            } else {
                String title="Beginning of a game";
                String message="You can choose the Hint mode only at the beginning of a game.";
                if(LocalizedStrings.isSimplifiedChinese()) {
                    title="\u6e38\u620f\u5f00\u59cb";
                    message="\u60a8\u53ea\u80fd\u5728\u6e38\u620f\u5f00\u59cb\u65f6\u9009\u62e9\u63d0\u793a\u6a21\u5f0f.";
                } else if(LocalizedStrings.isTraditionalChinese()) {
                    title="\u904a\u6232\u958b\u59cb";
                    message="\u60a8\u53ea\u80fd\u5728\u904a\u6232\u958b\u59cb\u6642\u9078\u64c7\u63d0\u793a\u6a21\u5f0f.";
                }
                Dialogs.showMessageDialog(message, title, false);
            }
        } else if(point.y<=boardBottom) {
            // The casts truncate, so a tap anywhere inside a cell picks that cell's row and
            // column.
            int row=(int)(point.y/cellSize);
            int column=(int)(point.x/cellSize);
            // With one dot left the game is won; the tap only shows a message and moves nothing.
            if(GameModel.dotsLeft==1) {
                String title=LocalizedStrings.winLabels[LocalizedStrings.selectedLanguage];
                String message="Please start a new game.";
                if(LocalizedStrings.isSimplifiedChinese())
                    message="\u8bf7\u5f00\u59cb\u65b0\u6e38\u620f.";
                else if(LocalizedStrings.isTraditionalChinese())
                    message="\u8acb\u958b\u59cb\u65b0\u904a\u6232.";
                Dialogs.showMessageDialog(message, title, false);
            } else if(isHintEnabled()) {
                // readArrow fills hintArrow so that element 0 is the arrow's end cell and element
                // 1 its source.
                GameModel.readArrow(GameModel.hintArrow);
                int[] pair=GameModel.hintArrow;
                int source=pair[1];
                // In hint mode only the tap on the hint arrow's end is accepted; it moves the dot
                // and lowers the hint step by one.
                if(pair[0]==GameModel.cellIndex(row, column)) {
                    GameModel.moveDot(source, pair[0]);
                    GameModel.hintStep--;
                    GameModel.refreshHints();
                } else {
                    String title=ArrowMessages.hintLabelsDefault[LocalizedStrings.selectedLanguage];
                    String message="Please touch the end of the arrow.";
                    if(LocalizedStrings.isSimplifiedChinese())
                        message="\u8bf7\u89e6\u6478\u7bad\u5934\u7684\u672b\u7aef.";
                    else if(LocalizedStrings.isTraditionalChinese())
                        message="\u8acb\u89f8\u6478\u7bad\u982d\u7684\u672b\u7aef.";
                    Dialogs.showMessageDialog(message, title, false);
                }
            } else {
                // Without hints, a tap either finishes a move along a shown arrow, reports an
                // empty cell, or selects a dot and shows its arrows.
                int cell=GameModel.cellIndex(row, column);
                boolean destinationReached=false;
                // Arrows are stored from the first slot on; an unused slot ends the list.
                for(int i=0; i<4&&ArrowState.arrowEnds[i][0]!=-1; i++) {
                    if(cell==ArrowState.arrowEnds[i][1]) {
                        destinationReached=true;
                        break;
                    }
                }
                if(destinationReached) {
                    // The arrows were drawn from selectedCell on the previous tap, so the dot
                    // moves from there to the tapped end.
                    GameModel.moveDot(GameModel.selectedCell, cell);
                    ArrowState.clearArrows();
                } else if(GameModel.isEmpty(GameModel.cellIndex(row, column))) {
                    String title="Empty cell";
                    String message="Please touch a dot";
                    if(LocalizedStrings.isSimplifiedChinese()) {
                        title="\u6ca1\u6709\u68cb\u5b50";
                        message="\u8bf7\u89e6\u6478\u4e00\u4e2a\u68cb\u5b50";
                    } else if(LocalizedStrings.isTraditionalChinese()) {
                        title="\u6c92\u6709\u68cb\u5b50";
                        message="\u8acb\u89f8\u6478\u4e00\u500b\u68cb\u5b50";
                    }
                    // Unlike the earlier loop, this check scans all four slots, and it adds the
                    // arrow hint to the message only when some arrow is shown.
                    boolean hasActiveArrow=false;
                    for(int i2=0; i2<4; i2++) {
                        if(ArrowState.arrowEnds[i2][0]!=-1) {
                            hasActiveArrow=true;
                            break;
                        }
                    }
                    if(hasActiveArrow) {
                        String suffix=" or the end of an arrow";
                        if(LocalizedStrings.isSimplifiedChinese())
                            suffix=" \u6216 \u7bad\u5934\u7684\u672b\u7aef";
                        else if(LocalizedStrings.isTraditionalChinese())
                            suffix=" \u6216 \u7bad\u982d\u7684\u672b\u7aef";
                        message=message+suffix;
                    }
                    Dialogs.showMessageDialog(StringUtils.appendSuffix(message, "."), title, false);
                } else {
                    // The tapped dot becomes selected even when it turns out to have no move.
                    GameModel.selectedCell=GameModel.cellIndex(row, column);
                    // computeMoves returns the number of moves found, and zero means this dot has
                    // no jump.
                    if(GameModel.computeMoves(GameModel.selectedCell, GameModel.moveTargets, 1)==0) {
                        ArrowState.clearArrows();
                        String title="Can't jump";
                        String message="This dot can't be moved. Please choose a dot that can be moved.";
                        if(LocalizedStrings.isSimplifiedChinese()) {
                            title="\u4e0d\u80fd\u8df3";
                            message="\u8fd9\u4e2a\u68cb\u5b50\u4e0d\u80fd\u79fb\u52a8.\u8bf7\u9009\u62e9\u4e00\u4e2a\u53ef\u4ee5\u79fb\u52a8\u7684\u68cb\u5b50.";
                        } else if(LocalizedStrings.isTraditionalChinese()) {
                            title="\u4e0d\u80fd\u8df3";
                            message="\u9019\u500b\u68cb\u5b50\u4e0d\u80fd\u79fb\u52d5.\u8acb\u9078\u64c7\u4e00\u500b\u53ef\u4ee5\u79fb\u52d5\u7684\u68cb\u5b50.";
                        }
                        Dialogs.showMessageDialog(message, title, false);
                    } else {
                        ArrowState.clearArrows();
                        int arrowCount=0;
                        // moveTargets holds four pairs, where each odd entry is a landing cell or
                        // -1. Arrows are packed into the first slots with no gaps, which the end
                        // check relies on: landings in pairs 1 and 3 fill slots 0 and 1.
                        for(int i3=0; i3<4; i3++) {
                            int landing=GameModel.moveTargets[(i3*2)+1];
                            if(landing!=-1) {
                                ArrowState.arrowEnds[arrowCount][0]=GameModel.selectedCell;
                                ArrowState.arrowEnds[arrowCount][1]=landing;
                                arrowCount++;
                            }
                        }
                    }
                }
            }
        } else {
            redraw=false;
        }
        
        if(redraw)
            SoundPlayer.playClick();
    }

	/**
	 * Edges count as inside: for x 10 and width 100, point.x 110 hits, while 110.5 misses.
	 */
	public static boolean isInsideButton(PointF point, float x, float y, float width, float height) {
        if(x<=point.x&&point.x<=x+width&&
            y<=point.y&&point.y<=y+height)
            return true;
        return false;
    }

	/**
	 * Sets size to the largest label width and height, then widens it by 20% and doubles the
	 * height. For widths 40 and 60 with height 20 the result is (72, 40). The first label replaces
	 * the old contents of size, but an empty array only scales the old size.
	 */
	public static void measureLabels(String[] labels, Paint paint, PointF size) {
        for(int i=0; i<labels.length; i++) {
            paint.getTextBounds(labels[i], 0, labels[i].length(), textBounds);
            float cw, ch;
            if(i==0) {
                cw = textBounds.width();
                ch = textBounds.height();
            } else {
                cw = Math.max(size.x, textBounds.width());
                ch = Math.max(size.y, textBounds.height());
            }
            size.set(cw, ch);
        }
        size.x*=1.2f;
		size.y*=2.0f;
    }
    
    /**
     * Hints are on when hintIndex is 0, the first hintLabels entry.
     */
    public static boolean isHintEnabled() {
        return hintIndex==0;
    }
}
