package com.c.a.turbo;

import android.os.Looper;

import com.c.a.net.HttpManager;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' loopback stand-in of the tracking server: every request gets the answer set last,
 * and the request bodies are kept.
 */
final class LoopbackTracker {
    final List<String> bodies = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private volatile int status;
    private volatile String answer;

    LoopbackTracker() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/config/client/v1/open/globalId";
    }

    /** Registers as GlobalIdRunnable does, and waits until the answer has reached RegisterCallback. */
    void register(int code, String body) throws InterruptedException {
        status = code;
        answer = body;
        AtomicInteger answered = new AtomicInteger();
        RegisterCallback callback = new RegisterCallback(new GlobalIdRunnable(TurboEvents.getInstance()));
        HttpManager.getInstance().register(url(), response -> {
            callback.onResponse(response);
            answered.incrementAndGet();
        });
        long deadline = System.currentTimeMillis() + 10000;
        while (answered.get() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, answered.get());
    }

    /** Waits until the SDK has logged a line containing text (sends run on their own threads). */
    static boolean logged(String text, long waitMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + waitMs;
        do {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KS_LOG")) {
                if (item.msg.contains(text)) {
                    return true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < deadline);
        return false;
    }

    /** TurboSdk keeps its preferences object in a static field, while each test has a fresh app. */
    static void forgetTurboPrefs() throws Exception {
        Field prefs = TurboSdk.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    void stop() {
        server.stop(0);
    }
}
