package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST backend, which can't be had: a small HTTP server on localhost that
 * answers the endpoints the app's Retrofit services call by querying a small data set
 * (stubs/backend/data/*.json, one file per part of the app, loaded as "name" -> its JSON) and keeps
 * what the app changes (follows, subscriptions, users) in memory while it runs.
 * Answers use the app's envelope {code, msg, data}; code 0 is success. An endpoint that answers
 * bytes (an uploaded picture) sends them as they are.
 * Each part of the app registers its endpoints in its own class (SystemEndpoints, ...).
 *
 * Run: java stub.backend.BackendStandIn [port] (default: the esports.api.port property, else 18080).
 */
public final class BackendStandIn {

    /** The path prefix of the API: the app's base URL ends with the API version "v1/". */
    public static final String API = "/v1/";

    public interface Endpoint {
        /** The data of a successful answer, or an {@link Envelope} for any other answer. */
        Object handle(Request request) throws Exception;
    }

    /** One call: its method, path below the API prefix, query and form parameters and headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** The body as sent (an upload's bytes). */
        public byte[] body = new byte[0];

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** A whole answer: code, message and data. */
    public static final class Envelope {
        final int code;
        final String msg;
        final Object data;

        public Envelope(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public static Envelope fail(int code, String msg) {
            return new Envelope(code, msg, null);
        }
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, JsonObject> data = new HashMap<>();
    private final File root;
    private HttpServer server;

    public BackendStandIn(File root) throws IOException {
        this.root = root;
        File[] files = new File(root, "data").listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    data.put(file.getName().replace(".json", ""), JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        }
        SystemEndpoints.register(this);
        DetailEndpoints.register(this);
        TournamentEndpoints.register(this);
        TeamEndpoints.register(this);
        MatchEndpoints.register(this);
        UserEndpoints.register(this);
        PlanEndpoints.register(this);
        SearchEndpoints.register(this);
        ScanLoginEndpoints.register(this);
        ChatEndpoints.register(this);
    }

    /** The data file of a part, e.g. data("system") for data/system.json. */
    public JsonObject data(String part) {
        return data.computeIfAbsent(part, k -> new JsonObject());
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public BackendStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                File file = new File(root, path.substring(1));
                if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
                return;
            }
            Endpoint endpoint = path.startsWith(API) ? endpoints.get(path.substring(API.length())) : null;
            Envelope envelope;
            if (endpoint == null) {
                envelope = Envelope.fail(404, "no such endpoint: " + path);
            } else {
                Object result = endpoint.handle(read(exchange, path.substring(API.length())));
                if (result instanceof byte[]) {
                    send(exchange, 200, "application/octet-stream", (byte[]) result);
                    return;
                }
                envelope = result instanceof Envelope ? (Envelope) result : new Envelope(0, "ok", result);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", envelope.code);
            body.put("msg", envelope.msg);
            body.put("data", envelope.data);
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Request read(HttpExchange exchange, String path) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), path);
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        try (InputStream in = exchange.getRequestBody()) {
            request.body = in.readAllBytes();
            String body = new String(request.body, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, request.params);
            } else if (!body.isEmpty() && body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    request.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
        return request;
    }

    private static void parse(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("esports.api.port", 18080);
        BackendStandIn backend = new BackendStandIn(new File(System.getProperty("esports.backend.dir", "stubs/backend"))).start(port);
        System.out.println("backend stand-in on " + backend.baseUrl());
    }
}
