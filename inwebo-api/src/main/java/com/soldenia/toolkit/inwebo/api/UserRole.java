package com.soldenia.toolkit.inwebo.api;

/**
 * Role of an inwebo user.
 */
public enum UserRole {
    USER(0),
    MANAGER(1),
    ADMINISTRATOR(2),
    /** Unknown role */
    UNKNOWN(-1);


    private long apiValue;

    UserRole(long apiValue) {
        this.apiValue = apiValue;
    }

    public long getApiValue() {
        return this.apiValue;
    }
}
