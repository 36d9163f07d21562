package ej.microvg;

/**
 * Exception thrown when a vector graphics operation fails.
 */
public class VectorGraphicsException extends RuntimeException {

	/**
	 * The error code given by the failed operation.
	 */
	private final int errorCode;

	/**
	 * Creates an exception with an error code.
	 *
	 * @param errorCode
	 *            the error code.
	 */
	public VectorGraphicsException(int errorCode) {
		super("error " + errorCode);
		this.errorCode = errorCode;
	}

	/**
	 * Gets the error code.
	 *
	 * @return the error code.
	 */
	public int getErrorCode() {
		return this.errorCode;
	}

	/**
	 * Checks the value returned by a native.
	 *
	 * @param value
	 *            the returned value.
	 * @return the value when it is not negative.
	 * @throws VectorGraphicsException
	 *             with <code>(int) value</code> when the value is negative.
	 */
	static float checkNativeReturnedValue(float value) {
		if (value < 0) {
			throw new VectorGraphicsException((int) value);
		}
		return value;
	}
}
