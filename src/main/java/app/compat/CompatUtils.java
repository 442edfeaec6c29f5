/*
 * Small static helpers for views, checks and strings: setting an editor's hint from an ancestor,
 * null and sign checks that throw, writing an object's class name and identity hash, and clamping
 * an int. The methods are independent and keep no state.
 */
package app.compat;

import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

public class CompatUtils {

    /**
     * Fills in a hint only for a non-null connection with no hint yet, taking it from the nearest
     * WithHint ancestor. The connection itself is returned unchanged.
     */
    public static InputConnection attachHintText(InputConnection connection, EditorInfo info, View view) {
        if (connection != null && info.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    info.hintText = ((WithHint) parent).getHint();
                    break;
                }
            }
        }

        return connection;
    }

    public static <T> T requireNonNull(T value, Object message) {
        if (value == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(message));
        } else {
            return value;
        }
    }

    public static void appendObjectIdentity(Object object, StringBuilder builder) {
        if (object == null) {
            object = "null";
        } else {
            String simpleName = object.getClass().getSimpleName();
            String name = simpleName;
            // Anonymous classes have an empty simple name, so the part after the last dot of the
            // full name is used instead: "a.b.Outer$1" gives "Outer$1".
            if (simpleName.length() <= 0) {
                simpleName = object.getClass().getName();
                int lastDot = simpleName.lastIndexOf('.');
                name = simpleName;
                if (lastDot > 0) {
                    name = simpleName.substring(lastDot + 1);
                }
            }

            builder.append(name);
            builder.append('{');
            // Writes "Name{" and then the hex identity hash; no closing brace is written, and a
            // null object writes just "null".
            object = Integer.toHexString(System.identityHashCode(object));
        }

        builder.append(object);
    }

    public static int checkNonNegative(int value) {
        // Zero is accepted; only negative values throw.
        if (value >= 0) {
            return value;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static int clamp(int value, int min, int max) {
        // clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0; if min is above max, values
        // below min still return min.
        if (value < min) {
            return min;
        } else {
            return value > max ? max : value;
        }
    }
}
