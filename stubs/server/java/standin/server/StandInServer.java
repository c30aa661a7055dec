// Stand-in for the app's backend server http://api.app.example (POST /Api/index), which cannot be had:
// a small in-memory server on 127.0.0.1 that speaks the client's protocol. Requests reach it through
// the JVM proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so it routes on the path.
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server. Routes: POST /Api/index (the API), GET /upload/&lt;id&gt;.&lt;ext&gt; (stored
 * uploads), GET /static/&lt;name&gt; (seed images), GET /page/terms|privacy|about|service|invite and the
 * client's own page paths (plain HTML). Test hooks: {@link #verifyCode}, {@link #markPaid},
 * {@link #lastOrderId}.
 */
public final class StandInServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Api api;
    private final Pages pages;
    private final boolean log;

    private StandInServer(HttpServer http, boolean log) {
        this.http = http;
        this.log = log;
        this.store = new Store();
        this.api = new Api(store);
        this.pages = new Pages(store);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port (see {@link #port()}). */
    public static StandInServer start(int port) {
        return start(port, Boolean.getBoolean("standin.log"));
    }

    private static StandInServer start(int port, boolean log) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StandInServer server = new StandInServer(http, log);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * The live verify code sent to a mobile for a purpose ("1" sign-up, "2" bind phone, "4" password),
     * or null when none was sent, it expired or it was used.
     */
    public String verifyCode(String mobile, String type) {
        synchronized (store) {
            return store.liveCode(mobile, type);
        }
    }

    /**
     * Marks a pay order paid (its id is the prepay_id of the payargs the server answered) and applies
     * what it buys: the activity recruits, the application reaches the merchant, the employment is
     * paid, the announcement goes live, the star subscription runs. False for an unknown or paid order.
     */
    public boolean markPaid(String orderId) {
        synchronized (store) {
            return store.markPaid(orderId);
        }
    }

    /** How often the banner was reported clicked (ad/click). */
    public int bannerClicks(String id) {
        synchronized (store) {
            return store.banners.get(id).clicks;
        }
    }

    /** The id of the newest pay order, or null when there is none. */
    public String lastOrderId() {
        synchronized (store) {
            return store.lastOrderId;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase(java.util.Locale.ROOT);
            boolean get = method.equals("GET") || method.equals("HEAD");
            if (path.equals("/Api/index")) {
                if (!method.equals("POST")) {
                    Http.sendText(ex, 405, "text/plain", "POST only");
                    return;
                }
                api(ex);
                return;
            }
            if (get && path.startsWith("/upload/")) {
                Store.Upload up;
                synchronized (store) {
                    up = store.uploads.get(path.substring("/upload/".length()));
                }
                if (up != null) {
                    Http.send(ex, 200, up.contentType, up.bytes);
                    return;
                }
            }
            if (get) {
                byte[] png = pages.image(path);
                if (png != null) {
                    Http.send(ex, 200, "image/png", png);
                    return;
                }
                String html = pages.html(path);
                if (html != null) {
                    Http.sendText(ex, 200, "text/html", html);
                    return;
                }
            }
            Http.sendText(ex, 404, "text/plain", "not found: " + path);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            try {
                Http.sendText(ex, 500, "text/plain", "server error");
            } catch (IOException | RuntimeException ignored) {
                ex.close();
            }
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Api.Reply reply;
        String method;
        try {
            Http.Form form = Http.readForm(ex);
            method = form.fields.get("method");
            reply = api.handle(form);
        } catch (IOException e) {
            method = null;
            reply = new Api.Reply(Api.BAD_PARAM, "请求格式错误", "{}");
        }
        if (log) {
            System.out.println("[standin] " + method + " -> " + reply.status + " " + reply.info);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", reply.status);
        o.addProperty("info", reply.info);
        o.addProperty("data", Crypto.encrypt(reply.data));
        Http.send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }
}
