/*
 * Runs a daemon thread that pulls OVwMsg events from an AsyncMsgChannel and hands each one to a
 * handler chosen by its numeric id. Each handler reads the message's parameters in a fixed order,
 * starting with getFirstParameter, and then may call the matching method on the registered
 * ICallback. Most handlers call only when their own bit in eventMask is set; action and drop
 * messages instead need their name in a registered list. Other threads configure delivery through
 * setEventHandler, removeFromEventHandler and the list methods, and end the loop with setStopFlag.
 * The mask, the callback and both lists are shared between those callers and the dispatch thread.
 */
package hp.ov.libovw;

import java.util.Vector;

/**
 * Building one does not start the thread, so start() must be called before any event is read from
 * the channel.
 */
class Dispatcher extends Thread {
	/**
	 * Bit set of enabled callbacks, and each mask-gated handler tests its own bit. With 0x18, only
	 * map open (0x8) and map close (0x10) are delivered. It starts at 0, so no mask-gated callback
	 * fires until setEventHandler supplies a non-zero mask.
	 */
	private long eventMask;
	/**
	 * Names checked by the action and drop handlers using Vector.contains, which compares with
	 * equals. Duplicates are allowed.
	 */
	private Vector actionList, dropList;
	/**
	 * Receiver of every callback; setEventHandler sets it only while it is still null, so the
	 * first one given is kept.
	 */
	private ICallback cb;
	private AsyncMsgChannel ch;
	/**
	 * volatile so that a setStopFlag call made on another thread is seen by the loop in run.
	 */
	private volatile boolean closeThread;
	/**
	 * True while run is inside dispatch; only the dispatch thread writes it.
	 */
	private boolean dispatching;
	/**
	 * Counter shared by all instances that gives each thread a distinct name suffix.
	 */
	private static int sequence = 0;
	private static String threadNamePrefix = "ovDispatcher-";

	Dispatcher(AsyncMsgChannel c) {
		// The name uses the value before the increment, so the first dispatcher is ovDispatcher-0
		// and the next ovDispatcher-1.
		super(threadNamePrefix + sequence++);
		ch = c;
		// A daemon thread does not keep the JVM alive once every non-daemon thread has ended.
		setDaemon(true);
		closeThread = false;
		actionList = new Vector();
		dropList = new Vector();
	}

	/**
	 * closeThread is checked only between events, so after setStopFlag the loop ends once the
	 * current getEvent returns and any dispatch in progress finishes. A null event is skipped and
	 * the loop asks again. The value dispatch returns, including -1 for an unknown id, is
	 * discarded.
	 */
	public void run() {
		OVwMsg msg;
		while (!closeThread) {
			// suck event off of channel...
			msg = ch.getEvent();
			if (msg != null) {
				// The flag brackets the dispatch so isDispatching reports true during a callback.
				// An exception thrown by a handler or callback propagates out of run and ends the
				// thread.
				dispatching = true;
				dispatch(msg);
				dispatching = false;
			}
		}
	}

	/**
	 * Reflects only the flag that run sets around each dispatch.
	 */
	public boolean isDispatching() {
		return dispatching;
	}

	/**
	 * Only sets the flag: it neither interrupts the thread nor waits for it. The loop sees the
	 * flag at its next check.
	 */
	public void setStopFlag() {
		closeThread = true;
	}

	/**
	 * Handles id 10001. Seven parameters are read in sequence: name, label, object ids, flags,
	 * string vector, map info and info flags. A cast fails with ClassCastException if the value at
	 * a position has another type.
	 */
	private int do_ovwAddAction(OVwMsg msg) {
		String actName;
		String label;
		OVwObjectIdList objectIds;
		int flags;
		StringVectorParm vectorParam;
		OVwMapInfo mapInfo;
		int infoFlags;

		actName = (String) msg.getFirstParameter();
		label = (String) msg.getNextParameter();
		objectIds = (OVwObjectIdList) msg.getNextParameter();
		flags = msg.getNextIntParameter();
		vectorParam = (StringVectorParm) msg.getNextParameter();
		mapInfo = (OVwMapInfo) msg.getNextParameter();
		infoFlags = msg.getNextIntParameter();

		// Gated by the action list rather than eventMask, so it fires whatever the mask. A name
		// added twice stays listed after one removeFromActionList.
		if (actionList.contains(actName)) {
			cb.OVwAddActionCB(actName, label, objectIds, flags, vectorParam, mapInfo, infoFlags);
		}

		return 0;
	}

