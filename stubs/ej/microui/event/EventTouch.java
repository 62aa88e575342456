// Stand-in for the host engine: its queue of touch events.
package ej.microui.event;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventTouch {

	/** A release has no position: its x and y are 0. */
	public record Event(String action, int x, int y) {
	}

	/** The engine's side reads the events from here. */
	public static final Queue<Event> QUEUE = new ConcurrentLinkedQueue<>();

	public static void sendPressedEvent(int x, int y) {
		QUEUE.add(new Event("pressed", x, y));
	}

	public static void sendMovedEvent(int x, int y) {
		QUEUE.add(new Event("moved", x, y));
	}

	public static void sendReleasedEvent() {
		QUEUE.add(new Event("released", 0, 0));
	}
}
