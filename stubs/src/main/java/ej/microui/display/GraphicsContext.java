package ej.microui.display;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the embedded VM's graphics context: draws into the pixels of a {@link BufferedImage} within a clip.
 * The native stand-ins find it by its SNI context.
 */
public class GraphicsContext {

	private static final Map<byte[], GraphicsContext> CONTEXTS = new ConcurrentHashMap<>();

	private final byte[] sniContext = new byte[0];
	private final java.awt.image.BufferedImage pixels;
	private Rectangle clip;
	private int color;

	GraphicsContext(java.awt.image.BufferedImage pixels) {
		this.pixels = pixels;
		resetClip();
		CONTEXTS.put(this.sniContext, this);
	}

	/** Gets the context that a native receives. */
	public static GraphicsContext of(byte[] sniContext) {
		return CONTEXTS.get(sniContext);
	}

	void close() {
		CONTEXTS.remove(this.sniContext);
	}

	/** Gets the data a native receives for this context. */
	public byte[] getSNIContext() {
		return this.sniContext;
	}

	/** Gets the pixels this context draws into. */
	public java.awt.image.BufferedImage getPixels() {
		return this.pixels;
	}

	/** Creates a Java2D graphics on the pixels, limited to the clip. */
	public Graphics2D createGraphics() {
		Graphics2D graphics = this.pixels.createGraphics();
		graphics.clip(this.clip);
		return graphics;
	}

	/** Sets the clip to the whole image. */
	public void resetClip() {
		setClip(0, 0, this.pixels.getWidth(), this.pixels.getHeight());
	}

	/** Sets the clip. */
	public void setClip(int x, int y, int width, int height) {
		this.clip = new Rectangle(x, y, width, height);
	}

	/** Narrows the clip to its intersection with the given rectangle. */
	public void intersectClip(int x, int y, int width, int height) {
		this.clip = this.clip.intersection(new Rectangle(x, y, width, height));
	}

	/** Gets the clip x. */
	public int getClipX() {
		return this.clip.x;
	}

	/** Gets the clip y. */
	public int getClipY() {
		return this.clip.y;
	}

	/** Gets the clip width. */
	public int getClipWidth() {
		return this.clip.width;
	}

	/** Gets the clip height. */
	public int getClipHeight() {
		return this.clip.height;
	}

	/** Sets the color to draw with. */
	public void setColor(int color) {
		this.color = color;
	}

	/** Gets the color to draw with. */
	public int getColor() {
		return this.color;
	}

	/** Reads a pixel. */
	public int readPixel(int x, int y) {
		return this.pixels.getRGB(x, y);
	}
}