	/**
	 * Handles id 10004 and reads name, symbol ids, x, y, symbol style, map info and origin map in
	 * that order.
	 */
	private int do_ovwDrop(OVwMsg msg) {
		String dropName;
		OVwSymbolIdList symIds;
		int x, y, symStyle, originMap;
		OVwMapInfo mapInfo;

		dropName = (String) msg.getFirstParameter();
		symIds = (OVwSymbolIdList) msg.getNextParameter();
		x = msg.getNextIntParameter();
		y = msg.getNextIntParameter();
		symStyle = msg.getNextIntParameter();
		mapInfo = (OVwMapInfo) msg.getNextParameter();
		originMap = msg.getNextIntParameter();

		// Like the action case, the drop list decides delivery and eventMask is not consulted.
		if (dropList.contains(dropName)) {
			cb.OVwDropCB(dropName, symIds, x, y, symStyle, mapInfo, originMap);
		}

		return 0;
	}

	private int do_ovwEndSession(OVwMsg msg) {
		boolean endSession;
		// Any non-zero int becomes true, for example 1 or -1; only 0 becomes false.
		endSession = msg.getFirstIntParameter() != 0;
		// Bit 0x2 enables the end-session callback.
		if ((eventMask & 2L) != 0L) {
			cb.OVwEndSessionCB(endSession);
		}
		return 0;
	}

	private int do_ovwMapOpen(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwFieldBindList fieldBindList;
		int i;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		fieldBindList = (OVwFieldBindList) msg.getNextParameter();
		i = msg.getNextIntParameter();
		// Parameters are read before the mask check, so a message is read in the same way whether
		// or not its callback is enabled.
		if ((eventMask & 8L) != 0L) {
			cb.OVwMapOpenCB(mapInfo, fieldBindList, i);
		}
		return 0;
	}

	private int do_ovwMapClose(OVwMsg msg) {
		OVwMapInfo mapInfo;
		int p1, p2;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		p1 = msg.getNextIntParameter();
		p2 = msg.getNextIntParameter();
		// Bit 0x10 is the map-close bit, separate from map open's 0x8, so either can be enabled
		// alone.
		if ((eventMask & 0x10L) != 0L) {
			cb.OVwMapCloseCB(mapInfo, p1, p2);
		}
		return 0;
	}

	private int do_ovwConfirmDeleteSymbols(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSymbolList symbolList;
		int flags;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		symbolList = (OVwSymbolList) msg.getNextParameter();
		flags = msg.getNextIntParameter();
		// Delete-symbols confirmation uses bit 0x4000, while create-symbols uses 0x20000; the bits
		// do not follow the message id order.
		if ((eventMask & 0x4000L) != 0L) {
			cb.OVwConfirmDeleteSymbolsCB(mapInfo, symbolList, flags);
		}
		return 0;
	}

	private int do_ovwConfirmCreateSymbols(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSymbolList symbolInfoList;
		int flags;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		symbolInfoList = (OVwSymbolList) msg.getNextParameter();
		flags = msg.getNextIntParameter();
		if ((eventMask & 0x20000L) != 0L) {
			cb.OVwConfirmCreateSymbolsCB(mapInfo, symbolInfoList, flags);
		}
		return 0;
	}

	private int do_ovwConfirmMove(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSymbolInfo symbolInfo;
		int flags;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		symbolInfo = (OVwSymbolInfo) msg.getNextParameter();
		flags = msg.getNextIntParameter();
		// Bit 0x100000 gates the move confirmation for a single OVwSymbolInfo, not a list.
		if ((eventMask & 0x100000L) != 0L) {
			cb.OVwConfirmMoveSymbolCB(mapInfo, symbolInfo, flags);
		}
		return 0;
	}

