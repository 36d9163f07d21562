package ej.microvg;

import ej.microui.display.BufferedImage;
import ej.microui.display.Format;
import ej.microui.display.GraphicsContext;

/**
 * Rasterizable vector image backed by a buffered image.
 * 
 */
public class BufferedVectorImage extends ResourceVectorImage {

	/**
	 * Image identification - buffered image
	 */
	private final BufferedImage bufferedImage;

	/**
	 * Creates an image having the given dimension.
	 * 
	 * @param w
	 *            the width for the image.
	 * @param h
	 *            the height for the image.
	 */
	public BufferedVectorImage(int w, int h) {
		// Calls the logging overload so the image-creation log entry starts before the buffer is
		// allocated.
		this(createBuffer(w, h, Log.TYPE_NEW_IMAGE_BVI), Log.TYPE_NEW_IMAGE_BVI);
	}

	/**
	 * Creates an image from the given buffer.
	 * <p>
	 * All parameters have to be consistent. No check is performed.
	 * 
	 * @param buffer
	 *            the image.
	 * @param logOpen
	 *            the log type of the image creation.
	 */
	private BufferedVectorImage(BufferedImage buffer, int logOpen) {
		// The vector metadata is filled by the native side from the buffer's own context, so both
		// this image and its buffer describe the same pixels.
		super(createSniContext(buffer), logOpen);
		this.bufferedImage = buffer;
	}

	private static BufferedImage createBuffer(int w, int h, int logOpen) {
		logCreateImageStart(logOpen);
		return createBuffer(w, h);
	}

	private static BufferedImage createBuffer(int w, int h) {
		return new BufferedImage(w, h, Format.CUSTOM_7);
	}

	private static byte[] createSniContext(BufferedImage buffer) {
		byte[] sniContext = SImageMetadata.allocate();
		VectorGraphicsNatives.mapContext(buffer.getSNIContext(), sniContext);
		return sniContext;
	}

	public GraphicsContext getGraphicsContext() {
		checkClosed();
		return this.bufferedImage.getGraphicsContext();
	}

	public void clear() {
		// getGraphicsContext throws on a closed image, so the native clear is never reached after
		// close.
		getGraphicsContext().resetClip();
		VectorGraphicsNatives.clear(bufferedImage.getSNIContext());
	}

	@Override
	public void close() {
		// The vector metadata is closed before the buffer that backs it.
		super.close();
		this.bufferedImage.close();
	}

	@Override
	public ResourceVectorImage filterImage(float[] matrix) {
		logCreateImageStart(Log.TYPE_NEW_IMAGE_FILTER_FROM_BVI);
		// Fractional sizes are truncated, for example 10.7 × 4.2 gives a 10 × 4 buffer.
		BufferedImage buffer = createBuffer((int) getWidth(), (int) getHeight());
		// An identity matrix draws the filtered copy with no offset or scaling.
		VectorGraphicsPainter.drawFilteredImage(
				buffer.getGraphicsContext(),
				this,
				new Matrix(),
				matrix);
		return new BufferedVectorImage(buffer, Log.TYPE_NEW_IMAGE_FILTER_FROM_BVI);
	}
}
