/*
 * Memberless parameter type taken by the submap and add-symbol callbacks.
 */
package hp.ov.libovw;

public class OVwSubmapInfo {
}
