/*
 * Maps each inWebo sort order to the numeric code returned by getApiValue.
 */
package com.soldenia.toolkit.inwebo.api;

/**
 * inWebo sorts.
 */
public enum InWeboSort {
    /**
     * Code 0 means no sorting; each field then takes two consecutive codes, ascending before
     * descending.
     */
    NO_SORT(0),
    LOGIN_ASCENDING(1),
    LOGIN_DESCENDING(2),
    NAME_ASCENDING(3),
    NAME_DESCENDING(4),
    MAIL_ASCENDING(5),
    MAIL_DESCENDING(6);

    private final long apiValue;

    InWeboSort(long apiValue) {
        this.apiValue = apiValue;
    }

    public long getApiValue() {
        return apiValue;
    }
}
