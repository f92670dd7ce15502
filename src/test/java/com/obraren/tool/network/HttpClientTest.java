/*
 * Checks the HTTP client's GET, POST and cache fallback against a local HTTP server that is
 * started before each test and stopped after it. The server stores the method, query and body of
 * each request in the shared received reference. While the shared status is 200 it answers with a
 * small JSON body, and otherwise it answers with "down" under that status, so a test switches the
 * server to failure by setting status before its request. Requests complete asynchronously, so
 * each callback is an Answer whose await pumps the main looper until a result arrives.
 */
package com.obraren.tool.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.CacheStrategy;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    private final AtomicReference<String> received = new AtomicReference<>();
    private final AtomicInteger status = new AtomicInteger(200);
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // getQuery is null when the URI has none, so a POST records "POST null {...}", and a
            // GET with no body ends in a trailing space, as in "GET day=3 ".
            received.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " " + body);
            // The status is read for both the body and the header, so a test must set it before
            // sending a request, not while one is running.
            byte[] answer = (status.get() == 200 ? "{\"coins\":7}" : "down").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status.get(), answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The port is only known once the server is bound, so the URL is built after create.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsParamsInTheQueryAndPostAsJsonAndAnswersInTheCallbacksType() throws Exception {
        // Answer is abstract, so each callback is an anonymous subclass, and its type argument
        // (JSONObject here, Coins below) is the type the test expects the body in.
        Answer<JSONObject> get = new Answer<JSONObject>() {};
        HttpClient.get(url).addParam("day", 3).enqueue(get);
        assertEquals(7, get.await().optInt("coins"));
        assertEquals("GET day=3 ", received.get());

        Answer<Coins> post = new Answer<Coins>() {};
        HttpClient.post(url).addParam("day", 3).enqueue(post);
        assertEquals(7, post.await().coins);
        // The POST's params travel as a JSON body, not a query.
        assertEquals("POST null {\"day\":3}", received.get());
    }

    @Test
    public void aFailedRequestIsAnsweredFromTheOwnersCacheOrFails() throws Exception {
        CacheStrategy cache = new CacheStrategy(RuntimeEnvironment.getApplication());
        Answer<JSONObject> first = new Answer<JSONObject>() {};
        // This successful request under the cache strategy stores the answer for the day=3
        // request.
        HttpClient.post(url).addParam("day", 3).send(cache, first);
        first.await();

        status.set(500);
        Answer<JSONObject> cached = new Answer<JSONObject>() {};
        HttpClient.post(url).addParam("day", 3).send(cache, cached);
        assertEquals(7, cached.await().optInt("coins"));

        Answer<JSONObject> uncached = new Answer<JSONObject>() {};
        // The day=4 request was never answered before, so there is nothing to fall back on, and
        // the failure code is the HTTP status as a string.
        HttpClient.post(url).addParam("day", 4).send(cache, uncached);
        uncached.await();
        assertEquals("500", uncached.failureCode);

        Answer<JSONObject> noHost = new Answer<JSONObject>() {};
        // An empty URL has no host to reach, and the expected failure code is "-1".
        HttpClient.newRequest("").enqueue(noHost);
        noHost.await();
        assertEquals("-1", noHost.failureCode);
    }

    public static class Coins {
        public int coins;
    }

    private abstract static class Answer<T> implements IResponse<T> {
        T data;
        String failureCode;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(String code, String msg) {
            failureCode = code;
            done = true;
        }

        T await() throws InterruptedException {
            // Up to 500 rounds of 10 ms, about 5 seconds, and each round idles the main looper so
            // that queued main-thread tasks, such as a callback's delivery, can run.
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            // The test fails if no callback came in time, and data stays null after a failure.
            assertTrue(done);
            return data;
        }
    }
}
