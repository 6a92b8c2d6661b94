/*
 * Memberless parameter type taken by the submap create and delete callbacks.
 */
package hp.ov.libovw;

public class OVwSubmapList {
}
