// Stand-in for AppCompat's Toolbar (served only as an AAR whose classes need resources that only
// Android's own build makes): the platform toolbar, whose title is one of its child views.
package androidx.appcompat.widget;

import android.content.Context;

public class Toolbar extends android.widget.Toolbar {
	/**
	 * Only the one-argument constructor exists here, unlike AppCompat's Toolbar.
	 */
	public Toolbar(Context context) {
		super(context);
	}
}
