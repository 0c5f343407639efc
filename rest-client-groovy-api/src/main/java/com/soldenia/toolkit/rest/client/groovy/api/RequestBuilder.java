/*
 * Describes the fluent builder a request closure configures: URL, headers, Accept types, query and
 * form parameters, one of several body kinds, authentication and per-status callbacks. Each setter
 * returns the builder so calls chain. `secret` and `usernamePassword` return reference objects
 * holding only a string, which `header` and `basicAuth` overloads accept in place of literal
 * values.
 */
package com.soldenia.toolkit.rest.client.groovy.api;

import com.soldenia.toolkit.core.api.security.Vault;

import groovy.lang.Closure;
import groovy.transform.stc.ClosureParams;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public interface RequestBuilder {

    RequestBuilder url(String url);

    RequestBuilder clientName(String clientName);

    RequestBuilder contentType(ContentType contentType, String charset);

    RequestBuilder contentType(ContentType contentType);

    RequestBuilder contentType(String contentType);

    RequestBuilder header(String name, Object value);

    /**
     * Takes several maps as varargs, so one call can pass more than one map.
     */
    RequestBuilder headers(Map ... headers);

    RequestBuilder accept(List<String> acceptedTypes);

    /**
     * Turns the varargs into a list for the list-based overload. `accept()` with no arguments
     * passes an empty list.
     */
    default RequestBuilder accept(String ... acceptedTypes) {
        return accept(Arrays.asList(acceptedTypes));
    }

    RequestBuilder acceptAll();

    RequestBuilder queryParams(Map ... queryParams);

    RequestBuilder queryEncoding(String charset);

    RequestBuilder json(Object content);

    RequestBuilder text(String text, String mediaType);

    RequestBuilder text(String text);

    RequestBuilder formParams(Map ... formParams);

    RequestBuilder formEncoding(String charset);

    /**
     * The shorter overloads leave out the filename, the charset, or pass the content as a string
     * rather than bytes.
     */
    RequestBuilder multipartFormData(String name, String filename, byte[] content, String contentType, String charset);

    RequestBuilder multipartFormData(String name, String filename, byte[] content, String contentType);

    RequestBuilder multipartFormData(String name, byte[] content, String contentType);

    RequestBuilder multipartFormData(String name, byte[] content, String contentType, String charset);

    RequestBuilder multipartFormData(String name, String content, String contentType);

    RequestBuilder multipartFormData(String name, String content);

    RequestBuilder bytes(byte[] content);

    /**
     * Takes a Vault for this request.
     */
    RequestBuilder vault(Vault vault);

    RequestBuilder basicAuth(String username, String password);

    RequestBuilder basicAuth(String username, String password, String charset);

    RequestBuilder basicAuth(UsernamePasswordRef usernamePasswordRef);

    RequestBuilder basicAuth(UsernamePasswordRef usernamePasswordRef, String charset);

    RequestBuilder header(String headerName, SecretRef headerRef);

    /**
     * Only wraps the given string; the returned SecretRef holds the reference and no secret value.
     */
    SecretRef secret(String secretRef);

    UsernamePasswordRef usernamePassword(String ref);

    /**
     * ResponseHint lets Groovy's static type checker treat the closure as taking one Response
     * argument. The same hint is on every callback setter below.
     */
    RequestBuilder onSuccess(@ClosureParams(value = ResponseHint.class) Closure block);

    RequestBuilder onRedirect(@ClosureParams(value = ResponseHint.class) Closure block);

    RequestBuilder onError(@ClosureParams(value = ResponseHint.class) Closure block);

    RequestBuilder onClientError(@ClosureParams(value = ResponseHint.class) Closure block);

    RequestBuilder onServerError(@ClosureParams(value = ResponseHint.class) Closure block);

    RequestBuilder onStatusCode(int statusCode, @ClosureParams(value = ResponseHint.class) Closure block);
}
