// Stand-in for AppCompat's obfuscated interface of a view that holds a hint: a() gives the hint.
package androidx.appcompat.widget;

public interface w0_2 {
	CharSequence a();
}
