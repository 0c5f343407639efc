/*
 * Holds the string reference passed to `RequestBuilder.secret`.
 */
package com.soldenia.toolkit.rest.client.groovy.api;

public class SecretRef {

    private final String ref;

    public SecretRef(String ref) {
        this.ref = ref;
    }

    public String getRef() {
        return ref;
    }
}
