/*
 * Memberless parameter type passed to OVwDropCB and compared by identity.
 */
package hp.ov.libovw;

public class OVwSymbolIdList {
}
