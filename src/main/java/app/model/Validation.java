package app.model;

/**
 * Argument checks. java.util.Objects.requireNonNull would do, but it needs API 19 and the app
 * runs from API 14.
 */
public final class Validation {

    /**
     * Private: the class holds only static checks.
     */
    private Validation() {
    }

    /**
     * Returns value; throws NullPointerException when it is null.
     */
    public static <T> T requireNonNull(T value) {
        if (value == null) {
            // No message is given; the stack trace names the caller.
            throw new NullPointerException();
        }
        return value;
    }
}
