package ej.microui.display;

/**
 * Stand-in for the embedded VM's font: its data for the natives, and the metrics a subclass computes.
 */
public abstract class Font {

	private final byte[] sniContext;

	/** Creates a font. */
	public Font(Format format, byte[] sniContext) {
		this.sniContext = sniContext;
	}

	/** Gets the data the natives receive for this font. */
	public byte[] getSNIContext() {
		return this.sniContext;
	}

	/** Gets the height of a line. */
	public abstract int getHeight();

	/** Gets the position of the baseline from the top of a line. */
	public abstract int getBaselinePosition();
}
