/*
 * Memberless parameter type passed to OVwAddActionCB and compared by identity.
 */
package hp.ov.libovw;

public class StringVectorParm {
}