	private int do_ovwConfirmCreateSubmaps(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSubmapList submapInfoList;
		int flags;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		submapInfoList = (OVwSubmapList) msg.getNextParameter();
		flags = msg.getNextIntParameter();
		if ((eventMask & 0x80000L) != 0L) {
			cb.OVwConfirmCreateSubmapsCB(mapInfo, submapInfoList, flags);
		}
		return 0;
	}

	private int do_ovwConfirmDeleteSubmaps(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSubmapList submapInfoList;
		int flags;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		submapInfoList = (OVwSubmapList) msg.getNextParameter();
		flags = msg.getNextIntParameter();
		if ((eventMask & 0x10000L) != 0L) {
			cb.OVwConfirmDeleteSubmapsCB(mapInfo, submapInfoList, flags);
		}
		return 0;
	}

	private int do_ovwSubmapChange(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSubmapUpdateList submapUpdateList;
		int flags;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		submapUpdateList = (OVwSubmapUpdateList) msg.getNextParameter();
		flags = msg.getNextIntParameter();
		// This bit is 2^32 and needs a long literal. An int mask could not hold it, which is why
		// eventMask is a long.
		if ((eventMask & 0x100000000L) != 0L) {
			cb.OVwSubmapChangeCB(mapInfo, submapUpdateList, flags);
		}
		return 0;
	}

	private int do_ovwSymbolChange(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSymbolUpdateList symbolUpdateList;
		int flags;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		symbolUpdateList = (OVwSymbolUpdateList) msg.getNextParameter();
		flags = msg.getNextIntParameter();
		// Bit 0x200000000, that is 2^33, just above the submap-change bit.
		if ((eventMask & 0x200000000L) != 0L) {
			cb.OVwSymbolChangeCB(mapInfo, symbolUpdateList, flags);
		}
		return 0;
	}

	private int do_ovwSelectListChange(OVwMsg msg) {
		OVwMapInfo mapInfo;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		// Bit 0x4 gates the selection change, which carries only the map info.
		if ((eventMask & 4L) != 0L) {
			cb.OVwSelectListChangeCB(mapInfo);
		}
		return 0;
	}

	private int do_ovwQueryAppConfigChange(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwFieldBindList fieldBindList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		fieldBindList = (OVwFieldBindList) msg.getNextParameter();
		// The query and confirm forms of the app-config change use separate bits, 0x20 and 0x40.
		if ((eventMask & 0x20L) != 0L) {
			cb.OVwQueryAppConfigCB(mapInfo, fieldBindList);
		}
		return 0;
	}

	private int do_ovwConfirmAppConfigChange(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwFieldBindList fieldBindList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		fieldBindList = (OVwFieldBindList) msg.getNextParameter();
		if ((eventMask & 0x40L) != 0L) {
			cb.OVwConfirmAppConfigCB(mapInfo, fieldBindList);
		}
		return 0;
	}

	private int do_ovwQueryDescribeChange(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwObjectInfo objectInfo;
		OVwFieldBindList fieldBindList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		objectInfo = (OVwObjectInfo) msg.getNextParameter();
		fieldBindList = (OVwFieldBindList) msg.getNextParameter();
		if ((eventMask & 0x80L) != 0L) {
			cb.OVwQueryDescribeCB(mapInfo, objectInfo, fieldBindList);
		}
		return 0;
	}

	private int do_ovwConfirmDescribeChange(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwObjectInfo objectInfo;
		OVwFieldBindList fieldBindList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		objectInfo = (OVwObjectInfo) msg.getNextParameter();
		fieldBindList = (OVwFieldBindList) msg.getNextParameter();
		if ((eventMask & 0x100L) != 0L) {
			cb.OVwConfirmDescribeCB(mapInfo, objectInfo, fieldBindList);
		}
		return 0;
	}

