/*
 * Holds only an empty nested Callback interface, with no other members.
 */
package state;

public class SheetStateHolder {
	public interface Callback {
	}
}
