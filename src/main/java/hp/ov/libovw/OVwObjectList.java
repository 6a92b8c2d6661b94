/*
 * Memberless parameter type taken by the object create, delete and status callbacks.
 */
package hp.ov.libovw;

public class OVwObjectList {
}
