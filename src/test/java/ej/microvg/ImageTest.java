/*
 * Exercises the vector image types end to end. Each test loads or builds an image, draws it
 * through VectorGraphicsPainter onto a new BufferedImage, then checks single pixels with readPixel
 * or checks the code that VectorGraphicsException carries. PaintTest imports the colors and square
 * from here, so changing them changes both suites.
 */
package ej.microvg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import ej.microui.display.BufferedImage;
import ej.microui.display.GraphicsContext;
import ej.microvg.image.ImageElement;

class ImageTest {

	static final String SVG = "/images/squares.svg";
	static final int RED = 0xffff0000;
	static final int GREEN = 0xff00ff00;
	static final int BLUE = 0xff0000ff;
	/**
	 * A 4x5 color matrix with one row of five per output band, in the order red, green, blue,
	 * alpha; rows 0 and 2 exchange red and blue, so RED filters to BLUE.
	 */
	static final float[] SWAP = { 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0 };

	/**
	 * Passes only when the call throws VectorGraphicsException with exactly this code; any other
	 * exception, or none, fails the test.
	 */
	static void assertError(int code, Executable call) {
		assertEquals(code, assertThrows(VectorGraphicsException.class, call).getErrorCode());
	}

	/**
	 * Traces a closed square clockwise on screen from (x, y); square(10, 0, 20) spans x 10..30 and
	 * y 0..20.
	 */
	static Path square(float x, float y, float size) {
		Path path = new Path();
		path.moveTo(x, y);
		path.lineTo(x + size, y);
		path.lineTo(x + size, y + size);
		path.lineTo(x, y + size);
		path.close();
		return path;
	}

	static Matrix translation(float x, float y) {
		Matrix matrix = new Matrix();
		matrix.translate(x, y);
		return matrix;
	}

	/** Draws the image at (0, 0) on a new target and reads the pixel (5, 5). */
	static int drawn(VectorImage image) {
		GraphicsContext g = new BufferedImage(20, 10).getGraphicsContext();
		VectorGraphicsPainter.drawImage(g, image, new Matrix());
		return g.readPixel(5, 5);
	}

	@Test
	void loadsAndGetsImages() {
		ResourceVectorImage image = ResourceVectorImage.loadImage(SVG);
		assertEquals(20, image.getWidth());
		assertEquals(10, image.getHeight());
		assertEquals(20, VectorImage.getImage(SVG).getWidth());
		// The SVG is red at (5, 5); the codes below are those the natives return for a missing
		// resource and for a resource that is not an SVG.
		assertEquals(RED, drawn(image));
		assertError(-4, () -> ResourceVectorImage.loadImage("/images/missing.svg"));
		assertError(-5, () -> ResourceVectorImage.loadImage("/fonts/DejaVuSans.ttf"));
	}

	@Test
	void closesImages() {
		ResourceVectorImage image = ResourceVectorImage.loadImage(SVG);
		image.close();
		image.close();
		assertTrue(image.isClosed());
		assertError(-6, image::getWidth);
		assertError(-6, () -> drawn(image));
	}

	@Test
	void buffersImages() {
		BufferedVectorImage image = new BufferedVectorImage(10, 10);
		// The color has no alpha byte, yet the fill reads back as opaque red.
		image.getGraphicsContext().setColor(0xff0000);
		VectorGraphicsPainter.fillPath(image.getGraphicsContext(), square(0, 0, 10), new Matrix());
		GraphicsContext g = new BufferedImage(20, 20).getGraphicsContext();
		// The translation places the 10x10 buffer at 5..15 on both axes, so (7, 7) is inside it
		// and (2, 2) stays transparent.
		VectorGraphicsPainter.drawImage(g, image, translation(5, 5));
		assertEquals(RED, g.readPixel(7, 7));
		assertEquals(0, g.readPixel(2, 2));
		image.clear();
		assertEquals(0, drawn(image));
		image.close();
		assertError(-6, image::getGraphicsContext);
	}

