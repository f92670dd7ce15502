package com.quavafen.stepaward;

import com.obraren.tool.utils.MmkvUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A server on this machine for the app's requests: each request gets the next queued answer (500 when none is
 * left). The app's debug server setting points the requests at it (their endpoints are hidden, so all come to "/").
 */
public final class LocalServer implements AutoCloseable {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Queue<byte[]> answers = new ConcurrentLinkedQueue<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = answers.poll();
            exchange.sendResponseHeaders(answer == null ? 500 : 200, answer == null ? -1 : answer.length);
            if (answer != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public LocalServer answer(String body) {
        return answer(body.getBytes(StandardCharsets.UTF_8));
    }

    public LocalServer answer(byte[] body) {
        answers.add(body);
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The debug server setting that the app's URL builders read first. */
    public LocalServer pointAppHere() {
        MmkvUtils.putString("debug_server_prefix", url());
        MmkvUtils.putString("debug_server_prefix_alt", url());
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
