package shape;

/**
 * The shape a ShapeFillDrawable takes; every layer of a button shares one.
 */
public class ShapeModel {
}
