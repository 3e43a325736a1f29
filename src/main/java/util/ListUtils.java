/*
 * Tells whether a list is non-null and holds at least one element.
 */
package util;

import java.util.List;

public final class ListUtils {
    public static boolean hasItems(List<?> l) {
        return l != null && !l.isEmpty();
    }
}
