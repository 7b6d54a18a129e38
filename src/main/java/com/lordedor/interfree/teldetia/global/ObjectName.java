/*
 * Builds class-name strings for logging: the simple name is trimmed, and getLogClassName wraps it
 * as "[Name] " with a trailing space.
 */
package com.lordedor.interfree.teldetia.global;

public class ObjectName {
    public static String getLogClassName(final Object obj) {
        return "[" + getLogClassSimpleName(obj) + "] ";
    }

    public static String getLogClassSimpleName(final Object obj) {
        return obj.getClass().getSimpleName().trim();
    }

    public static String getClassSimpleName(final Class clazz) {
        return clazz.getSimpleName().trim();
    }
}
