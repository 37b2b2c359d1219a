package app.model;

import java.util.Collection;

/**
 * Helpers that treat a null collection as empty.
 */
public class CollectionUtil {

    // 0 for null
    public static int size(Collection<?> collection) {
        return collection != null ? collection.size() : 0;
    }
}
