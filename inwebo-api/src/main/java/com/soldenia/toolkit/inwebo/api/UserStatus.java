package com.soldenia.toolkit.inwebo.api;

import java.util.Arrays;

/**
 * Status of an inwebo user.
 */
public enum UserStatus {
    ACTIVE(0),
    SUSPENDED(1),
    /** Unknown status */
    UNKNOWN(-1);


    private long apiValue;

    UserStatus(long apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * Matches a user status from its API value.
     *
     * @param apiValue API value for this type
     * @return API matching user status
     * @throws IllegalArgumentException if apiValue is not recognized
     */
    public static UserStatus getFromApiValue(long apiValue) {
        // Strict lookup: only 0, 1 and -1 match, and anything else throws.
        return Arrays.stream(UserStatus.values())
                .filter(value -> value.apiValue == apiValue)
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(String.format(
                        "Cannot match inwebo user status from unknown API value '%s'", apiValue)));
    }

    public long getApiValue() {
        return this.apiValue;
    }

    /**
     * Lenient alternative: every value other than 0 or 1 gives UNKNOWN, yet a value outside int
     * range makes toIntExact throw ArithmeticException.
     */
    public static UserStatus fromValue(long val) {
        switch (Math.toIntExact(val)) {
            case 0: return ACTIVE;
            case 1: return SUSPENDED;
            default: return UNKNOWN;
        }
    }
}
