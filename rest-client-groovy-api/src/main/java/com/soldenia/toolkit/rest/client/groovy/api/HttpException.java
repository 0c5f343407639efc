/*
 * Unchecked exception that wraps a Response and exposes its status code and status class.
 */
package com.soldenia.toolkit.rest.client.groovy.api;

public class HttpException extends RuntimeException {

    private final Response response;

    public HttpException(Response response) {
        // A null response throws NullPointerException here. A 404 gives the message "REST request
        // received a 404 response".
        super(String.format("REST request received a %d response", response.getStatusCode()));
        this.response = response;
    }

    public int getStatusCode() {
        return response.getStatusCode();
    }

    public Response getResponse() {
        return response;
    }

    public boolean is3xxRedirection() {
        return response.isRedirect();
    }

    public boolean is4xxClientError() {
        return response.isClientError();
    }

    public boolean is5xxServerError() {
        return response.isServerError();
    }
}
