/*
 * Static helpers for Material views: theme color and integer lookup, alpha-scaled color layering,
 * pushing interpolation and ancestor elevation into a view's ShapeFillDrawable background, plain
 * geometry and interpolation math, finding a toolbar's title view, and grouping animators. The
 * methods share no state and can be called in any order.
 */
package androidx.savedstate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import color.ColorMath;
import motion.MotionStrategy;
import shadow.ShadowSettings;
import shape.MotionStrategyA;
import shape.MotionStrategyB;
import shape.ShapeFillDrawable;
import theme.ThemeAttrs;

public class MaterialViewUtils {

    public static MotionStrategy createMotionStrategy(int id) {
        // Only id 1 gives MotionStrategyA; every other id, including 0 and negatives, gives
        // MotionStrategyB.
        return id == 1 ? new MotionStrategyA() : new MotionStrategyB();
    }

    public static int getColor(View view, int attr) {
        // The attribute is resolved against the view's own context, and the view's canonical class
        // name is passed to ThemeAttrs as well.
        return ThemeAttrs.getColor(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    public static int layer(int baseColor, int overlayColor, float alphaFraction) {
        // The overlay's own alpha is scaled by the fraction before compositing: overlay alpha 200
        // with fraction 0.5 gives 100, which is then drawn over baseColor.
        int alpha = Math.round(Color.alpha(overlayColor) * alphaFraction);
        return ColorMath.compositeColors(ColorMath.setAlpha(overlayColor, alpha), baseColor);
    }

    public static void setInterpolation(View view, float interpolation) {
        Drawable background = view.getBackground();
        if (background instanceof ShapeFillDrawable) {
            ShapeFillDrawable drawable = (ShapeFillDrawable) background;
            // The drawable is written and refreshed only when the value actually changes, so
            // calling this every frame with the same value does no redraw work.
            if (drawable.state.interpolation != interpolation) {
                drawable.state.interpolation = interpolation;
                drawable.refresh();
            }
        }
    }

    public static void setParentAbsoluteElevation(View view, ShapeFillDrawable drawable) {
        ShadowSettings shadow = drawable.state.shadow;
        // Nothing happens unless the drawable has shadow settings and they are enabled.
        if (shadow != null && shadow.enabled) {
            float elevation = 0.0F;
            // Adds the elevation of every View ancestor and stops at the first parent that is not
            // a View; parents at 2 and 4 give 6.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                elevation += ((View) parent).getElevation();
            }

            if (drawable.state.elevation != elevation) {
                drawable.state.elevation = elevation;
                drawable.refresh();
            }
        }

    }

    public static float distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance between the two points: (0,0) to (3,4) gives 5.
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static int resolveInteger(Context context, int attr, int defaultValue) {
        TypedValue value = ThemeAttrs.findAttr(context, attr);
        if (value != null) {
            // The raw data field is returned as is, with no check of the attribute's type.
            return value.data;
        }

        return defaultValue;
    }

    public static TextView findTextView(Toolbar toolbar, CharSequence text) {
        // Returns the first direct child TextView whose text matches; TextUtils.equals treats two
        // null texts as equal, and null is returned when nothing matches.
        for (int index = 0; index < toolbar.getChildCount(); ++index) {
            View child = toolbar.getChildAt(index);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                CharSequence childText = textView.getText();
                if (TextUtils.equals(childText, text)) {
                    return textView;
                }
            }
        }

        return null;
    }

    public static float lerp(float start, float end, float fraction) {
        // The fraction is not clamped: 0 gives start, 1 gives end, and start 10, end 20 with
        // fraction 0.25 gives 12.5.
        return fraction * end + (1.0F - fraction) * start;
    }

    public static void playTogether(AnimatorSet set, List<Animator> animators) {
        int size = animators.size();
        long totalDuration = 0L;
        // The set's length is the latest end among the animators: 300 ms with a 100 ms delay and
        // 350 ms with no delay give 400.
        for (int index = 0; index < size; index++) {
            Animator animator = animators.get(index);
            long startDelay = animator.getStartDelay();
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }

        // Placeholder animator that keeps the set running for the longest child.
        Animator placeholder = ValueAnimator.ofInt(0, 0);
        placeholder.setDuration(totalDuration);
        // The placeholder goes into the caller's list at index 0, so the list must be mutable and
        // is changed by this call.
        animators.add(0, placeholder);
        set.playTogether(animators);
    }
}
