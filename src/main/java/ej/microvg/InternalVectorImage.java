package ej.microvg;

import ej.microui.display.GraphicsContext;
import ej.microvg.image.ColorMatrixTransformer;
import ej.microvg.image.ImageClip;
import ej.microvg.image.ImageElement;

/**
 * Image built from a list of image elements.
 *
 */
public class InternalVectorImage extends ResourceVectorImage {

	/**
	 * Image counter incremented at each image creation.
	 */
	private static int iviCounter;

	/**
	 * Image node list created and managed by Java side.
	 */
	private final ImageElement[] paths;

	/**
	 * Create an image with the given dimension.
	 * 
	 * @param width
	 *            the width of the image.
	 * @param height
	 *            the height of the image.
	 * @param paths
	 *            the list composing the image.
	 * @param logOpen
	 *            the log type of the image creation.
	 * 
	 */
	InternalVectorImage(float width, float height, ImageElement[] paths, int logOpen) {
		super(createSniContext(width, height), logOpen);
		this.paths = paths;
	}

	/**
	 * Allocates the VectorImage's metadata and initializes it.
	 * 
	 * @param width
	 *            the width of the VectorImage.
	 * @param height
	 *            the height of the VectorImage.
	 * @return an initialized metadata array.
	 */
	private static synchronized byte[] createSniContext(float width, float height) {
		byte[] sniContext = SImageMetadata.allocate();
		// The counter is pre-incremented, so the first image gets reference 1. The method is
		// synchronized so two images built at the same time never share a reference.
		SImageMetadata.initializeInternalVectorImage(sniContext, ++iviCounter, width, height);
		return sniContext;
	}

	@Override
	public ResourceVectorImage filterImage(float[] matrix) {
		logCreateImageStart(Log.TYPE_NEW_IMAGE_FILTER_FROM_BUIDER);
		checkClosed();

		// Runs before the new element array is allocated, so if it throws, no half-built image is
		// left behind.
		checkOverlapAlpha(matrix);

		int len = paths.length;
		ImageElement[] newPaths = new ImageElement[len];
		ColorMatrixTransformer colorMatrixTransformer = new ColorMatrixTransformer(matrix);

		for (int i = 0; i < len; i++) {
			// Each element is transformed on its own, so the new image keeps the same element
			// count and drawing order.
			newPaths[i] = this.paths[i].transform(colorMatrixTransformer);
		}

		return new InternalVectorImage(getWidth(), getHeight(), newPaths, Log.TYPE_NEW_IMAGE_FILTER_FROM_BUIDER);
	}

	@Override
	void draw(GraphicsContext g, Matrix matrix) {
		checkClosed();

		// The clip saved here is put back by postDraw after all elements have been drawn.
		ImageClip backClip = preDraw(g, matrix);

		for (ImageElement path : this.paths) {
			path.draw(g, matrix);
		}

		postDraw(g, backClip);
	}

	@Override
	void draw(GraphicsContext g, Matrix matrix, int alpha) {
		checkClosed();

		checkOverlapAlpha(alpha);

		ImageClip backClip = preDraw(g, matrix);

		for (ImageElement path : this.paths) {
			path.draw(g, matrix, alpha);
		}

		postDraw(g, backClip);
	}

	@Override
	void drawAnimated(GraphicsContext g, Matrix matrix, long timestamp) {
		checkClosed();

		ImageClip backClip = preDraw(g, matrix);

		for (ImageElement path : this.paths) {
			// Each element gets its own copy of the matrix, so changes one element makes to it
			// during animation do not carry over to the next element.
			path.drawAnimated(g, new Matrix(matrix), timestamp);
		}

		postDraw(g, backClip);
	}

	@Override
	void drawAnimated(GraphicsContext g, Matrix matrix, int alpha, long timestamp) {
		checkClosed();

		checkOverlapAlpha(alpha);

		ImageClip backClip = preDraw(g, matrix);

		for (ImageElement path : this.paths) {
			path.drawAnimated(g, new Matrix(matrix), alpha, timestamp);
		}

		postDraw(g, backClip);
	}

	@Override
	public void drawFiltered(GraphicsContext g, Matrix matrix, float[] colorMatrix) {
		checkClosed();

		checkOverlapAlpha(colorMatrix);

		ImageClip backClip = preDraw(g, matrix);
		ColorMatrixTransformer colorMatrixTransformer = new ColorMatrixTransformer(colorMatrix);
		for (ImageElement path : this.paths) {
			path.drawTransformed(g, matrix, colorMatrixTransformer);
		}
		postDraw(g, backClip);
	}

	@Override
	public void drawFilteredAnimated(GraphicsContext g, Matrix matrix, long timestamp, float[] colorMatrix) {
		checkClosed();

		checkOverlapAlpha(colorMatrix);

		ImageClip backClip = preDraw(g, matrix);
		ColorMatrixTransformer colorMatrixTransformer = new ColorMatrixTransformer(colorMatrix);
		for (ImageElement path : this.paths) {
			// Every element gets its own copy of the caller matrix and the same color transformer
			// built once above.
			path.drawTransformedAnimated(g, new Matrix(matrix), timestamp, colorMatrixTransformer);
		}
		postDraw(g, backClip);
	}

	private ImageClip preDraw(GraphicsContext g, Matrix matrix) {
		// The current clip is captured before apply narrows it to the image bounds.
		ImageClip backClip = new ImageClip(g);
		// The bounds use the truncated width and height, so a fractional edge is outside the clip.
		ImageClip.apply(g, matrix, (int) getWidth(), (int) getHeight());
		return backClip;
	}

	private void postDraw(GraphicsContext g, ImageClip backClip) {
		backClip.revert(g);
	}
}
