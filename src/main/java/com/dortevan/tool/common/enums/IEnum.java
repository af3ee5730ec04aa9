package com.dortevan.tool.common.enums;

/**
 * Common interface of enums that carry a value.
 *
 * @param <T> type of the value
 */
public interface IEnum<T> {

    /**
     * @return the enum's value
     */
    T getValue();

}
