package com.soldenia.toolkit.inwebo.api;

import java.util.Arrays;

/**
 * Access allowed to an inwebo user.
 */
public enum UserAccess {
    /**
     * Both values are the API codes; any other code makes getFromApiValue throw.
     */
    NO_BOOKMARKS(0),
    BOOKMARKS(1);

    private long apiValue;

    UserAccess(long apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * Matches a user access from its API value.
     *
     * @param apiValue API value for this type
     * @return API matching user access
     * @throws IllegalArgumentException if apiValue is not recognized
     */
    public static UserAccess getFromApiValue(long apiValue) {
        // Strict lookup: no fallback constant exists for an unrecognised value.
        return Arrays.stream(UserAccess.values())
                .filter(value -> value.apiValue == apiValue)
                .findFirst()
                .orElseThrow(IllegalArgumentException::new);
    }

    public long getApiValue() {
        return this.apiValue;
    }
}
