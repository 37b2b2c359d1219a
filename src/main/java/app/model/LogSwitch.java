/*
 * Global flag read by Logger; setting it false silences every Logger method.
 */
package app.model;

public class LogSwitch {
    public static boolean enabled = true;
}
