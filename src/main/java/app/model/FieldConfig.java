package app.model;

/**
 * Passed with the encrypted field names of some structs to FieldDesc. The names stay as stored
 * (nothing here decodes them), so this carries nothing of its own.
 */
public class FieldConfig {

    private static final FieldConfig instance = new FieldConfig();

    /**
     * One shared instance that holds no state.
     */
    public static FieldConfig getInstance() {
        return instance;
    }
}
