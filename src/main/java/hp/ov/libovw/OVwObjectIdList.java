/*
 * Memberless parameter type, compared by identity, passed to action and locate callbacks.
 */
package hp.ov.libovw;

public class OVwObjectIdList {
}
