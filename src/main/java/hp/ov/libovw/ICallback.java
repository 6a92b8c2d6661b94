/*
 * Declares the application-side callbacks the Dispatcher calls, one per host event kind, each
 * given the parameters unpacked from an OVwMsg in the order they were packed. Callbacks run on the
 * dispatcher thread, where isDispatching reports true, so calling setStopFlag from OVwEndSessionCB
 * stops dispatch. A view callback runs only when its bit is in the mask given to setEventHandler,
 * and the action and drop callbacks run only for names on the action or drop list.
 */
package hp.ov.libovw;

/**
 * The application's side: the Dispatcher calls these for the host's events that pass its
 * event mask, action list or drop list.
 */
public interface ICallback {
	/**
	 * Message id 1, mask bit 0x2; its int becomes a boolean, where the tests expect 0 to give
	 * false and 1 or 7 to give true.
	 */
	void OVwEndSessionCB(boolean endSession);

	/**
	 * Message id 2, mask bit 0x4; the tests use it as a marker showing that earlier events were
	 * dropped.
	 */
	void OVwSelectListChangeCB(OVwMapInfo mapInfo);

	/**
	 * Message id 3, mask bit 0x8: map, field bindings, then an int.
	 */
	void OVwMapOpenCB(OVwMapInfo mapInfo, OVwFieldBindList fieldBindList, int i);

	/**
	 * Message id 4, mask bit 0x10; the two ints follow the map in packing order.
	 */
	void OVwMapCloseCB(OVwMapInfo mapInfo, int p1, int p2);

	void OVwQueryAppConfigCB(OVwMapInfo mapInfo, OVwFieldBindList fieldBindList);

	void OVwConfirmAppConfigCB(OVwMapInfo mapInfo, OVwFieldBindList fieldBindList);

	void OVwQueryDescribeCB(OVwMapInfo mapInfo, OVwObjectInfo objectInfo, OVwFieldBindList fieldBindList);

	void OVwConfirmDescribeCB(OVwMapInfo mapInfo, OVwObjectInfo objectInfo, OVwFieldBindList fieldBindList);

	void OVwQueryAddSymbolCB(OVwMapInfo mapInfo, OVwSubmapInfo submapInfo, OVwFieldBindList symbolFields, OVwFieldBindList objectFields);

	void OVwConfirmAddSymbolCB(OVwMapInfo mapInfo, OVwSymbolInfo symbolInfo, OVwFieldBindList symbolFields, OVwFieldBindList objectFields);

	void OVwQueryConnectSymbolsCB(OVwMapInfo mapInfo, OVwSubmapInfo submapInfo, OVwObjectInfo objectInfo1, OVwObjectInfo objectInfo2, OVwFieldBindList symbolFields, OVwFieldBindList objectFields);

	void OVwConfirmConnectSymbolsCB(OVwMapInfo mapInfo, OVwSymbolInfo symbolInfo, OVwObjectInfo objectInfo1, OVwObjectInfo objectInfo2, OVwFieldBindList symbolFields, OVwFieldBindList objectFields);

	void OVwQueryDeleteSymbolsCB(OVwMapInfo mapInfo, OVwSymbolVerifyList symbolVerifyList);

	void OVwConfirmDeleteSymbolsCB(OVwMapInfo mapInfo, OVwSymbolList symbolList, int flags);

	void OVwConfirmDeleteObjectsCB(OVwMapInfo mapInfo, OVwObjectList objectList);

	void OVwConfirmDeleteSubmapsCB(OVwMapInfo mapInfo, OVwSubmapList submapInfoList, int flags);

	void OVwConfirmCreateSymbolsCB(OVwMapInfo mapInfo, OVwSymbolList symbolInfoList, int flags);

	void OVwConfirmCreateObjectsCB(OVwMapInfo mapInfo, OVwObjectList objectList);

	void OVwConfirmCreateSubmapsCB(OVwMapInfo mapInfo, OVwSubmapList submapInfoList, int flags);

	void OVwConfirmMoveSymbolCB(OVwMapInfo mapInfo, OVwSymbolInfo symbolInfo, int flags);

	void OVwConfirmManageObjectsCB(OVwMapInfo mapInfo, OVwObjectList objectList);

	void OVwConfirmUnmanageObjectsCB(OVwMapInfo mapInfo, OVwObjectList objectList);

	void OVwConfirmHideSymbolsCB(OVwMapInfo mapInfo, OVwSymbolList symbolList);

	void OVwConfirmUnhideSymbolsCB(OVwMapInfo mapInfo, OVwSymbolList symbolList);

	void OVwConfirmSymbolStatusChangeCB(OVwMapInfo mapInfo, OVwSymbolList symbolList);

	void OVwConfirmObjectStatusChangeCB(OVwMapInfo mapInfo, OVwObjectList objectList);

	void OVwConfirmCompoundStatusChangeCB(OVwMapInfo mapInfo, OVwObjectList objectList);

	void OVwConfirmCapabilityChangeCB(OVwMapInfo mapInfo, OVwObjectList objectList);

	void OVwUserSubmapCreateCB(OVwMapInfo mapInfo, OVwSymbolInfo symbolInfo, OVwSubmapInfo submapInfo);

	void OVwSubmapOpenCB(OVwMapInfo mapInfo, OVwSubmapInfo submapInfo);

	void OVwSubmapCloseCB(OVwMapInfo mapInfo, OVwSubmapInfo submapInfo);

	void OVwSubmapChangeCB(OVwMapInfo mapInfo, OVwSubmapUpdateList submapUpdateList, int flags);

	/**
	 * Message id 33, enabled by mask bit 0x200000000.
	 */
	void OVwSymbolChangeCB(OVwMapInfo mapInfo, OVwSymbolUpdateList symbolUpdateList, int flags);

	/**
	 * Message id 34, mask bit 0x400000000; ids 35 to 37 reach the next three callbacks when the
	 * mask is 0x1C00000004.
	 */
	void OVwAttributeLocateCB(OVwMapInfo mapInfo, int object, OVwObjectIdList attrInfo);

	void OVwSymbolStatusLocateCB(OVwMapInfo mapInfo, int object, int status);

	void OVwSymbolTypeLocateCB(OVwMapInfo mapInfo, int object, String symbolType);

	void OVwSymbolLabelLocateCB(OVwMapInfo mapInfo, int object, String symbolLabel);

	void OVwConfirmDeleteSymbolAlertCB(OVwMapInfo mapInfo, OVwSymbolInfo symbolInfo);

	void OVwBusyCancelCB(OVwMapInfo mapInfo);

	/**
	 * Message id 10001; called only while actName is on the action list.
	 */
	void OVwAddActionCB(String actName, String label, OVwObjectIdList objectIds, int flags, StringVectorParm vectorParam, OVwMapInfo mapInfo, int infoFlags);

	/**
	 * Message id 10004; called only while dropName is on the drop list.
	 */
	void OVwDropCB(String dropName, OVwSymbolIdList symIds, int x, int y, int symStyle, OVwMapInfo mapInfo, int originMap);
}
