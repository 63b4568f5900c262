// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * HTTP server on 127.0.0.1. POST paths take a form body and answer JSON through a
 * {@link Handler}; GET paths answer HTML pages, and the files kept in the state (/files/...).
 * Each area registers its paths in one class (see {@link InfoEndpoints}), called from the
 * constructor.
 */
public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final State state;
    private final Map<String, Handler> posts = new HashMap<>();
    private final Map<String, Function<Map<String, String>, String>> pages = new HashMap<>();
    private final Map<String, Function<Map<String, String>, byte[]>> images = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private volatile boolean verbose;

    private StandInServer(State state, int port) throws IOException {
        this.state = state;
        InfoEndpoints.register(this);
        LoginEndpoints.register(this);
        StartEndpoints.register(this);
        DmrEndpoints.register(this);
        ReportEndpoints.register(this);
        KycEndpoints.register(this);
        RechargeEndpoints.register(this);
        BillEndpoints.register(this);
        UpiEndpoints.register(this);
        SettingsEndpoints.register(this);
        UserEndpoints.register(this);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server with fresh state from the seed file on the given port (0 = any free port). */
    public static StandInServer start(int port) {
        Path seed = Path.of(System.getProperty("valvolor.seed", "stubs/server/seed.json"));
        try {
            return new StandInServer(State.load(seed), port);
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server: cannot start with seed " + seed.toAbsolutePath(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Answers POST requests to this path. */
    public void post(String path, Handler handler) {
        posts.put(path, handler);
    }

    /** Answers GET requests to this path with an HTML page. */
    public void page(String path, Supplier<String> html) {
        pages.put(path, query -> html.get());
    }

    /** Answers GET requests to this path with an HTML page made from the query's parameters. */
    public void page(String path, Function<Map<String, String>, String> html) {
        pages.put(path, html);
    }

    /** Answers GET requests to this path with a PNG image made from the query's parameters. */
    public void image(String path, Function<Map<String, String>, byte[]> png) {
        images.put(path, png);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Handler handler = posts.get(path);
            Function<Map<String, String>, String> page = pages.get(path);
            if (handler != null) {
                if (!method.equals("POST")) {
                    send(exchange, 405, "application/json; charset=utf-8", GSON.toJson(Reply.failed("Use POST")));
                    return;
                }
                Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/json")) {
                    // A JSON object's fields, as text, stand for the form's.
                    GSON.fromJson(body, JsonObject.class).entrySet().forEach(e -> params.put(e.getKey(), e.getValue().getAsString()));
                } else {
                    params.putAll(parseForm(body));
                }
                String remote = exchange.getRemoteAddress().getAddress().getHostAddress();
                JsonObject reply;
                synchronized (state) {
                    reply = handler.handle(params, remote);
                }
                log(method + " " + path + " " + params + " -> " + reply);
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply));
            } else if (page != null) {
                if (!method.equals("GET") && !method.equals("HEAD")) {
                    send(exchange, 405, "text/plain; charset=utf-8", "Use GET");
                    return;
                }
                String html;
                synchronized (state) {
                    html = page.apply(parseForm(exchange.getRequestURI().getRawQuery()));
                }
                log(method + " " + path);
                send(exchange, 200, "text/html; charset=utf-8", html);
            } else if (path.startsWith("/files/") && state.files.containsKey(path.substring(7))) {
                byte[] file;
                synchronized (state) {
                    file = state.files.get(path.substring(7));
                }
                log(method + " " + path);
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                exchange.getResponseHeaders().set("Connection", "close");
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
            } else if (images.containsKey(path) && method.equals("GET")) {
                log(method + " " + path);
                send(exchange, 200, "image/png", images.get(path).apply(parseForm(exchange.getRequestURI().getRawQuery())));
            } else if (path.matches("(/files)?/(icons|operators)/[^/]+\\.png") && method.equals("GET")) {
                // Operator icons (the dashboard's /icons/, the seed's icon path operators/): one plain placeholder (icon.png) for any name.
                log(method + " " + path);
                send(exchange, 200, "image/png", java.nio.file.Files.readAllBytes(Path.of(System.getProperty("valvolor.seed", "stubs/server/seed.json")).resolveSibling("icon.png")));
            } else {
                log(method + " " + path + " -> 404");
                send(exchange, 404, "application/json; charset=utf-8", GSON.toJson(Reply.failed("Not found: " + path)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", GSON.toJson(Reply.failed("Server error: " + e)));
        } finally {
            exchange.close();
        }
    }

    /** Decodes a=1&b=2 (UTF-8, + as space); a name without '=' gets "". */
    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // No kept-alive connections: a client never reuses a socket of a server that was stopped.
        exchange.getResponseHeaders().set("Connection", "close");
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private void log(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }

    /** Runs the server in the foreground: port from args[0], else 8080. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        server.verbose = true;
        System.out.println("Stand-in server listening on " + server.url() + "/ (Ctrl-C stops it)");
    }
}
