// Stand-in for Facebook's service (facebook.com sign-in and the Graph API), which is not rebuilt
// here: one local Facebook account ("Jordan Lake") whose sign-in the LoginManager stand-in grants,
// and a small Graph API server on this machine (127.0.0.1, a free port, started on first use) that
// the ServerProtocol stand-in names as the Graph host. It answers "me", the account's
// albums and each album's photos, and serves the photos themselves: plain placeholder PNGs, one
// solid colour each, drawn here. Requests need an access token this stand-in issued.
package com.facebook.standin;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class FacebookStandIn {

    /** The one Facebook account of this device. */
    public static final String ACCOUNT_ID = "100004200017";
    public static final String ACCOUNT_FIRST_NAME = "Jordan";
    public static final String ACCOUNT_LAST_NAME = "Lake";
    public static final String ACCOUNT_EMAIL = "jordan.lake@example.com";

    /** A photo of an album: its Graph id and its colour (0xRRGGBB). */
    public static final class Photo {
        public final String id;
        public final int color;

        Photo(String id, int color) {
            this.id = id;
            this.color = color;
        }
    }

    /** An album of the account. */
    public static final class Album {
        public final String id;
        public final String name;
        public final List<Photo> photos;

        Album(String id, String name, Photo... photos) {
            this.id = id;
            this.name = name;
            this.photos = Collections.unmodifiableList(Arrays.asList(photos));
        }
    }

    /** The account's albums, in the order Graph lists them (the last one holds no photos). */
    public static final List<Album> ALBUMS = Collections.unmodifiableList(Arrays.asList(
            new Album("7001", "Profile Pictures", new Photo("7101", 0xC0392B), new Photo("7102", 0x2980B9)),
            new Album("7002", "Summer", new Photo("7201", 0x27AE60), new Photo("7202", 0xF1C40F), new Photo("7203", 0x8E44AD)),
            new Album("7003", "Cover Photos")));

    private static final int IMAGE_SIZE = 320;

    private static final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    private static HttpServer server;

    private FacebookStandIn() {
    }

    /** Signs the device's account in: a new access token granting the asked permissions. */
    public static AccessToken signIn(Collection<String> permissions) {
        String token = "standin-" + UUID.randomUUID();
        issuedTokens.add(token);
        Date now = new Date();
        Date expires = new Date(now.getTime() + 60L * 24 * 3600 * 1000);
        return new AccessToken(token, FacebookSdk.getApplicationId(), ACCOUNT_ID,
                permissions == null ? new ArrayList<>() : new ArrayList<>(permissions), new ArrayList<>(), new ArrayList<>(),
                AccessTokenSource.WEB_VIEW, expires, now, expires);
    }

    /** The base URL of the local Graph server ("http://127.0.0.1:port"), started on first use. */
    public static synchronized String graphUrl() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                s.createContext("/", FacebookStandIn::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "facebook-standin");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                server = s;
            } catch (IOException e) {
                throw new IllegalStateException("The Facebook stand-in could not start", e);
            }
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The URL at which the stand-in serves a photo's picture. */
    public static String imageUrl(String photoId) {
        return graphUrl() + "/images/" + photoId + ".png";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status;
        byte[] body;
        String type = "application/json; charset=UTF-8";
        try {
            List<String> path = new ArrayList<>();
            for (String part : exchange.getRequestURI().getPath().split("/")) {
                if (!part.isEmpty()) {
                    path.add(part);
                }
            }
            // the Graph version ("v8.0") leads every Graph path
            if (!path.isEmpty() && path.get(0).matches("v\\d+\\.\\d+")) {
                path.remove(0);
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.size() == 2 && path.get(0).equals("images") && path.get(1).endsWith(".png")) {
                Photo photo = photo(path.get(1).substring(0, path.get(1).length() - 4));
                if (photo == null) {
                    status = 404;
                    body = error("Unknown picture.", "GraphMethodException", 100);
                } else {
                    status = 200;
                    type = "image/png";
                    body = png(photo.color, IMAGE_SIZE);
                }
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                status = 400;
                body = error("Unsupported " + exchange.getRequestMethod().toLowerCase() + " request.", "GraphMethodException", 100);
            } else if (!issuedTokens.contains(query.get("access_token"))) {
                status = 400;
                body = error("Invalid OAuth access token.", "OAuthException", 190);
            } else {
                JSONObject answer = answer(path);
                status = answer == null ? 404 : 200;
                body = answer == null ? error("Unsupported get request.", "GraphMethodException", 100)
                        : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 500;
            body = ("{\"error\":{\"message\":\"" + e.getMessage() + "\"}}").getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[facebook] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject answer(List<String> path) throws JSONException {
        boolean account = !path.isEmpty() && (path.get(0).equals("me") || path.get(0).equals(ACCOUNT_ID));
        if (account && path.size() == 1) {
            // Every field is sent and any fields parameter is ignored, whereas real Graph returns
            // only id and name for me unless fields asks for more.
            return new JSONObject()
                    .put("id", ACCOUNT_ID)
                    .put("name", ACCOUNT_FIRST_NAME + " " + ACCOUNT_LAST_NAME)
                    .put("first_name", ACCOUNT_FIRST_NAME)
                    .put("last_name", ACCOUNT_LAST_NAME)
                    .put("email", ACCOUNT_EMAIL);
        }
        if (account && path.size() == 2 && path.get(1).equals("albums")) {
            JSONArray data = new JSONArray();
            for (Album album : ALBUMS) {
                data.put(new JSONObject().put("id", album.id).put("name", album.name).put("count", album.photos.size()));
            }
            // Real Graph list answers also carry paging cursors; this answer is always a single
            // page holding only data.
            return new JSONObject().put("data", data);
        }
        if (path.size() == 2 && path.get(1).equals("photos")) {
            for (Album album : ALBUMS) {
                if (album.id.equals(path.get(0))) {
                    JSONArray data = new JSONArray();
                    for (Photo photo : album.photos) {
                        String url = imageUrl(photo.id);
                        JSONArray images = new JSONArray()
                                .put(new JSONObject().put("source", url).put("width", IMAGE_SIZE).put("height", IMAGE_SIZE));
                        // Real Graph lists several resolutions under images and a smaller
                        // thumbnail as picture, while here both point at the one 320-pixel square.
                        data.put(new JSONObject().put("id", photo.id).put("images", images).put("picture", url));
                    }
                    return new JSONObject().put("data", data);
                }
            }
        }
        return null;
    }

    /** The photo of that id in any album, or null. */
    public static Photo photo(String id) {
        for (Album album : ALBUMS) {
            for (Photo photo : album.photos) {
                if (photo.id.equals(id)) {
                    return photo;
                }
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static byte[] error(String message, String type, int code) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", message);
        error.put("type", type);
        error.put("code", code);
        return new JSONObject(Collections.singletonMap("error", new JSONObject(error))).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A square PNG of one colour (8-bit RGB, unfiltered rows). */
    static byte[] png(int rgb, int size) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + size * 3];
            for (int x = 0; x < size; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < size; y++) {
                zip.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, size);
        writeInt(header, size);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
