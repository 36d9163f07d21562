package ej.microui.display;

/**
 * Stand-in for the embedded VM's mutable image: ARGB pixels, transparent when new, and a graphics context on them.
 */
public class BufferedImage {

	private final GraphicsContext graphicsContext;

	/** Creates an image in the given format. */
	public BufferedImage(int width, int height, Format format) {
		this(width, height);
	}

	/** Creates an image. */
	public BufferedImage(int width, int height) {
		this.graphicsContext = new GraphicsContext(
				new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB));
	}

	/** Gets the graphics context that draws into this image. */
	public GraphicsContext getGraphicsContext() {
		return this.graphicsContext;
	}

	/** Gets the data a native receives for this image: that of its graphics context. */
	public byte[] getSNIContext() {
		return this.graphicsContext.getSNIContext();
	}

	/** Closes this image: the natives no longer find it. */
	public void close() {
		this.graphicsContext.close();
	}
}
