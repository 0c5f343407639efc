package com.soldenia.toolkit.rest.client.groovy.api;

import groovy.json.JsonSlurper;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * HTTP response received by a REST request: status code, headers and body.
 */
public class Response {

    private final int statusCode;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public Response(int statusCode, Map<String, List<String>> headers, byte[] body) {
        this.statusCode = statusCode;
        // Header names are matched ignoring case, as HTTP does.
        this.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        this.headers.putAll(headers);
        this.body = body;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    /**
     * Content type of the Content-Type header's media type, BINARY when the header is missing.
     */
    public ContentType getContentType() {
        String[] contentType = contentTypeHeader();
        // Only the media type before the first ';' is passed on: 'application/json; charset=UTF-8'
        // gives 'application/json'.
        return ContentType.from(contentType == null ? null : contentType[0].trim());
    }

    /**
     * Parsed body: JSON gives maps and lists, other text types a String decoded in the header's
     * charset (UTF-8 when none), the rest the bytes; {@code null} when the body is empty.
     */
    public Object getBody() {
        // An empty body gives null before the content type is read, so an empty answer never
        // reaches the JSON parser.
        if (this.body == null || this.body.length == 0) {
            return null;
        }
        ContentType contentType = getContentType();
        if (!contentType.isText()) {
            // Non-text types return the stored array itself.
            return this.body;
        }
        // Charset.forName throws for an unknown charset named in the header.
        String text = new String(this.body, Charset.forName(charset()));
        return contentType == ContentType.JSON ? new JsonSlurper().parseText(text) : text;
    }

    public boolean isSuccess() {
        // Integer division gives the status class: 204 / 100 is 2. Codes outside 100 to 599 match
        // none of these checks.
        return this.statusCode / 100 == 2;
    }

    public boolean isRedirect() {
        return this.statusCode / 100 == 3;
    }

    public boolean isClientError() {
        return this.statusCode / 100 == 4;
    }

    public boolean isServerError() {
        return this.statusCode / 100 == 5;
    }

    private String[] contentTypeHeader() {
        List<String> values = this.headers.get("Content-Type");
        // Only the first Content-Type value is read. After the split, [0] holds the media type and
        // the parameters follow.
        return values == null || values.isEmpty() ? null : values.get(0).split(";");
    }

    private String charset() {
        String[] contentType = contentTypeHeader();
        // Parameters start at index 1, and the first charset parameter wins.
        for (int i = 1; contentType != null && i < contentType.length; i++) {
            String[] parameter = contentType[i].trim().split("=", 2);
            if (parameter.length == 2 && parameter[0].equalsIgnoreCase("charset")) {
                // Quotes are stripped: charset="ISO-8859-1" gives ISO-8859-1.
                return parameter[1].replace("\"", "");
            }
        }
        return ContentType.DEFAULT_CHARSET;
    }
}
