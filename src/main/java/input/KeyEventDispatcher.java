package input;

import android.view.KeyEvent;
import android.view.View;

/**
 * Routes an activity's key events. Since API 28 the framework hands unhandled key events to the
 * views' own listeners after the hierarchy, so nothing runs before it.
 */
public class KeyEventDispatcher {
	public interface Component {
		boolean superDispatchKeyEvent(KeyEvent event);
	}

	/**
	 * Always false, so the caller goes on with its normal dispatch.
	 */
	public static boolean dispatchBeforeHierarchy(View root, KeyEvent event) {
		return false;
	}

	/**
	 * The normal path: the component's own dispatch, which reaches the hierarchy and then the
	 * activity's key callbacks.
	 */
	public static boolean dispatchKeyEvent(Component component, View root, KeyEvent.Callback callback, KeyEvent event) {
		// A null component handles nothing and returns false.
		return component != null && component.superDispatchKeyEvent(event);
	}
}
