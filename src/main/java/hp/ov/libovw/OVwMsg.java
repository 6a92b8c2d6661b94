package hp.ov.libovw;

/**
 * One event from the host: its id and its parameters in the order they were packed. A
 * getFirst call starts again at the first parameter, each getNext call moves on one.
 */
class OVwMsg {
	private int id;
	private Object[] params;
	private int next;

	OVwMsg(int id, Object[] params) {
		this.id = id;
		this.params = params;
	}

	int id() {
		return id;
	}

	Object getFirstParameter() {
		next = 0;
		return getNextParameter();
	}

	Object getNextParameter() {
		// Reading past the last parameter throws ArrayIndexOutOfBoundsException.
		return params[next++];
	}

	int getFirstIntParameter() {
		// A non-Integer parameter throws ClassCastException; a null one throws
		// NullPointerException.
		return ((Integer) getFirstParameter()).intValue();
	}

	int getNextIntParameter() {
		return ((Integer) getNextParameter()).intValue();
	}
}
