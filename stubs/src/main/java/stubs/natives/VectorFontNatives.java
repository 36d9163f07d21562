package stubs.natives;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the C layer behind <code>ej.microvg.VectorFontNatives</code>: TrueType resources read by
 * {@link Font#createFont(int, InputStream)}, metrics and outlines from Java2D. No complex layouter.
 */
public class VectorFontNatives {

	private static final Map<Integer, Font> FACES = new ConcurrentHashMap<>();
	private static final AtomicInteger REFERENCES = new AtomicInteger();
	private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, true);

	private VectorFontNatives() {
	}

	/** Reads a TrueType resource: its new reference, 0 when it is missing or not a font or complex text is asked. */
	public static int loadFont(byte[] path, boolean complexText) {
		URL url = VectorGraphicsNatives.resource(path);
		if (complexText || url == null) {
			return 0;
		}
		try (InputStream stream = url.openStream()) {
			Font font = Font.createFont(Font.TRUETYPE_FONT, stream);
			int reference = REFERENCES.incrementAndGet();
			FACES.put(reference, font);
			return reference;
		} catch (FontFormatException | IOException e) {
			return 0;
		}
	}

	/** Forgets a face. */
	public static void dispose(int face) {
		FACES.remove(face);
	}

	/** Tells whether complex text can be laid out. */
	public static boolean hasComplexLayouter() {
		return false;
	}

	/** Gets the height of a line: ascent and descent. */
	public static float getHeight(int face, float size) {
		LineMetrics metrics = metrics(font(face, size));
		return metrics == null ? -6 : metrics.getAscent() + metrics.getDescent();
	}

	/** Gets the baseline from the top of a line: the ascent. */
	public static float getBaselinePosition(int face, float size) {
		LineMetrics metrics = metrics(font(face, size));
		return metrics == null ? -6 : metrics.getAscent();
	}

	/** Measures the advance of characters. */
	public static float stringWidth(char[] chars, int face, float size, float letterSpacing) {
		Font font = font(face, size);
		return font == null ? -6
				: (float) font.getStringBounds(chars, 0, chars.length, CONTEXT).getWidth()
						+ Math.max(0, chars.length - 1) * letterSpacing;
	}

	/** Measures the visual height of characters. */
	public static float stringHeight(char[] chars, int face, float size) {
		Shape outline = outline(chars, face, size, 0, 0, 0);
		return outline == null ? -6 : (float) outline.getBounds2D().getHeight();
	}

	/** Gets the outlines of a line whose top left is (x, y), <code>null</code> when the face is not loaded. */
	static Shape outline(char[] chars, int face, float size, float letterSpacing, float x, float y) {
		Font font = font(face, size);
		if (font == null) {
			return null;
		}
		GlyphVector glyphs = font.createGlyphVector(CONTEXT, chars);
		for (int i = 1; i < glyphs.getNumGlyphs(); i++) {
			Point2D position = glyphs.getGlyphPosition(i);
			glyphs.setGlyphPosition(i, new Point2D.Double(position.getX() + i * letterSpacing, position.getY()));
		}
		return glyphs.getOutline(x, y + metrics(font).getAscent());
	}

	private static Font font(int face, float size) {
		Font font = FACES.get(face);
		return font == null ? null : font.deriveFont(size);
	}

	private static LineMetrics metrics(Font font) {
		return font == null ? null : font.getLineMetrics("", CONTEXT);
	}
}
