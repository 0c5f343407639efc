package com.soldenia.toolkit.core.api.util;

import java.util.Arrays;

/**
 * Enum read from JSON by its constant name, ignoring case.
 *
 * @param <E> enum type
 */
public interface JsonEnum<E extends Enum<E>> {

    /**
     * Matches an enum constant from its JSON value.
     *
     * @param type enum type
     * @param jsonValue JSON value, matched against the constant names ignoring case
     * @param <E> enum type
     * @return matching constant, {@code null} if jsonValue is null
     * @throws IllegalArgumentException if jsonValue is not recognized
     */
    static <E extends Enum<E>> E fromJson(Class<E> type, String jsonValue) {
        // A missing value maps to null instead of throwing, so an absent JSON field stays unset.
        if (jsonValue == null) {
            return null;
        }
        // Linear scan in declaration order; if two constant names differed only by case, the first
        // declared would win.
        return Arrays.stream(type.getEnumConstants())
                .filter(value -> value.name().equalsIgnoreCase(jsonValue))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(String.format(
                        "Cannot match %s from unknown JSON value '%s'", type.getSimpleName(), jsonValue)));
    }
}
