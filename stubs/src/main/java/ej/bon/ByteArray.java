package ej.bon;

/**
 * Stand-in for the embedded VM's byte array helper: big-endian 4-byte integers.
 */
public class ByteArray {

	private ByteArray() {
	}

	/** Reads the integer stored at the given offset. */
	public static int readInt(byte[] bytes, int offset) {
		return (bytes[offset] << 24) | ((bytes[offset + 1] & 0xff) << 16) | ((bytes[offset + 2] & 0xff) << 8)
				| (bytes[offset + 3] & 0xff);
	}

	/** Writes an integer at the given offset. */
	public static void writeInt(byte[] bytes, int offset, int value) {
		for (int i = 0; i < 4; i++) {
			bytes[offset + i] = (byte) (value >> (24 - 8 * i));
		}
	}
}