	private int do_ovwQueryAddSymbol(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSubmapInfo submapInfo;
		OVwFieldBindList symbolFields;
		OVwFieldBindList objectFields;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		submapInfo = (OVwSubmapInfo) msg.getNextParameter();
		symbolFields = (OVwFieldBindList) msg.getNextParameter();
		objectFields = (OVwFieldBindList) msg.getNextParameter();
		// The query form passes submap info, while the confirm form below passes the resulting
		// symbol info instead.
		if ((eventMask & 0x200L) != 0L) {
			cb.OVwQueryAddSymbolCB(mapInfo, submapInfo, symbolFields, objectFields);
		}
		return 0;
	}

	private int do_ovwConfirmAddSymbol(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSymbolInfo symbolInfo;
		OVwFieldBindList symbolFields;
		OVwFieldBindList objectFields;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		symbolInfo = (OVwSymbolInfo) msg.getNextParameter();
		symbolFields = (OVwFieldBindList) msg.getNextParameter();
		objectFields = (OVwFieldBindList) msg.getNextParameter();
		if ((eventMask & 0x400L) != 0L) {
			cb.OVwConfirmAddSymbolCB(mapInfo, symbolInfo, symbolFields, objectFields);
		}
		return 0;
	}

	private int do_ovwQueryConnectSymbols(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSubmapInfo submapInfo;
		OVwObjectInfo objectInfo1;
		OVwObjectInfo objectInfo2;
		OVwFieldBindList symbolFields;
		OVwFieldBindList objectFields;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		submapInfo = (OVwSubmapInfo) msg.getNextParameter();
		objectInfo1 = (OVwObjectInfo) msg.getNextParameter();
		objectInfo2 = (OVwObjectInfo) msg.getNextParameter();
		symbolFields = (OVwFieldBindList) msg.getNextParameter();
		objectFields = (OVwFieldBindList) msg.getNextParameter();
		// Six parameters are read here, two of them object infos, in the same order they are
		// passed to the callback.
		if ((eventMask & 0x800L) != 0L) {
			cb.OVwQueryConnectSymbolsCB(mapInfo, submapInfo, objectInfo1, objectInfo2, symbolFields, objectFields);
		}
		return 0;
	}

	private int do_ovwConfirmConnectSymbols(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSymbolInfo symbolInfo;
		OVwObjectInfo objectInfo1, objectInfo2;
		OVwFieldBindList symbolFields;
		OVwFieldBindList objectFields;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		symbolInfo = (OVwSymbolInfo) msg.getNextParameter();
		objectInfo1 = (OVwObjectInfo) msg.getNextParameter();
		objectInfo2 = (OVwObjectInfo) msg.getNextParameter();
		symbolFields = (OVwFieldBindList) msg.getNextParameter();
		objectFields = (OVwFieldBindList) msg.getNextParameter();
		if ((eventMask & 0x1000L) != 0L) {
			cb.OVwConfirmConnectSymbolsCB(mapInfo, symbolInfo, objectInfo1, objectInfo2, symbolFields, objectFields);
		}
		return 0;
	}

	private int do_ovwConfirmDeleteSymbolAlert(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSymbolInfo symbolInfo;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		symbolInfo = (OVwSymbolInfo) msg.getNextParameter();
		// Bit 2^38, one of the bits above 32 in the mask.
		if ((eventMask & 0x4000000000L) != 0L) {
			cb.OVwConfirmDeleteSymbolAlertCB(mapInfo, symbolInfo);
		}
		return 0;
	}

	private int do_ovwQueryDeleteSymbols(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSymbolVerifyList symbolVerifyList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		symbolVerifyList = (OVwSymbolVerifyList) msg.getNextParameter();
		// The query form of symbol deletion uses bit 0x2000, next to 0x4000 for the confirm form
		// handled under id 14.
		if ((eventMask & 0x2000L) != 0L) {
			cb.OVwQueryDeleteSymbolsCB(mapInfo, symbolVerifyList);
		}
		return 0;
	}

	private int do_ovwConfirmDeleteObjects(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwObjectList objectList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		objectList = (OVwObjectList) msg.getNextParameter();
		// Object deletion and object creation use bits 0x8000 and 0x40000; both carry an
		// OVwObjectList.
		if ((eventMask & 0x8000L) != 0L) {
			cb.OVwConfirmDeleteObjectsCB(mapInfo, objectList);
		}
		return 0;
	}

