/*
 * Holds the view size, display density and a shared paint, and computes the paint's text size from
 * them.
 */
package game;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

public class TextScale {
  public static float viewWidth = 0.0f;
  public static float viewHeight = 0.0f;

  public static float density = 1.0f;
  public static Paint paint = null;

  public static float[] fontSizes = { 4.5f, 5.0f, 6.0f, 8.0f, 10.5f };

  public static final float baseFontSize = fontSizes[2];
  public static float textSize = 17 * fontSizes[4] / baseFontSize;

  public static void updateTextSize() {
    // Starts at 17 × density × 10.5 / 6 = 29.75 × density. Once the width is known it becomes
    // 29.75 × width / 600, so density cancels out: a 1080-wide view gives 53.55. The paint must
    // already exist.
    textSize = 17 * density * fontSizes[4] / baseFontSize;
    if( viewWidth != 0 ) {
      float usedScale = 2.0f;
      float usdw = 1200f;
      Log.d( "XYZ123ABC", "txt = " + textSize + ", w = " + viewWidth + ", usdw = " + usdw
          + ", usedScale = " + usedScale + ", scale = " + density );
      textSize *= viewWidth / usdw * usedScale / density;
      Log.d( "XYZ123ABC", "txt = " + textSize );
    }
    paint.setTextSize( textSize );
  }

  static {
    new Rect();
  }

}
