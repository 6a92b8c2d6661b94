/*
 * Memberless parameter type taken by the single-symbol callbacks, holding no state.
 */
package hp.ov.libovw;

public class OVwSymbolInfo {
}
