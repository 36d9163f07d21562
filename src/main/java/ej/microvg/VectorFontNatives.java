package ej.microvg;

/**
 * Native methods for vector fonts. The float results are negative on error.
 */
class VectorFontNatives {

	static {
		// Runs on class load, so the natives are started before any font can be loaded.
		VectorGraphicsNatives.startup();
	}

	/**
	 * Holds only static natives and is never instantiated.
	 */
	private VectorFontNatives() {
	}

	/**
	 * Loads a font resource.
	 *
	 * @param path
	 *            the NUL-terminated resource path.
	 * @param complexText
	 *            true if complex text layout must be supported.
	 * @return the face reference, or 0 on failure.
	 */
	static native int loadFont(byte[] path, boolean complexText);

	/**
	 * Releases a loaded face.
	 *
	 * @param face
	 *            the face reference.
	 */
	static native void dispose(int face);

	/**
	 * Tells whether a complex text layouter is available.
	 *
	 * @return true if it is.
	 */
	static native boolean hasComplexLayouter();

	/**
	 * Gets the height of a line.
	 *
	 * @param face
	 *            the face reference.
	 * @param size
	 *            the font size.
	 * @return the height in pixels.
	 */
	static native float getHeight(int face, float size);

	/**
	 * Gets the position of the baseline from the top of a line.
	 *
	 * @param face
	 *            the face reference.
	 * @param size
	 *            the font size.
	 * @return the position in pixels.
	 */
	static native float getBaselinePosition(int face, float size);

	/**
	 * Measures the width of characters.
	 *
	 * @param chars
	 *            the characters.
	 * @param face
	 *            the face reference.
	 * @param size
	 *            the font size.
	 * @param letterSpacing
	 *            the spacing to add horizontally between two characters.
	 * @return the width in pixels.
	 */
	static native float stringWidth(char[] chars, int face, float size, float letterSpacing);

	/**
	 * Measures the height of characters.
	 *
	 * @param chars
	 *            the characters.
	 * @param face
	 *            the face reference.
	 * @param size
	 *            the font size.
	 * @return the height of the glyphs in pixels.
	 */
	static native float stringHeight(char[] chars, int face, float size);
}
