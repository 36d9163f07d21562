package ej.microvg.image;

/**
 * Transforms colors through a 4x5 color matrix: rows red, green, blue, alpha; columns red, green, blue, alpha and an
 * offset in 0..255.
 */
public class ColorMatrixTransformer {

	/**
	 * The bit position in an ARGB color of red, green, blue and alpha, the order of the matrix rows and columns.
	 */
	private static final int[] SHIFTS = { 16, 8, 0, 24 };

	private final float[] matrix;

	/**
	 * Creates a transformer.
	 *
	 * @param matrix
	 *            the 4x5 color matrix.
	 */
	public ColorMatrixTransformer(float[] matrix) {
		this.matrix = matrix;
	}

	/**
	 * Transforms a color, each channel clamped to 0..255.
	 *
	 * @param argb
	 *            the ARGB color.
	 * @return the transformed ARGB color.
	 */
	public int transform(int argb) {
		int result = 0;
		for (int row = 0; row < 4; row++) {
			float value = this.matrix[row * 5 + 4];
			for (int column = 0; column < 4; column++) {
				value += this.matrix[row * 5 + column] * ((argb >>> SHIFTS[column]) & 0xff);
			}
			result |= Math.max(0, Math.min(0xff, Math.round(value))) << SHIFTS[row];
		}
		return result;
	}
}
