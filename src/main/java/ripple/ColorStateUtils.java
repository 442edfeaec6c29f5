package ripple;

import android.content.res.ColorStateList;

public class ColorStateUtils {
	/**
	 * RippleDrawable takes no null list: a missing one becomes transparent.
	 */
	public static ColorStateList sanitize(ColorStateList list) {
		return list != null ? list : ColorStateList.valueOf(0);
	}
}
