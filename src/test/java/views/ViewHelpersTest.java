/*
 * Robolectric tests of view and drawable helpers, built under two themes. themed uses the app
 * theme; plain uses the platform Material theme, where colorSurface does not resolve. That lets
 * each lookup be checked with and without the app attributes. Each test builds views, drawables or
 * animators directly, calls one helper and asserts on the fields or views it changed. The areas
 * covered are the button's layered background, theme lookups and their fallback or error, colour
 * blending, shape elevation and interpolation, animator sets, theme overlays, children's alpha,
 * hint lookup and small argument checks.
 */
package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.WithHint;
import androidx.savedstate.MaterialViewUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.zenvonia.jumpdotsch.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.button.MaterialButtonHelper;
import app.compat.CompatUtils;
import app.sheet.SheetAnimatorListener;
import dots.anim.ChildrenAlphaProperty;
import shape.MotionStrategyA;
import shape.MotionStrategyB;
import shape.ShapeFillDrawable;
import shape.ShapeModel;
import theme.ThemeOverlays;
import wrapper.ThemeContextWrapper;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {
    private final Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final Context plain = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material);

    /** A parent that holds a hint. */
    static class HintLayout extends FrameLayout implements WithHint {
        HintLayout(Context context) {
            super(context);
        }

        /**
         * A fixed hint lets the hint test tell this parent's hint apart from one already set on
         * the EditorInfo.
         */
        @Override
        public CharSequence getHint() {
            return "Name";
        }
    }

    @Test
    public void buttonBackgroundIsBuiltAndKeptInStep() {
        MaterialButton button = new MaterialButton(themed);
        MaterialButtonHelper helper = new MaterialButtonHelper(button, new ShapeModel());
        helper.tintList = ColorStateList.valueOf(Color.GREEN);
        helper.strokeWidth = 3;
        helper.strokeColor = ColorStateList.valueOf(Color.BLACK);
        helper.rebuildBackground();
        // The background is expected to be a RippleDrawable whose first layer is an InsetDrawable
        // wrapping a LayerDrawable. If rebuildBackground nests them any other way, these casts
        // throw ClassCastException.
        LayerDrawable layers = (LayerDrawable) ((InsetDrawable) ((RippleDrawable) button.getBackground()).getDrawable(0)).getDrawable();
        // LayerDrawable draws in index order, so the inner drawable at index 0 lies under the
        // background drawable at index 1.
        assertSame(helper.getInnerDrawable(), layers.getDrawable(0));
        assertSame(helper.getBackgroundDrawable(), layers.getDrawable(1));
        assertEquals(Color.GREEN, helper.getBackgroundDrawable().tintList.getDefaultColor());
        assertEquals(3, helper.getBackgroundDrawable().strokeWidth);
        // While useSurfaceColor is false, the inner drawable's stroke colour is 0, which is fully
        // transparent.
        assertEquals(0, helper.getInnerDrawable().strokeColor.getDefaultColor());

        ShapeModel shape = new ShapeModel();
        helper.setShapeAppearance(shape);
        assertSame(shape, helper.getBackgroundDrawable().state.shapeAppearance);
        assertSame(shape, helper.getInnerDrawable().state.shapeAppearance);
        assertSame(shape, ((ShapeFillDrawable) helper.getOuterShape()).state.shapeAppearance);

        int top = button.getPaddingTop(), bottom = button.getPaddingBottom();
        helper.updatePadding(6, 2);
        // The padding ends at top + 10 and bottom + 1, not at the sums 16 and 3. So each
        // updatePadding call replaces the previous insets instead of adding to them.
        helper.updatePadding(10, 1);
        assertEquals(top + 10, button.getPaddingTop());
        assertEquals(bottom + 1, button.getPaddingBottom());

        helper.strokeWidth = 5;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.useSurfaceColor = true;
        // With useSurfaceColor set, updateTint gives the background the new red stroke. The inner
        // drawable takes the new width 5 in white, which is colorSurface in AppTheme, as the next
        // test shows.
        helper.updateTint();
        assertEquals(Color.RED, helper.getBackgroundDrawable().strokeColor.getDefaultColor());
        assertEquals(5, helper.getInnerDrawable().strokeWidth);
        assertEquals(Color.WHITE, helper.getInnerDrawable().strokeColor.getDefaultColor());
    }

    @Test
    public void motionStrategyIsChosenById() {
        // Id 1 selects MotionStrategyA; the other two ids tried, 0 and 2, both fall to
        // MotionStrategyB.
        assertTrue(MaterialViewUtils.createMotionStrategy(1) instanceof MotionStrategyA);
        assertTrue(MaterialViewUtils.createMotionStrategy(0) instanceof MotionStrategyB);
        assertTrue(MaterialViewUtils.createMotionStrategy(2) instanceof MotionStrategyB);
    }

    @Test
    public void themeValuesFallBackOrFailNamingTheView() {
        assertEquals(Color.WHITE, MaterialViewUtils.getColor(new View(themed), R.attr.colorSurface));
        // resolveInteger returns the theme's value when the attribute resolves, white here. Under
        // plain it returns the given default, 7.
        assertEquals(Color.WHITE, MaterialViewUtils.resolveInteger(themed, R.attr.colorSurface, 7));
        assertEquals(7, MaterialViewUtils.resolveInteger(plain, R.attr.colorSurface, 7));
        try {
            MaterialViewUtils.getColor(new LinearLayout(plain), R.attr.colorSurface);
            fail();
        } catch (IllegalArgumentException e) {
            // The message must name the view's class, so a missing theme attribute can be traced
            // to the view that asked. The message is also passed as the assertion text.
            assertTrue(e.getMessage(), e.getMessage().contains("android.widget.LinearLayout"));
        }
    }

    @Test
    public void overlayIsBlendedAtAFractionOfItsAlpha() {
        // The blend weight is the overlay's alpha times the fraction. Black at alpha 255 and
        // fraction 0.5 gives weight 0.5, so white falls to 255 × 0.5 = 127.5, giving 0x7F. Alpha
        // 0xC8 = 200 times 0.5 is 100 out of 255, so white keeps 255 − 100 = 155, or 0x9B.
        // Fraction 0 leaves the background unchanged.
        assertEquals(0xFF7F7F7F, MaterialViewUtils.layer(Color.WHITE, Color.BLACK, 0.5F));
        assertEquals(0xFF9B9B9B, MaterialViewUtils.layer(Color.WHITE, 0xC8000000, 0.5F));
        assertEquals(Color.WHITE, MaterialViewUtils.layer(Color.WHITE, Color.BLACK, 0F));
    }

    @Test
    public void interpolationAndParentsElevationReachTheShapeBackground() {
        FrameLayout outer = new FrameLayout(themed), inner = new FrameLayout(themed);
        View view = new View(themed);
        outer.addView(inner);
        inner.addView(view);
        outer.setElevation(2);
        inner.setElevation(3);
        ShapeFillDrawable drawable = new ShapeFillDrawable(new ShapeModel());
        view.setBackground(drawable);

        // Before initialize the drawable keeps elevation 0. After initialize(themed), the same
        // call sums the parents' elevations, 2 + 3 = 5.
        MaterialViewUtils.setParentAbsoluteElevation(view, drawable);
        assertEquals(0F, drawable.state.elevation, 0);
        drawable.initialize(themed);
        MaterialViewUtils.setParentAbsoluteElevation(view, drawable);
        assertEquals(5F, drawable.state.elevation, 0);
        MaterialViewUtils.setInterpolation(view, 0.25F);
        assertEquals(0.25F, drawable.state.interpolation, 0);
        view.setBackground(new ColorDrawable());
        // The background is no longer a ShapeFillDrawable; the test only requires that this call
        // does not throw.
        MaterialViewUtils.setInterpolation(view, 0.5F);
    }

    @Test
    public void distanceAndLinearInterpolation() {
        // The sides 3 and 4 form a right triangle with hypotenuse 5. lerp gives 10 + (20 − 10) ×
        // 0.25 = 12.5.
        assertEquals(5F, MaterialViewUtils.distance(0, 0, 3, 4), 1e-6);
        assertEquals(12.5F, MaterialViewUtils.lerp(10, 20, 0.25F), 1e-6);
    }

    @Test
    public void toolbarTitleViewIsFoundByItsText() {
        Toolbar toolbar = new Toolbar(themed);
        toolbar.setTitle("Jump Dots");
        // The platform toolbar shows its title in a child TextView, which findTextView returns
        // when the text matches. When no child has the text, it returns null.
        assertEquals("Jump Dots", MaterialViewUtils.findTextView(toolbar, "Jump Dots").getText().toString());
        assertNull(MaterialViewUtils.findTextView(toolbar, "Other"));
    }

    @Test
    public void animatorSetLastsAsLongAsItsLongestChild() {
        ValueAnimator delayed = ValueAnimator.ofInt(0, 1).setDuration(300), plain = ValueAnimator.ofInt(0, 1).setDuration(350);
        delayed.setStartDelay(100);
        List<Animator> animators = new ArrayList<>(Arrays.asList(delayed, plain));
        AnimatorSet set = new AnimatorSet();
        MaterialViewUtils.playTogether(set, animators);
        // The delayed child lasts 100 + 300 = 400 in total, and the other 0 + 350. playTogether is
        // expected to put a third animator at the head of the list, lasting the longer 400, and to
        // play all three.
        assertEquals(400, animators.get(0).getDuration());
        assertEquals(3, set.getChildAnimations().size());
    }

    @Test
    public void sheetAnimationDrivesTheSheetsShapeDrawable() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.shapeDrawable = new ShapeFillDrawable(new ShapeModel());
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.addUpdateListener(new SheetAnimatorListener(behavior));
        animator.setCurrentFraction(0.25F);
        // Each update copies the animated value into the sheet drawable's interpolation. After
        // shapeDrawable is cleared, the next update must simply not throw.
        assertEquals((Float) animator.getAnimatedValue(), behavior.shapeDrawable.state.interpolation, 0);
        behavior.shapeDrawable = null;
        animator.setCurrentFraction(0.5F);
    }

    @Test
    public void overlayThemeWrapsOnceUnderTheViewsOwnTheme() {
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.JumpDots").build();
        // A materialThemeOverlay attribute makes wrapWithOverlay return a ThemeContextWrapper,
        // where colorSurface takes the overlay's 0xFF303030.
        Context wrapped = ThemeOverlays.wrapWithOverlay(themed, overlay, 0, 0);
        assertTrue(wrapped instanceof ThemeContextWrapper);
        assertEquals(0xFF303030, MaterialViewUtils.resolveInteger(wrapped, R.attr.colorSurface, 0));
        // An already wrapped context comes back as the same object, so the overlay is applied
        // once. Attributes without an overlay return the given context itself.
        assertSame(wrapped, ThemeOverlays.wrapWithOverlay(wrapped, overlay, 0, 0));
        assertSame(themed, ThemeOverlays.wrapWithOverlay(themed, Robolectric.buildAttributeSet().build(), 0, 0));

        AttributeSet overlayAndTheme = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.JumpDots")
                .addAttribute(android.R.attr.theme, "@style/AppTheme").build();
        // When the attributes also name android:theme as AppTheme, colorSurface resolves to
        // AppTheme's white instead of the overlay's. The view's own theme is applied over the
        // overlay.
        assertEquals(Color.WHITE, MaterialViewUtils.resolveInteger(ThemeOverlays.wrapWithOverlay(themed, overlayAndTheme, 0, 0), R.attr.colorSurface, 0));
    }

    @Test
    public void childrenFadeTogether() {
        LinearLayout group = new LinearLayout(themed);
        group.addView(new View(themed));
        group.addView(new View(themed));
        assertEquals(1F, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0);
        // set is expected to change every child's alpha (child 1 is checked) while the group keeps
        // its own alpha of 1. get then reads back the children's value.
        ChildrenAlphaProperty.CHILDREN_ALPHA.set(group, 0.5F);
        assertEquals(0.5F, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0);
        assertEquals(0.5F, group.getChildAt(1).getAlpha(), 0);
        assertEquals(1F, group.getAlpha(), 0);
    }

    @Test
    public void missingHintComesFromTheNearestParentThatHasOne() {
        HintLayout hints = new HintLayout(themed);
        FrameLayout middle = new FrameLayout(themed);
        View field = new View(themed);
        hints.addView(middle);
        middle.addView(field);
        InputConnection connection = new BaseInputConnection(field, false);
        EditorInfo info = new EditorInfo();
        // info has no hint, so the helper walks up the parents. It skips middle, which holds none,
        // and takes "Name" from HintLayout, returning the connection it was given.
        assertSame(connection, CompatUtils.attachHintText(connection, info, field));
        assertEquals("Name", info.hintText);

        info.hintText = "Own";
        CompatUtils.attachHintText(connection, info, field);
        // A hint already on the EditorInfo is kept, not replaced by the parent's.
        assertEquals("Own", info.hintText);
        info.hintText = null;
        // With a null connection, null comes back and no hint is filled in.
        assertNull(CompatUtils.attachHintText(null, info, field));
        assertNull(info.hintText);
    }

    @Test
    public void checksIdentityTextAndClamp() {
        try {
            CompatUtils.requireNonNull(null, "value");
            fail();
        } catch (NullPointerException e) {
            // The thrown message is exactly the name that was passed.
            assertEquals("value", e.getMessage());
        }
        assertEquals(0, CompatUtils.checkNonNegative(0));
        try {
            CompatUtils.checkNonNegative(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        StringBuilder text = new StringBuilder();
        CompatUtils.appendObjectIdentity(null, text);
        Object anonymous = new Object() {};
        CompatUtils.appendObjectIdentity(anonymous, text);
        // A null object appends "null". The anonymous object appends its binary class name without
        // the package, then "{" and its identity hash in hex.
        assertEquals("nullViewHelpersTest$1{" + Integer.toHexString(System.identityHashCode(anonymous)), text.toString());
        assertEquals(3, CompatUtils.clamp(5, 0, 3));
        assertEquals(0, CompatUtils.clamp(-1, 0, 3));
        // When min is above max, the min check wins first: 2 is below 5, so the result is 5. Then
        // 7 is not below 5 but is above 1, so the result is 1.
        assertEquals(5, CompatUtils.clamp(2, 5, 1));
        assertEquals(1, CompatUtils.clamp(7, 5, 1));
    }
}
