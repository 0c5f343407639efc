/*
 * Maps HTTP media-type strings to a small set of content kinds and back. Each constant keeps a
 * text flag and its media types; the first type is the one written out, and all of them form an
 * Accept header. `from` turns a received header value into a constant, first by exact list lookup
 * and then by keyword.
 */
package com.soldenia.toolkit.rest.client.groovy.api;

import java.util.Arrays;
import java.util.List;

public enum ContentType {

    JSON(true, "application/json", "application/hal+json", "application/javascript", "text/javascript", "text/json"),
    XML(true, "application/xml", "text/xml", "application/xhtml+xml", "application/atom+xml"),
    TEXT(true, "text/plain"),
    HTML(true, "text/html"),
    FORM_URL_ENC(false, "application/x-www-form-urlencoded"),
    BINARY(false, "application/octet-stream"),
    MULTIPART_FORM_DATA(false, "multipart/form-data");

    public static final String DEFAULT_CHARSET = "UTF-8";

    private final boolean isText;
    private final List<String> mediaTypes;

    /**
     * `Arrays.asList` gives a fixed-size list backed by the varargs array, so the set of media
     * types is fixed once built.
     */
    ContentType(boolean isText, String ... mediaTypes) {
        this.isText = isText;
        this.mediaTypes = Arrays.asList(mediaTypes);
    }

    public String getAcceptHeader() {
        return String.join(",", mediaTypes);
    }

    public boolean isText() {
        return isText;
    }

    /**
     * A null charset falls back to `toString()`, which ends because that path passes the non-null
     * default. For example, `XML.toString(null)` gives "application/xml;charset=UTF-8", and
     * `BINARY.toString(null)` gives "application/octet-stream".
     */
    public String toString(String charset) {
        return charset != null ? mediaTypes.get(0) + ";charset=" + charset : toString();
    }

    @Override
    public String toString() {
        return isText ? toString(DEFAULT_CHARSET) : mediaTypes.get(0);
    }

    /**
     * The exact lookup is case-sensitive and whole-string, so "application/json; charset=utf-8"
     * misses it and is caught by the lowercase keyword check as JSON. Null, and values like
     * "image/png", give BINARY.
     */
    public static ContentType from(String contentTypeStr) {
        if (contentTypeStr == null)
            return BINARY;
        for (ContentType contentType : values()) {
            if (contentType.mediaTypes.contains(contentTypeStr))
                return contentType;
        }
        if (contentTypeStr.toLowerCase().matches(".*json.*"))
            return JSON;
        else if (contentTypeStr.toLowerCase().matches(".*xml.*"))
            return XML;
        else if (contentTypeStr.toLowerCase().matches(".*html.*"))
            return HTML;

        return BINARY;
    }
}
