/*
 * Holds one shadow switch, on by default; ShapeFillDrawable creates it.
 */
package shadow;

public class ShadowSettings {
	public boolean enabled = true;
}
