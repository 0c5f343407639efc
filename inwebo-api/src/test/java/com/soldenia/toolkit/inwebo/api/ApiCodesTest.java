/*
 * Checks how the inwebo API code enums turn raw API values into constants: round trips, values
 * outside the known set, empty input, and the difference between the strict and lenient lookups of
 * UserStatus.
 */
package com.soldenia.toolkit.inwebo.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ApiCodesTest {

    @Test
    void deviceStatusCollapsesHighValuesAndRejectsNegativeOnes() {
        assertEquals(DeviceStatus.LOCKED, DeviceStatus.getFromApiValue(DeviceStatus.LOCKED.getApiValue()));
        // The value 7 is expected to come back as PIN_LOCKED, while a negative value throws.
        assertEquals(DeviceStatus.PIN_LOCKED, DeviceStatus.getFromApiValue(7));
        assertThrows(IllegalArgumentException.class, () -> DeviceStatus.getFromApiValue(-1));
    }

    @Test
    void languageGivesNullForEmptyAndRejectsUnknownCodes() {
        assertEquals(Language.FRENCH, Language.getFromApiValue("fr"));
        // An empty language code gives null rather than an exception, while an unknown code such
        // as "de" still throws.
        assertNull(Language.getFromApiValue(""));
        assertThrows(IllegalArgumentException.class, () -> Language.getFromApiValue("de"));
    }

    @Test
    void userStatusIsStrictWhereFromValueIsLenient() {
        assertEquals(UserStatus.SUSPENDED, UserStatus.getFromApiValue(1));
        assertThrows(IllegalArgumentException.class, () -> UserStatus.getFromApiValue(5));
        // The same value 5 that getFromApiValue rejects is expected to give UNKNOWN through
        // fromValue.
        assertEquals(UserStatus.UNKNOWN, UserStatus.fromValue(5));
    }

    @Test
    void deviceTypeRoundTripsAndIsCaseSensitive() {
        assertEquals("mac", DeviceType.getFromApiValue("mac").getApiValue());
        assertThrows(IllegalArgumentException.class, () -> DeviceType.getFromApiValue("MA"));
    }
}
