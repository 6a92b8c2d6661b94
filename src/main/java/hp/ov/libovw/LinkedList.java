package hp.ov.libovw;

/**
 * The list behind SynchronizedQueue: append adds at the tail, remove takes from the head.
 */
class LinkedList extends java.util.LinkedList {
	/**
	 * Adds at the tail, so removing from the head gives first-in, first-out order.
	 */
	void append(Object o) {
		addLast(o);
	}
}
