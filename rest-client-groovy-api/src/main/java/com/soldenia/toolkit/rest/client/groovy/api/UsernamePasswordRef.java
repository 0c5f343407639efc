/*
 * Holds the string reference passed to `RequestBuilder.usernamePassword`.
 */
package com.soldenia.toolkit.rest.client.groovy.api;

public class UsernamePasswordRef {

    private final String ref;

    public UsernamePasswordRef(String ref) {
        this.ref = ref;
    }

    public String getRef() {
        return ref;
    }
}
