package wrapper;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A ContextThemeWrapper that remembers the theme it was made with.
 */
public class ThemeContextWrapper extends ContextThemeWrapper {
	/**
	 * The id as passed to the constructor; a theme applied later does not change it.
	 */
	public final int themeResource;

	public ThemeContextWrapper(Context context, int themeResId) {
		super(context, themeResId);
		themeResource = themeResId;
	}
}
