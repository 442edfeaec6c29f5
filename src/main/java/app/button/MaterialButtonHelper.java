/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable whose content is an
 * InsetDrawable around a two-layer LayerDrawable, with a transparent surface-stroke layer under
 * the tinted background and a white ShapeFillDrawable as the ripple mask. The public fields hold
 * the shape, insets, tint, stroke and ripple settings, and rebuildBackground reads all of them, so
 * they must be set before it runs. The getters reach back into that nested structure by layer
 * index, so setShapeAppearance and updateTint can change the live layers without rebuilding; each
 * getter returns null until the first rebuild has stored layerDrawable.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.savedstate.MaterialViewUtils;

import com.google.android.material.button.MaterialButton;
import com.zenvonia.jumpdotsch.R;

import ripple.ColorStateUtils;
import shape.ShapeFillDrawable;
import shape.ShapeModel;
import shape.ShapeOutline;

public class MaterialButtonHelper {

    /**
     * The button whose background and padding this helper controls.
     */
    public final MaterialButton button;
    public ShapeModel shapeAppearance;
    /**
     * The four insets become the InsetDrawable's margins around the shape layers.
     */
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    /**
     * The white mask given to the ripple, replaced on each rebuild.
     */
    public Drawable maskDrawable;
    /**
     * Applied to the background layer with applyAlpha at the end of each rebuild.
     */
    public int rippleAlpha;
    /**
     * When true, the surface layer's stroke takes the theme's colorSurface; when false, it uses
     * color 0.
     */
    public boolean useSurfaceColor = false;
    /**
     * While true, updatePadding only records the new insets and does not rebuild the background.
     */
    public boolean backgroundPending = false;
    public boolean isToggled = false;
    public boolean toggleable;
    /**
     * The RippleDrawable set on the button; the getters use its layer indices to find the inner
     * drawables.
     */
    public LayerDrawable layerDrawable;
    public int extraInset;
    public PorterDuff.Mode tintMode;
    public ColorStateList tintList;
    public int strokeWidth;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;

    public MaterialButtonHelper(MaterialButton button, ShapeModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    public void setShapeAppearance(ShapeModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        // The new model also reaches any layers already built; they are only invalidated, so they
        // pick it up on their next draw.
        if (this.getBackgroundDrawable() != null) {
            ShapeFillDrawable background = this.getBackgroundDrawable();
            ShapeFillDrawable.DrawableState backgroundState = background.state;
            backgroundState.shapeAppearance = shapeAppearance;
            background.invalidateSelf();
        }

        if (this.getInnerDrawable() != null) {
            ShapeFillDrawable inner = this.getInnerDrawable();
            ShapeFillDrawable.DrawableState innerState = inner.state;
            innerState.shapeAppearance = shapeAppearance;
            inner.invalidateSelf();
        }

        if (this.getOuterShape() != null) {
            this.getOuterShape().setShapeAppearanceModel(shapeAppearance);
        }

    }

    public final void updatePadding(int insetTop, int insetBottom) {
        int paddingStart = this.button.getPaddingStart();
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = this.button.getPaddingEnd();
        int paddingBottom = this.button.getPaddingBottom();
        // The old insets are kept so padding can be moved by the change alone rather than reset.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if (!this.backgroundPending) {
            this.rebuildBackground();
        }

        // Padding shifts by the inset difference so content keeps its place inside the new inset:
        // paddingTop 20 with the top inset going from 6 to 10 becomes 24.
        this.button.setPaddingRelative(paddingStart, paddingTop + insetTop - oldInsetTop, paddingEnd, paddingBottom + insetBottom - oldInsetBottom);
    }

    public final void rebuildBackground() {
        MaterialButton view = this.button;
        ShapeFillDrawable background = new ShapeFillDrawable(this.shapeAppearance);
        // The visible layer is initialized with the button's context, then given the tint and a
        // stroke of strokeWidth in strokeColor; a null tintMode keeps the drawable's default.
        background.initialize(this.button.getContext());
        background.setTintList(this.tintList);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            background.setTintMode(mode);
        }

