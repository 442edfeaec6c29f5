/*
 * Lets a drawable's shape model be swapped; ShapeFillDrawable implements it.
 */
package shape;

public interface ShapeOutline {
	void setShapeAppearanceModel(ShapeModel shapeAppearance);
}