	private int do_ovwConfirmCreateObjects(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwObjectList objectList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		objectList = (OVwObjectList) msg.getNextParameter();
		if ((eventMask & 0x40000L) != 0L) {
			cb.OVwConfirmCreateObjectsCB(mapInfo, objectList);
		}
		return 0;
	}

	private int do_ovwConfirmManageObjects(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwObjectList objectList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		objectList = (OVwObjectList) msg.getNextParameter();
		// Manage and unmanage use adjacent bits, 0x200000 and 0x400000, so each can be enabled on
		// its own.
		if ((eventMask & 0x200000L) != 0L) {
			cb.OVwConfirmManageObjectsCB(mapInfo, objectList);
		}
		return 0;
	}

	private int do_ovwConfirmUnmanageObjects(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwObjectList objectList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		objectList = (OVwObjectList) msg.getNextParameter();
		if ((eventMask & 0x400000L) != 0L) {
			cb.OVwConfirmUnmanageObjectsCB(mapInfo, objectList);
		}
		return 0;
	}

	private int do_ovwConfirmHideSymbols(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSymbolList symbolList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		symbolList = (OVwSymbolList) msg.getNextParameter();
		// Hide and unhide use adjacent bits, 0x800000 and 0x1000000, and both carry an
		// OVwSymbolList.
		if ((eventMask & 0x800000L) != 0L) {
			cb.OVwConfirmHideSymbolsCB(mapInfo, symbolList);
		}
		return 0;
	}

	private int do_ovwConfirmUnhideSymbols(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSymbolList symbolList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		symbolList = (OVwSymbolList) msg.getNextParameter();
		if ((eventMask & 0x1000000L) != 0L) {
			cb.OVwConfirmUnhideSymbolsCB(mapInfo, symbolList);
		}
		return 0;
	}

	private int do_ovwConfirmSymbolStatusChange(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSymbolList symbolList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		symbolList = (OVwSymbolList) msg.getNextParameter();
		// The three status-change confirmations use bits 0x2000000, 0x4000000 and 0x8000000. This
		// one passes a symbol list; the other two pass object lists.
		if ((eventMask & 0x2000000L) != 0L) {
			cb.OVwConfirmSymbolStatusChangeCB(mapInfo, symbolList);
		}
		return 0;
	}

	private int do_ovwConfirmObjectStatusChange(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwObjectList objectList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		objectList = (OVwObjectList) msg.getNextParameter();
		if ((eventMask & 0x4000000L) != 0L) {
			cb.OVwConfirmObjectStatusChangeCB(mapInfo, objectList);
		}
		return 0;
	}

	private int do_ovwConfirmCompoundStatusChange(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwObjectList objectList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		objectList = (OVwObjectList) msg.getNextParameter();
		if ((eventMask & 0x8000000L) != 0L) {
			cb.OVwConfirmCompoundStatusChangeCB(mapInfo, objectList);
		}
		return 0;
	}

	private int do_ovwConfirmCapabilityChange(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwObjectList objectList;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		objectList = (OVwObjectList) msg.getNextParameter();
		if ((eventMask & 0x10000000L) != 0L) {
			cb.OVwConfirmCapabilityChangeCB(mapInfo, objectList);
		}
		return 0;
	}

	private int do_ovwUserSubmapCreate(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSymbolInfo symbolInfo;
		OVwSubmapInfo submapInfo;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		symbolInfo = (OVwSymbolInfo) msg.getNextParameter();
		submapInfo = (OVwSubmapInfo) msg.getNextParameter();
		// Bit 0x20000000 gates user submap creation, whose callback gets both the symbol and the
		// submap info.
		if ((eventMask & 0x20000000L) != 0L) {
			cb.OVwUserSubmapCreateCB(mapInfo, symbolInfo, submapInfo);
		}
		return 0;
	}

	private int do_ovwSubmapOpen(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSubmapInfo submapInfo;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		submapInfo = (OVwSubmapInfo) msg.getNextParameter();
		// Submap open and close use bits 0x40000000 and 0x80000000, the last two below 2^32.
		if ((eventMask & 0x40000000L) != 0L) {
			cb.OVwSubmapOpenCB(mapInfo, submapInfo);
		}
		return 0;
	}

