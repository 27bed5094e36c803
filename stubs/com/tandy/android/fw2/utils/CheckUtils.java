package com.tandy.android.fw2.utils;

import java.util.Collection;

import org.json.JSONArray;

/**
 * Stand-in for the app framework's null and emptiness checks. Empty means null, or a text,
 * collection, array or JSON array without elements.
 */
public final class CheckUtils {

    private CheckUtils() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isEmpty(Object object) {
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Object[]) {
            return ((Object[]) object).length == 0;
        }
        if (object instanceof JSONArray) {
            return ((JSONArray) object).length() == 0;
        }
        return object == null;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    /** True when the array holds at least one element that is not empty. */
    public static boolean hasElements(Object[] array) {
        if (array != null) {
            for (Object element : array) {
                if (isNotEmpty(element)) {
                    return true;
                }
            }
        }
        return false;
    }
}
