package app.model;

/**
 * Passed with the encrypted field names of some structs to FieldDesc. The names stay as stored
 * (nothing here decodes them), so this carries nothing of its own.
 */
public class SharedKeys {

    /**
     * Created eagerly, so getInstance never returns null and needs no lock.
     */
    private static final SharedKeys instance = new SharedKeys();

    public static SharedKeys getInstance() {
        return instance;
    }
}
