package stubs.natives;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.github.weisj.jsvg.SVGDocument;
import com.github.weisj.jsvg.parser.SVGLoader;

import ej.bon.ByteArray;
import ej.microui.display.GraphicsContext;

/**
 * Stand-in for the C layer behind <code>ej.microvg.VectorGraphicsNatives</code>: a registry from image reference to
 * ARGB pixels (an SVG resource rendered once with JSVG, a buffer's own pixels, or a filtered copy), and image metadata
 * written in the layout of <code>SImageMetadata</code>.
 */
public class VectorGraphicsNatives {

	/** Group ID of the tracer the natives were started with, -1 before. */
	public static int tracerGroup = -1;

	static final Map<Integer, BufferedImage> IMAGES = new ConcurrentHashMap<>();

	/** Starts above the references that the library gives its built images. */
	private static final AtomicInteger REFERENCES = new AtomicInteger(0x10000);

	private VectorGraphicsNatives() {
	}

	/** Starts the natives. */
	public static void initialize(int tracerGroup) {
		VectorGraphicsNatives.tracerGroup = tracerGroup;
	}

	/** Reads an SVG resource, as {@link #loadImage(byte[], int, byte[])}. */
	public static int getImage(byte[] sniPath, int sniPathLength, byte[] sniContext) {
		return loadImage(sniPath, sniPathLength, sniContext);
	}

	/** Reads an SVG resource and registers it: 0, -4 when it is missing, -5 when it is not an SVG. */
	public static int loadImage(byte[] sniPath, int sniPathLength, byte[] sniContext) {
		URL url = resource(sniPath);
		if (url == null) {
			return -4;
		}
		SVGDocument document = new SVGLoader().load(url);
		if (document == null) {
			return -5;
		}
		BufferedImage pixels = new BufferedImage((int) Math.ceil(document.size().width),
				(int) Math.ceil(document.size().height), BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = pixels.createGraphics();
		document.render(null, graphics);
		graphics.dispose();
		return register(pixels, document.size().width, document.size().height, sniContext);
	}

	/** Registers a filtered copy of an image. */
	public static int createImage(byte[] source, byte[] sniContext, float[] colorMatrix) {
		BufferedImage pixels = PainterNatives.filter(IMAGES.get(ByteArray.readInt(source, 0)), colorMatrix);
		return register(pixels, Float.intBitsToFloat(ByteArray.readInt(source, 8)),
				Float.intBitsToFloat(ByteArray.readInt(source, 12)), sniContext);
	}

	/** Forgets an image and marks its metadata closed. */
	public static void closeImage(byte[] sniContext) {
		IMAGES.remove(ByteArray.readInt(sniContext, 0));
		ByteArray.writeInt(sniContext, 4, 0);
	}

	/** Registers a buffered image's pixels. */
	public static void mapContext(byte[] bufferContext, byte[] sniContext) {
		GraphicsContext context = GraphicsContext.of(bufferContext);
		register(context.getPixels(), context.getPixels().getWidth(), context.getPixels().getHeight(), sniContext);
	}

	/** Makes a buffered image transparent. */
	public static void clear(byte[] sniContext) {
		Arrays.fill(((DataBufferInt) GraphicsContext.of(sniContext).getPixels().getRaster().getDataBuffer()).getData(), 0);
	}

	static URL resource(byte[] cString) {
		int length = 0;
		while (cString[length] != 0) {
			length++;
		}
		return VectorGraphicsNatives.class.getResource(new String(cString, 0, length, StandardCharsets.UTF_8));
	}

	private static int register(BufferedImage pixels, float width, float height, byte[] sniContext) {
		int reference = REFERENCES.incrementAndGet();
		IMAGES.put(reference, pixels);
		ByteArray.writeInt(sniContext, 0, reference);
		ByteArray.writeInt(sniContext, 4, 1);
		ByteArray.writeInt(sniContext, 8, Float.floatToRawIntBits(width));
		ByteArray.writeInt(sniContext, 12, Float.floatToRawIntBits(height));
		ByteArray.writeInt(sniContext, 16, 0);
		sniContext[20] = 0;
		return 0;
	}
}
