/*
 * Reads colours from the current theme: findAttr resolves an attribute and follows references, and
 * getColor turns the result into a colour or throws, naming the caller.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

public class ThemeAttrs {
	/**
	 * The theme's value of attr, or null when the theme lacks it.
	 */
	public static TypedValue findAttr(Context context, int attr) {
		TypedValue value = new TypedValue();
		return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
	}

	public static int getColor(Context context, int attr, String name) {
		TypedValue value = findAttr(context, attr);
		if (value == null) {
			throw new IllegalArgumentException(name + " needs the theme attribute "
					+ context.getResources().getResourceName(attr) + ", which the theme lacks.");
		}
		// A resource reference is loaded as a colour; otherwise data already holds the colour.
		return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
	}
}
