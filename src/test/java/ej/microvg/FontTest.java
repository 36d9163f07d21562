/*
 * Checks vector fonts end to end: loading, measuring, closing, conversion to toolkit fonts and
 * drawing strings into a buffered image. Failures are checked by their negative error code through
 * the shared assertError helper.
 */
package ej.microvg;

import static ej.microvg.ImageTest.assertError;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ej.microui.MicroUIException;
import ej.microui.display.BufferedImage;
import ej.microui.display.Font;
import ej.microui.display.GraphicsContext;

class FontTest {

	static final String FONT = "/fonts/DejaVuSans.ttf";

	@Test
	void measuresAndClosesFonts() {
		VectorFont font = VectorFont.loadFont(FONT);
		float width = font.measureStringWidth("ab", 20);
		assertTrue(width > font.measureStringWidth("a", 20));
		// Spacing is added between characters, so "ab" with its one gap measures exactly 2 more
		// than without spacing.
		assertEquals(width + 2, font.measureStringWidth("ab", 20, 2), 0.01);
		assertTrue(font.getHeight(20) > font.getBaselinePosition(20));
		assertTrue(font.getBaselinePosition(20) > 0);
		assertTrue(font.measureStringHeight("a", 20) > 0);
		font.close();
		// A second close must not throw.
		font.close();
		assertTrue(font.isClosed());
		// Once closed, measuring fails with error -6.
		assertError(-6, () -> font.getHeight(20));
		assertError(-6, () -> font.measureStringWidth("a", 20));
	}

	@Test
	void reportsLoadErrors() {
		// Loading fails with -4 for an empty, relative or missing path.
		assertError(-4, () -> VectorFont.loadFont(""));
		assertError(-4, () -> VectorFont.loadFont(FONT.substring(1)));
		assertError(-4, () -> VectorFont.loadFont("/fonts/missing.ttf"));
		assertError(-8, () -> VectorFont.loadFont(FONT, true));
		assertError(-5, () -> VectorFont.loadFont(ImageTest.SVG));
	}

	@Test
	void givesToolkitFonts() {
		VectorFont font = VectorFont.loadFont(FONT);
		Font uiFont = font.getFont(20);
		// The toolkit font rounds the vector measures up, so a height of 23.2 would give 24.
		assertEquals((int) Math.ceil(font.getHeight(20)), uiFont.getHeight());
		assertEquals((int) Math.ceil(font.getBaselinePosition(20)), uiFont.getBaselinePosition());
		assertThrows(IllegalArgumentException.class, () -> font.getFont(0));
		font.close();
		// The toolkit font fails with the same -6 once its vector font is closed.
		assertEquals(-6, assertThrows(MicroUIException.class, uiFont::getSNIContext).getErrorCode());
	}

	@Test
	void drawsStrings() {
		VectorFont font = VectorFont.loadFont(FONT);
		GraphicsContext g = new BufferedImage(60, 30).getGraphicsContext();
		g.setColor(0xff0000);
		VectorGraphicsPainter.drawString(g, "Hi", font, 20, 5, 2);
		float right = 5 + font.measureStringWidth("Hi", 20);
		float bottom = 2 + font.getHeight(20);
		int inside = 0;
		for (int x = 0; x < 60; x++) {
			for (int y = 0; y < 30; y++) {
				int pixel = g.readPixel(x, y);
				// The measured box spans x 5 to 5 plus the width and y 2 to 2 plus the line
				// height; every pixel outside it must stay 0.
				if (x >= 5 && x < right && y >= 2 && y < bottom) {
					inside += pixel == ImageTest.RED ? 1 : 0;
				} else {
					assertEquals(0, pixel, x + "," + y);
				}
			}
		}
		assertTrue(inside > 20);
	}
}
