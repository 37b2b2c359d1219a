package app.model;

/**
 * Passed with AccountRecord's encrypted field names to FieldDesc. The names stay as stored
 * (nothing here decodes them), so this carries nothing of its own.
 */
public class FieldDescConfig {

    private static final FieldDescConfig instance = new FieldDescConfig();

    /**
     * One shared instance that holds no state.
     */
    public static FieldDescConfig get() {
        return instance;
    }
}
