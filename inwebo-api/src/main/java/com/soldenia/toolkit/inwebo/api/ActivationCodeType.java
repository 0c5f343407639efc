package com.soldenia.toolkit.inwebo.api;

import java.util.Arrays;

/**
 * Type of the activation code.
 */
@SuppressWarnings("unused")
public enum ActivationCodeType {
    /**
     * The numeric codes are the API values, so reordering the constants is harmless but changing a
     * number is not.
     */
    IMMEDIATE_USE(0),
    DEFERRED_USE(1),
    ACTIVATION_LINK(2);

    private long apiValue;

    ActivationCodeType(long apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * Matches an activation code type from its API value.
     *
     * @param apiValue API value for this type
     * @return API matching activation code type
     * @throws IllegalArgumentException if apiValue is not recognized
     */
    public static ActivationCodeType getFromApiValue(long apiValue) {
        // Linear scan over the constants; a value with no match throws IllegalArgumentException
        // with no message.
        return Arrays.stream(ActivationCodeType.values())
                .filter(value -> value.apiValue == apiValue)
                .findFirst()
                .orElseThrow(IllegalArgumentException::new);
    }

    public long getApiValue() {
        return this.apiValue;
    }
}
