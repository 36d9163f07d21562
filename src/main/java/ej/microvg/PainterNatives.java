package ej.microvg;

import ej.annotation.Nullable;

/**
 * Native methods that paint on a graphics context.
 */
class PainterNatives {

	static {
		// Runs on class load, so the natives are started before anything is painted.
		VectorGraphicsNatives.startup();
	}

	/**
	 * Holds only static natives and is never instantiated.
	 */
	private PainterNatives() {
	}

	/**
	 * Draws an image.
	 *
	 * @param target
	 *            the SNI context of the graphics context.
	 * @param image
	 *            the image metadata.
	 * @param matrix
	 *            the 3x3 transformation.
	 * @param alpha
	 *            the opacity, 0 to 255.
	 * @param elapsed
	 *            the elapsed time of the animation in milliseconds.
	 * @param colorMatrix
	 *            the 4x5 color matrix, or <code>null</code>.
	 * @return 0, or a negative error code.
	 */
	static native int drawImage(byte[] target, byte[] image, float[] matrix, int alpha, long elapsed,
			@Nullable float[] colorMatrix);

	/**
	 * Fills a path in a color.
	 *
	 * @param target
	 *            the SNI context of the graphics context.
	 * @param path
	 *            the commands and points of the path.
	 * @param length
	 *            the number of values used in <code>path</code>.
	 * @param matrix
	 *            the 3x3 transformation.
	 * @param color
	 *            the ARGB color.
	 * @return 0, or a negative error code.
	 */
	static native int fillPath(byte[] target, float[] path, int length, float[] matrix, int color);

	/**
	 * Fills a path with a linear gradient.
	 *
	 * @param target
	 *            the SNI context of the graphics context.
	 * @param path
	 *            the commands and points of the path.
	 * @param length
	 *            the number of values used in <code>path</code>.
	 * @param matrix
	 *            the 3x3 transformation.
	 * @param gradient
	 *            the gradient data initialized by the native side.
	 * @param gradientMatrix
	 *            the 3x3 transformation of the gradient within <code>matrix</code>.
	 * @return 0, or a negative error code.
	 */
	static native int fillGradientPath(byte[] target, float[] path, int length, float[] matrix, int[] gradient,
			float[] gradientMatrix);

	/**
	 * Draws characters in the color of the graphics context.
	 *
	 * @param target
	 *            the SNI context of the graphics context.
	 * @param chars
	 *            the characters.
	 * @param face
	 *            the face reference.
	 * @param size
	 *            the font size.
	 * @param x
	 *            the left of the line.
	 * @param y
	 *            the top of the line.
	 * @param matrix
	 *            the 3x3 transformation, or <code>null</code>.
	 * @param alpha
	 *            the opacity, 0 to 255.
	 * @param blendMode
	 *            the ordinal of the {@link BlendMode}.
	 * @param letterSpacing
	 *            the spacing to add horizontally between two characters.
	 * @return 0, or a negative error code.
	 */
	static native int drawString(byte[] target, char[] chars, int face, float size, float x, float y,
			@Nullable float[] matrix, int alpha, int blendMode, float letterSpacing);
}
