package ej.microvg;

/**
 * Native methods for gradient management.
 */
class GradientNatives {

	static {
		// Runs on class load, so the natives are started before any gradient can be initialized.
		VectorGraphicsNatives.startup();
	}

	/**
	 * Holds only static natives and is never instantiated.
	 */
	private GradientNatives() {
	}

	/**
	 * Prepare the data to be used by the vector graphic library to apply the gradient. It initializes the user data and
	 * returns the size still required, or 0 when the user data has been initialized.
	 * 
	 * @param sniContext
	 *            the user data to initialize
	 * @param sniContextLength
	 *            the user data size
	 * @param rawColors
	 *            the color buffer
	 * @param colorsCount
	 *            the size of the color buffer
	 * @param positionBuffer
	 *            the offset buffer
	 * @param startX
	 *            the first gradient x coordinate
	 * @param startY
	 *            the first gradient y coordinate
	 * @param stopX
	 *            the second gradient x coordinate
	 * @param stopY
	 *            the second gradient y coordinate
	 * @return the size required to initialize the user data, or 0 on success
	 */
	static native int initializeGradient(int[] sniContext, int sniContextLength, int[] rawColors, int colorsCount,
			float[] positionBuffer, float startX, float startY, float stopX, float stopY);

}
