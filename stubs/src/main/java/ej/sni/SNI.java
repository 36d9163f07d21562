package ej.sni;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the embedded VM's native interface helpers.
 */
public class SNI {

	private SNI() {
	}

	/** Converts a string to the bytes a C function reads. */
	public static byte[] toCString(String string) {
		byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
		return Arrays.copyOf(bytes, bytes.length + 1);
	}
}
