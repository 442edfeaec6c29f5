package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Keeps null ColorStateList values away from ripple colours.
 */
public class ColorStateUtils {
	/**
	 * RippleDrawable takes no null list: a missing one becomes transparent.
	 */
	public static ColorStateList sanitize(ColorStateList list) {
		return list != null ? list : ColorStateList.valueOf(Color.TRANSPARENT);
	}
}
