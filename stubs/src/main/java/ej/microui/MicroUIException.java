package ej.microui;

/**
 * Stand-in for the embedded VM's UI exception.
 */
public class MicroUIException extends RuntimeException {

	private final int errorCode;

	/** Creates an exception. */
	public MicroUIException(int errorCode) {
		super("error " + errorCode);
		this.errorCode = errorCode;
	}

	/** Gets the error code. */
	public int getErrorCode() {
		return this.errorCode;
	}
}
