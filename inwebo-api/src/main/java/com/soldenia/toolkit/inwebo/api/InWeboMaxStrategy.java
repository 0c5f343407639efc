package com.soldenia.toolkit.inwebo.api;

/**
 * How to deal with maxRecord parameter in inWebo's getUsers API call.
 */
public enum InWeboMaxStrategy {
    /**
     * If (maxRecord reached) then throw error
     */
    ERROR,

    /**
     * If (maxRecord reached) then we iterate until we have all the users
     */
    AUTO
}
