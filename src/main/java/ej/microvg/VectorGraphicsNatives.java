package ej.microvg;

/**
 * VectorGraphicsNatives class is the High-Level Native Interface class.
 */
public class VectorGraphicsNatives {

	/**
	 * Return code when no error occurs.
	 */
	public static final int RET_SUCCESS = 0;

	/**
	 * Static field used to call startup only once.
	 */
	private static boolean initialized = false;

	/**
	 * Private constructor to prevent direct instantiation.
	 */
	private VectorGraphicsNatives() {
	}

	/**
	 * Initializes the MicroVG Natives.
	 * <p>
	 * Must be called once in order to allow all other functions.
	 */
	protected static void startup() {
		// Later calls do nothing once the flag is set.
		if (!initialized) {
			// The natives receive the tracer group ID, so their trace events share the MicroVG
			// group.
			initialize(Log.getTracer().getGroupID());
			// Set only after initialize returns, so if initialize throws, the next call tries
			// again.
			initialized = true;
		}
	}

	/**
	 * Initializes MicroVG Natives methods using the tracer group ID.
	 *
	 * @see ej.trace.Tracer#getGroupID()
	 *
	 * @param tracerPrefix
	 *            the group ID
	 */
	private static native void initialize(int tracerPrefix);

	/**
	 * Retrieves an image and fills its metadata.
	 * 
	 * @param sniPath
	 *            the full path of the resource.
	 * @param sniPathLength
	 *            the size available in the <code>sniPath</code> parameter. Must be <= <code>sniPath.length</code>.
	 * @param sniContext
	 *            the variables :
	 *            <ul>
	 *            <li>imageReference</li>
	 *            <li>size</li>
	 *            <li>width</li>
	 *            <li>height</li>
	 *            <li>duration</li>
	 *            <li>flags</li>
	 *            </ul>
	 * @return the error status or {@link #RET_SUCCESS}
	 */
	protected static native int getImage(byte[] sniPath, int sniPathLength, byte[] sniContext);

	/**
	 * Loads an image and fills its metadata.
	 * 
	 * @param sniPath
	 *            the full path of the resource, used to load the image.
	 * @param sniPathLength
	 *            the size available in the <code>sniPath</code> parameter. Must be <= <code>sniPath.length</code>.
	 * @param sniContext
	 *            the variables to set.
	 * @return the error status or {@link #RET_SUCCESS}.
	 */
	protected static native int loadImage(byte[] sniPath, int sniPathLength, byte[] sniContext);

	/**
	 * Creates an image.
	 *
	 * @param sniPath
	 *            the path to the image.
	 * @param sniContext
	 *            the image reference.
	 * @param attributes
	 *            the image attributes.
	 * @return the error status or {@link #RET_SUCCESS}.
	 */
	protected static native int createImage(byte[] sniPath, byte[] sniContext, float[] attributes);

	/**
	 * Closes an image.
	 * 
	 * @param sniContext
	 *            the image reference.
	 */
	public static native void closeImage(byte[] sniContext);

	/**
	 * Initializes a vector image sni context using a buffered image sni context.
	 * 
	 * @param bufferContext
	 *            the context to map.
	 * @param sniContext
	 *            the context to map into.
	 */
	public static native void mapContext(byte[] bufferContext, byte[] sniContext);

	/**
	 * Clears a buffered image sni context.
	 * 
	 * @param sniContext
	 *            the context to clear.
	 */
	public static native void clear(byte[] sniContext);
}
