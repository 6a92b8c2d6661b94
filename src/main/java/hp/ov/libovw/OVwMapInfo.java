/*
 * Memberless parameter type; the tests compare the map instance by identity.
 */
package hp.ov.libovw;

public class OVwMapInfo {
}
