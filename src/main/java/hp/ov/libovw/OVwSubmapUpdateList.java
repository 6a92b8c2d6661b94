/*
 * Memberless parameter type taken by OVwSubmapChangeCB, holding no state.
 */
package hp.ov.libovw;

public class OVwSubmapUpdateList {
}
