package com.soldenia.toolkit.inwebo.api;

import java.util.Arrays;

/**
 * inwebo device status model.
 */
public enum DeviceStatus {
    ACTIVE(0),
    LOCKED(1),
    PIN_LOCKED(2);

    private long apiValue;

    DeviceStatus(long apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * Matches an inwebo device status from its API value.
     *
     * @param apiValue API value for this type
     * @return API matching inwebo device status
     * @throws IllegalArgumentException if apiValue is not recognized
     */
    public static DeviceStatus getFromApiValue(long apiValue) {
        // Any value above 2 maps to PIN_LOCKED, so only negative values reach the lookup and
        // throw.
        if (apiValue > PIN_LOCKED.getApiValue()) {
            // Unknown lock state: collapse into PIN_LOCKED
            return PIN_LOCKED;
        } else {
            // Only 0, 1 and 2 can match here; the message names the rejected value.
            return Arrays.stream(DeviceStatus.values())
                    .filter(value -> value.apiValue == apiValue)
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException(String.format(
                            "Cannot match inwebo device status from unknown API value '%s'", apiValue)));
        }
    }

    public long getApiValue() {
        return this.apiValue;
    }
}
