package ej.microvg;

/**
 * The Porter-Duff rules that combine what is drawn (source) with the target (destination). The natives read the
 * ordinal, so the order is fixed.
 */
public enum BlendMode {
	/** Neither source nor destination. */
	CLEAR,
	/** The source only. */
	SRC,
	/** The source over the destination. */
	SRC_OVER,
	/** The destination over the source. */
	DST_OVER,
	/** The source where the destination is. */
	SRC_IN,
	/** The source where the destination is not. */
	SRC_OUT,
	/** The destination where the source is. */
	DST_IN,
	/** The destination where the source is not. */
	DST_OUT,
	/** The destination only. */
	DST,
	/** The source over the destination, where the destination is. */
	SRC_ATOP,
	/** The destination over the source, where the source is. */
	DST_ATOP,
	/** The source and the destination where the other is not. */
	XOR
}
