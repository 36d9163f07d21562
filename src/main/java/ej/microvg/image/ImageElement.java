package ej.microvg.image;

import ej.microui.display.GraphicsContext;
import ej.microvg.Matrix;

/**
 * An element of a built vector image.
 */
public interface ImageElement {

	/**
	 * Creates a copy of this element with its colors transformed.
	 *
	 * @param transformer
	 *            the color transformer.
	 * @return the new element.
	 */
	ImageElement transform(ColorMatrixTransformer transformer);

	/**
	 * Draws this element.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param matrix
	 *            the transformation.
	 */
	void draw(GraphicsContext g, Matrix matrix);

	/**
	 * Draws this element with an opacity.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param matrix
	 *            the transformation.
	 * @param alpha
	 *            the opacity, 0 to 255.
	 */
	void draw(GraphicsContext g, Matrix matrix, int alpha);

	/**
	 * Draws this element at an elapsed time of its animation.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param matrix
	 *            the transformation, which the element may change.
	 * @param elapsed
	 *            the elapsed time in milliseconds.
	 */
	void drawAnimated(GraphicsContext g, Matrix matrix, long elapsed);

	/**
	 * Draws this element at an elapsed time of its animation with an opacity.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param matrix
	 *            the transformation, which the element may change.
	 * @param alpha
	 *            the opacity, 0 to 255.
	 * @param elapsed
	 *            the elapsed time in milliseconds.
	 */
	void drawAnimated(GraphicsContext g, Matrix matrix, int alpha, long elapsed);

	/**
	 * Draws this element with its colors transformed.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param matrix
	 *            the transformation.
	 * @param transformer
	 *            the color transformer.
	 */
	void drawTransformed(GraphicsContext g, Matrix matrix, ColorMatrixTransformer transformer);

	/**
	 * Draws this element at an elapsed time of its animation with its colors transformed.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param matrix
	 *            the transformation, which the element may change.
	 * @param elapsed
	 *            the elapsed time in milliseconds.
	 * @param transformer
	 *            the color transformer.
	 */
	void drawTransformedAnimated(GraphicsContext g, Matrix matrix, long elapsed, ColorMatrixTransformer transformer);
}
