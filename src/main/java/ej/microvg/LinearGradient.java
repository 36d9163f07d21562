package ej.microvg;

import ej.annotation.Nullable;

/**
 * A LinearGradient to paint with a linear interpolation of colors.
 * <p>
 * Can be moved and re-used.
 */
public class LinearGradient {

	/**
	 * Gradient data initialized by the native side.
	 */
	final int[] sniContext;

	/**
	 * {@link Matrix Transformation} of the gradient.
	 */
	final Matrix matrix;

	/**
	 * Creates a LinearGradient.
	 * <p>
	 * The gradient is specified by the provided arrays. The <code>rawColors</code> and <code>positions</code> arrays
	 * must have the same number of elements.
	 * <p>
	 * When the start and stop points are identical, only the first and last colors are kept and the given arrays are
	 * modified.
	 *
	 * @param startX
	 *            start x position
	 * @param startY
	 *            start y position
	 * @param stopX
	 *            stop x position
	 * @param stopY
	 *            stop y position
	 * @param rawColors
	 *            An int picked for each color.
	 * @param positions
	 *            Position of each color. Each value goes from 0 to 1 and must have same number of elements as the
	 *            <code>rawColors</code> parameter.
	 *
	 * @throws NullPointerException
	 *             if <code>rawColors</code> is <code>null</code>.
	 */
	public LinearGradient(float startX, float startY, float stopX, float stopY, int[] rawColors, float[] positions) {
		this.sniContext = createRawData(startX, startY, stopX, stopY, rawColors, positions);
		// Every gradient owns its own matrix, starting as identity, which getMatrix exposes so the
		// gradient can be moved.
		this.matrix = new Matrix();
	}

	/**
	 * Creates a LinearGradient.
	 * <p>
	 * Colors are considered to be evenly distributed.
	 * <p>
	 * When the start and stop points are identical, only the first and last colors are kept and the given array is
	 * modified.
	 *
	 * @param startX
	 *            start x position
	 * @param startY
	 *            start y position
	 * @param stopX
	 *            stop x position
	 * @param stopY
	 *            stop y position
	 * @param rawColors
	 *            An int picked for each color.
	 *
	 * @throws NullPointerException
	 *             if <code>rawColors</code> array is <code>null</code>.
	 */
	public LinearGradient(float startX, float startY, float stopX, float stopY, int[] rawColors) {
		this.sniContext = createRawData(startX, startY, stopX, stopY, rawColors, null);
		this.matrix = new Matrix();
	}

	static int[] createRawData(float startX, float startY, float stopX, float stopY, int[] rawColors,
			@Nullable float[] positions) {
		int count = rawColors.length;
		// Exact float comparison, so only identical start and stop points take this branch.
		if (startX == stopX && startY == stopY) {
			// degenerate gradient: keep only the first and last colors
			rawColors[1] = rawColors[count - 1];
			count = 2;
			// A caller-supplied positions array is overwritten in place and must hold at least two
			// entries.
			positions = positions == null ? new float[count] : positions;
			positions[0] = 0;
			positions[1] = 1;
			// widen the gradient so that it has a non-null length
			startX = startX - 0.5f;
			stopX = stopX + 0.5f;
		} else {
			if (positions == null) {
				positions = new float[count];
				// For example, 3 colors give step 0.5 and positions 0, 0.5, 1. With a single
				// color, step is 1/0 (infinity) and its position becomes 0 × infinity, which is
				// NaN.
				float step = 1f / (count - 1);
				for (int i = 0; i < count; i++) {
					positions[i] = i * step;
				}
			}
		}
		// This is only the first guess; for example, 3 colors start with 6 ints.
		int rawDataLength = count * 2; // offsets(count) + colors(count)
		int[] rawData;
		// retry with the size requested by the native side until it succeeds
		do {
			// Each retry allocates a fresh array of the size the native side returned.
			rawData = new int[rawDataLength];
			rawDataLength = GradientNatives.initializeGradient(
					rawData,
					rawData.length,
					rawColors,
					count,
					positions,
					startX,
					startY,
					stopX,
					stopY);
		} while (rawDataLength != 0);
		return rawData;
	}

	/**
	 * Internal matrix of this gradient.
	 *
	 * @return the gradient's {@link Matrix Transformation}
	 */
	public Matrix getMatrix() {
		// Returns the live matrix rather than a copy, so changing it moves this gradient.
		return this.matrix;
	}
}