        background.setStroke(this.strokeWidth, this.strokeColor);
        ShapeFillDrawable surface = new ShapeFillDrawable(this.shapeAppearance);
        // The surface layer has a transparent fill, so only its stroke shows under the background.
        surface.setTint(Color.TRANSPARENT);
        int surfaceStrokeWidth = this.strokeWidth;
        int surfaceColor = 0;
        if (this.useSurfaceColor) {
            surfaceColor = MaterialViewUtils.getColor(this.button, R.attr.colorSurface);
        }

        // The surface stroke has the same width as the background's, in colorSurface or color 0
        // depending on useSurfaceColor.
        surface.applyStroke(surfaceStrokeWidth, surfaceColor);
        ShapeFillDrawable mask = new ShapeFillDrawable(this.shapeAppearance);
        this.maskDrawable = mask;
        mask.setTint(Color.WHITE);
        // The ripple color is passed through ColorStateUtils.sanitize before use.
        ColorStateList ripple = ColorStateUtils.sanitize(this.rippleColor);
        // Order sets depth: the surface at index 0 sits below the background at index 1, and
        // getLayerDrawable depends on these indices.
        Drawable[] layers = new Drawable[]{surface, background};
        LayerDrawable layerStack = new LayerDrawable(layers);
        InsetDrawable inset = new InsetDrawable(layerStack, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        Drawable maskLayer = this.maskDrawable;
        // layerDrawable is stored in the same step it is installed, so the getter below already
        // sees the new layers.
        view.setInternalBackground(this.layerDrawable = new RippleDrawable(ripple, inset, maskLayer));
        ShapeFillDrawable backgroundLayer = this.getBackgroundDrawable();
        if (backgroundLayer != null) {
            backgroundLayer.applyAlpha(this.rippleAlpha);
        }
    }

    public ShapeOutline getOuterShape() {
        LayerDrawable layers = this.layerDrawable;
        // With more than two layers, the third is returned; with exactly two, the second; with
        // fewer, or before any build, null.
        if (layers != null && layers.getNumberOfLayers() > 1) {
            if (this.layerDrawable.getNumberOfLayers() > 2) {
                return (ShapeOutline) this.layerDrawable.getDrawable(2);
            } else {
                return (ShapeOutline) this.layerDrawable.getDrawable(1);
            }
        } else {
            return null;
        }
    }

    public ShapeFillDrawable getBackgroundDrawable() {
        return this.getLayerDrawable(false);
    }

    public final ShapeFillDrawable getLayerDrawable(boolean inner) {
        LayerDrawable layers = this.layerDrawable;
        if (layers != null && layers.getNumberOfLayers() > 0) {
            // Layer 0 of the ripple is taken as the InsetDrawable, and its LayerDrawable yields
            // index 0 (surface) for inner and index 1 (background) otherwise.
            ShapeFillDrawable drawable = (ShapeFillDrawable) ((LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable()).getDrawable(!inner ? 1 : 0);
            return drawable;
        } else {
            return null;
        }
    }

    public final ShapeFillDrawable getInnerDrawable() {
        return this.getLayerDrawable(true);
    }

    public final void updateTint() {
        ShapeFillDrawable background = this.getBackgroundDrawable();
        ShapeFillDrawable inner = this.getInnerDrawable();
        // Only strokes are updated here, and the inner layer is updated only when the background
        // layer also exists.
        if (background != null) {
            background.setStroke(this.strokeWidth, this.strokeColor);
            if (inner != null) {
                int width = this.strokeWidth;
                int surfaceColor = 0;
                if (this.useSurfaceColor) {
                    surfaceColor = MaterialViewUtils.getColor(this.button, R.attr.colorSurface);
                }

                inner.applyStroke(width, surfaceColor);
            }
        }

    }
}
