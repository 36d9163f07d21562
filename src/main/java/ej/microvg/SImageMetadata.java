package ej.microvg;

import ej.bon.ByteArray;

/**
 * This class holds the information of VectorImage that can be shared by the java layer and the native layer.
 */
public class SImageMetadata {

	/**
	 * The offset of the reference field
	 */
	private static final int OFFSET_U32_REF = 0;

	/**
	 * The offset of the size field, zero indicates that the image has been closed
	 */
	private static final int OFFSET_U32_SIZE = 4;

	/**
	 * The offset of the width field.
	 */
	private static final int OFFSET_F32_WIDTH = 8;

	/**
	 * The offset of the height field.
	 */
	private static final int OFFSET_F32_HEIGHT = 12;

	/**
	 * The offset of the duration field.
	 */
	private static final int OFFSET_U32_DURATION = 16;

	/**
	 * The offset of the flag field.
	 */
	private static final int OFFSET_U8_FLAGS = 20;

	/**
	 * Layout: four-byte reference, size, width, height and duration, then one flags byte: 5 × 4 +
	 * 1 = 21.
	 */
	private static final int SNICONTEXT_SIZE = 21;

	/**
	 * Uses the two low bits; isFlagSet needs both set to report this type.
	 */
	private static final byte FLAG_TYPE_BUILDER = 0b11;

	/**
	 * Bit 2, kept apart from the two type bits.
	 */
	private static final byte FLAG_OVERLAP_PATH = 0b100;

	private SImageMetadata() {
	}

	/**
	 * Allocates a byte array to contains this structure.
	 * 
	 * @return the allocated array.
	 */
	public static byte[] allocate() {
		// A new array is all zeros, so until it is filled it reads as closed (size 0).
		return new byte[SNICONTEXT_SIZE];
	}

	/**
	 * Initialize the image to a default internal vector image.
	 * 
	 * @param sniContext
	 *            the synchronisation buffer.
	 * @param ref
	 *            the image reference.
	 * @param width
	 *            the image width.
	 * @param height
	 *            the image height.
	 */
	public static void initializeInternalVectorImage(byte[] sniContext, int ref, float width, float height) {
		ByteArray.writeInt(sniContext, OFFSET_U32_REF, ref);
		// Any nonzero size marks the image open; zero means closed.
		ByteArray.writeInt(sniContext, OFFSET_U32_SIZE, 1);
		// Floats are stored as raw IEEE bits, for example 1.0f is written as 0x3F800000.
		ByteArray.writeInt(sniContext, OFFSET_F32_WIDTH, Float.floatToRawIntBits(width));
		ByteArray.writeInt(sniContext, OFFSET_F32_HEIGHT, Float.floatToRawIntBits(height));
		// Overwrites the whole flags byte, so the overlap bit is cleared. The duration stays 0
		// from allocation.
		sniContext[OFFSET_U8_FLAGS] = FLAG_TYPE_BUILDER;
	}

	/**
	 * Gets the image reference.
	 * 
	 * @param sniContext
	 *            the synchronisation buffer.
	 * 
	 * @return the image reference.
	 */
	public static int getReference(byte[] sniContext) {
		return ByteArray.readInt(sniContext, OFFSET_U32_REF);
	}

	/**
	 * Gets the width of the image.
	 * 
	 * @param sniContext
	 *            the synchronisation buffer.
	 * 
	 * @return the image width.
	 */
	public static float getWidth(byte[] sniContext) {
		return Float.intBitsToFloat(ByteArray.readInt(sniContext, OFFSET_F32_WIDTH));
	}

	/**
	 * Gets the height of the image.
	 * 
	 * @param sniContext
	 *            the synchronisation buffer.
	 * 
	 * @return the height of the image.
	 */
	public static float getHeight(byte[] sniContext) {
		return Float.intBitsToFloat(ByteArray.readInt(sniContext, OFFSET_F32_HEIGHT));
	}

	/**
	 * Gets the duration of the animation.
	 * 
	 * @param sniContext
	 *            the synchronisation buffer.
	 * 
	 * @return the duration of the animation.
	 */
	public static int getDuration(byte[] sniContext) {
		return ByteArray.readInt(sniContext, OFFSET_U32_DURATION);
	}

	/**
	 * Tells whether the image has overlapping elements.
	 * 
	 * @param sniContext
	 *            the synchronisation buffer.
	 * @return true if the image has overlapping elements, false otherwise.
	 */
	public static boolean hasOverlappingElements(byte[] sniContext) {
		return isFlagSet(sniContext, FLAG_OVERLAP_PATH);
	}

	/**
	 * Indicates whether this metadata array has been closed (i.e. freed).
	 * 
	 * @param sniContext
	 *            the synchronisation buffer.
	 * 
	 * @return true if this metadata array has been closed, false otherwise.
	 */
	public static boolean isClosed(byte[] sniContext) {
		return (ByteArray.readInt(sniContext, OFFSET_U32_SIZE) == 0);
	}

	/**
	 * Gets the state of the specified flag.
	 * 
	 * @param sniContext
	 *            the synchronisation buffer.
	 * @param flag
	 *            the flag to test.
	 * 
	 * @return true if the flag is effective, false is not.
	 */
	private static boolean isFlagSet(byte[] sniContext, int flag) {
		// True only when every bit of flag is set, not just any one of them.
		return (sniContext[OFFSET_U8_FLAGS] & flag) == flag;
	}
}
