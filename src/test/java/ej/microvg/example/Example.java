/*
 * Runs the library once through each feature and prints what comes out: an SVG's size, a built
 * image drawn into a vector buffer together with a red/blue filtered copy of it, the end colors of
 * a linear gradient, and a font's metrics along with one text pixel. The image and font objects
 * are closed at the end.
 */
package ej.microvg.example;

import ej.microui.display.BufferedImage;
import ej.microui.display.GraphicsContext;
import ej.microvg.BufferedVectorImage;
import ej.microvg.LinearGradient;
import ej.microvg.Matrix;
import ej.microvg.Path;
import ej.microvg.ResourceVectorImage;
import ej.microvg.VectorFont;
import ej.microvg.VectorGraphicsPainter;
import ej.microvg.VectorImageBuilder;

/**
 * The library at work: each step prints what it computed.
 */
public class Example {

	/** Swaps red and blue. */
	private static final float[] RED_BLUE_SWAP = { 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0 };

	/**
	 * Runs the example.
	 *
	 * @param args
	 *            unused.
	 */
	public static void main(String[] args) {
		ResourceVectorImage svg = ResourceVectorImage.loadImage("/images/squares.svg");
		System.out.println("SVG size: " + svg.getWidth() + " x " + svg.getHeight());

		VectorImageBuilder builder = new VectorImageBuilder(20, 10);
		builder.addPath(square(0, 0, 10), 0xffff0000);
		builder.addPath(square(10, 0, 10), 0xff00ff00);
		ResourceVectorImage built = builder.build();
		BufferedVectorImage buffered = new BufferedVectorImage(20, 10);
		VectorGraphicsPainter.drawImage(buffered.getGraphicsContext(), built, new Matrix());
		// filterImage returns a new image, and buffered keeps its red and green squares.
		ResourceVectorImage filtered = buffered.filterImage(RED_BLUE_SWAP);
		BufferedImage target = new BufferedImage(20, 20);
		GraphicsContext g = target.getGraphicsContext();
		VectorGraphicsPainter.drawImage(g, buffered, new Matrix());
		Matrix below = new Matrix();
		below.translate(0, 10);
		// The filtered copy lands in the lower half, so the pixel at (5, 15) prints blue where (5,
		// 5) prints red, and green stays green.
		VectorGraphicsPainter.drawImage(g, filtered, below);
		System.out.printf("buffered: %08x %08x, filtered: %08x %08x%n", g.readPixel(5, 5), g.readPixel(15, 5),
				g.readPixel(5, 15), g.readPixel(15, 15));

		BufferedImage gradientTarget = new BufferedImage(100, 10);
		GraphicsContext gradientG = gradientTarget.getGraphicsContext();
		// With two colors and no positions, the printed ends are near red at x 0 and near blue at
		// x 99.
		LinearGradient gradient = new LinearGradient(0, 0, 100, 0, new int[] { 0xffff0000, 0xff0000ff });
		VectorGraphicsPainter.fillGradientPath(gradientG, square(0, 0, 100), new Matrix(), gradient);
		System.out.printf("gradient: %08x ... %08x%n", gradientG.readPixel(0, 5), gradientG.readPixel(99, 5));

		VectorFont font = VectorFont.loadFont("/fonts/DejaVuSans.ttf");
		String text = "Hello";
		// Metrics are asked for at a given size; 20 is the same size passed to drawString below.
		System.out.println("font at 20: height " + font.getHeight(20) + ", baseline " + font.getBaselinePosition(20)
				+ ", width of \"" + text + "\" " + font.measureStringWidth(text, 20));
		BufferedImage textTarget = new BufferedImage(60, 30);
		GraphicsContext textG = textTarget.getGraphicsContext();
		textG.setColor(0x0000ff);
		VectorGraphicsPainter.drawString(textG, text, font, 20, 0, 0);
		System.out.printf("text pixel at the left stem of H: %08x%n", textG.readPixel(3, 10));

		// filtered is closed before buffered, the image it was made from, and each object is
		// closed once.
		font.close();
		filtered.close();
		buffered.close();
		built.close();
		svg.close();
	}

	/**
	 * Traces the same square as the tests: square(10, 0, 10) goes through (10, 0), (20, 0), (20,
	 * 10) and (10, 10), then closes.
	 */
	private static Path square(float x, float y, float size) {
		Path path = new Path();
		path.moveTo(x, y);
		path.lineTo(x + size, y);
		path.lineTo(x + size, y + size);
		path.lineTo(x, y + size);
		path.close();
		return path;
	}
}
