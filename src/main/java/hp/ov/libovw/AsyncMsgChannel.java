package hp.ov.libovw;

/**
 * The channel the host's events arrive on. putEvent may be called from any thread; getEvent
 * waits for the next event and returns null when the waiting thread is interrupted.
 */
class AsyncMsgChannel {
	/**
	 * An interrupt ends the wait with null, so callers must check for null.
	 */
	private SynchronizedQueue queue = new SynchronizedQueue();

	void putEvent(OVwMsg msg) {
		queue.enqueue(msg);
	}

	OVwMsg getEvent() {
		try {
			return (OVwMsg) queue.dequeue();
		} catch (InterruptedException e) {
			return null;
		}
	}
}
