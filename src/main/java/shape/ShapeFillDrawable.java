/*
 * A stateful drawable that paints a rectangle over its bounds. draw fills it with the tint list's
 * colour for the current state, then strokes the same rectangle when both a positive width and a
 * stroke colour are set. Every setter stores its value and calls refresh, which only invalidates,
 * so a change shows on the next draw. The drawable's alpha scales each colour's own alpha at draw
 * time. The shape model, interpolation, elevation and shadow are kept together in one
 * DrawableState.
 */
package shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import shadow.ShadowSettings;

/**
 * Fills its bounds with its tint and strokes them with its stroke.
 */
public class ShapeFillDrawable extends Drawable implements ShapeOutline {
	public static class DrawableState {
		public ShapeModel shapeAppearance;
		public float interpolation = 1.0F;
		public float elevation = 0.0F;
		public ShadowSettings shadow;
	}

	public final DrawableState state = new DrawableState();
	public ColorStateList tintList, strokeColor;
	public int strokeWidth = 0, alpha = 255;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ShapeFillDrawable(ShapeModel shapeAppearance) {
		state.shapeAppearance = shapeAppearance;
	}

	public void refresh() {
		invalidateSelf();
	}

	/**
	 * Sets up the shadow, whose elevation the parents of its view then pass on.
	 */
	public void initialize(Context context) {
		state.shadow = new ShadowSettings();
		refresh();
	}

	@Override
	public void setTintList(ColorStateList tint) {
		tintList = tint;
		refresh();
	}

	public void setStroke(int width, ColorStateList color) {
		strokeWidth = width;
		strokeColor = color;
		refresh();
	}

	public void applyStroke(int width, int color) {
		setStroke(width, ColorStateList.valueOf(color));
	}

	public void applyAlpha(int alpha) {
		setAlpha(alpha);
	}

	public void setProgress(float interpolation) {
		// Equal values return without invalidating, so repeated progress updates cause no redraw.
		if (state.interpolation != interpolation) {
			state.interpolation = interpolation;
			refresh();
		}
	}

	@Override
	public void setShapeAppearanceModel(ShapeModel shapeAppearance) {
		state.shapeAppearance = shapeAppearance;
		refresh();
	}

	@Override
	public void draw(Canvas canvas) {
		int[] drawState = getState();
		if (tintList != null) {
			paint.setStyle(Paint.Style.FILL);
			// A state the list has no entry for falls back to its default colour.
			drawWith(canvas, tintList.getColorForState(drawState, tintList.getDefaultColor()));
		}
		// The stroke is drawn centred on the rectangle's edges, so half its width lies outside the
		// bounds.
		if (strokeWidth > 0 && strokeColor != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			drawWith(canvas, strokeColor.getColorForState(drawState, strokeColor.getDefaultColor()));
		}
	}

	public void drawWith(Canvas canvas, int color) {
		paint.setColor(color);
		// setColor also sets alpha, so the scaled alpha must follow it: a colour alpha of 200 at a
		// drawable alpha of 128 gives 200 * 128 / 255 = 100.
		paint.setAlpha(Color.alpha(color) * alpha / 255);
		canvas.drawRect(getBounds(), paint);
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	protected boolean onStateChange(int[] state) {
		// Returning true on every state change makes the framework redraw, and draw then picks the
		// colours for the new state.
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		refresh();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		refresh();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
