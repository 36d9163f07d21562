package ej.microui.display;

/**
 * Stand-in for the embedded VM's pixel formats: only the custom format of vector buffers and fonts.
 */
public enum Format {
	/** Format of vector buffers and vector fonts. */
	CUSTOM_7
}
