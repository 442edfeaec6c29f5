/*
 * Holds a bottom sheet behavior and a hideable flag as a SheetStateHolder.Callback.
 */
package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import state.SheetStateHolder;

public class SheetCallbackHolder implements SheetStateHolder.Callback {

    public final BottomSheetBehavior behavior;
    public final boolean hideable;

    public SheetCallbackHolder(BottomSheetBehavior behavior, boolean hideable) {
        this.behavior = behavior;
        this.hideable = hideable;
    }
}
