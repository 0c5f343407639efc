/*
 * Records what a request closure calls, then turns it into one java.net.http request and routes
 * the response to a callback. Setters only store values. Body methods store a content type and a
 * supplier, so the body is produced only when build runs, once every setting is known, including
 * later encodings and parts. build resolves vault references, sets Content-Type and appends the
 * query; handle runs after the response arrives. GroovyRestClientImpl creates one builder per
 * request, calls build once and then handle.
 */
package com.soldenia.toolkit.rest.client.groovy;

import com.soldenia.toolkit.core.api.security.Vault;
import com.soldenia.toolkit.rest.client.groovy.api.ContentType;
import com.soldenia.toolkit.rest.client.groovy.api.HttpException;
import com.soldenia.toolkit.rest.client.groovy.api.RequestBuilder;
import com.soldenia.toolkit.rest.client.groovy.api.Response;
import com.soldenia.toolkit.rest.client.groovy.api.SecretRef;
import com.soldenia.toolkit.rest.client.groovy.api.UsernamePasswordRef;

import groovy.json.JsonOutput;
import groovy.lang.Closure;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublisher;
import java.net.http.HttpRequest.BodyPublishers;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Collects what a request closure sets, builds the request and runs the callback that matches the
 * response.
 */
public class RequestBuilderImpl implements RequestBuilder {

    private final HttpRequest.Builder request = HttpRequest.newBuilder();
    /**
     * Each queryParams or formParams call appends its maps in call order, and encode joins all
     * their entries. For example, [q: 'a b'] then [lang: 'é'] gives q=a+b&lang=%C3%A9 with the
     * default charset, as the client test shows.
     */
    private final List<Map> queryParams = new ArrayList<>();
    private final List<Map> formParams = new ArrayList<>();
    /**
     * Secret headers wait here until build, where the vault turns each reference into a value. The
     * linked map keeps their order, and a second call with the same name replaces the reference.
     */
    private final Map<String, SecretRef> secretHeaders = new LinkedHashMap<>();
    /**
     * Holds one callback per status code; registering the same code again replaces it.
     */
    private final Map<Integer, Closure> statusCodeCallbacks = new HashMap<>();
    /**
     * A random boundary per builder separates the multipart parts. It appears both in each part
     * and in the Content-Type header, so it must stay fixed for the builder's life.
     */
    private final String boundary = UUID.randomUUID().toString();
    /**
     * Holds the parts written so far; each multipartFormData call appends to it, and the body
     * supplier reads it whole when build runs.
     */
    private final ByteArrayOutputStream multipart = new ByteArrayOutputStream();

    private String url;
    private String clientName;
    private String queryEncoding = ContentType.DEFAULT_CHARSET;
    private String formEncoding = ContentType.DEFAULT_CHARSET;
    /**
     * Set by contentType(...); when not null it wins over bodyContentType, the type implied by the
     * last body method.
     */
    private String contentType;
    private String bodyContentType;
    /**
     * Only the last body method called counts, since each call replaces this supplier together
     * with bodyContentType.
     */
    private Supplier<BodyPublisher> body;
    private Vault vault;
    private UsernamePasswordRef usernamePasswordRef;
    private String usernamePasswordCharset;
    private Closure onSuccess;
    private Closure onRedirect;
    private Closure onError;
    private Closure onClientError;
    private Closure onServerError;

    public RequestBuilderImpl(String url) {
        this.url = url;
    }

    @Override
    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public RequestBuilder clientName(String clientName) {
        this.clientName = clientName;
        return this;
    }

    public String getClientName() {
        return this.clientName;
    }

    @Override
    public RequestBuilder contentType(ContentType contentType, String charset) {
        return contentType(contentType.toString(charset));
    }

    @Override
    public RequestBuilder contentType(ContentType contentType) {
        return contentType(contentType.toString());
    }

    @Override
    public RequestBuilder contentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    @Override
    public RequestBuilder header(String name, Object value) {
        // Adds to the request rather than replacing, so repeating a name sends several values.
        // Non-string values go through String.valueOf, so 42 becomes "42".
        this.request.header(name, String.valueOf(value));
        return this;
    }

    @Override
    public RequestBuilder headers(Map... headers) {
        for (Map<?, ?> map : headers) {
            map.forEach((name, value) -> header(String.valueOf(name), value));
        }
        return this;
    }

    @Override
    public RequestBuilder accept(List<String> acceptedTypes) {
        // Types are joined with a bare comma, for example application/json,text/plain.
        return header("Accept", String.join(",", acceptedTypes));
    }

    @Override
    public RequestBuilder acceptAll() {
        return header("Accept", "*/*");
    }

    @Override
    public RequestBuilder queryParams(Map... queryParams) {
        this.queryParams.addAll(List.of(queryParams));
        return this;
    }

    @Override
    public RequestBuilder queryEncoding(String charset) {
        this.queryEncoding = charset;
        return this;
    }

