/*
 * Pairs each activation code status with the lowercase string the API uses for it, returned by
 * getApiValue; no reverse lookup is defined.
 */
package com.soldenia.toolkit.inwebo.api;

/**
 * Status of an activation code.
 */
public enum ActivationCodeStatus {
    OK("ok"),
    EXPIRED("expired"),
    LINK("link");


    private final String apiValue;

    ActivationCodeStatus(String apiValue) {
        this.apiValue = apiValue;
    }

    public String getApiValue() {
        return this.apiValue;
    }
}
