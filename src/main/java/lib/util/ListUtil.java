/*
 * Null-tolerant emptiness checks and array-to-list conversion.
 */
package lib.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * List helpers.
 */
public class ListUtil {

    public static boolean isEmptyOrNull(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyOrNull(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * A new list holding the array's items in order; null gives an empty list.
     */
    public static <T> ArrayList<T> toList(T[] array) {
        ArrayList<T> list = new ArrayList<>();
        if (array != null) {
            // Unlike Arrays.asList, the result is a growable ArrayList, not a view backed by the
            // array.
            Collections.addAll(list, array);
        }
        return list;
    }
}
