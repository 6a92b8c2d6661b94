package hp.ov.libovw;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Plays the host and an application: a printing callback is registered, a few events are put on
 * the channel, and the end-session callback stops the dispatcher.
 */
class DispatcherExample {
	public static void main(String[] args) throws InterruptedException {
		AsyncMsgChannel ch = new AsyncMsgChannel();
		final Dispatcher d = new Dispatcher(ch);
		// java.* arguments print by value; the info classes have no toString, so they print by
		// their simple class name.
		ICallback cb = (ICallback) Proxy.newProxyInstance(ICallback.class.getClassLoader(), new Class[] { ICallback.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] a) {
				String line = m.getName();
				for (int i = 0; i < a.length; i++)
					line += " " + (a[i].getClass().getName().startsWith("java.") ? a[i] : a[i].getClass().getSimpleName());
				System.out.println(line);
				// Stopping from inside the callback lets the dispatcher finish, so the join below
				// returns.
				if (m.getName().equals("OVwEndSessionCB"))
					d.setStopFlag();
				return null;
			}
		});
		// end session, map open and map close
		d.setEventHandler(0x2L | 0x8L | 0x10L, cb);
		d.addToActionList("ping");
		d.start();

		OVwMapInfo map = new OVwMapInfo();
		ch.putEvent(new OVwMsg(3, new Object[] { map, new OVwFieldBindList(), Integer.valueOf(1) }));
		ch.putEvent(new OVwMsg(4, new Object[] { map, Integer.valueOf(0), Integer.valueOf(0) }));
		ch.putEvent(new OVwMsg(10001, new Object[] { "ping", "Ping", new OVwObjectIdList(), Integer.valueOf(0), new StringVectorParm(), map, Integer.valueOf(0) }));
		// pong is not on the action list, so this request prints nothing.
		ch.putEvent(new OVwMsg(10001, new Object[] { "pong", "Pong", new OVwObjectIdList(), Integer.valueOf(0), new StringVectorParm(), map, Integer.valueOf(0) }));
		// select list change: its bit 0x4 is not in the mask
		ch.putEvent(new OVwMsg(2, new Object[] { map }));
		ch.putEvent(new OVwMsg(1, new Object[] { Integer.valueOf(1) }));
		d.join();
	}
}
