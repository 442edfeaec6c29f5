/*
 * Wraps a context in a ThemeContextWrapper for the theme named by the materialThemeOverlay
 * attribute. It returns the context unchanged when no overlay is set or when the context already
 * wraps that same theme. When it creates a wrapper, it applies the theme found in android:theme,
 * or failing that in the app's theme attribute, on top with force set, so those values override
 * the overlay's.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zenvonia.jumpdotsch.R;

import wrapper.ThemeContextWrapper;

/**
 * This class exists so that we could wrap a Context to a ThemeWrapper that uses given theme
 */
public class ThemeOverlays {

    public static final int[] THEME_ATTRS = {
            android.R.attr.theme,
            R.attr.theme
    };

    public static final int[] OVERLAY_ATTRS = {
            R.attr.materialThemeOverlay
    };

    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int themeResId = a.getResourceId(0, 0);
        a.recycle();
        boolean created = false;
        // Avoids wrapping twice when an already wrapped context asks for the same overlay again.
        if (context instanceof ThemeContextWrapper && ((ThemeContextWrapper)context).themeResource == themeResId) {
            created = true;
        }
        if (themeResId != 0 && !created) {
            final ThemeContextWrapper wrapper = new ThemeContextWrapper(context, themeResId);
            final TypedArray ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int attrThemeId = ta.getResourceId(0, 0);
            int attrTheme = ta.getResourceId(1, 0);
            ta.recycle();
            final int resId = (attrThemeId != 0) ? attrThemeId : attrTheme;
            if (resId != 0) {
                wrapper.getTheme().applyStyle(resId, true);
            }
            return wrapper;
        }

        return context;
    }
}
