package com.dortevan.tool.common.util;

/**
 * String helpers shared by the tools.
 */
public class StringHelper {

    /**
     * Renders a value with its toString(); null gives "".
     */
    public static String toString(Object value) {
        return null == value ? "" : value.toString();
    }

}