	private int do_ovwSubmapClose(OVwMsg msg) {
		OVwMapInfo mapInfo;
		OVwSubmapInfo submapInfo;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		submapInfo = (OVwSubmapInfo) msg.getNextParameter();
		if ((eventMask & 0x80000000L) != 0L) {
			cb.OVwSubmapCloseCB(mapInfo, submapInfo);
		}
		return 0;
	}

	/**
	 * Serves ids 34 to 37. The third parameter is read by message id, and the callback is the one
	 * for that id, called when its eventMask bit (0x400000000, 0x800000000, 0x1000000000) is set.
	 * The label callback (id 37) fires whatever the mask, unlike every other handler, which skips
	 * a callback whose bit is clear.
	 */
	private int do_ovwLocateEvent(OVwMsg msg) {
		OVwMapInfo mapInfo;
		int object;
		// These defaults remain for whichever branch below is not taken; for id 35, symbolType
		// stays null and attrInfo stays null.
		OVwObjectIdList attrInfo = null;
		String symbolType = null;
		int status = 0;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		// The object id comes second as an int for all four ids, before the id-specific third
		// parameter.
		object = msg.getNextIntParameter();
		// 34: attribute locate, 35: symbol status locate, otherwise a string (type or label)
		if (msg.id() == 34)
			attrInfo = (OVwObjectIdList) msg.getNextParameter();
		else if (msg.id() == 35)
			status = msg.getNextIntParameter();
		else
			symbolType = (String) msg.getNextParameter();

		// The id is tested again after the read, so at most one callback fires per message. For
		// example, id 36 with bit 0x1000000000 clear reads the string and calls nothing.
		if (msg.id() == 34 && (eventMask & 0x400000000L) != 0L) {
			cb.OVwAttributeLocateCB(mapInfo, object, attrInfo);
		} else if (msg.id() == 35 && (eventMask & 0x800000000L) != 0L) {
			cb.OVwSymbolStatusLocateCB(mapInfo, object, status);
		} else if (msg.id() == 36 && (eventMask & 0x1000000000L) != 0L) {
			cb.OVwSymbolTypeLocateCB(mapInfo, object, symbolType);
		} else if (msg.id() == 37) { // SymbolLabelLocate
			cb.OVwSymbolLabelLocateCB(mapInfo, object, symbolType);
		}
		return 0;
	}

	/**
	 * Handles id 39, gated by bit 0x8000000000, the highest bit tested anywhere here, 2^39.
	 */
	private int do_ovwBusyCancel(OVwMsg msg) {
		OVwMapInfo mapInfo;
		mapInfo = (OVwMapInfo) msg.getFirstParameter();
		if ((eventMask & 0x8000000000L) != 0L) {
			cb.OVwBusyCancelCB(mapInfo);
		}
		return 0;
	}

