/* Stand-in for the site's REST back end (https://<site>/api/...): a small HTTPS server on this machine
 * that answers the app's requests from an in-memory Store seeded from a JSON file. This file holds the
 * server (com.sun.net.httpserver over TLS), the routing table (method + path pattern -> handler), the
 * request/answer helpers (JSON, paging, errors) and the bearer-token check. The endpoints themselves are
 * in one small class per API area (AuthApi, SettingsApi, UsersApi, UnitsApi, FeedApi, ...).
 *
 * System properties: backend.port (default 443), backend.host (default 127.0.0.1), backend.keystore
 * (PKCS12, password "backend", alias "backend"), backend.seed (default stubs/backend/seed.json),
 * backend.log=true prints one line per request to stderr. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    public static final ObjectMapper JSON = new ObjectMapper();
    public static final JsonNodeFactory NODES = JsonNodeFactory.instance;

    /** The running server's reseed operation, registered JVM-wide (see start()). */
    private static final String CONTROL_NAME = "backend:type=Backend";

    private static final List<Route> ROUTES = new ArrayList<>();
    private static Store store;
    private static HttpsServer server;

    static {
        AuthApi.register();
        NotificationsApi.register();
        SettingsApi.register();
        UsersApi.register();
        UnitsApi.register();
        FeedApi.register();
        BadgesApi.register();
        FaqApi.register();
        ManualsApi.register();
        SuppliersApi.register();
        PasswordsApi.register();
        ContentApi.register();
        GroupsApi.register();
        GroupEditApi.register();
        CalendarApi.register();
        ShiftsApi.register();
        ChatApi.register();
        ChatParticipantsApi.register();
        QuicklinksApi.register();
        DocumentsApi.register();
        SsoApi.register();
        CommentsApi.register();
        UploadsApi.register();
        GroupMembersApi.register();
        GroupFilesApi.register();
        UserAdminApi.register();
        SearchApi.register();
        AlgoliaApi.register();
        UnitAdminApi.register();
        SupplierAdminApi.register();
        ProfileApi.register();
        VimeoApi.register();
    }

    private Backend() {
    }

    // region start, reset, main

    /**
     * Starts the server once per JVM and returns when it listens. The app's classes may be loaded by
     * several class loaders in one JVM (Robolectric sandboxes), each with its own copy of this class, so
     * "started" is recorded in the JVM-wide MBean server, not in a static field.
     */
    public static synchronized void start() {
        try {
            MBeanServer beans = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName(CONTROL_NAME);
            synchronized (beans) {
                if (beans.isRegistered(name)) {
                    return;
                }
                store = new Store(seedPath());
                server = createServer();
                // the server's dispatcher thread takes its daemon flag from the thread that starts it:
                // start it from a daemon thread so that it never keeps a test JVM alive
                Thread starter = new Thread(server::start, "backend-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                Sockets.start(System.getProperty("backend.keystore", "target/backend/server.p12"), host());
                Runnable reseed = Backend::reseed;
                beans.registerMBean(new StandardMBean(reseed, Runnable.class), name);
            }
            System.err.println("backend: listening on https://" + host() + ":" + port()
                    + " (seed " + seedPath() + ")");
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot start: " + e, e);
        }
    }

    /** Puts the store of the running server back to its seeded state (starts the server if needed). */
    public static synchronized void reset() {
        try {
            MBeanServer beans = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName(CONTROL_NAME);
            if (!beans.isRegistered(name)) {
                start();
                return;
            }
            beans.invoke(name, "run", null, null);
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot reset: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /** The store of the server started by this class loader (null when another one runs it). */
    public static Store store() {
        return store;
    }

    private static void reseed() {
        synchronized (store) {
            store.load();
        }
        Sockets.reset();
    }

    private static HttpsServer createServer() throws Exception {
        String keystorePath = System.getProperty("backend.keystore", "target/backend/server.p12");
        char[] password = "backend".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystorePath)) {
            keyStore.load(in, password);
        }
        // SunJSSE by name: the app's JVM may have other TLS providers (Conscrypt) installed first
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(host(), port()), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", Backend::handle);
        https.setExecutor(executor());
        return https;
    }

    private static ExecutorService executor() {
        AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(8, 8, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), task -> {
            Thread thread = new Thread(task, "backend-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    private static int port() {
        return Integer.parseInt(System.getProperty("backend.port", "443"));
    }

    private static String host() {
        return System.getProperty("backend.host", "127.0.0.1");
    }

    private static String seedPath() {
        return System.getProperty("backend.seed", "stubs/backend/seed.json");
    }

    // endregion

    // region routing

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String pattern;
        final Pattern regex;
        final List<String> names = new ArrayList<>();
        final int literals;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
            StringBuilder re = new StringBuilder();
            int literalCount = 0;
            for (String segment : pattern.split("/")) {
                if (re.length() > 0) {
                    re.append('/');
                }
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    names.add(segment.substring(1, segment.length() - 1));
                    re.append("([^/]+)");
                } else {
                    re.append(Pattern.quote(segment));
                    literalCount++;
                }
            }
            this.regex = Pattern.compile(re.toString());
            this.literals = literalCount;
        }
    }

    /** Adds a route; pattern is the path without leading slash, "{name}" matches one path segment. */
    public static void route(String method, String pattern, Handler handler) {
        ROUTES.add(new Route(method, pattern, handler));
    }

    public static void get(String pattern, Handler handler) {
        route("GET", pattern, handler);
    }

    public static void post(String pattern, Handler handler) {
        route("POST", pattern, handler);
    }

    public static void patch(String pattern, Handler handler) {
        route("PATCH", pattern, handler);
    }

    public static void delete(String pattern, Handler handler) {
        route("DELETE", pattern, handler);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String method = exchange.getRequestMethod().toUpperCase();
        String path = trimSlashes(exchange.getRequestURI().getRawPath());
        try {
            Request request = null;
            Route found = null;
            boolean pathKnown = false;
            for (Route route : ROUTES) {
                Matcher m = route.regex.matcher(path);
                if (!m.matches()) {
                    continue;
                }
                pathKnown = true;
                // the most literal pattern wins: api/units/features before api/units/{id}
                if (route.method.equals(method) && (found == null || route.literals > found.literals)) {
                    found = route;
                }
            }
            if (found == null) {
                throw new ApiError(pathKnown ? 405 : 404,
                        pathKnown ? "Method " + method + " not allowed on /" + path : "No route for /" + path);
            }
            Matcher m = found.regex.matcher(path);
            m.matches();
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < found.names.size(); i++) {
                params.put(found.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            request = new Request(exchange, method, path, params, readBody(exchange));
            synchronized (store) {
                reply = found.handler.handle(request);
            }
        } catch (ApiError e) {
            reply = e.reply();
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "Server error: " + e);
        }
        if (Boolean.getBoolean("backend.log")) {
            System.err.println("backend: " + method + " /" + path
                    + (exchange.getRequestURI().getRawQuery() != null ? "?" + exchange.getRequestURI().getRawQuery() : "")
                    + " -> " + reply.status);
        }
        send(exchange, reply);
    }

    private static String trimSlashes(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        if (reply.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        }
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        if (reply.body == null || reply.body.length == 0) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    // endregion

    // region requests and answers

    /** One request: method, path, path parameters, query, body and the bearer token's user. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, List<String>> query;
        private final HttpExchange exchange;
        private final byte[] rawBody;
        private JsonNode body;

        Request(HttpExchange exchange, String method, String path, Map<String, String> params, byte[] rawBody) {
            this.exchange = exchange;
            this.method = method;
            this.path = path;
            this.params = params;
            this.rawBody = rawBody;
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body's bytes as they came (an uploaded file's). */
        public byte[] rawBody() {
            return rawBody;
        }

        /** The host name the app asked for, without a port. */
        public String host() {
            String host = header("Host");
            return host == null ? "localhost.site.example" : host.replaceAll(":\\d+$", "");
        }

        /** "https://" + the Host the app asked for (with the port when it is not 443). */
        public String baseUrl() {
            String host = header("Host");
            return "https://" + (host == null ? "localhost.site.example" : host);
        }

        public int intParam(String name) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "No such " + name + ": " + params.get(name));
            }
        }

        /** First value of a query parameter, or null ("?activity" gives ""). */
        public String queryParam(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public int queryInt(String name, int fallback) {
            String value = queryParam(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The body as JSON (a JSON body, or a form-encoded one as an object of strings); {} when empty. */
        public JsonNode body() {
            if (body == null) {
                String text = new String(rawBody, StandardCharsets.UTF_8).trim();
                if (text.isEmpty()) {
                    body = NODES.objectNode();
                } else if (text.startsWith("{") || text.startsWith("[")) {
                    try {
                        body = JSON.readTree(text);
                    } catch (IOException e) {
                        throw new ApiError(400, "Malformed JSON body");
                    }
                } else {
                    ObjectNode form = NODES.objectNode();
                    parseQuery(text).forEach((key, values) -> form.put(key, values.get(0)));
                    body = form;
                }
            }
            return body;
        }

        /** A required text field of the body; 422 with a Laravel-style "errors" object when missing. */
        public String required(String field) {
            JsonNode value = body().get(field);
            if (value == null || value.isNull() || value.asText().trim().isEmpty()) {
                throw ApiError.invalid(field, "The " + field + " field is required.");
            }
            return value.asText().trim();
        }

        /** The bearer token sent in the Authorization header, or null. */
        public String token() {
            String authorization = header("Authorization");
            if (authorization == null) {
                return null;
            }
            String token = authorization.trim();
            if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
                token = token.substring(7).trim();
            }
            return token.isEmpty() ? null : token;
        }

        /** The user the (valid, unexpired) bearer token belongs to; 401 otherwise. */
        public ObjectNode user() {
            String token = token();
            if (token == null) {
                throw new ApiError(401, "Unauthenticated.");
            }
            Store.Session session = store.session(token);
            if (session == null || session.expiresAt <= System.currentTimeMillis()) {
                throw new ApiError(401, "Unauthenticated.");
            }
            ObjectNode user = store.user(session.userId);
            if (user == null || !user.path("active").asBoolean(true)) {
                throw new ApiError(401, "Unauthenticated.");
            }
            return user;
        }
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    /** An answer: status, content type and body bytes (and where a redirect goes). */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final String location;

        public Reply(int status, String contentType, byte[] body) {
            this(status, contentType, body, null);
        }

        Reply(int status, String contentType, byte[] body, String location) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.location = location;
        }
    }

    /** 302 to that address. */
    public static Reply redirect(String location) {
        return new Reply(302, null, null, location);
    }

    /** 200 with a web page. */
    public static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A failed request: answered with its status and {"message": ..., "errors": ...}. */
    public static final class ApiError extends RuntimeException {
        final int status;
        final ObjectNode errors;

        public ApiError(int status, String message) {
            this(status, message, null);
        }

        public ApiError(int status, String message, ObjectNode errors) {
            super(message);
            this.status = status;
            this.errors = errors;
        }

        /** 422 for one invalid field, as the API's validation answers it. */
        public static ApiError invalid(String field, String message) {
            ObjectNode errors = NODES.objectNode();
            errors.putArray(field).add(message);
            return new ApiError(422, message, errors);
        }

        Reply reply() {
            ObjectNode body = NODES.objectNode();
            body.put("message", getMessage());
            if (errors != null) {
                body.set("errors", errors);
            }
            return json(status, body);
        }
    }

    public static Reply json(int status, JsonNode body) {
        try {
            return new Reply(status, "application/json; charset=utf-8", JSON.writeValueAsBytes(body));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 200 with the node itself as the body (no "data" wrapper). */
    public static Reply ok(JsonNode body) {
        return json(200, body);
    }

    /** 200 {"data": node}. */
    public static Reply data(JsonNode node) {
        ObjectNode body = NODES.objectNode();
        body.set("data", node);
        return json(200, body);
    }

    /** 204, for the calls the app reads no answer from. */
    public static Reply noContent() {
        return new Reply(204, null, null);
    }

    public static Reply error(int status, String message) {
        return new ApiError(status, message).reply();
    }

    /**
     * One page of a list: {"data": [...], "meta": {current_page, last_page, per_page, total}} with the
     * page from ?page (default 1) and the size from ?limit or ?per_page (default perPage). last_page is
     * at least 1: the app's automatic pagination waits for last_page answers.
     */
    public static Reply page(Request request, List<? extends JsonNode> items, int perPage) {
        int size = Math.max(1, request.queryInt("limit", request.queryInt("per_page", perPage)));
        int total = items.size();
        int lastPage = Math.max(1, (total + size - 1) / size);
        int current = Math.max(1, request.queryInt("page", 1));
        ArrayNode data = NODES.arrayNode();
        for (int i = (current - 1) * size; i < Math.min(total, current * size); i++) {
            data.add(items.get(i));
        }
        ObjectNode meta = NODES.objectNode();
        meta.put("current_page", current);
        meta.put("last_page", lastPage);
        meta.put("per_page", size);
        meta.put("total", total);
        ObjectNode body = NODES.objectNode();
        body.set("data", data);
        body.set("meta", meta);
        return json(200, body);
    }

    /** The nodes of an array as a list. */
    public static List<ObjectNode> list(JsonNode array) {
        List<ObjectNode> items = new ArrayList<>();
        if (array != null) {
            for (JsonNode item : array) {
                if (item.isObject()) {
                    items.add((ObjectNode) item);
                }
            }
        }
        return items;
    }

    /** {"id": .., "name": ..} of a record. */
    public static ObjectNode idName(JsonNode record) {
        ObjectNode node = NODES.objectNode();
        node.set("id", record.get("id"));
        node.set("name", record.get("name"));
        return node;
    }

    // endregion
}