	@Test
	void drawsBuiltImages() {
		VectorImageBuilder builder = new VectorImageBuilder(20, 10);
		builder.addPath(square(0, 0, 10), RED);
		builder.addPath(square(10, 0, 20), GREEN);
		ResourceVectorImage image = builder.build();
		GraphicsContext g = new BufferedImage(40, 20).getGraphicsContext();
		// The clip is 38x18 at (1, 1); the asserts after drawing check that drawing leaves it as
		// set.
		g.setClip(1, 1, 38, 18);
		VectorGraphicsPainter.drawImage(g, image, translation(5, 5));
		assertEquals(RED, g.readPixel(7, 7));
		assertEquals(GREEN, g.readPixel(20, 7));
		// x 27 is image x 22 and y 17 is image y 12, both past the 20x10 image, so the green
		// square's overflow is not drawn.
		assertEquals(0, g.readPixel(27, 7));
		assertEquals(0, g.readPixel(20, 17));
		assertEquals(38, g.getClipWidth());
		assertEquals(1, g.getClipY());
		GraphicsContext half = new BufferedImage(20, 10).getGraphicsContext();
		// Alpha 128 turns opaque red into 0x80ff0000 at elapsed time 0.
		VectorGraphicsPainter.drawAnimatedImage(half, image, new Matrix(), 128, 0);
		assertEquals(0x80ff0000, half.readPixel(5, 5));
	}

	@Test
	void filtersImages() {
		BufferedVectorImage buffered = new BufferedVectorImage(20, 10);
		VectorGraphicsPainter.drawImage(buffered.getGraphicsContext(), ResourceVectorImage.loadImage(SVG),
				new Matrix());
		VectorImageBuilder builder = new VectorImageBuilder(20, 10);
		builder.addPath(square(0, 0, 10), RED);
		ResourceVectorImage built = builder.build();
		// Each kind of image must filter to a new image and leave its own pixels red.
		for (VectorImage image : new VectorImage[] { ResourceVectorImage.loadImage(SVG), buffered, built }) {
			assertEquals(BLUE, drawn(image.filterImage(SWAP)));
			assertEquals(RED, drawn(image));
		}
		GraphicsContext g = new BufferedImage(20, 10).getGraphicsContext();
		built.drawFiltered(g, new Matrix(), SWAP);
		assertEquals(BLUE, g.readPixel(5, 5));
		// The translation moves the filtered square to x 10..20.
		built.drawFilteredAnimated(g, translation(10, 0), 0, SWAP);
		assertEquals(BLUE, g.readPixel(15, 5));
		// An element whose animation moves the matrix it is given must not move the caller's matrix.
		ImageElement moving = (ImageElement) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ImageElement.class }, (proxy, method, args) -> {
					((Matrix) args[1]).translate(10, 0);
					return null;
				});
		Matrix matrix = new Matrix();
		new InternalVectorImage(20, 10, new ImageElement[] { moving }, Log.TYPE_NEW_IMAGE_BUILDER)
				.drawFilteredAnimated(g, matrix, 0, SWAP);
		assertArrayEquals(new Matrix().values, matrix.values);
	}

	@Test
	void refusesAlphaOnOverlappingElements() {
		byte[] sniContext = SImageMetadata.allocate();
		// With this byte set, alpha 255 and the plain SWAP matrix pass, while alpha 128 or a
		// matrix that scales alpha fail with -9.
		sniContext[20] = 0b100;
		VectorImage image = new VectorImage(sniContext, Log.TYPE_NEW_IMAGE_LOAD);
		image.checkOverlapAlpha(255);
		image.checkOverlapAlpha(SWAP);
		assertError(-9, () -> image.checkOverlapAlpha(128));
		float[] halfAlpha = SWAP.clone();
		// Index 18 is the alpha row's alpha coefficient, so this halves alpha.
		halfAlpha[18] = 0.5f;
		assertError(-9, () -> image.checkOverlapAlpha(halfAlpha));
	}

	@Test
	void tracesImageCreation() {
		PrintStream out = System.out;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		// The tracer checks vg.trace at each event, so output and the property are set only around
		// the load and restored in finally, which keeps a failure from leaving tracing on.
		System.setOut(new PrintStream(trace));
		System.setProperty("vg.trace", "true");
		try {
			ResourceVectorImage.loadImage(SVG);
		} finally {
			System.clearProperty("vg.trace");
			System.setOut(out);
		}
		int group = Log.getTracer().getGroupID();
		// Tracer lines read "trace group=G event=E values=[...]"; the output passed as the message
		// shows up when the assert fails.
		assertTrue(trace.toString().contains("group=" + group + " event=3 values=[0]"), trace.toString());
		assertTrue(trace.toString().contains("group=" + group + " event=4 values=["));
		assertTrue(trace.toString().contains("group=" + group + " end=3 values=[0]"));
		// The natives must have been started with the same tracer group as the library's log.
		assertEquals(group, stubs.natives.VectorGraphicsNatives.tracerGroup);
	}
}
