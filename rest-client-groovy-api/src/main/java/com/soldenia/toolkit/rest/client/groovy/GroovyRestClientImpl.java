/*
 * Runs a Groovy request closure against a fresh RequestBuilderImpl, sends the built request with
 * the default or a named HttpClient, and hands the response back to the builder to pick a
 * callback. Each verb method only passes its HTTP method name to send. The builder holds all
 * per-request state, so the clients are the only thing calls share.
 */
package com.soldenia.toolkit.rest.client.groovy;

import com.soldenia.toolkit.rest.client.groovy.api.GroovyRestClient;
import com.soldenia.toolkit.rest.client.groovy.api.Response;

import groovy.lang.Closure;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.Map;

/**
 * Sends the requests of Groovy scripts through the JDK's HttpClient.
 */
public class GroovyRestClientImpl implements GroovyRestClient {

    /**
     * Redirects are never followed, so a 3xx response reaches the builder, where it can run
     * onRedirect or raise HttpException.
     */
    private final HttpClient client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();

    private final Map<String, HttpClient> clients;

    public GroovyRestClientImpl() {
        this(Map.of());
    }

    /**
     * @param clients clients that a request picks by name with clientName(...)
     */
    public GroovyRestClientImpl(Map<String, HttpClient> clients) {
        // The map is held as given; a request naming a client missing from it fails before
        // anything is sent.
        this.clients = clients;
    }

    @Override
    public Response get(String url, Closure block) {
        return send("GET", url, block);
    }

    @Override
    public Response post(String url, Closure block) {
        return send("POST", url, block);
    }

    @Override
    public Response put(String url, Closure block) {
        return send("PUT", url, block);
    }

    @Override
    public Response patch(String url, Closure block) {
        return send("PATCH", url, block);
    }

    @Override
    public Response delete(String url, Closure block) {
        return send("DELETE", url, block);
    }

    @Override
    public Response head(String url, Closure block) {
        return send("HEAD", url, block);
    }

    private Response send(String method, String url, Closure block) {
        RequestBuilderImpl builder = new RequestBuilderImpl(url);
        if (block != null) {
            // The closure is cloned so that setting its delegate and resolve strategy leaves the
            // caller's closure untouched. DELEGATE_FIRST sends unqualified calls such as header or
            // json to the builder before the script.
            Closure request = (Closure) block.clone();
            request.setResolveStrategy(Closure.DELEGATE_FIRST);
            request.setDelegate(builder);
            request.call();
        }
        HttpClient client = this.client;
        if (builder.getClientName() != null) {
            client = this.clients.get(builder.getClientName());
            if (client == null) {
                throw new IllegalArgumentException(String.format("No HTTP client named '%s'", builder.getClientName()));
            }
        }
        try {
            HttpResponse<byte[]> response = client.send(builder.build(method), HttpResponse.BodyHandlers.ofByteArray());
            return builder.handle(new Response(response.statusCode(), response.headers().map(), response.body()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which is cleared when InterruptedException is thrown,
            // so code further up the stack still sees the interruption.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(String.format("%s %s was interrupted", method, url), e);
        }
    }
}
