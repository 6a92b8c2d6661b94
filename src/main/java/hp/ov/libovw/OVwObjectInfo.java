/*
 * Memberless parameter type taken by the describe and connect callbacks.
 */
package hp.ov.libovw;

public class OVwObjectInfo {
}
