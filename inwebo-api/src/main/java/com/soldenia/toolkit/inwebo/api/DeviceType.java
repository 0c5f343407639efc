package com.soldenia.toolkit.inwebo.api;

import java.util.Arrays;

/**
 * inwebo device type model.
 */
public enum DeviceType {
    /**
     * These short codes are the API values; M_ACCESS alone has two possible interfaces, see
     * InWeboDeviceType.
     */
    AUTHENTICATOR("ma"),
    HELIUM("ca"),
    VIRTUAL_AUTHENTICATOR("va"),
    M_ACCESS("mac");

    private String apiValue;

    DeviceType(String apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * Matches an inwebo device type from its API value.
     *
     * @param apiValue API value for this type
     * @return API matching inwebo device type
     * @throws IllegalArgumentException if apiValue is not recognized
     */
    public static DeviceType getFromApiValue(String apiValue) {
        // A null argument finds no match and throws; comparison is case-sensitive, so "MA" does
        // not match "ma".
        return Arrays.stream(DeviceType.values())
                .filter(value -> value.apiValue.equals(apiValue))
                .findFirst()
                .orElseThrow(IllegalArgumentException::new);
    }

    public String getApiValue() {
        return this.apiValue;
    }
}
