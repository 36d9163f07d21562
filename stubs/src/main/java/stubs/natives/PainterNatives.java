package stubs.natives;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.image.BandCombineOp;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.function.Consumer;

import ej.bon.ByteArray;
import ej.microui.display.GraphicsContext;

/**
 * Stand-in for the C layer behind <code>ej.microvg.PainterNatives</code>: paints with Java2D on the target's pixels,
 * within its clip, through the matrix (3x3, row by row) as an {@link AffineTransform}.
 */
public class PainterNatives {

	private static final AlphaComposite SRC_OVER = AlphaComposite.SrcOver;

	private PainterNatives() {
	}

	/** Draws a registered image; images are not animated here. */
	public static int drawImage(byte[] target, byte[] image, float[] matrix, int alpha, long elapsed,
			float[] colorMatrix) {
		BufferedImage pixels = VectorGraphicsNatives.IMAGES.get(ByteArray.readInt(image, 0));
		BufferedImage drawn = colorMatrix == null ? pixels : filter(pixels, colorMatrix);
		return paint(target, matrix, SRC_OVER.derive(alpha / 255f), graphics -> graphics.drawImage(drawn, 0, 0, null));
	}

	/** Fills a path in a color. */
	public static int fillPath(byte[] target, float[] path, int length, float[] matrix, int color) {
		return fill(target, matrix, new Color(color, true), SRC_OVER, shape(path, length));
	}

	/** Fills a path with a gradient. */
	public static int fillGradientPath(byte[] target, float[] path, int length, float[] matrix, int[] gradient,
			float[] gradientMatrix) {
		return fill(target, matrix, GradientNatives.paint(gradient, gradientMatrix), SRC_OVER, shape(path, length));
	}

	/** Fills the outlines of characters in the target's color; the blend mode is the AlphaComposite rule less one. */
	public static int drawString(byte[] target, char[] chars, int face, float size, float x, float y,
			float[] matrix, int alpha, int blendMode, float letterSpacing) {
		Shape outline = VectorFontNatives.outline(chars, face, size, letterSpacing, x, y);
		if (outline == null) {
			return -6;
		}
		return fill(target, matrix, new Color(GraphicsContext.of(target).getColor()),
				AlphaComposite.getInstance(blendMode + 1, alpha / 255f), outline);
	}

	static AffineTransform transform(float[] matrix) {
		return new AffineTransform(matrix[0], matrix[3], matrix[1], matrix[4], matrix[2], matrix[5]);
	}

	private static int fill(byte[] target, float[] matrix, Paint paint, Composite composite, Shape shape) {
		return paint(target, matrix, composite, graphics -> {
			graphics.setPaint(paint);
			graphics.fill(shape);
		});
	}

	/** Paints on the target's pixels within its clip, through the matrix when there is one. */
	private static int paint(byte[] target, float[] matrix, Composite composite, Consumer<Graphics2D> painting) {
		Graphics2D graphics = GraphicsContext.of(target).createGraphics();
		if (matrix != null) {
			graphics.transform(transform(matrix));
		}
		graphics.setComposite(composite);
		painting.accept(graphics);
		graphics.dispose();
		return 0;
	}

	/** Reads the commands of <code>ej.microvg.Path</code>: 0 move, 1 line (each followed by x and y), 2 close. */
	private static Shape shape(float[] path, int length) {
		Path2D.Float shape = new Path2D.Float(Path2D.WIND_NON_ZERO);
		for (int i = 0; i < length;) {
			float command = path[i++];
			if (command == 0) {
				shape.moveTo(path[i++], path[i++]);
			} else if (command == 1) {
				shape.lineTo(path[i++], path[i++]);
			} else {
				shape.closePath();
			}
		}
		return shape;
	}

	/** Applies a 4x5 color matrix: ARGB pixels hold their bands as red, green, blue and alpha, the rows' order. */
	static BufferedImage filter(BufferedImage source, float[] colorMatrix) {
		float[][] rows = new float[4][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = Arrays.copyOfRange(colorMatrix, i * 5, i * 5 + 5);
		}
		BufferedImage image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
		new BandCombineOp(rows, null).filter(source.getRaster(), image.getRaster());
		return image;
	}
}
