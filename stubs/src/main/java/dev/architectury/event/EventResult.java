// Stand-in for Architectury's EventResult: whether a handler stops the event.
package dev.architectury.event;

public record EventResult(boolean interruptsFurtherEvaluation) {
	public static EventResult pass() {
		return new EventResult(false);
	}

	/**
	 * Only whether evaluation stops is kept here; Architectury's interruptTrue also carries the
	 * value true, which this stub drops.
	 */
	public static EventResult interruptTrue() {
		return new EventResult(true);
	}
}
