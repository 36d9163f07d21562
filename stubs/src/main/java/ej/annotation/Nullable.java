package ej.annotation;

/**
 * Stand-in for the embedded VM's annotation: the element may be <code>null</code>.
 */
public @interface Nullable {
}
