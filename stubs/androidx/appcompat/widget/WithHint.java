// Stand-in for AppCompat's interface of a view that holds a hint: getHint() gives the hint.
package androidx.appcompat.widget;

public interface WithHint {
	CharSequence getHint();
}
