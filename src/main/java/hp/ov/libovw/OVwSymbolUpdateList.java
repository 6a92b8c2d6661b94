/*
 * Memberless parameter type passed to OVwSymbolChangeCB and compared by identity.
 */
package hp.ov.libovw;

public class OVwSymbolUpdateList {
}
