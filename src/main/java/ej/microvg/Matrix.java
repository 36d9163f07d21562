package ej.microvg;

/**
 * A 3x3 transformation matrix.
 */
public class Matrix {

	/**
	 * The values the natives read, row by row: scale x, skew x, translate x, skew y, scale y, translate y, then 0, 0,
	 * 1.
	 */
	public final float[] values;

	/**
	 * Creates an identity matrix.
	 */
	public Matrix() {
		this.values = new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
	}

	/**
	 * Creates a copy of a matrix.
	 *
	 * @param matrix
	 *            the matrix to copy.
	 */
	public Matrix(Matrix matrix) {
		this.values = matrix.values.clone();
	}

	/**
	 * Translates the points this matrix transforms, before this matrix applies.
	 *
	 * @param x
	 *            the horizontal translation.
	 * @param y
	 *            the vertical translation.
	 */
	public void translate(float x, float y) {
		float[] v = this.values;
		v[2] += v[0] * x + v[1] * y;
		v[5] += v[3] * x + v[4] * y;
	}

	/**
	 * Scales the points this matrix transforms, before this matrix applies.
	 *
	 * @param x
	 *            the horizontal scale.
	 * @param y
	 *            the vertical scale.
	 */
	public void scale(float x, float y) {
		float[] v = this.values;
		v[0] *= x;
		v[3] *= x;
		v[1] *= y;
		v[4] *= y;
	}
}