    @Override
    public RequestBuilder json(Object content) {
        return body(ContentType.JSON.toString(), () -> BodyPublishers.ofString(JsonOutput.toJson(content)));
    }

    @Override
    public RequestBuilder text(String text, String mediaType) {
        return body(mediaType, () -> BodyPublishers.ofString(text));
    }

    @Override
    public RequestBuilder text(String text) {
        return text(text, ContentType.TEXT.toString());
    }

    @Override
    public RequestBuilder formParams(Map... formParams) {
        this.formParams.addAll(List.of(formParams));
        // The supplier reads the field and formEncoding at build time, so form maps added later
        // and a formEncoding call made after this one are still sent. For example, [a: 'x y'], [b:
        // '&'] gives a=x+y&b=%26.
        return body(ContentType.FORM_URL_ENC.toString(),
                () -> BodyPublishers.ofString(encode(this.formParams, this.formEncoding)));
    }

    @Override
    public RequestBuilder formEncoding(String charset) {
        this.formEncoding = charset;
        return this;
    }

    @Override
    public RequestBuilder multipartFormData(String name, String filename, byte[] content, String contentType, String charset) {
        // Each part is the boundary line, then a Content-Disposition with the name and an optional
        // filename, an optional Content-Type with an optional charset, a blank line, the raw
        // content and a CRLF.
        StringBuilder part = new StringBuilder(String.format("--%s\r\nContent-Disposition: form-data; name=\"%s\"", this.boundary, name));
        if (filename != null) {
            part.append(String.format("; filename=\"%s\"", filename));
        }
        if (contentType != null) {
            part.append("\r\nContent-Type: ").append(contentType).append(charset != null ? ";charset=" + charset : "");
        }
        // Header lines are written in UTF-8 whatever the charset argument is; the charset only
        // labels the part, and the content bytes are written as given.
        this.multipart.writeBytes(part.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
        this.multipart.writeBytes(content);
        this.multipart.writeBytes("\r\n".getBytes(StandardCharsets.UTF_8));
        // The closing delimiter is added only when the supplier runs, so parts can keep being
        // appended until build.
        return body(String.format("%s; boundary=%s", ContentType.MULTIPART_FORM_DATA, this.boundary),
                () -> BodyPublishers.concat(BodyPublishers.ofByteArray(this.multipart.toByteArray()),
                        BodyPublishers.ofString(String.format("--%s--\r\n", this.boundary))));
    }

    @Override
    public RequestBuilder multipartFormData(String name, String filename, byte[] content, String contentType) {
        return multipartFormData(name, filename, content, contentType, null);
    }

    @Override
    public RequestBuilder multipartFormData(String name, byte[] content, String contentType) {
        return multipartFormData(name, null, content, contentType, null);
    }

    @Override
    public RequestBuilder multipartFormData(String name, byte[] content, String contentType, String charset) {
        return multipartFormData(name, null, content, contentType, charset);
    }

    @Override
    public RequestBuilder multipartFormData(String name, String content, String contentType) {
        // String content is always turned into UTF-8 bytes here, and the part gets no charset
        // label.
        return multipartFormData(name, null, content.getBytes(StandardCharsets.UTF_8), contentType, null);
    }

    @Override
    public RequestBuilder multipartFormData(String name, String content) {
        return multipartFormData(name, content, null);
    }

    @Override
    public RequestBuilder bytes(byte[] content) {
        return body(ContentType.BINARY.toString(), () -> BodyPublishers.ofByteArray(content));
    }

    @Override
    public RequestBuilder vault(Vault vault) {
        this.vault = vault;
        return this;
    }

    @Override
    public RequestBuilder basicAuth(String username, String password) {
        return basicAuth(username, password, ContentType.DEFAULT_CHARSET);
    }

    @Override
    public RequestBuilder basicAuth(String username, String password, String charset) {
        // The credentials are user:pass encoded in the given charset, then Base64, so 'user' and
        // 'pass' give "Basic dXNlcjpwYXNz".
        byte[] credentials = String.format("%s:%s", username, password).getBytes(Charset.forName(charset));
        return header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials));
    }

    @Override
    public RequestBuilder basicAuth(UsernamePasswordRef usernamePasswordRef) {
        return basicAuth(usernamePasswordRef, ContentType.DEFAULT_CHARSET);
    }

    @Override
    public RequestBuilder basicAuth(UsernamePasswordRef usernamePasswordRef, String charset) {
        // Only the reference is kept, and build asks the vault for the username and password, so
        // the vault may be set after this call within the same closure.
        this.usernamePasswordRef = usernamePasswordRef;
        this.usernamePasswordCharset = charset;
        return this;
    }

    @Override
    public RequestBuilder header(String headerName, SecretRef headerRef) {
        this.secretHeaders.put(headerName, headerRef);
        return this;
    }

    @Override
    public SecretRef secret(String secretRef) {
        // Only wraps the reference name; nothing is resolved until build.
        return new SecretRef(secretRef);
    }

    @Override
    public UsernamePasswordRef usernamePassword(String ref) {
        return new UsernamePasswordRef(ref);
    }

    @Override
    public RequestBuilder onSuccess(Closure block) {
        this.onSuccess = block;
        return this;
    }

    @Override
    public RequestBuilder onRedirect(Closure block) {
        this.onRedirect = block;
        return this;
    }

    @Override
    public RequestBuilder onError(Closure block) {
        this.onError = block;
        return this;
    }

    @Override
    public RequestBuilder onClientError(Closure block) {
        this.onClientError = block;
        return this;
    }

    @Override
    public RequestBuilder onServerError(Closure block) {
        this.onServerError = block;
        return this;
    }

    @Override
    public RequestBuilder onStatusCode(int statusCode, Closure block) {
        this.statusCodeCallbacks.put(statusCode, block);
        return this;
    }

    /**
     * Builds the request, resolving the secret references through the vault.
     *
     * @param method HTTP verb; HEAD is sent with no body
     * @throws IllegalStateException if a secret reference is set and no vault is given
     */
    public HttpRequest build(String method) {
        // Vault lookups happen here, not when the closure runs, so vault(...) can come anywhere in
        // the closure. Any reference with no vault set throws IllegalStateException from vault().
        this.secretHeaders.forEach((name, ref) -> header(name, vault().getSecret(ref.getRef())));
        if (this.usernamePasswordRef != null) {
            String ref = this.usernamePasswordRef.getRef();
            basicAuth(vault().getUsername(ref), vault().getPassword(ref), this.usernamePasswordCharset);
        }
        // For example, contentType 'application/vnd.a+json' with json([:]) sends the explicit
        // type, while json alone sends ContentType.JSON's string.
        String type = this.contentType != null ? this.contentType : this.bodyContentType;
        if (type != null) {
            header("Content-Type", type);
        }
        String query = encode(this.queryParams, this.queryEncoding);
        if (!query.isEmpty()) {
            // Keeps any query already in the URL by joining with & instead of ?.
            this.url += (this.url.contains("?") ? "&" : "?") + query;
        }
        // HEAD is sent with no body even when one was set, and other verbs also send none when no
        // body method was called.
        boolean noBody = this.body == null || "HEAD".equals(method);
        return this.request.uri(URI.create(this.url))
                .method(method, noBody ? BodyPublishers.noBody() : this.body.get())
                .build();
    }

    /**
     * Runs the most specific callback registered for the response: its status code, then its
     * class (redirect, client or server error), then error or success.
     *
     * @throws HttpException if the response is not 2xx and no callback takes it
     */
    public Response handle(Response response) {
        // Traced with callbacks for 404, for client errors and for any error: 404 runs its own
        // callback, 403 the client-error one, and 503 falls through to onError because no
        // server-error callback is set.
        Closure callback = this.statusCodeCallbacks.get(response.getStatusCode());
        if (callback == null) {
            callback = response.isRedirect() ? this.onRedirect
                    : response.isClientError() ? this.onClientError
                    : response.isServerError() ? this.onServerError : null;
        }
        // A 3xx with no code callback and no onRedirect is still null after this step, because it
        // only looks at errors and success, so handle throws for it.
        if (callback == null) {
            callback = response.isClientError() || response.isServerError() ? this.onError
                    : response.isSuccess() ? this.onSuccess : null;
        }
        // A callback takes the response instead of the exception, even for an error status; a 2xx
        // with no callback is simply returned.
        if (callback != null) {
            callback.call(response);
        } else if (!response.isSuccess()) {
            throw new HttpException(response);
        }
        return response;
    }

    /**
     * Sets both values together so the implied Content-Type always matches the body that will be
     * sent.
     */
    private RequestBuilder body(String contentType, Supplier<BodyPublisher> body) {
        this.bodyContentType = contentType;
        this.body = body;
        return this;
    }

    /**
     * Called only from build, while a secret or username/password reference is being resolved.
     */
    private Vault vault() {
        if (this.vault == null) {
            throw new IllegalStateException("Secret references need a vault: call vault(...) in the request");
        }
        return this.vault;
    }

    /**
     * Flattens the maps in order, URL-encodes each key and value separately in the given charset,
     * and joins the pairs with &. An empty list gives an empty string, which build treats as no
     * query.
     */
    private static String encode(List<Map> params, String charset) {
        Charset encoding = Charset.forName(charset);
        return params.stream()
                .flatMap(map -> ((Map<?, ?>) map).entrySet().stream())
                .map(entry -> URLEncoder.encode(String.valueOf(entry.getKey()), encoding) + "="
                        + URLEncoder.encode(String.valueOf(entry.getValue()), encoding))
                .collect(Collectors.joining("&"));
    }
}
