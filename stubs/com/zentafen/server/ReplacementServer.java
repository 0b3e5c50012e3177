// Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine
// (127.0.0.1) that answers the REST endpoints the app's Retrofit interfaces call, computing each
// answer from what it was sent and what it holds in memory (MemberStore). Run it alone with
// `main`, or start it from a test; the app's custom host setting points at host().
package com.zentafen.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReplacementServer {

    /** One request as the handlers see it. */
    public static final class Call {
        public final String method;
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        /** Every value of each query or form name, in order (repeated names such as answerIds[]). */
        public final Map<String, List<String>> values = new HashMap<>();
        public final JsonElement body;
        /** The signed-in member named by the Authorization token, or null. */
        public final MemberStore.Member member;
        /** The body's bytes as sent, its Content-Type and the request's Host header (for binary bodies and self URLs). */
        public byte[] raw = new byte[0];
        public String contentType;
        public String hostHeader;

        Call(String method, String rawQuery, JsonElement body, MemberStore.Member member) {
            this.method = method;
            this.body = body;
            this.member = member;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                        values.computeIfAbsent(decode(pair.substring(0, eq)), k -> new ArrayList<>()).add(decode(pair.substring(eq + 1)));
                    }
                }
            }
        }

        public JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        public String field(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? query.get(name) : e.getAsString();
        }
    }

    /** The answer: an HTTP status and a body turned into JSON, or bytes sent as they are with their content type. */
    public static final class Reply {
        final int status;
        final Object body;
        byte[] bytes;
        String type;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        /** A binary answer (e.g. an image) sent as it is, with its content type. */
        public Reply(int status, byte[] bytes, String type) {
            this(status, null);
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A handler's answer for "not this route": the request goes on to the next matching route. */
    public static final Reply PASS = new Reply(404, null);

    /** A web page (HTML) the server serves, for the app's web views. */
    public static final class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    public interface Handler {
        Object handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{([^}/]+)\\}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile("/?" + regex + "/?");
        }
    }

    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final MemberStore members = new MemberStore();
    private HttpServer server;

    public MemberStore members() {
        return members;
    }

    /** Host as the app's custom host setting takes it: scheme, address and port. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void on(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    public static ReplacementServer start(int port) throws Exception {
        ReplacementServer s = new ReplacementServer();
        Endpoints.register(s);
        s.listen(port);
        return s;
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (RuntimeException e) {
            reply = new Reply(500, error(e.toString()));
        }
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        byte[] out = new byte[0];
        String type = "application/json; charset=utf-8";
        if (reply.bytes != null) {
            // sent as they are (the server's photos)
            out = reply.bytes;
            type = reply.type;
        } else if (reply.body instanceof Page) {
            out = ((Page) reply.body).html.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (reply.body != null) {
            out = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String text = null;
        byte[] raw = null;
        String contentType = null;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(method) || !m.matches()) {
                continue;
            }
            if (raw == null) {
                raw = exchange.getRequestBody().readAllBytes();
                contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                // a multipart body (an uploaded photo) is not read as text
                text = contentType != null && contentType.startsWith("multipart/") ? "" : new String(raw, StandardCharsets.UTF_8);
            }
            JsonElement body = text.isEmpty() || !looksJson(text) ? null : JsonParser.parseString(text);
            Call call = new Call(method, exchange.getRequestURI().getRawQuery(), body,
                    members.byToken(exchange.getRequestHeaders().getFirst("Authorization")));
            call.raw = raw;
            call.contentType = contentType;
            call.hostHeader = exchange.getRequestHeaders().getFirst("Host");
            for (int i = 0; i < route.names.size(); i++) {
                call.path.put(route.names.get(i), decode(m.group(i + 1)));
            }
            if (body == null && contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                // form-encoded bodies are read like a query (a bare image body is not one)
                Call form = new Call(method, text, null, call.member);
                call.query.putAll(form.query);
                call.values.putAll(form.values);
            }
            Object result = route.handler.handle(call);
            if (result == PASS) {
                continue;
            }
            return result instanceof Reply ? (Reply) result : new Reply(200, result);
        }
        return new Reply(404, error("no endpoint " + method + " " + path));
    }

    private static boolean looksJson(String text) {
        String t = text.trim();
        return t.startsWith("{") || t.startsWith("[") || t.startsWith("\"");
    }

    public static Map<String, Object> error(String message) {
        Map<String, Object> m = new HashMap<>();
        m.put("message", message);
        return m;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Runs the server alone: `java ... com.zentafen.server.ReplacementServer [port]`. */
    public static void main(String[] args) throws Exception {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("replacement server on " + s.host());
    }
}
