package app.model;

public class ArrayUtils {

    /**
     * Index of the first element equal to value (null matches null), or -1; -1 for a null array.
     */
    public static int indexOf(String[] array, String value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // A null element matches only a null value; equals is never called on null.
                if (value == null ? array[i] == null : value.equals(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }
}
