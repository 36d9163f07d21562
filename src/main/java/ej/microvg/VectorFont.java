package ej.microvg;

import ej.annotation.Nullable;
import ej.bon.ByteArray;
import ej.microui.MicroUIException;
import ej.microui.display.Font;
import ej.microui.display.Format;
import ej.microui.display.GraphicsContext;
import ej.sni.SNI;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base class of a vector font.
 * <p>
 * Allocation of a font can be slow. You may want to instantiate once and reuse it.
 *
 */
public class VectorFont implements Closeable {

	// default letter spacing
	static final float DEFAULT_LETTER_SPACING = 0;

	/**
	 * Zero marks a font that failed to load or has been closed.
	 */
	private static final int UNLOADED = 0;
	private static final int INT_SIZE = 4;

	/**
	 * Whether complex text layout is enabled, and the native font reference.
	 */
	private final boolean complexText;
	/**
	 * Not final because close resets it to UNLOADED.
	 */
	private int faceReference;

	/**
	 * Create a font from data.
	 *
	 * @param faceReference
	 *            pointer to the native font structure in memory.
	 * @param complexText
	 *            true if complex text layout is supported by the font, false otherwise.
	 */
	private VectorFont(int faceReference, boolean complexText) {
		this.faceReference = faceReference;
		this.complexText = complexText;
	}

	/**
	 * Loads a font resource.
	 *
	 * @param path
	 * 			  the font resource path.
	 * @return the loaded font.
	 * @throws NullPointerException
	 *             when <code>path</code> is <code>null</code>.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static VectorFont loadFont(String path) {
		return loadFont(path, false);
	}

	/**
	 * Returns whether this resource font has been closed.
	 *
	 * @return true if this resource has been closed, false otherwise.
	 */
	public boolean isClosed() {
		// Read without the lock, so it can briefly report open while close is running in another
		// thread.
		return getFaceReference() == UNLOADED;
	}

	/**
	 * Closes this font resource, and releases any system resources associated with it. If the font is already closed
	 * then invoking this method has no effect.
	 */
	@Override
	public void close() {
		int ref;
		// The read and reset happen together under the lock, so concurrent closes see the
		// reference only once and dispose it at most once.
		synchronized (this) {
			ref = this.faceReference;
			this.faceReference = UNLOADED;
		}
		if (ref != UNLOADED) {
			// Disposal runs outside the lock, and only for a reference that was actually loaded.
			VectorFontNatives.dispose(ref);
		}
	}

	/**
	 * Loads a font resource.
	 *
	 * @param path
	 * 			  the font resource path.
	 * @param complexText
	 *            true if complex text layout must be supported by the font, false otherwise.
	 *
	 * @return the loaded font.
	 * @throws NullPointerException
	 *             when <code>path</code> is <code>null</code>.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static VectorFont loadFont(String path, boolean complexText) {
		// Only absolute resource paths are accepted. An empty path fails here with -4 without
		// reaching the natives.
		if (path.length() == 0 || path.charAt(0) != '/') {
			throw new VectorGraphicsException(-4);
		}
		byte[] sniPath = SNI.toCString(path);
		assert sniPath != null;

		int faceReference = VectorFontNatives.loadFont(sniPath, complexText);
		if (faceReference == UNLOADED) {
			// The stream is opened only to check that the resource exists, and try-with-resources
			// closes it at once. A missing resource is reported as -4 before the other causes.
			try (InputStream resource = VectorFont.class.getResourceAsStream(path)) {
				if (resource == null)
					throw new VectorGraphicsException(-4);
			} catch (IOException e) {
				// No throw during close
			}
			// If the resource exists, a request for complex layout without native support gives
			// -8. Any other load failure gives -5.
			if (complexText && !VectorFontNatives.hasComplexLayouter()) {
				throw new VectorGraphicsException(-8);
			}
			throw new VectorGraphicsException(-5);
		}
		return new VectorFont(faceReference, complexText);
	}

	/**
	 * Gets the height of the font.
	 *
	 * @param size
	 *            the font size.
	 * @return the height of the font in pixel.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public float getHeight(float size) {
		// The native result goes through checkNativeReturnedValue, which can throw instead of
		// returning.
		return VectorGraphicsException
				.checkNativeReturnedValue(VectorFontNatives.getHeight(this.faceReference, size));
	}

	/**
	 * Gets the position of the baseline of the font.
	 *
	 * @param size
	 *            the font size in pixel.
	 * @return the position of the baseline in pixel.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public float getBaselinePosition(float size) {
		return VectorGraphicsException
				.checkNativeReturnedValue(VectorFontNatives.getBaselinePosition(this.faceReference, size));
	}

	/**
	 * Measures the width of the given string with this font.
	 *
	 * @param string
	 *            the string to measure.
	 * @param size
	 *            the size of the font.
	 * @return the width of the string without applying any letter-spacing.
	 * @throws NullPointerException
	 *             if string is null.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public float measureStringWidth(String string, float size) {
		return measureStringWidth(string, size, DEFAULT_LETTER_SPACING);
	}

	/**
	 * Measures the width of the given <code>string</code> with this font applying a <code>letterSpacing</code>.
	 *
	 * @param string
	 *            the string to measure.
	 * @param size
	 *            the size of the font.
	 * @param letterSpacing
	 *            the spacing to add horizontally between two characters.
	 * @return the width of the string with letter spacing applied.
	 * @throws NullPointerException
	 *             if string is null.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public float measureStringWidth(String string, float size, float letterSpacing) {
		// Throws NullPointerException on a null string before any native call.
		return charsWidth(string.toCharArray(), size, letterSpacing);
	}

	/**
	 * Measures the height of the given string with this font.
	 *
	 * @param string
	 *            the string to measure.
	 * @param size
	 *            the size of the font.
	 * @return the height of the string.
	 * @throws NullPointerException
	 *             if string is null.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public float measureStringHeight(String string, float size) {
		return VectorGraphicsException
				.checkNativeReturnedValue(VectorFontNatives.stringHeight(string.toCharArray(), this.faceReference, size));
	}

	/**
	 * Returns true if complex text layout is enabled for the given font.
	 *
	 * @return true if complex text layout is enabled for the given font, false otherwise.
	 */
	boolean isComplexTextEnabled() {
		return this.complexText;
	}

