/*
 * Memberless parameter type taken by the symbol list callbacks, holding no state.
 */
package hp.ov.libovw;

public class OVwSymbolList {
}
