package ej.trace;

import java.util.Arrays;

/**
 * Stand-in for the embedded VM's event tracer: prints one line per event when the system property
 * <code>vg.trace</code> is <code>true</code>, nothing otherwise.
 */
public class Tracer {

	private static int groups;

	private final int groupID;

	/** Creates a tracer in a group of its own. */
	public Tracer(String name, int eventTypes) {
		synchronized (Tracer.class) {
			this.groupID = groups++;
		}
	}

	/** Gets the group of this tracer's events. */
	public int getGroupID() {
		return this.groupID;
	}

	/** Records an event. */
	public void recordEvent(int eventId, int... values) {
		print("event", eventId, values);
	}

	/** Records the end of an event. */
	public void recordEventEnd(int eventId, int... values) {
		print("end", eventId, values);
	}

	private void print(String kind, int eventId, int[] values) {
		if (Boolean.getBoolean("vg.trace")) {
			System.out.println("trace group=" + this.groupID + " " + kind + "=" + eventId + " values="
					+ Arrays.toString(values));
		}
	}
}