	/**
	 * Returns the face reference.
	 *
	 * @return the face reference.
	 */
	int getFaceReference() {
		return this.faceReference;
	}

	/**
	 * Gets a java font containing the font's characteristics.
	 *
	 * @param size
	 *            the size in pixel of the font.
	 * @return the java font.
	 * @throws IllegalArgumentException
	 *             if the size is <= 0.
	 */
	public Font getFont(int size) {
		// The int size is checked with the float rule, so 0 and negative sizes are rejected.
		if (!isValidFontSize(size)) {
			throw new IllegalArgumentException();
		}

		// 8 bytes: the face reference at offset 0 and the size at offset 4, captured now. The font
		// keeps this reference even after a later close.
		byte[] fontData = new byte[2 * INT_SIZE];
		ByteArray.writeInt(fontData, 0, this.faceReference);
		ByteArray.writeInt(fontData, INT_SIZE, size);

		return new VectorUiFont(size, fontData);
	}

	/**
	 * Measures the width of the given characters with this font applying a <code>letterSpacing</code>.
	 *
	 * @param chars
	 *            the characters to measure.
	 * @param size
	 *            the size of the font.
	 * @param letterSpacing
	 *            the spacing to add horizontally between two characters.
	 * @return the width of the characters with letter spacing applied.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	private float charsWidth(char[] chars, float size, float letterSpacing) {
		return VectorGraphicsException
				.checkNativeReturnedValue(VectorFontNatives.stringWidth(chars, this.faceReference, size, letterSpacing));
	}

	/**
	 * Draws characters using given font and transformation at <code>(xCenter, yCenter)</code>.
	 *
	 * @param g
	 *            the graphics context.
	 * @param chars
	 *            the characters to draw.
	 * @param font
	 *            the font to use.
	 * @param size
	 *            the size of the font.
	 * @param xCenter
	 *            the x coordinate.
	 * @param yCenter
	 *            the y coordinate.
	 * @param transform
	 *            the transformation to apply.
	 * @param alpha
	 *            the opacity.
	 * @param compositeMode
	 *            the {@link BlendMode} to apply.
	 * @param letterSpacing
	 *            the spacing to add horizontally between two characters.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	void drawChars(GraphicsContext g, char[] chars, VectorFont font, float size, float xCenter, float yCenter,
			@Nullable Matrix transform, int alpha, BlendMode compositeMode, float letterSpacing) {
		// A null transform reaches the native call as null values. The blend mode is passed by its
		// ordinal, so the order of BlendMode constants matters to the natives.
		VectorGraphicsException.checkNativeReturnedValue(PainterNatives.drawString(g.getSNIContext(), chars,
				font.getFaceReference(), size, xCenter, yCenter, (transform != null) ? transform.values : null,
				alpha, compositeMode.ordinal(), letterSpacing));
	}

	/**
	 * Checks whether the given font size is valid (greater than 0).
	 *
	 * @param size
	 *            the size.
	 * @return <code>true</code> if size is valid, <code>false</code> otherwise.
	 */
	static boolean isValidFontSize(float size) {
		return (size > 0);
	}

	/**
	 * Internal implementation of the java font from native vector graphics font.
	 */
	class VectorUiFont extends Font {

		private final int size;

		VectorUiFont(int size, byte[] fontData) {
			// Same format constant as the buffers of BufferedVectorImage.
			super(Format.CUSTOM_7, fontData);

			this.size = size;
		}

		public int getHeight() {
			return ceil(VectorFont.this.getHeight(this.size));
		}

		public int getBaselinePosition() {
			return ceil(VectorFont.this.getBaselinePosition(this.size));
		}

		private int ceil(float value) {
			// Casting to int truncates toward zero. For values up to 32767, 32767 − value is
			// non-negative, so the truncation rounds it down and the result is rounded up. For
			// example, 12.3 gives 32754.7, then 32754, then 13; 12.0 gives 12.
			return 32767 - (int) (32767f - value);
		}

		@Override
		public byte[] getSNIContext() {
			// Stops a closed font's stale face reference from reaching the natives.
			if (VectorFont.this.isClosed()) {
				throw new MicroUIException(-6);
			}
			return super.getSNIContext();
		}
	}
}
