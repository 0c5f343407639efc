package com.soldenia.toolkit.core.api.security;

/**
 * Resolves secret references to their values; the caller supplies the implementation.
 */
public interface Vault {

    /**
     * Resolves a secret reference; the request builder uses it for secret headers.
     */
    String getSecret(String ref);

    /**
     * The username and password share one reference and together build basic auth.
     */
    String getUsername(String ref);

    String getPassword(String ref);
}
