/*
 * Memberless parameter type, so equality is identity; callbacks receive it.
 */
package hp.ov.libovw;

public class OVwFieldBindList {
}
