/*
 * Declares the Groovy-facing entry point, with one request method per HTTP verb, each returning a
 * Response. The two-argument form takes a closure that configures the request. Each one-argument
 * default passes a null closure to its two-argument form.
 */
package com.soldenia.toolkit.rest.client.groovy.api;

import groovy.lang.Closure;
import groovy.lang.DelegatesTo;

public interface GroovyRestClient {

    /**
     * DELEGATE_FIRST resolves calls inside the closure against the RequestBuilder before the
     * closure's owner. So a bare `header(...)` or `json(...)` in the block reaches the builder.
     */
    Response get(String url, @DelegatesTo(value = RequestBuilder.class, strategy = Closure.DELEGATE_FIRST) Closure block);

    default Response get(String url) {
        return get(url, null);
    }

    Response post(String url, @DelegatesTo(value = RequestBuilder.class, strategy = Closure.DELEGATE_FIRST) Closure block);

    default Response post(String url) {
        return post(url, null);
    }

    Response put(String url, @DelegatesTo(value = RequestBuilder.class, strategy = Closure.DELEGATE_FIRST) Closure block);

    default Response put(String url) {
        return put(url, null);
    }

    Response patch(String url, @DelegatesTo(value = RequestBuilder.class, strategy = Closure.DELEGATE_FIRST) Closure block);

    default Response patch(String url) {
        return patch(url, null);
    }

    Response delete(String url, @DelegatesTo(value = RequestBuilder.class, strategy = Closure.DELEGATE_FIRST) Closure block);

    default Response delete(String url) {
        return delete(url, null);
    }

    Response head(String url, @DelegatesTo(value = RequestBuilder.class, strategy = Closure.DELEGATE_FIRST) Closure block);

    default Response head(String url) {
        return head(url, null);
    }
}
