/*
 * Checks solid and gradient path fills pixel by pixel, and checks the arithmetic of
 * ColorMatrixTransformer on one ARGB value.
 */
package ej.microvg;

import static ej.microvg.ImageTest.BLUE;
import static ej.microvg.ImageTest.GREEN;
import static ej.microvg.ImageTest.RED;
import static ej.microvg.ImageTest.square;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ej.microui.display.BufferedImage;
import ej.microui.display.GraphicsContext;
import ej.microvg.image.ColorMatrixTransformer;

class PaintTest {

	/** Fills a 100x10 target with the gradient and checks the color at each x, channel by channel within 16. */
	static void assertFilled(LinearGradient gradient, int[] x, int... colors) {
		GraphicsContext g = new BufferedImage(100, 10).getGraphicsContext();
		VectorGraphicsPainter.fillGradientPath(g, square(0, 0, 100), new Matrix(), gradient);
		for (int i = 0; i < x.length; i++) {
			// Shifts 0, 8, 16 and 24 compare blue, green, red and alpha separately, each within
			// 16, so gradient rounding does not fail the test.
			for (int shift = 0; shift < 32; shift += 8) {
				assertEquals((colors[i] >>> shift) & 0xff, (g.readPixel(x[i], 5) >>> shift) & 0xff, 16f, "x=" + x[i]);
			}
		}
	}

	@Test
	void fillsPathsInTheContextColor() {
		GraphicsContext g = new BufferedImage(10, 10).getGraphicsContext();
		g.setColor(0x00ff00);
		VectorGraphicsPainter.fillPath(g, square(0, 0, 5), new Matrix());
		// The context color has no alpha byte, yet the fill is opaque and the context keeps its
		// color.
		assertEquals(0xff00ff00, g.readPixel(2, 2));
		assertEquals(0, g.readPixel(7, 7));
		assertEquals(0x00ff00, g.getColor());
	}

	@Test
	void fillsGradients() {
		int[] colors = { RED, GREEN, BLUE };
		assertFilled(new LinearGradient(0, 0, 100, 0, new int[] { RED, BLUE }, new float[] { 0, 1 }),
				new int[] { 0, 99 }, RED, BLUE);
		LinearGradient moved = new LinearGradient(0, 0, 50, 0, colors);
		// The gradient runs from x 0 to 50 and is translated to 50..100: x 10 and x 50 get the
		// first color, x 75 the middle one and x 99 the last.
		moved.getMatrix().translate(50, 0);
		assertFilled(moved, new int[] { 10, 50, 75, 99 }, RED, RED, GREEN, BLUE);
		assertFilled(new LinearGradient(50, 0, 50, 0, colors), new int[] { 10, 90 }, RED, BLUE);
		assertEquals(BLUE, colors[1]);
	}

	@Test
	void transformsColorsWithClampingAndOffset() {
		float[] matrix = { 2, 0, 0, 0, 0, 0, 0, 0, 0, 300, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0 };
		// Reading the rows as red, green, blue, alpha: red 2 × 0x40 = 0x80, green's offset of 300
		// clamps to 0xff, blue −0x10 clamps to 0, and alpha 0x80 is kept.
		assertEquals(0x8080ff00, new ColorMatrixTransformer(matrix).transform(0x80402010));
	}
}
