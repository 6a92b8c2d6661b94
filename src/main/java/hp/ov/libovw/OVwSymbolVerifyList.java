/*
 * Memberless parameter type taken by OVwQueryDeleteSymbolsCB, holding no state.
 */
package hp.ov.libovw;

public class OVwSymbolVerifyList {
}
