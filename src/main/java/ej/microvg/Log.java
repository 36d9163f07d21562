package ej.microvg;

import ej.trace.Tracer;

/**
 * Logger abstraction stored in static for all image to be interchangeable.
 */
public class Log {

	/** The number of categories */
	private static final int NB_EVENTS = 40;

	/* Categories */

	/** eventId : new image event */
	public static final int EVENT_NEW_IMAGE = 3;

	/** eventId : image characteristics */
	public static final int EVENT_IMAGE_CHARACTERISTICS = 4;

	/* names */

	/** name : new image load */
	public static final int TYPE_NEW_IMAGE_LOAD = 0;

	/** name : new image get */
	public static final int TYPE_NEW_IMAGE_GET = 1;

	/** name : new image bvi */
	public static final int TYPE_NEW_IMAGE_BVI = 2;

	/** name : new image builder */
	public static final int TYPE_NEW_IMAGE_BUILDER = 3;

	/** name : new image filter from raw */
	public static final int TYPE_NEW_IMAGE_FILTER_FROM_RAW = 4;

	/** name : new image filter from BVI */
	public static final int TYPE_NEW_IMAGE_FILTER_FROM_BVI = 5;

	/** name : new image filter from Builder */
	public static final int TYPE_NEW_IMAGE_FILTER_FROM_BUIDER = 6;

	/**
	 * Tracer shared by all MicroVG images.
	 */
	private static Tracer instance;
	static {
		// Created once when the class loads and shared by every MicroVG image. It is sized for
		// NB_EVENTS event types, and both EVENT_ ids fall inside that range.
		Log.instance = new Tracer("MicroVG", NB_EVENTS);
	}

	/**
	 * Private constructor prevents instantiation.
	 */
	private Log() {
	}

	/**
	 * Gets the tracer used by all MicroVG VectorImage classes.
	 *
	 * @return the tracer used.
	 */
	public static Tracer getTracer() {
		// Its group ID is also handed to the natives at startup, so native trace events land in
		// the same group.
		return instance;
	}
}
