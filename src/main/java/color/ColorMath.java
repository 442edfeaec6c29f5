/*
 * Integer ARGB colour arithmetic: setAlpha swaps in a new top byte, and compositeColors finds the
 * combined alpha first and then lets component weigh each channel by it.
 */
package color;

import android.graphics.Color;

public class ColorMath {
	public static int setAlpha(int color, int alpha) {
		return (color & 0x00FFFFFF) | (alpha << 24);
	}

	/**
	 * Source-over: the foreground laid over the background, each with its own alpha.
	 */
	public static int compositeColors(int foreground, int background) {
		int fa = Color.alpha(foreground), ba = Color.alpha(background);
		// Combined coverage: fa 128 over ba 255 gives 255 - 127 * 0 / 255 = 255, and two fully
		// transparent colours give 0.
		int alpha = 255 - (255 - fa) * (255 - ba) / 255;
		return Color.argb(alpha, component(Color.red(foreground), fa, Color.red(background), ba, alpha),
				component(Color.green(foreground), fa, Color.green(background), ba, alpha),
				component(Color.blue(foreground), fa, Color.blue(background), ba, alpha));
	}

	public static int component(int fc, int fa, int bc, int ba, int alpha) {
		// A zero combined alpha returns 0 instead of dividing by zero.
		return alpha == 0 ? 0 : (255 * fc * fa + bc * ba * (255 - fa)) / (alpha * 255);
	}
}
