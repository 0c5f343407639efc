/*
 * Drives GroovyRestClientImpl end to end from Groovy scripts against an in-process JDK HttpServer
 * that echoes each request back as JSON. start must run before any script, since run reads the
 * server's port. Every script gets a fresh client with no named clients, bound as client, and the
 * server URL bound as base. The assertions therefore check what actually went over the wire: the
 * query string, the headers, the body bytes and the status that the path asked for.
 */
package com.soldenia.toolkit.rest.client.groovy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.soldenia.toolkit.rest.client.groovy.api.HttpException;
import com.sun.net.httpserver.HttpServer;

import groovy.json.JsonOutput;
import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs Groovy scripts against a local server that echoes the request as JSON, with the status
 * that the path's last segment asks for.
 */
class GroovyRestClientImplTest {

    private static HttpServer server;

    @BeforeAll
    static void start() throws IOException {
        // Port 0 lets the system pick a free port, which run reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> headers = new TreeMap<>();
            // Header names are lowercased and repeated values joined with commas, which is why
            // scripts read headers['x-trace'] and compare accept to a single joined string.
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), String.join(",", values)));
            byte[] echo = JsonOutput.toJson(Map.of("method", exchange.getRequestMethod(),
                    "uri", exchange.getRequestURI().toString(), "headers", headers,
                    "body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
                    .getBytes(StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            // The last path segment sets the status when it is three digits, so /404 answers 404
            // and /items answers 200; the echo body is sent every time.
            String status = path.substring(path.lastIndexOf('/') + 1);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status.matches("\\d{3}") ? Integer.parseInt(status) : 200, echo.length);
            exchange.getResponseBody().write(echo);
            exchange.close();
        });
        server.start();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    /**
     * Evaluates the script and returns its last value, so a test can assert on it from Java.
     */
    private static Object run(String script) {
        Binding binding = new Binding();
        binding.setVariable("client", new GroovyRestClientImpl());
        binding.setVariable("base", String.format("http://127.0.0.1:%d", server.getAddress().getPort()));
        return new GroovyShell(binding).evaluate(script);
    }

    @Test
    void getSendsQueryHeadersAndAcceptAndParsesTheJsonAnswer() {
        // Expects the space encoded as + and é as its UTF-8 bytes, the two query maps joined in
        // order, and the integer header sent as text.
        run("def r = client.get(base + '/items') {\n"
                + "    queryParams([q: 'a b'], [lang: 'é'])\n"
                + "    header 'X-Trace', 42\n"
                + "    accept 'application/json', 'text/plain'\n"
                + "}\n"
                + "assert r.statusCode == 200 && r.success\n"
                + "assert r.body.method == 'GET' && r.body.uri == '/items?q=a+b&lang=%C3%A9'\n"
                + "assert r.body.headers['x-trace'] == '42'\n"
                + "assert r.body.headers.accept == 'application/json,text/plain'");
    }

    @Test
    void postSendsJsonFormAndMultipartBodies() {
        // Covers each body kind: the JSON body with its default type, an explicit content type
        // overriding it, form encoding with & escaped, and two multipart parts. The exact
        // multipart layout is rebuilt from the boundary read back out of the Content-Type header.
        run("def sent = client.post(base) { json([name: 'a', n: 1]) }.body\n"
                + "assert sent.method == 'POST' && sent.body == '{\"name\":\"a\",\"n\":1}'\n"
                + "assert sent.headers['content-type'] == 'application/json;charset=UTF-8'\n"
                + "def typed = client.post(base) { contentType 'application/vnd.a+json'; json([:]) }.body\n"
                + "assert typed.headers['content-type'] == 'application/vnd.a+json'\n"
                + "def form = client.post(base) { formParams([a: 'x y'], [b: '&']) }.body\n"
                + "assert form.body == 'a=x+y&b=%26'\n"
                + "assert form.headers['content-type'] == 'application/x-www-form-urlencoded'\n"
                + "def multi = client.post(base) {\n"
                + "    multipartFormData('file', 'a.txt', 'hello'.bytes, 'text/plain', 'ISO-8859-1')\n"
                + "    multipartFormData('note', 'hi')\n"
                + "}.body\n"
                + "def boundary = multi.headers['content-type'] - 'multipart/form-data; boundary='\n"
                + "assert multi.body == \"--$boundary\\r\\nContent-Disposition: form-data; name=\\\"file\\\"; filename=\\\"a.txt\\\"\\r\\n"
                + "Content-Type: text/plain;charset=ISO-8859-1\\r\\n\\r\\nhello\\r\\n"
                + "--$boundary\\r\\nContent-Disposition: form-data; name=\\\"note\\\"\\r\\n\\r\\nhi\\r\\n--$boundary--\\r\\n\"");
    }

    @Test
    void basicAuthAndSecretsResolvedThroughTheVault() {
        // A Groovy map coerced with as implements Vault, so each lookup derives its answer from
        // the reference: api gives secret-api, and svc gives svc-user and svc-pw.
        run("def secrets = [getSecret: { 'secret-' + it }, getUsername: { it + '-user' }, getPassword: { it + '-pw' }]"
                + " as com.soldenia.toolkit.core.api.security.Vault\n"
                + "def plain = client.get(base) { basicAuth 'user', 'pass' }.body.headers\n"
                + "assert plain.authorization == 'Basic ' + 'user:pass'.bytes.encodeBase64()\n"
                + "def resolved = client.get(base) { vault secrets; header 'X-Token', secret('api'); basicAuth usernamePassword('svc') }.body.headers\n"
                + "assert resolved['x-token'] == 'secret-api'\n"
                + "assert resolved.authorization == 'Basic ' + 'svc-user:svc-pw'.bytes.encodeBase64()");
    }

    @Test
    void onlyTheMostSpecificCallbackRunsAndUntakenErrorsThrow() {
        // One closure registers three callbacks and is reused for three calls. The expected list
        // shows one callback per response: 404 runs its code callback, 403 the client-error one,
        // 503 the generic error one, and 302 onRedirect rather than onSuccess.
        run("def seen = []\n"
                + "def callbacks = { onStatusCode(404) { seen << it.statusCode }; onClientError { seen << 'client' }; onError { seen << 'error' } }\n"
                + "client.get(base + '/404', callbacks)\n"
                + "client.get(base + '/403', callbacks)\n"
                + "client.get(base + '/503', callbacks)\n"
                + "client.get(base + '/302') { onRedirect { seen << 'redirect' }; onSuccess { seen << 'success' } }\n"
                + "assert seen == [404, 'client', 'error', 'redirect']");
        // A 500 with only success and client-error callbacks has no taker, so it throws an
        // HttpException carrying that status.
        HttpException e = assertThrows(HttpException.class,
                () -> run("client.get(base + '/500') { onSuccess {}; onClientError {} }"));
        assertEquals(500, e.getStatusCode());
    }

    @Test
    void secretWithoutVaultAndUnknownClientAreRejected() {
        assertThrows(IllegalStateException.class, () -> run("client.get(base) { header 'X-Token', secret('api') }"));
        // The unknown client name fails before any request is sent, because no named clients were
        // given.
        assertThrows(IllegalArgumentException.class, () -> run("client.get(base) { clientName 'proxy' }"));
    }

    @Test
    void typeCheckedScriptSeesResponseInCallbacks() {
        // Checks that a type-checked script compiles with it.statusCode inside a callback, and
        // that the callback runs before put returns, since the method returns the status the
        // callback set.
        assertEquals(201, run("import com.soldenia.toolkit.rest.client.groovy.api.GroovyRestClient\n"
                + "@groovy.transform.TypeChecked\n"
                + "int created(GroovyRestClient client, String base) {\n"
                + "    int status = 0\n"
                + "    client.put(base + '/201') { onSuccess { status = it.statusCode } }\n"
                + "    status\n"
                + "}\n"
                + "created(client, base)"));
    }
}
