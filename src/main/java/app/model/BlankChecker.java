/*
 * Returns true for null, or for a string that trim() reduces to nothing.
 */
package app.model;

public class BlankChecker {

    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() == 0);
    }
}
