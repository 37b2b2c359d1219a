package app.model;

import android.content.Intent;

/**
 * Small string helpers shared by the SDK classes in this package.
 */
public class StringHelper {

    /**
     * One line for the log: action, data, component and extras in the intent's URI form.
     */
    public static String describe(Intent intent) {
        // A null intent logs as the text "null" instead of throwing.
        return intent == null ? "null" : intent.toUri(0);
    }
}
