/*
 * Tests the Dispatcher end to end: a dynamic proxy records each callback as a list of the method
 * name followed by its arguments, the tests put OVwMsg events on a shared AsyncMsgChannel, and
 * each expected call is awaited for up to five seconds. A dropped event leaves no trace, so the
 * tests follow it with a select-list-change marker, which must be the next recorded call. tearDown
 * sets the stop flag and interrupts, so a dispatcher blocked in getEvent also ends.
 */
package hp.ov.libovw;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DispatcherTest implements InvocationHandler {
	private AsyncMsgChannel ch = new AsyncMsgChannel();
	private Dispatcher d = new Dispatcher(ch);
	/**
	 * Filled on the dispatcher thread and polled on the test thread, so a blocking queue hands
	 * each call across threads.
	 */
	private BlockingQueue calls = new LinkedBlockingQueue();
	private boolean dispatchingInCallback;
	private ICallback recorder;
	private OVwMapInfo map = new OVwMapInfo();

	/* Records each callback; an end session passed as true stops the dispatcher from its callback. */
	public Object invoke(Object proxy, Method m, Object[] args) {
		List call = new ArrayList();
		call.add(m.getName());
		call.addAll(Arrays.asList(args));
		dispatchingInCallback = d.isDispatching();
		// Only a true end session stops the dispatcher, so a false one can be checked while the
		// thread keeps running.
		if (call.equals(Arrays.asList("OVwEndSessionCB", Boolean.TRUE)))
			d.setStopFlag();
		// Added last, so the stop flag is already set when the test thread sees the end-session
		// call.
		calls.add(call);
		return null;
	}

	@Before
	public void setUp() {
		recorder = (ICallback) Proxy.newProxyInstance(ICallback.class.getClassLoader(), new Class[] { ICallback.class }, this);
	}

	@After
	public void tearDown() throws InterruptedException {
		d.setStopFlag();
		// The interrupt wakes a dispatcher waiting in getEvent, which then returns null; without
		// it an idle dispatcher would hold join for five seconds.
		d.interrupt();
		d.join(5000);
	}

	private void put(int id, Object... params) {
		ch.putEvent(new OVwMsg(id, params));
	}

	private void expect(Object... call) throws InterruptedException {
		// poll gives null after five seconds, so a missing call fails the assertion instead of
		// hanging.
		assertEquals(Arrays.asList(call), calls.poll(5, TimeUnit.SECONDS));
	}

	/* The select list change (id 2, bit 0x4) that the tests put after one that must not arrive. */
	private void expectMarker() throws InterruptedException {
		put(2, map);
		expect("OVwSelectListChangeCB", map);
	}

	private static void awaitWaiting(Thread t) throws InterruptedException {
		for (int i = 0; i < 500 && t.getState() != Thread.State.WAITING; i++)
			Thread.sleep(10);
		assertEquals(Thread.State.WAITING, t.getState());
	}

	@Test
	public void viewEventsReachTheCallbackOnlyWhenTheirBitIsInTheMask() throws InterruptedException {
		OVwFieldBindList fields = new OVwFieldBindList();
		d.setEventHandler(0x18L, recorder);
		// A zero mask with a null callback must leave the earlier registration in place, since map
		// events still arrive below.
		d.setEventHandler(0L, null);
		d.start();
		put(3, map, fields, 5);
		expect("OVwMapOpenCB", map, fields, 5);
		put(4, map, 6, 7);
		expect("OVwMapCloseCB", map, 6, 7);

		// Clears only the map-open bit, so id 3 is dropped and id 4 still arrives.
		d.removeFromEventHandler(0x8L);
		put(3, map, fields, 5);
		put(4, map, 8, 9);
		expect("OVwMapCloseCB", map, 8, 9);

		// A nonzero mask with a null callback keeps the recorder but replaces the mask: map close
		// (0x10) is dropped now, while 0x2, 0x4 and 0x200000000 are set.
		d.setEventHandler(0x200000006L, null);
		OVwSymbolUpdateList updates = new OVwSymbolUpdateList();
		put(4, map, 8, 9);
		put(33, map, updates, 1);
		expect("OVwSymbolChangeCB", map, updates, 1);
		put(1, 0);
		expect("OVwEndSessionCB", false);
		put(1, 7);
		expect("OVwEndSessionCB", true);
	}

	@Test
	public void actionRequestsReachTheCallbackOnlyForListedNames() throws InterruptedException {
		OVwObjectIdList ids = new OVwObjectIdList();
		StringVectorParm vector = new StringVectorParm();
		d.setEventHandler(0x4L, recorder);
		d.addToActionList("ping");
		// Added twice, so the first remove below leaves the name listed and the second removes it.
		d.addToActionList("ping");
		d.start();
		put(10001, "ping", "Ping", ids, 1, vector, map, 2);
		expect("OVwAddActionCB", "ping", "Ping", ids, 1, vector, map, 2);
		put(10001, "pong", "Pong", ids, 1, vector, map, 2);
		expectMarker();

		d.removeFromActionList("ping");
		put(10001, "ping", "Ping", ids, 3, vector, map, 4);
		expect("OVwAddActionCB", "ping", "Ping", ids, 3, vector, map, 4);
		d.removeFromActionList("ping");
		put(10001, "ping", "Ping", ids, 1, vector, map, 2);
		expectMarker();
	}

	@Test
	public void dropsReachTheCallbackOnlyForListedNames() throws InterruptedException {
		OVwSymbolIdList symbols = new OVwSymbolIdList();
		d.setEventHandler(0x4L, recorder);
		d.addToDropList("copy");
		d.start();
		put(10004, "copy", symbols, 10, 20, 3, map, 4);
		expect("OVwDropCB", "copy", symbols, 10, 20, 3, map, 4);
		put(10004, "move", symbols, 10, 20, 3, map, 4);
		expectMarker();

		d.removeFromDropList("copy");
		put(10004, "copy", symbols, 10, 20, 3, map, 4);
		expectMarker();
	}

	@Test
	public void locateEventsReachTheCallbackOfTheirIdWhenItsBitIsSet() throws InterruptedException {
		OVwObjectIdList attributes = new OVwObjectIdList();
		d.setEventHandler(0x4L, recorder);
		d.start();
		// With only bit 0x4 set, id 37 already reaches the label-locate callback.
		put(37, map, 5, "router");
		expect("OVwSymbolLabelLocateCB", map, 5, "router");

		d.setEventHandler(0x1C00000004L, null);
		put(34, map, 5, attributes);
		expect("OVwAttributeLocateCB", map, 5, attributes);
		put(35, map, 5, 3);
		expect("OVwSymbolStatusLocateCB", map, 5, 3);
		put(36, map, 5, "hub");
		expect("OVwSymbolTypeLocateCB", map, 5, "hub");
		put(37, map, 5, "router");
		expect("OVwSymbolLabelLocateCB", map, 5, "router");

		d.removeFromEventHandler(0x400000000L);
		put(34, map, 5, attributes);
		expectMarker();
	}

	@Test
	public void theThreadDropsUnknownIdsAndStopsOnItsFlag() throws InterruptedException {
		d.setEventHandler(0x2L, recorder);
		d.start();
		awaitWaiting(d);
		assertFalse(d.isDispatching());
		// Id 99 matches no callback and is dropped, so the next recorded call must be the end
		// session.
		put(99, map);
		put(1, 1);
		expect("OVwEndSessionCB", true);
		assertTrue(dispatchingInCallback);
		d.join(5000);
		assertFalse(d.isAlive());

		// Shares the channel, has no handler and blocks waiting; the stop flag plus an interrupt
		// must end it.
		Dispatcher waiting = new Dispatcher(ch);
		waiting.start();
		awaitWaiting(waiting);
		waiting.setStopFlag();
		waiting.interrupt();
		waiting.join(5000);
		assertFalse(waiting.isAlive());
	}

	@Test
	public void eventsPutFromAnotherThreadComeOutInOrderToAWaitingTaker() throws InterruptedException {
		d.setEventHandler(0x10L, recorder);
		Thread host = new Thread() {
			public void run() {
				for (int i = 0; i < 3; i++)
					put(4, map, i, 0);
			}
		};
		// Joined before start, so all three events are queued before any is taken, and they must
		// come out in put order.
		host.start();
		host.join();
		d.start();
		for (int i = 0; i < 3; i++)
			expect("OVwMapCloseCB", map, i, 0);

		// The dispatcher now waits on an empty channel, so a put from another thread must wake it.
		awaitWaiting(d);
		host = new Thread() {
			public void run() {
				put(4, map, 3, 0);
			}
		};
		host.start();
		expect("OVwMapCloseCB", map, 3, 0);
	}
}
