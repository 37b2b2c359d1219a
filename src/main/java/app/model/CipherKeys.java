package app.model;

/**
 * Passed with the encrypted field names of some structs to FieldDesc. The names stay as stored
 * (nothing here decodes them), so this carries nothing of its own.
 */
public class CipherKeys {

    /**
     * One shared instance, made when the class loads.
     */
    private static final CipherKeys instance = new CipherKeys();

    public static CipherKeys getInstance() {
        return instance;
    }
}
