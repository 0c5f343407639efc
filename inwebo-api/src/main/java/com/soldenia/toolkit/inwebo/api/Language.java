package com.soldenia.toolkit.inwebo.api;

import java.util.Arrays;

/**
 * Language of an inwebo user.
 */
public enum Language {
    FRENCH("fr"),
    ENGLISH("en"),
    /**
     * Language undefined. Do not use this value.
     */
    UNDEFINED("");


    private String apiValue;

    Language(String apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * Matches a language from its API value.
     *
     * @param apiValue API value for this type, may be empty but NOT null
     * @return API matching language, {@code null} if API value is empty
     * @throws IllegalArgumentException if apiValue is not recognized
     */
    public static Language getFromApiValue(String apiValue) {
        // A null argument throws NullPointerException here; an empty string gives null, never
        // UNDEFINED.
        if (apiValue.isEmpty()) {
            return null;
        } else {
            // UNDEFINED cannot be returned, since its empty value is handled above.
            return Arrays.stream(Language.values())
                    .filter(value -> value.apiValue.equals(apiValue))
                    .findFirst()
                    .orElseThrow(IllegalArgumentException::new);
        }
    }

    public String getApiValue() {
        return this.apiValue;
    }
}