	/**
	 * Ids 1 to 39 map to the map-event handlers, and 10001 and 10004 to the name-registered ones.
	 * It returns the handler's result, which is 0 in every handler, or -1 for any other id. For an
	 * unknown id nothing is read and no callback fires.
	 */
	private int dispatch(OVwMsg msg) {
		int retVal = 0;
		switch (msg.id()) {
		case 1:
			retVal = do_ovwEndSession(msg);
			break;
		case 2:
			retVal = do_ovwSelectListChange(msg);
			break;
		case 3:
			retVal = do_ovwMapOpen(msg);
			break;
		case 4:
			retVal = do_ovwMapClose(msg);
			break;
		case 5:
			retVal = do_ovwQueryAppConfigChange(msg);
			break;
		case 6:
			retVal = do_ovwConfirmAppConfigChange(msg);
			break;
		case 7:
			retVal = do_ovwQueryDescribeChange(msg);
			break;
		case 8:
			retVal = do_ovwConfirmDescribeChange(msg);
			break;
		case 9:
			retVal = do_ovwQueryAddSymbol(msg);
			break;
		case 10:
			retVal = do_ovwConfirmAddSymbol(msg);
			break;
		case 11:
			retVal = do_ovwQueryConnectSymbols(msg);
			break;
		case 12:
			retVal = do_ovwConfirmConnectSymbols(msg);
			break;
		case 13:
			retVal = do_ovwQueryDeleteSymbols(msg);
			break;
		case 14:
			retVal = do_ovwConfirmDeleteSymbols(msg);
			break;
		case 15:
			retVal = do_ovwConfirmDeleteObjects(msg);
			break;
		case 16:
			retVal = do_ovwConfirmDeleteSubmaps(msg);
			break;
		case 17:
			retVal = do_ovwConfirmCreateSymbols(msg);
			break;
		case 18:
			retVal = do_ovwConfirmCreateObjects(msg);
			break;
		case 19:
			retVal = do_ovwConfirmCreateSubmaps(msg);
			break;
		case 20:
			retVal = do_ovwConfirmMove(msg);
			break;
		case 21:
			retVal = do_ovwConfirmManageObjects(msg);
			break;
		case 22:
			retVal = do_ovwConfirmUnmanageObjects(msg);
			break;
		case 23:
			retVal = do_ovwConfirmHideSymbols(msg);
			break;
		case 24:
			retVal = do_ovwConfirmUnhideSymbols(msg);
			break;
		case 25:
			retVal = do_ovwConfirmSymbolStatusChange(msg);
			break;
		case 26:
			retVal = do_ovwConfirmObjectStatusChange(msg);
			break;
		case 27:
			retVal = do_ovwConfirmCompoundStatusChange(msg);
			break;
		case 28:
			retVal = do_ovwConfirmCapabilityChange(msg);
			break;
		case 29:
			retVal = do_ovwUserSubmapCreate(msg);
			break;
		case 30:
			retVal = do_ovwSubmapOpen(msg);
			break;
		case 31:
			retVal = do_ovwSubmapClose(msg);
			break;
		case 32:
			retVal = do_ovwSubmapChange(msg);
			break;
		case 33:
			retVal = do_ovwSymbolChange(msg);
			break;
		// Four ids share one handler, which branches on msg.id() itself.
		case 34:
		case 35:
		case 36:
		case 37:
			retVal = do_ovwLocateEvent(msg);
			break;
		case 38:
			retVal = do_ovwConfirmDeleteSymbolAlert(msg);
			break;
		case 39:
			retVal = do_ovwBusyCancel(msg);
			break;
		case 10001:
			retVal = do_ovwAddAction(msg);
			break;
		case 10004:
			retVal = do_ovwDrop(msg);
			break;
		default:
			retVal = -1;
		} // end case
		return retVal;
	}

	public void setEventHandler(long eventMask, ICallback cb) {
		/*
		 * only the first callback interface is kept; a zero mask leaves the
		 * current mask unchanged
		 */
		if (this.cb == null)
			this.cb = cb;
		// A non-zero mask replaces the old one rather than merging with it. Setting 0x18 and then
		// 0x2 leaves only 0x2 enabled.
		if (eventMask != 0L)
			this.eventMask = eventMask;
	}

	/**
	 * Clears just the given bits. With mask 0x18, passing 0x8 leaves 0x10, and bits not already
	 * set are unaffected. Turning bits back on needs setEventHandler with the full mask.
	 */
	public void removeFromEventHandler(long mask) {
		eventMask &= ~mask;
	}

	/**
	 * Vector's methods are synchronized, so these list calls can run on other threads while the
	 * dispatch thread calls contains.
	 */
	public void addToActionList(String actionName) {
		actionList.addElement(actionName);
	}

	public void removeFromActionList(String actionName) {
		// removeElement drops only the first equal entry, so a name added twice must be removed
		// twice to stop action callbacks.
		actionList.removeElement(actionName);
	}

	public void addToDropList(String dropName) {
		// Duplicates are kept as separate entries, as with the action list.
		dropList.addElement(dropName);
	}

	public void removeFromDropList(String dropName) {
		// Removes only the first equal entry; a name that is not listed leaves the list unchanged.
		dropList.removeElement(dropName);
	}

}
