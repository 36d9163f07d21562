package ej.microvg;

import ej.microui.display.GraphicsContext;
import ej.sni.SNI;

/**
 * Rasterizable vector image.
 */
public class VectorImage {

	static {
		// Runs on class load, so the natives are started before any image can be created.
		VectorGraphicsNatives.startup();
	}

	/**
	 * Error code of a draw or filter that changes the alpha of an image whose elements overlap.
	 */
	private static final int ERROR_OVERLAP_ALPHA = -9;

	/**
	 * Opacity of the draws that give no alpha.
	 */
	static final int OPAQUE = 0xff;

	/**
	 * Image metadata shared with the natives.
	 */
	private final byte[] sniContext;

	/**
	 * Creates an image from its metadata and ends its creation log.
	 *
	 * @param sniContext
	 *            the metadata filled by the natives.
	 * @param logFlag
	 *            the log type of the image creation.
	 */
	VectorImage(byte[] sniContext, int logFlag) {
		this.sniContext = sniContext;
		Log.getTracer().recordEvent(Log.EVENT_IMAGE_CHARACTERISTICS, SImageMetadata.getReference(sniContext),
				(int) SImageMetadata.getWidth(sniContext), (int) SImageMetadata.getHeight(sniContext));
		Log.getTracer().recordEventEnd(Log.EVENT_NEW_IMAGE, logFlag);
	}

	/**
	 * Gets an image from the internal cache of images.
	 *
	 * @param path
	 *            the resource path.
	 * @return the image.
	 * @throws NullPointerException
	 *             when <code>path</code> is <code>null</code>.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static VectorImage getImage(String path) {
		logCreateImageStart(Log.TYPE_NEW_IMAGE_GET);
		byte[] sniPath = resourcePathToSniPath(path);
		byte[] sniContext = SImageMetadata.allocate();
		VectorGraphicsException
				.checkNativeReturnedValue(VectorGraphicsNatives.getImage(sniPath, sniPath.length, sniContext));
		return new VectorImage(sniContext, Log.TYPE_NEW_IMAGE_GET);
	}

	static byte[] resourcePathToSniPath(String path) {
		return SNI.toCString(path);
	}

	static void logCreateImageStart(int type) {
		Log.getTracer().recordEvent(Log.EVENT_NEW_IMAGE, type);
	}

	/**
	 * Gets the metadata shared with the natives.
	 *
	 * @return the metadata.
	 */
	public byte[] getSNIContext() {
		return this.sniContext;
	}

	/**
	 * Gets the width of this image.
	 *
	 * @return the width in pixels.
	 */
	public float getWidth() {
		return SImageMetadata.getWidth(getSNIContext());
	}

	/**
	 * Gets the height of this image.
	 *
	 * @return the height in pixels.
	 */
	public float getHeight() {
		return SImageMetadata.getHeight(getSNIContext());
	}

	/**
	 * Creates a copy of this image whose colors go through a color matrix.
	 *
	 * @param colorMatrix
	 *            the 4x5 color matrix: rows red, green, blue, alpha; columns red, green, blue, alpha and an offset in
	 *            0..255.
	 * @return the new image.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public ResourceVectorImage filterImage(float[] colorMatrix) {
		logCreateImageStart(Log.TYPE_NEW_IMAGE_FILTER_FROM_RAW);
		checkOverlapAlpha(colorMatrix);
		byte[] newSniContext = SImageMetadata.allocate();
		VectorGraphicsException.checkNativeReturnedValue(
				VectorGraphicsNatives.createImage(getSNIContext(), newSniContext, colorMatrix));
		return new ResourceVectorImage(newSniContext, Log.TYPE_NEW_IMAGE_FILTER_FROM_RAW);
	}

	void draw(GraphicsContext g, Matrix matrix) {
		drawImage(g, matrix, OPAQUE, 0, null);
	}

	void draw(GraphicsContext g, Matrix matrix, int alpha) {
		checkOverlapAlpha(alpha);
		drawImage(g, matrix, alpha, 0, null);
	}

	void drawAnimated(GraphicsContext g, Matrix matrix, long elapsed) {
		drawImage(g, matrix, OPAQUE, elapsed, null);
	}

	void drawAnimated(GraphicsContext g, Matrix matrix, int alpha, long elapsed) {
		checkOverlapAlpha(alpha);
		drawImage(g, matrix, alpha, elapsed, null);
	}

	/**
	 * Draws this image with its colors through a color matrix.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param matrix
	 *            the transformation.
	 * @param colorMatrix
	 *            the 4x5 color matrix.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public void drawFiltered(GraphicsContext g, Matrix matrix, float[] colorMatrix) {
		drawFilteredAnimated(g, matrix, 0, colorMatrix);
	}

	/**
	 * Draws this image at an elapsed time of its animation with its colors through a color matrix.
	 *
	 * @param g
	 *            the graphics context to draw on.
	 * @param matrix
	 *            the transformation.
	 * @param elapsed
	 *            the elapsed time in milliseconds.
	 * @param colorMatrix
	 *            the 4x5 color matrix.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public void drawFilteredAnimated(GraphicsContext g, Matrix matrix, long elapsed, float[] colorMatrix) {
		checkOverlapAlpha(colorMatrix);
		drawImage(g, matrix, OPAQUE, elapsed, colorMatrix);
	}

	private void drawImage(GraphicsContext g, Matrix matrix, int alpha, long elapsed, float[] colorMatrix) {
		VectorGraphicsException.checkNativeReturnedValue(PainterNatives.drawImage(g.getSNIContext(), getSNIContext(),
				matrix.values, alpha, elapsed, colorMatrix));
	}

	/**
	 * Throws when this image has overlapping elements and is drawn with an alpha other than opaque.
	 *
	 * @param alpha
	 *            the opacity, 0 to 255.
	 */
	void checkOverlapAlpha(int alpha) {
		if (alpha != OPAQUE && SImageMetadata.hasOverlappingElements(getSNIContext())) {
			throw new VectorGraphicsException(ERROR_OVERLAP_ALPHA);
		}
	}

	/**
	 * Throws when this image has overlapping elements and the color matrix changes the alpha.
	 *
	 * @param colorMatrix
	 *            the 4x5 color matrix.
	 */
	void checkOverlapAlpha(float[] colorMatrix) {
		// The alpha row keeps alpha only when it is 0, 0, 0, 1, 0.
		boolean keepsAlpha = colorMatrix[15] == 0 && colorMatrix[16] == 0 && colorMatrix[17] == 0
				&& colorMatrix[18] == 1 && colorMatrix[19] == 0;
		checkOverlapAlpha(keepsAlpha ? OPAQUE : 0);
	}
}
