/*
 * Checks how ContentType maps header values to constants and how it renders itself for
 * Content-Type and Accept headers.
 */
package com.soldenia.toolkit.rest.client.groovy.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ContentTypeTest {

    @Test
    void fromMatchesExactTypesThenFallsBackOnSubstrings() {
        assertEquals(ContentType.XML, ContentType.from("text/xml"));
        // Parameters after the media type are expected to be tolerated with or without a space,
        // and an unknown type or null gives BINARY.
        assertEquals(ContentType.JSON, ContentType.from("application/json;charset=UTF-8"));
        assertEquals(ContentType.HTML, ContentType.from("text/html; charset=ISO-8859-1"));
        assertEquals(ContentType.BINARY, ContentType.from("image/png"));
        assertEquals(ContentType.BINARY, ContentType.from(null));
    }

    @Test
    void toStringAddsTheCharsetOfTextTypesOnly() {
        assertEquals("text/plain;charset=UTF-8", ContentType.TEXT.toString());
        assertEquals("text/plain;charset=ISO-8859-1", ContentType.TEXT.toString("ISO-8859-1"));
        // Non-text types are expected to get no charset, while TEXT defaults to UTF-8.
        assertEquals("application/octet-stream", ContentType.BINARY.toString());
        assertEquals("application/json,application/hal+json,application/javascript,text/javascript,text/json",
                ContentType.JSON.getAcceptHeader());
    }
}
