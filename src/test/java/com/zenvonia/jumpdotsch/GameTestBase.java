/*
 * Base class for the game's Robolectric tests, run with native graphics so the view really draws.
 * Before each test, freshProcess restores the statics a new process would start with; launch
 * builds the activity through setup and draws one frame into a bitmap. Taps are synthetic down and
 * up events at cell or button centres taken from DotsGame's layout values. Dialog checks read the
 * most recent AlertDialog through its shadow.
 */
package com.zenvonia.jumpdotsch;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import dots.game.DotsGame;
import dots.game.GameDatabase;
import dots.game.GameModel;
import game.AppContext;
import game.LocalizedStrings;
import game.SoundPlayer;

/** Launches the game as a fresh install and taps its view as a finger would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
    protected ActivityController<ZenvoNiaJumpDotsCh> controller;
    protected Bitmap frame;

    @Before
    public void freshProcess() {
        // Statics outlive a test in this JVM; a new process starts with these values.
        ZenvoNiaJumpDotsCh.firstRun = true;
        LocalizedStrings.selectedLanguage = 0;
        DotsGame.gameActive = true;
        DotsGame.dotCountIndex = DotsGame.modeIndex = DotsGame.hintIndex = 0;
        GameModel.dotCount = GameModel.modeFlag = 0;
        // Dropping the singletons keeps the previous test's database and sound player out of this
        // one.
        GameDatabase.instance = null;
        SoundPlayer.instance = null;
        SoundPlayer.volume = 1;
        SoundPlayer.soundEnabled = true;
    }

    /** Starts the activity and draws its first frame. */
    protected ZenvoNiaJumpDotsCh launch() {
        // setup runs the activity through create, start and resume, and makes it visible.
        controller = Robolectric.buildActivity(ZenvoNiaJumpDotsCh.class).setup();
        draw();
        return controller.get();
    }

    protected void draw() {
        // createBitmap throws on a zero width or height, so this needs a laid-out view.
        frame = Bitmap.createBitmap(AppContext.gameView.getWidth(), AppContext.gameView.getHeight(), Bitmap.Config.ARGB_8888);
        AppContext.gameView.draw(new Canvas(frame));
    }

    /** A tap well after the last one. */
    protected void tap(float x, float y) {
        // Moves the throttle's last reset far into the past so this tap is not dropped as too
        // quick; touch alone skips this step.
        DotsGame.touchThrottle.lastResetTime = -1000;
        touch(x, y);
    }

    protected void touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        AppContext.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        AppContext.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs what the tap posted, such as showing a dialog, before the
        // test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tapCell(int cell) {
        // The cell's centre: column is cell % 6 and row is cell / 6, each scaled by cellSize.
        tap((cell % 6 + 0.5F) * DotsGame.cellSize, (cell / 6 + 0.5F) * DotsGame.cellSize);
    }

    protected void tapButton(float x, float y, PointF size) {
        // The width comes from the button's size point, the height from the shared buttonHeight.
        tap(x + size.x / 2, y + DotsGame.buttonHeight / 2);
    }

    protected void tapNewGame() { tapButton(DotsGame.newGameButtonX, DotsGame.buttonY, DotsGame.newGameButtonPoint); }
    protected void tapHelp() { tapButton(DotsGame.helpButtonX, DotsGame.buttonY, DotsGame.helpButtonPoint); }
    protected void tapUndo() { tapButton(DotsGame.undoButtonX, DotsGame.buttonY, DotsGame.undoButtonPoint); }
    protected void tapDotCount() { tapButton(DotsGame.dotCountButtonX, DotsGame.controlRowY, DotsGame.dotCountButtonPoint); }
    protected void tapMode() { tapButton(DotsGame.modeButtonX, DotsGame.controlRowY, DotsGame.modeButtonPoint); }
    protected void tapHint() { tapButton(DotsGame.hintButtonX, DotsGame.controlRowY, DotsGame.hintButtonPoint); }

    protected static AlertDialog dialog() {
        // Returns whichever dialog appeared last, so a check after a tap that opens none still
        // sees the previous one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String title() {
        return String.valueOf(shadowOf(dialog()).getTitle());
    }

    protected static String message() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /**
     * Counts non-empty cells directly, independent of dotsLeft, so tests can compare the two.
     */
    protected static int dotsOnBoard() {
        int dots = 0;
        for (int state : GameModel.cells) {
            if (state != 0) dots++;
        }
        return dots;
    }
}
