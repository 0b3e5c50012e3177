package com.zentafen.server;

// Members' photos: the bytes uploaded by the app (onboarding's JSON list of Base64 photos, or the
// multipart single upload) are kept per member with their captions, served back by URL from this
// server, and the gallery's primary / delete / caption changes are applied to them; an ID photo
// for verification is kept apart.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PhotoEndpoints {

    /** The caption length the app's caption dialog announces as its limit. */
    static final int CAPTION_MAX = 140;

    /** One stored photo. */
    public static final class StoredPhoto {
        public final String id;
        public final int owner;
        public final byte[] bytes;
        public String caption;
        public boolean primary;
        public final String source;

        StoredPhoto(String id, int owner, byte[] bytes, String caption, String source) {
            this.id = id;
            this.owner = owner;
            this.bytes = bytes;
            this.caption = caption == null ? "" : caption;
            this.source = source;
        }
    }

    /** The photos of each member, in upload order. */
    private final Map<Integer, List<StoredPhoto>> byMember = new LinkedHashMap<>();
    /** Each member's ID photo for verification (its source the photo type), apart from the profile photos. */
    private final Map<Integer, StoredPhoto> idPhotos = new LinkedHashMap<>();
    private int nextId = 5001;

    /** The photos held by the server started last (for other areas' answers and for tests). */
    private static PhotoEndpoints current;

    static void register(ReplacementServer s) {
        PhotoEndpoints p = new PhotoEndpoints();
        current = p;
        s.on("POST", "/api/userphotos", p::postUserPhotos);
        s.on("POST", "/api/photos", p::uploadPhoto);
        s.on("POST", "/api/photos/id", p::uploadIdPhoto);
        s.on("GET", "/api/photos/user/{userId}", p::photosOfUser);
        s.on("PATCH", "/api/photos/{photoId}/primary", p::setPrimary);
        s.on("DELETE", "/api/photos/{photoId}", p::delete);
        s.on("PUT", "/api/photos/{photoId}/caption", p::setCaption);
        s.on("PATCH", "/api/photos/{photoId}/caption", p::deleteCaption);
        s.on("GET", "/photos/{file}", p::image);
    }

    /** The member's photos as the app's Photo model reads them, primary first; base is this server's URL. */
    public static List<Map<String, Object>> photosOf(int userId, String base) {
        return current == null ? new ArrayList<>() : current.models(userId, base);
    }

    /** The member's stored photos (primary flag, caption, bytes) as the server holds them. */
    public static List<StoredPhoto> storedOf(int userId) {
        return current == null ? new ArrayList<>() : new ArrayList<>(current.list(userId));
    }

    private synchronized List<StoredPhoto> list(int userId) {
        return byMember.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private synchronized StoredPhoto add(int owner, byte[] bytes, String caption, boolean primary, String source) {
        List<StoredPhoto> photos = list(owner);
        StoredPhoto photo = new StoredPhoto(String.valueOf(nextId++), owner, bytes, caption, source);
        photos.add(photo);
        if (primary || photos.stream().noneMatch(x -> x.primary)) {
            makePrimary(photos, photo);
        }
        return photo;
    }

    private static void makePrimary(List<StoredPhoto> photos, StoredPhoto photo) {
        for (StoredPhoto x : photos) {
            x.primary = x == photo;
        }
    }

    private synchronized StoredPhoto owned(ReplacementServer.Call call) {
        if (call.member == null) {
            return null;
        }
        for (StoredPhoto x : list(call.member.userId)) {
            if (x.id.equals(call.path.get("photoId"))) {
                return x;
            }
        }
        return null;
    }

    // POST /api/userphotos: [{isPrimary, caption, data (Base64), url, photoImageSource}]
    private Object postUserPhotos(ReplacementServer.Call call) {
        if (call.member == null) {
            return new ReplacementServer.Reply(401, ReplacementServer.error("Please sign in again."));
        }
        if (call.body == null || !call.body.isJsonArray() || call.body.getAsJsonArray().size() == 0) {
            return new ReplacementServer.Reply(400, ReplacementServer.error("Please choose a photo to upload."));
        }
        List<Map<String, Object>> made = new ArrayList<>();
        for (JsonElement e : call.body.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String data = item.has("data") && !item.get("data").isJsonNull() ? item.get("data").getAsString() : "";
            byte[] bytes = data.isEmpty() ? new byte[0] : Base64.getMimeDecoder().decode(data);
            if (bytes.length == 0) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("Please choose a photo to upload."));
            }
            String caption = item.has("caption") && !item.get("caption").isJsonNull() ? item.get("caption").getAsString() : "";
            if (caption.length() > CAPTION_MAX) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("Captions can be at most " + CAPTION_MAX + " characters."));
            }
            boolean primary = item.has("isPrimary") && item.get("isPrimary").getAsBoolean();
            String source = item.has("photoImageSource") && !item.get("photoImageSource").isJsonNull()
                    ? item.get("photoImageSource").getAsString() : "Default";
            made.add(model(add(call.member.userId, bytes, caption, primary, source), base(call)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("photos", made);
        return answer;
    }

    // POST /api/photos: multipart, part "metadata" (JSON) and file part "photo"
    private Object uploadPhoto(ReplacementServer.Call call) {
        if (call.member == null) {
            return new ReplacementServer.Reply(401, ReplacementServer.error("Please sign in again."));
        }
        Map<String, byte[]> parts = multipart(call);
        byte[] bytes = parts.get("photo");
        if (bytes == null || bytes.length == 0) {
            return new ReplacementServer.Reply(400, ReplacementServer.error("Please choose a photo to upload."));
        }
        JsonObject meta = new JsonObject();
        if (parts.containsKey("metadata")) {
            meta = JsonParser.parseString(new String(parts.get("metadata"), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String caption = meta.has("Caption") ? meta.get("Caption").getAsString() : "";
        boolean primary = meta.has("isPrimary") && meta.get("isPrimary").getAsBoolean();
        String source = meta.has("photoImageSource") ? meta.get("photoImageSource").getAsString() : "default";
        StoredPhoto photo = add(call.member.userId, bytes, caption, primary, source);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("photoId", photo.id);
        answer.put("url", url(photo, base(call)));
        return answer;
    }

    // POST /api/photos/id?photoType=IdCard: the ID photo as a bare image body
    private Object uploadIdPhoto(ReplacementServer.Call call) {
        if (call.member == null) {
            return new ReplacementServer.Reply(401, ReplacementServer.error("Please sign in again."));
        }
        String type = call.query.get("photoType");
        if (call.raw.length == 0 || type == null || type.isEmpty()) {
            return new ReplacementServer.Reply(400, ReplacementServer.error("Please take a photo of your ID."));
        }
        synchronized (this) {
            idPhotos.put(call.member.userId, new StoredPhoto(String.valueOf(nextId++), call.member.userId, call.raw, "", type));
        }
        return ReplacementServer.error("Your ID photo was received.");
    }

    private Object photosOfUser(ReplacementServer.Call call) {
        int userId;
        try {
            userId = Integer.parseInt(call.path.get("userId"));
        } catch (NumberFormatException e) {
            return new ReplacementServer.Reply(404, ReplacementServer.error("No such member."));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("photos", models(userId, base(call)));
        return answer;
    }

    // PATCH /api/photos/{photoId}/primary: [{op: replace, path: /isPrimary, value: true}]
    private Object setPrimary(ReplacementServer.Call call) {
        synchronized (this) {
            StoredPhoto photo = owned(call);
            if (photo == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such photo."));
            }
            if (call.body != null && call.body.isJsonArray()) {
                for (JsonElement e : call.body.getAsJsonArray()) {
                    JsonObject op = e.getAsJsonObject();
                    if ("/isPrimary".equals(op.get("path").getAsString()) && op.get("value").getAsBoolean()) {
                        makePrimary(list(photo.owner), photo);
                    }
                }
            }
        }
        // the app counts only 204 (no content) as the change made
        return new ReplacementServer.Reply(204, null);
    }

    private Object delete(ReplacementServer.Call call) {
        synchronized (this) {
            StoredPhoto photo = owned(call);
            if (photo == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such photo."));
            }
            List<StoredPhoto> photos = list(photo.owner);
            photos.remove(photo);
            if (photo.primary && !photos.isEmpty()) {
                makePrimary(photos, photos.get(0));
            }
        }
        return ReplacementServer.error("Photo deleted.");
    }

    // PUT /api/photos/{photoId}/caption (form: userId, caption)
    private Object setCaption(ReplacementServer.Call call) {
        String caption = call.query.get("caption");
        if (caption == null || caption.trim().isEmpty()) {
            return new ReplacementServer.Reply(400, ReplacementServer.error("Please write a caption."));
        }
        if (caption.length() > CAPTION_MAX) {
            return new ReplacementServer.Reply(400, ReplacementServer.error("Captions can be at most " + CAPTION_MAX + " characters."));
        }
        synchronized (this) {
            StoredPhoto photo = owned(call);
            if (photo == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such photo."));
            }
            photo.caption = caption;
        }
        return ReplacementServer.error("Caption saved.");
    }

    private Object deleteCaption(ReplacementServer.Call call) {
        synchronized (this) {
            StoredPhoto photo = owned(call);
            if (photo == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such photo."));
            }
            photo.caption = "";
        }
        return ReplacementServer.error("Caption removed.");
    }

    // GET /photos/{id}.img: the stored bytes
    private synchronized Object image(ReplacementServer.Call call) {
        String file = call.path.get("file");
        String id = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
        for (List<StoredPhoto> photos : byMember.values()) {
            for (StoredPhoto x : photos) {
                if (x.id.equals(id)) {
                    boolean png = x.bytes.length > 3 && (x.bytes[0] & 0xff) == 0x89 && x.bytes[1] == 'P';
                    return new ReplacementServer.Reply(200, x.bytes, png ? "image/png" : "image/jpeg");
                }
            }
        }
        return new ReplacementServer.Reply(404, ReplacementServer.error("No such photo."));
    }

    private synchronized List<Map<String, Object>> models(int userId, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (StoredPhoto x : list(userId)) {
            if (x.primary) {
                out.add(0, model(x, base));
            } else {
                out.add(model(x, base));
            }
        }
        return out;
    }

    private static Map<String, Object> model(StoredPhoto x, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("photoId", x.id);
        m.put("uri", url(x, base));
        m.put("caption", x.caption);
        m.put("captionStatus", 0);
        m.put("isPrimary", x.primary);
        m.put("isApproved", true);
        m.put("isLiked", false);
        m.put("canBePrimary", true);
        m.put("likeCount", 0);
        m.put("commentCount", 0);
        return m;
    }

    private static String url(StoredPhoto x, String base) {
        return base + "/photos/" + x.id + ".img";
    }

    private static String base(ReplacementServer.Call call) {
        return "http://" + (call.hostHeader != null ? call.hostHeader : "127.0.0.1");
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(ReplacementServer.Call call) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        if (call.contentType == null || !call.contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = call.contentType.substring(call.contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] raw = call.raw;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, delimiter, 0);
        while (at >= 0) {
            int headStart = at + delimiter.length + 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(raw, delimiter, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.ISO_8859_1);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                int from = headEnd + 4;
                int to = next - 2;
                byte[] value = new byte[Math.max(0, to - from)];
                System.arraycopy(raw, from, value, 0, value.length);
                parts.put(name, value);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
