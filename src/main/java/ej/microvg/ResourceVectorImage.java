package ej.microvg;

import java.io.Closeable;

/**
 * Rasterizable vector image coming from the internal cache of images.
 *
 */
public class ResourceVectorImage extends VectorImage implements Closeable {

	ResourceVectorImage(byte[] sniContext, int logFlag) {
		super(sniContext, logFlag);
	}

	/**
	 * Throws exception if image has been closed.
	 */
	protected void checkClosed() {
		if (isClosed()) {
			// Every use after close fails with the same error code -6.
			throw new VectorGraphicsException(-6);
		}
	}

	/**
	 * Indicates whether this resource image has been closed.
	 *
	 * @return true if this resource has been closed, false otherwise.
	 */
	public boolean isClosed() {
		// Uses the unchecked accessor, because the checked one would throw on a closed image
		// instead of returning true.
		return SImageMetadata.isClosed(getUnsafeSNIContext());
	}

	@Override
	public void close() {
		byte[] sniContext = getUnsafeSNIContext();
		// Closing an already closed image does nothing, so close can be called more than once.
		if (!SImageMetadata.isClosed(sniContext)) {
			VectorGraphicsNatives.closeImage(sniContext);
		}
	}

	/**
	 * Loads an image from a resource path.
	 *
	 * @param path
	 *            the resource path.
	 * @return The loaded image.
	 * @throws NullPointerException
	 *             when <code>path</code> is <code>null</code>.
	 * @throws VectorGraphicsException
	 *             if an error occurred.
	 */
	public static ResourceVectorImage loadImage(String path) {
		logCreateImageStart(Log.TYPE_NEW_IMAGE_LOAD);
		byte[] sniPath = resourcePathToSniPath(path);

		byte[] sniContext = SImageMetadata.allocate();
		int error = VectorGraphicsNatives.loadImage(sniPath, sniPath.length, sniContext);
		// Only negative codes are failures; zero and positive results are accepted.
		if (error < 0) {
			throw new VectorGraphicsException(error);
		}
		return new ResourceVectorImage(sniContext, Log.TYPE_NEW_IMAGE_LOAD);
	}

	@Override
	public byte[] getSNIContext() {
		return getSafeSNIContext();
	}

	private byte[] getSafeSNIContext() {
		checkClosed();
		return getUnsafeSNIContext();
	}

	private byte[] getUnsafeSNIContext() {
		// Skips the closed check; used by isClosed and close, which must work on a closed image.
		return super.getSNIContext();
	}
}
