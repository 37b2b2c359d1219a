package support;

/**
 * Common's intent actions all start with this prefix, the SDK's package, so they cannot collide
 * with another component's actions.
 */
public class Actions {

    /**
     * There is no trailing dot, so anything appended must bring its own separator.
     */
    public static String prefix() {
        return "com.lorratec";
    }
}
