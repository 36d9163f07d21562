package ej.microvg.image;

import ej.microui.display.GraphicsContext;
import ej.microvg.Matrix;

/**
 * The clip of a graphics context, kept to be put back after an image narrowed it to its bounds.
 */
public class ImageClip {

	private final int x;
	private final int y;
	private final int width;
	private final int height;

	/**
	 * Keeps the current clip of a graphics context.
	 *
	 * @param g
	 *            the graphics context.
	 */
	public ImageClip(GraphicsContext g) {
		this.x = g.getClipX();
		this.y = g.getClipY();
		this.width = g.getClipWidth();
		this.height = g.getClipHeight();
	}

	/**
	 * Narrows the clip to the box that holds the rectangle (0, 0, width, height) through a matrix.
	 *
	 * @param g
	 *            the graphics context.
	 * @param matrix
	 *            the transformation.
	 * @param width
	 *            the rectangle width.
	 * @param height
	 *            the rectangle height.
	 */
	public static void apply(GraphicsContext g, Matrix matrix, int width, int height) {
		float[] v = matrix.values;
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		for (int corner = 0; corner < 4; corner++) {
			int cornerX = (corner & 1) * width;
			int cornerY = (corner >> 1) * height;
			float boxX = v[0] * cornerX + v[1] * cornerY + v[2];
			float boxY = v[3] * cornerX + v[4] * cornerY + v[5];
			minX = Math.min(minX, boxX);
			minY = Math.min(minY, boxY);
			maxX = Math.max(maxX, boxX);
			maxY = Math.max(maxY, boxY);
		}
		int left = (int) Math.floor(minX);
		int top = (int) Math.floor(minY);
		g.intersectClip(left, top, (int) Math.ceil(maxX) - left, (int) Math.ceil(maxY) - top);
	}

	/**
	 * Puts the kept clip back.
	 *
	 * @param g
	 *            the graphics context.
	 */
	public void revert(GraphicsContext g) {
		g.setClip(this.x, this.y, this.width, this.height);
	}
}
