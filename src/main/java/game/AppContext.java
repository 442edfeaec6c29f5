/*
 * Activity base that hosts one full-screen custom view, passes touches to the game and saves game
 * state. On its first draw the view loads saved state or starts a new game, sizes and places six
 * buttons under the board, and shows the how-to-play dialog. Every draw after that goes to the
 * subclass's drawFrame. Touch and fling handling share a static touchOwner, which updateTouchOwner
 * claims and a lifted finger releases. onPause writes settings, arrow ends, model values and three
 * int arrays into GameDatabase and closes it, and onResume builds the layout once, reloads state
 * and registers the accelerometer.
 */
package game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zenvonia.jumpdotsch.ZenvoNiaJumpDotsCh;

import dots.game.ArrowMessages;
import dots.game.ArrowState;
import dots.game.DotsGame;
import dots.game.GameDatabase;
import dots.game.GameModel;

import static dots.game.DotsGame.*;

/**
 * Subclasses must be ZenvoNiaJumpDotsCh, because onDraw and onResume cast this activity to that
 * type.
 */
public abstract class AppContext extends Activity implements View.OnTouchListener,
  SensorEventListener {

  public GestureDetector gestureDetector;
  public LinearLayout rootLayout = null;
  /**
   * Static, and cleared by the constructor, so each new activity builds its own view in onResume.
   */
  public static GameView gameView = null;

  /**
   * Latest constructed or resumed activity. Dialogs and the language listener reach the context
   * and view through it.
   */
  public static AppContext instance = null;
  
  public static Throttle timer = new Throttle();

  /**
   * Id of the handler that owns touch input, or -1 when free. The touch and fling paths both use
   * id 0.
   */
  public static int touchOwner = -1;

  public AppContext() {
    instance = this;
    gameView = null;
    pointerCount = 0;
  }

  /**
   * Grants ownership when it is free and restarts the timer. A different owner can take over only
   * after more than 3600*1000 = 3,600,000 ms have passed since the last reset. A repeat claim by
   * the current owner changes nothing and does not restart the timer.
   */
  public synchronized void updateTouchOwner( int newOwner ) {
    if( touchOwner == -1 ) {
      touchOwner = newOwner;
      timer.resetTimer();
    }
    else if( touchOwner != newOwner ) {
      if( timer.active( 3600*1000 )) {
        touchOwner = newOwner;
        timer.resetTimer();
      }
    }
  }
  
  public synchronized boolean isTouchOwner( int owner ) {
    return (touchOwner == owner);
  }

  public static SensorManager mSensorManager;
  public static Sensor accelerometer;
  public static int activityCount = 0;
  public int instanceId = 0;

  // This is for tilt detection.
  public static boolean sensorRegistered = false;

  public class GameView extends View {
    public GameView( Context context ) {
      super( context, null );

      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics( metrics );
      // scaledDensity includes the user's font scale, so text sizes follow the system font
      // setting.
      TextScale.density = metrics.scaledDensity;

      // The paint is static and created only once. It must exist before updateTextSize, which sets
      // its text size.
      if( TextScale.paint == null ) {
        TextScale.paint = new Paint();
        TextScale.paint.setStrokeWidth( 4 * TextScale.density );
        TextScale.updateTextSize();
      }
    }

    @Override
    public boolean performClick() {
      return super.performClick();
    }

    @Override
    public void onSizeChanged( int w, int h, int oldw, int oldh ) {
      super.onSizeChanged( w, h, oldw, oldh );
      TextScale.viewWidth = w;
      TextScale.viewHeight = h;

      TextScale.updateTextSize();
    }

    @Override
    public void onDraw( Canvas canvas ) {
      super.onDraw( canvas );

      // Requires the activity to be a ZenvoNiaJumpDotsCh.
      ZenvoNiaJumpDotsCh dj = (ZenvoNiaJumpDotsCh) AppContext.this;
      // On the first draw, lay out the buttons and show the how-to-play dialog.
      if( dj.firstRun ) {
        // When no saved state loads, a new game is set up and the language switches to index 1
        // (Simplified Chinese). The invalidate requests another draw so labels appear in that
        // language.
        if( !dj.loadState() ) {
          GameModel.initialize();
          int old = LocalizedStrings.selectedLanguage;
          LocalizedStrings.selectedLanguage = 1;
          if( old != LocalizedStrings.selectedLanguage ) {
            instance.gameView.invalidate();
          }
        }
        
        if( DotsGame.dotPaint == null ) {
          DotsGame.dotPaint = new Paint();
          DotsGame.dotPaint.setColor( Color.BLACK );
        }
        if( DotsGame.buttonPaint == null ) {
          DotsGame.buttonPaint = new Paint();
          DotsGame.buttonPaint.setStrokeWidth( 4 * TextScale.density );
        }

        // The board's bottom edge is placed at y = view width, and the buttons share the height
        // below it. For a 1080×1920 view, cellSize is 180 and heightLeft is 840.
        gridBaseSize = TextScale.viewHeight;
        boardBottom = TextScale.viewWidth;

        cellSize = TextScale.viewWidth / 6;
        float n;
        float topThreeWidth = 0;
        float bottomThreeWidth = 0;
        float heightLeft = gridBaseSize - boardBottom;
        int tmpIndex;
        // Tries the text sizes from index 4 down to 0. It keeps the first size at which the wider
        // row plus two buttonGaps fits the width and two rows plus a gap fit under the board. If
        // none fits, the index 0 measurements stay.
        for( tmpIndex = 4; tmpIndex >= 0; tmpIndex-- ) {
          n = DotsGame.DOT_SIZES[tmpIndex];
          DotsGame.dotPaint.setTextSize( n * TextScale.density );
          DotsGame.measureLabels( DotsGame.dotsGridLabel, DotsGame.dotPaint, DotsGame.tempPointA );
          DotsGame.measureLabels( DotsGame.dotsGridShortLabel, DotsGame.dotPaint, DotsGame.tempPointB );
          // buttonGap is the width difference between the full and short grid labels at the
          // current size.
          buttonGap = DotsGame.tempPointA.x - DotsGame.tempPointB.x;
          DotsGame.measureLabels( newGameLabel, dotPaint, newGameButtonPoint );
          DotsGame.measureLabels( helpLabel, dotPaint, helpButtonPoint );
          DotsGame.measureLabels( undoLabel, dotPaint, undoButtonPoint );
          float tmpBottom = Math.max( newGameButtonPoint.y, undoButtonPoint.y );
          float tmpRight = Math.max( helpButtonPoint.y, tmpBottom );
          // The help button is made square, with a side equal to the tallest top-row label.
          helpButtonPoint.y = helpButtonPoint.x = tmpRight;
          DotsGame.measureLabels( dotCountLabels, dotPaint, dotCountButtonPoint );
          DotsGame.measureLabels( modeLabels, dotPaint, modeButtonPoint );
          DotsGame.measureLabels( hintLabels, dotPaint, hintButtonPoint );
          topThreeWidth = newGameButtonPoint.x    + helpButtonPoint.x    + undoButtonPoint.x;
          bottomThreeWidth = dotCountButtonPoint.x + modeButtonPoint.x    + hintButtonPoint.x;
          float tmpTop = Math.max( topThreeWidth, bottomThreeWidth );
          DotsGame.buttonHeight = Math.max( Math.max( Math.max( newGameButtonPoint.y, helpButtonPoint.y ), undoButtonPoint.y ),
                  Math.max( Math.max( dotCountButtonPoint.y, modeButtonPoint.y ), hintButtonPoint.y ));
          float rowsHeight = DotsGame.buttonHeight * 2;
          float topThree = buttonGap * 2 + tmpTop;
          if( topThree < boardBottom ) {
            if( (rowsHeight + buttonGap) < heightLeft ) {
              break;
            }
          }
        }

        // The top row's leftover width is split into four equal spaces: left margin, two gaps and
        // right margin. Example: a width of 1080 and labels of 300, 100 and 280 leave 400, so each
        // space is 100 and the buttons start at 100, 500 and 700.
        topThreeWidth = boardBottom - topThreeWidth;
        DotsGame.newGameButtonX = topThreeWidth / 4;
        helpButtonX = newGameButtonX + newGameButtonPoint.x + newGameButtonX;
        undoButtonX = helpButtonX + helpButtonPoint.x + newGameButtonX;

        // buttonGap is a fixed gap between dotCount and mode. The rest of the bottom row's leftover
        // is split into three.
        bottomThreeWidth = boardBottom - (bottomThreeWidth + buttonGap);
        // Example: width 1080, labels 250, 300 and 200, and buttonGap 60 leave 270, so each third
        // is 90. dotCount starts at 90, mode at 400 and hint at 790.
        DotsGame.dotCountButtonX = bottomThreeWidth / 3;

        modeButtonX = dotCountButtonX + dotCountButtonPoint.x + buttonGap;
        hintButtonX = modeButtonX + modeButtonPoint.x + dotCountButtonX;

        // From here newGameButtonX equals the bottom row's left margin, so both rows start at the
        // same x. Help and undo keep the positions already computed with the top-row spacing.
        DotsGame.newGameButtonX = dotCountButtonX;
        // Aligns the right edges of undo and hint: the wider of the two stays and the narrower
        // moves to match it.
        if( hintButtonPoint.x > undoButtonPoint.x ) {
          undoButtonX = hintButtonX + hintButtonPoint.x - undoButtonPoint.x;
        }
        else {
          hintButtonX = undoButtonX + undoButtonPoint.x - hintButtonPoint.x;
        }

        // Three equal margins: above the top row, between the rows and below the bottom row. With
        // heightLeft 840, buttonHeight 120 and a board 1080 wide, the margin is 200, buttonY is
        // 1280 and controlRowY is 1600.
        float topBottomMargin = (heightLeft - (DotsGame.buttonHeight * 2.0f)) / 3.0f;
        DotsGame.buttonY = boardBottom + topBottomMargin;
        DotsGame.controlRowY = DotsGame.buttonY + DotsGame.buttonHeight + topBottomMargin;

        String allArrowMessages = ArrowMessages.messages[0] + "\n\n"
                + ArrowMessages.messages[1] + "\n\n"
                + ArrowMessages.messages[2];
        String[] localHowToPlayLabels = LocalizedStrings.howToPlayLabels;
        String s = localHowToPlayLabels[0] + " / "
                + localHowToPlayLabels[1];

        Dialogs.showMessageDialog( allArrowMessages, s, true );
        // Cleared here so the layout and the dialog run only on the first draw.
        ZenvoNiaJumpDotsCh.firstRun = false;
      }

      dj = (ZenvoNiaJumpDotsCh) AppContext.this;
      // Exceptions from drawFrame are printed and swallowed so they do not propagate out of onDraw
      // on the UI thread.
      try {
        dj.drawFrame( canvas );
      }
      catch( Exception e ) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    mSensorManager = (SensorManager) getSystemService( Context.SENSOR_SERVICE );
    accelerometer = mSensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );

    instanceId = activityCount++;
    gestureDetector = new GestureDetector( this,
            new FlingListener() );
    // Must be requested before any content view is set, and setContentView happens later in
    // onResume.
    requestWindowFeature( Window.FEATURE_NO_TITLE );
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onActivityResult( int requestCode, int resultCode, Intent data ) {

  }

  @Override
  public void onAccuracyChanged( Sensor sensor, int accuracy ) {
  }

  @Override
  public void onPause() {
    super.onPause();
    // The static flag keeps this unregistration balanced with the registration in onResume.
    if( mSensorManager != null ) {
      if( sensorRegistered ) {
        mSensorManager.unregisterListener( this );
        sensorRegistered = false;
      }
    }
    // The database is created on demand and closed at the end of this method, so each pause works
    // with a new GameDatabase.
    if( GameDatabase.instance == null ) {
      GameDatabase.instance = new GameDatabase();
    }
    GameDatabase db = GameDatabase.instance;

    // Group 1 holds settings: slot 0 is 1, then volume, language, the game-active flag, the
    // dot-count, mode and hint indices, and three zero slots.
    int[] record = GameDatabase.groupValues;
    record[0] = 1;
    record[1] = SoundPlayer.volume;
    record[2] = LocalizedStrings.selectedLanguage;
    record[3] = DotsGame.gameActive ? 1 : 0;
    record[4] = DotsGame.dotCountIndex;
    record[5] = DotsGame.modeIndex;
    record[6] = DotsGame.hintIndex;
    record[7] = 0;
    record[8] = 0;
    record[9] = 0;
    db.saveGroup( 1, record );

    // groupValues is one shared buffer reused for groups 1 to 3. Each arrow end is stored as two
    // coordinates shifted by one, so -1 is saved as 0.
    int[][] positions = ArrowState.arrowEnds;
    for( int ii = 0; ii < positions.length; ii++ ) {
      GameDatabase.groupValues[ii * 2] = positions[ii][0] + 1;
      GameDatabase.groupValues[ii * 2 + 1] = positions[ii][1] + 1;
    }
    record = GameDatabase.groupValues;
    db.saveGroup( 2, record );

    // Group 3 holds the game model's scalar values, with slots 5 to 7 zeroed.
    record[0] = GameModel.dotCount;
    record[1] = GameModel.selectedCell;
    record[2] = GameModel.hintStep;
    record[3] = GameModel.dotsLeft;
    record[4] = GameModel.movesMade;
    record[5] = 0;
    record[6] = 0;
    record[7] = 0;
    db.saveGroup( 3, record );

    // Cells are saved unchanged. The move history and solution are shifted by one into the shared
    // arrayValues buffer before saving.
    db.saveArray( 1, GameModel.cells );
    int[] cells = GameModel.moveHistory;
    for( int ii = 0; ii < cells.length; ii++ ) {
      GameDatabase.arrayValues[ii] = cells[ii] + 1;
    }
    int[] buffer = GameDatabase.arrayValues;
    buffer[34] = 0;
    buffer[35] = 0;
    db.saveArray( 2, buffer );

    int[] order = GameModel.solution;
    for( int ii = 0; ii < order.length; ii++ ) {
      GameDatabase.arrayValues[ii] = order[ii] + 1;
    }
    db.saveArray( 3, GameDatabase.arrayValues );

    if( GameDatabase.instance != null ) {
      GameDatabase.database.close();
    }
    GameDatabase.instance = null;
    GameDatabase.database = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    instance = this;
    setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
    // The layout is built once per activity instance, because rootLayout is an instance field
    // while gameView is static.
    if( rootLayout == null ) {
      rootLayout = new LinearLayout( this );
      rootLayout.setOrientation( LinearLayout.VERTICAL );
      if( gameView == null || instanceId != activityCount ) {
        gameView = new GameView( this );
      }
      rootLayout.addView( gameView );
      setContentView( rootLayout );
      gameView.setOnTouchListener( this );
    }
    ((ZenvoNiaJumpDotsCh) this).loadState();

    if( mSensorManager != null ) {
      // The static flag prevents a second registration while a listener is already registered.
      if( !sensorRegistered ) {
        mSensorManager.registerListener( this, accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL );
        sensorRegistered = true;
      }
    }
  }

  @Override
  public void onSensorChanged( SensorEvent event ) {
    event.sensor.getType();
  }

  /**
   * Time of the last finger-down, used to compute how long a touch was held.
   */
  public static long lastTouchTime = 0;
  public int pointerCount;
  public static PointF[] touchPoints = null;

  @Override
  public boolean onTouch( View v, MotionEvent event ) {

    if( touchPoints == null ) {
      touchPoints = new PointF[5];
      for( int ii = 0; ii < 5; ii++ ) {
        touchPoints[ii] = new PointF( 0.0f, 0.0f );
      }
    }

    // Events are dropped while another owner holds touch. Only owner 0 is used here, so the claim
    // succeeds whenever the owner is -1 or 0.
    updateTouchOwner( 0 );
    if( !isTouchOwner( 0 ) ) {
      return true;
    }

    // Capped at five so the loop never indexes past touchPoints.
    pointerCount = event.getPointerCount();
    if( pointerCount > 5 ) {
      pointerCount = 5;
    }
    // Multi-touch support is here.
    for( int ii = 0; ii < pointerCount; ii++ ) {
      touchPoints[ii].set( event.getX( ii ), event.getY( ii) );
    }

    // Only single-finger events reach the gesture detector, so flings are recognised only for
    // one-finger movement.
    if( pointerCount == 1 ) {
      gestureDetector.onTouchEvent( event );
    }

    switch( event.getActionMasked() ) {
      case MotionEvent.ACTION_DOWN:
        lastTouchTime = System.currentTimeMillis();
        break;

      // Any lift releases ownership. ACTION_POINTER_UP always has two or more pointers, so only a
      // lone finger's ACTION_UP reaches handleTouch. It passes the hold time, for example 450 for
      // a press at 1000 ms released at 1450 ms.
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
        synchronized( this ) {
          touchOwner = -1;  // signal that we aren't owned...
        }
        long holdTime = System.currentTimeMillis() - lastTouchTime;
        if( pointerCount == 1 ) {
          PointF point = touchPoints[0];
          try {
            DotsGame.handleTouch( point, holdTime );
          }
          catch( Exception e ) {
            e.printStackTrace();
          }
        }

        gameView.invalidate();
        break;

      case MotionEvent.ACTION_POINTER_DOWN:
        lastTouchTime = System.currentTimeMillis();
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
      case MotionEvent.ACTION_HOVER_ENTER:
      case MotionEvent.ACTION_HOVER_MOVE:
      case MotionEvent.ACTION_HOVER_EXIT:
      case MotionEvent.ACTION_SCROLL:
      case MotionEvent.ACTION_MOVE:
      default:
        break;
    }

    switch( event.getAction() ) {
      case MotionEvent.ACTION_DOWN:
        break;

      case MotionEvent.ACTION_MOVE:
        break;

      case MotionEvent.ACTION_CANCEL:
        break;

      case MotionEvent.ACTION_OUTSIDE:
        break;

      case MotionEvent.ACTION_UP:
        break;

      case MotionEvent.ACTION_POINTER_DOWN:
        break;

      case MotionEvent.ACTION_POINTER_UP:
        break;

      case MotionEvent.ACTION_HOVER_ENTER:
        break;

      case MotionEvent.ACTION_HOVER_MOVE:
        break;

      case MotionEvent.ACTION_HOVER_EXIT:
        break;

      case MotionEvent.ACTION_SCROLL:
        break;
    }

    // Returning true consumes every event, so the view keeps receiving the rest of each gesture.
    return true;
  }

  public class FlingListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling( MotionEvent motionEvent1,
            MotionEvent motionEvent2, float velocityX, float velocityY ) {

      float mm1 = Math.abs( velocityX );
      float mm2 =  Math.abs( velocityY );

      // Flings slower than 200 pixels per second on both axes are declined. For example,
      // velocities of 150 and -180 return false.
      if( mm1 < 200 && mm2 < 200 ) {
        return false;
      }

      updateTouchOwner( 0 );
      if( !isTouchOwner( 0 ) ) {
        return true;
      }

      float x1 = motionEvent1.getX();
      float x2 = motionEvent2.getX();
      float y1 = motionEvent1.getY();
      float y2 = motionEvent2.getY();

      if( Math.abs( x2 - x1 ) > Math.abs( y2 - y1 ) ) {
      }
      else {
      }
      // Ownership is released at the end of every fling that passes the speed check.
      synchronized( AppContext.this ) {
        touchOwner = -1;  // signal that we aren't owned...
      }
      return true;
    }
  }

}
