package stubs.natives;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint.ColorSpaceType;
import java.awt.MultipleGradientPaint.CycleMethod;
import java.awt.Paint;
import java.awt.geom.Point2D;

/**
 * Stand-in for the C layer behind <code>ej.microvg.GradientNatives</code>: stores a gradient as its color count, its
 * start and stop points, its colors and its positions, painted with Java2D's {@link LinearGradientPaint}.
 */
public class GradientNatives {

	private static final int HEADER = 5;

	private GradientNatives() {
	}

	/** Stores a gradient: 0, or the length needed when the array is shorter. */
	public static int initializeGradient(int[] sniContext, int sniContextLength, int[] rawColors, int colorsCount,
			float[] positionBuffer, float startX, float startY, float stopX, float stopY) {
		int length = HEADER + 2 * colorsCount;
		if (sniContextLength < length) {
			return length;
		}
		float[] header = { colorsCount, startX, startY, stopX, stopY };
		for (int i = 0; i < colorsCount; i++) {
			sniContext[HEADER + i] = rawColors[i];
			sniContext[HEADER + colorsCount + i] = Float.floatToRawIntBits(positionBuffer[i]);
		}
		for (int i = 0; i < HEADER; i++) {
			sniContext[i] = Float.floatToRawIntBits(header[i]);
		}
		return 0;
	}

	static Paint paint(int[] gradient, float[] matrix) {
		int count = (int) value(gradient, 0);
		Color[] colors = new Color[count];
		float[] positions = new float[count];
		for (int i = 0; i < count; i++) {
			colors[i] = new Color(gradient[HEADER + i], true);
			positions[i] = value(gradient, HEADER + count + i);
		}
		return new LinearGradientPaint(new Point2D.Float(value(gradient, 1), value(gradient, 2)),
				new Point2D.Float(value(gradient, 3), value(gradient, 4)), positions, colors, CycleMethod.NO_CYCLE,
				ColorSpaceType.SRGB, PainterNatives.transform(matrix));
	}

	private static float value(int[] gradient, int index) {
		return Float.intBitsToFloat(gradient[index]);
	}
}
