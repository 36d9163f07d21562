package ej.microvg;

import ej.annotation.Nullable;
import ej.microui.display.GraphicsContext;

/**
 * Draws vector images, paths and text on a graphics context.
 */
public class VectorGraphicsPainter {

	/**
	 * Holds only static methods and is never instantiated.
	 */
	private VectorGraphicsPainter() {
	}

	/**
	 * Draws an image.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param image
	 *            the image.
	 * @param matrix
	 *            the transformation.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static void drawImage(GraphicsContext g, VectorImage image, Matrix matrix) {
		image.draw(g, matrix);
	}

	/**
	 * Draws an image with an opacity.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param image
	 *            the image.
	 * @param matrix
	 *            the transformation.
	 * @param alpha
	 *            the opacity, 0 to 255.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static void drawImage(GraphicsContext g, VectorImage image, Matrix matrix, int alpha) {
		image.draw(g, matrix, alpha);
	}

	/**
	 * Draws an image at an elapsed time of its animation.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param image
	 *            the image.
	 * @param matrix
	 *            the transformation.
	 * @param elapsed
	 *            the elapsed time in milliseconds.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static void drawAnimatedImage(GraphicsContext g, VectorImage image, Matrix matrix, long elapsed) {
		image.drawAnimated(g, matrix, elapsed);
	}

	/**
	 * Draws an image at an elapsed time of its animation with an opacity.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param image
	 *            the image.
	 * @param matrix
	 *            the transformation.
	 * @param alpha
	 *            the opacity, 0 to 255.
	 * @param elapsed
	 *            the elapsed time in milliseconds.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static void drawAnimatedImage(GraphicsContext g, VectorImage image, Matrix matrix, int alpha,
			long elapsed) {
		image.drawAnimated(g, matrix, alpha, elapsed);
	}

	/**
	 * Draws an image with its colors through a color matrix.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param image
	 *            the image.
	 * @param matrix
	 *            the transformation.
	 * @param colorMatrix
	 *            the 4x5 color matrix: rows red, green, blue, alpha; columns red, green, blue, alpha and an offset in
	 *            0..255.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static void drawFilteredImage(GraphicsContext g, VectorImage image, Matrix matrix, float[] colorMatrix) {
		image.drawFiltered(g, matrix, colorMatrix);
	}

	/**
	 * Fills a path in the color of the graphics context.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param path
	 *            the path.
	 * @param matrix
	 *            the transformation.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static void fillPath(GraphicsContext g, Path path, Matrix matrix) {
		fillPath(g, path, matrix, 0xff000000 | g.getColor());
	}

	/**
	 * Fills a path in an ARGB color.
	 */
	static void fillPath(GraphicsContext g, Path path, Matrix matrix, int color) {
		VectorGraphicsException.checkNativeReturnedValue(
				PainterNatives.fillPath(g.getSNIContext(), path.data, path.length, matrix.values, color));
	}

	/**
	 * Fills a path with a linear gradient, placed by its own matrix within the given one.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param path
	 *            the path.
	 * @param matrix
	 *            the transformation.
	 * @param gradient
	 *            the gradient.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static void fillGradientPath(GraphicsContext g, Path path, Matrix matrix, LinearGradient gradient) {
		VectorGraphicsException.checkNativeReturnedValue(PainterNatives.fillGradientPath(g.getSNIContext(),
				path.data, path.length, matrix.values, gradient.sniContext, gradient.getMatrix().values));
	}

	/**
	 * Draws a string in the color of the graphics context.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param string
	 *            the string.
	 * @param font
	 *            the font.
	 * @param size
	 *            the font size.
	 * @param x
	 *            the left of the line.
	 * @param y
	 *            the top of the line.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static void drawString(GraphicsContext g, String string, VectorFont font, float size, float x, float y) {
		drawString(g, string, font, size, x, y, null, VectorImage.OPAQUE, BlendMode.SRC_OVER,
				VectorFont.DEFAULT_LETTER_SPACING);
	}

	/**
	 * Draws a string in the color of the graphics context.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param string
	 *            the string.
	 * @param font
	 *            the font.
	 * @param size
	 *            the font size.
	 * @param x
	 *            the left of the line.
	 * @param y
	 *            the top of the line.
	 * @param matrix
	 *            the transformation, or <code>null</code>.
	 * @param alpha
	 *            the opacity, 0 to 255.
	 * @param blendMode
	 *            how the text combines with the target.
	 * @param letterSpacing
	 *            the spacing to add horizontally between two characters.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static void drawString(GraphicsContext g, String string, VectorFont font, float size, float x, float y,
			@Nullable Matrix matrix, int alpha, BlendMode blendMode, float letterSpacing) {
		font.drawChars(g, string.toCharArray(), font, size, x, y, matrix, alpha, blendMode, letterSpacing);
	}
}
