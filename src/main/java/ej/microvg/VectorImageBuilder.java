package ej.microvg;

import java.util.ArrayList;
import java.util.List;

import ej.microui.display.GraphicsContext;
import ej.microvg.image.ColorMatrixTransformer;
import ej.microvg.image.ImageElement;

/**
 * Builds a vector image from paths filled with colors.
 */
public class VectorImageBuilder {

	/**
	 * The size of the image.
	 */
	private final float width;
	private final float height;

	/**
	 * The elements of the image, in drawing order.
	 */
	private final List<ImageElement> elements = new ArrayList<>();

	/**
	 * Creates a builder of an image of the given size.
	 *
	 * @param width
	 *            the width of the image.
	 * @param height
	 *            the height of the image.
	 */
	public VectorImageBuilder(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Adds a path filled with a color, drawn over the paths added before.
	 *
	 * @param path
	 *            the path.
	 * @param color
	 *            the ARGB color.
	 */
	public void addPath(Path path, int color) {
		this.elements.add(new PathElement(path, color));
	}

	/**
	 * Creates the image of the paths added so far.
	 *
	 * @return the image.
	 */
	public ResourceVectorImage build() {
		VectorImage.logCreateImageStart(Log.TYPE_NEW_IMAGE_BUILDER);
		return new InternalVectorImage(this.width, this.height, this.elements.toArray(new ImageElement[0]),
				Log.TYPE_NEW_IMAGE_BUILDER);
	}

	/**
	 * A path filled with its own ARGB color. It is not animated.
	 */
	private static class PathElement implements ImageElement {

		private final Path path;
		private final int color;

		PathElement(Path path, int color) {
			this.path = path;
			this.color = color;
		}

		@Override
		public ImageElement transform(ColorMatrixTransformer transformer) {
			return new PathElement(this.path, transformer.transform(this.color));
		}

		@Override
		public void draw(GraphicsContext g, Matrix matrix) {
			VectorGraphicsPainter.fillPath(g, this.path, matrix, this.color);
		}

		@Override
		public void draw(GraphicsContext g, Matrix matrix, int alpha) {
			int colorAlpha = (this.color >>> 24) * alpha / 0xff;
			VectorGraphicsPainter.fillPath(g, this.path, matrix, (colorAlpha << 24) | (this.color & 0xffffff));
		}

		@Override
		public void drawAnimated(GraphicsContext g, Matrix matrix, long elapsed) {
			draw(g, matrix);
		}

		@Override
		public void drawAnimated(GraphicsContext g, Matrix matrix, int alpha, long elapsed) {
			draw(g, matrix, alpha);
		}

		@Override
		public void drawTransformed(GraphicsContext g, Matrix matrix, ColorMatrixTransformer transformer) {
			transform(transformer).draw(g, matrix);
		}

		@Override
		public void drawTransformedAnimated(GraphicsContext g, Matrix matrix, long elapsed,
				ColorMatrixTransformer transformer) {
			drawTransformed(g, matrix, transformer);
		}
	}
}
