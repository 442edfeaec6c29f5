/*
 * Passes each frame of a ValueAnimator to the bottom sheet's shape drawable as its progress.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.ShapeFillDrawable;

public class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior bottomSheet;

    public SheetAnimatorListener(BottomSheetBehavior behavior) {
        this.bottomSheet = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value must be a Float; a sheet with no shape drawable is skipped.
        float value = (Float) animator.getAnimatedValue();
        ShapeFillDrawable drawable = this.bottomSheet.shapeDrawable;
        if (drawable != null) {
            drawable.setProgress(value);
        }

    }
}
