package ej.microvg;

import java.util.Arrays;

/**
 * A path made of lines, to fill.
 */
public class Path {

	/** Command that starts a new sub-path at a point. */
	static final int MOVE = 0;
	/** Command that draws a line to a point. */
	static final int LINE = 1;
	/** Command that closes the sub-path. */
	static final int CLOSE = 2;

	/**
	 * The commands, each followed by its point's x and y when it has one.
	 */
	float[] data = new float[16];

	/**
	 * The number of values used in {@link #data}.
	 */
	int length;

	/**
	 * Starts a new sub-path at a point.
	 *
	 * @param x
	 *            the point's x.
	 * @param y
	 *            the point's y.
	 */
	public void moveTo(float x, float y) {
		add(MOVE, x, y);
	}

	/**
	 * Adds a line from the current point to another.
	 *
	 * @param x
	 *            the point's x.
	 * @param y
	 *            the point's y.
	 */
	public void lineTo(float x, float y) {
		add(LINE, x, y);
	}

	/**
	 * Closes the current sub-path with a line to its start.
	 */
	public void close() {
		add(CLOSE);
	}

	private void add(float... values) {
		if (this.length + values.length > this.data.length) {
			this.data = Arrays.copyOf(this.data, 2 * this.data.length);
		}
		System.arraycopy(values, 0, this.data, this.length, values.length);
		this.length += values.length;
	}
}
