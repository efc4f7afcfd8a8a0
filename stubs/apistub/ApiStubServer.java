// Stand-in for the app's web API (videoapi.example/apps/makerv2/): serves the calls in ApiServices and the status counters from a data file.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiStubServer {
    private static final String PREFIX = "/apps/makerv2/";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final int perPage;
    private final Map<Integer, JsonObject> clips = new LinkedHashMap<>();
    private final Map<Integer, Set<String>> likers = new HashMap<>();
    private final Map<Integer, AtomicInteger> downloads = new HashMap<>();
    private final Map<Integer, AtomicInteger> shares = new HashMap<>();

    private ApiStubServer(int port, String dataJson) throws IOException {
        data = new JsonParser().parse(dataJson).getAsJsonObject();
        perPage = data.has("perPage") ? data.get("perPage").getAsInt() : 10;
        for (JsonElement e : data.getAsJsonArray("clips")) {
            JsonObject c = e.getAsJsonObject();
            int id = c.get("id").getAsInt();
            clips.put(id, c);
            likers.put(id, ConcurrentHashMap.newKeySet());
            downloads.put(id, new AtomicInteger(c.get("downloads").getAsInt()));
            shares.put(id, new AtomicInteger(c.get("shares").getAsInt()));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static ApiStubServer start(int port, String dataJson) throws IOException {
        ApiStubServer s = new ApiStubServer(port, dataJson);
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String file = args.length > 1 ? args[1] : "stubs/apistub/api-data.json";
        ApiStubServer s = start(port, new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        System.out.println(s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.contains("/media/")) {
                String name = path.substring(path.lastIndexOf("/media/") + 7);
                JsonElement m = data.getAsJsonObject("media").get(name);
                if (m == null) { notFound(ex); return; }
                send(ex, 200, contentType(name), Base64.getDecoder().decode(m.getAsString()));
            } else if (path.startsWith(PREFIX + "zip/") && path.endsWith(".zip")) {
                String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
                JsonObject t = find(data.getAsJsonArray("templates"), name);
                if (t == null) { notFound(ex); return; }
                send(ex, 200, "application/zip", zip(name, t.getAsJsonObject("files")));
            } else if (path.startsWith(PREFIX)) {
                JsonElement r = route(path.substring(PREFIX.length()), q, body);
                if (r == null) notFound(ex);
                else send(ex, 200, "application/json; charset=utf-8", r.toString());
            } else {
                notFound(ex);
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json; charset=utf-8", "{\"error\":\"bad request\"}");
        } finally {
            ex.close();
        }
    }

    private JsonElement route(String p, Map<String, String> q, byte[] body) {
        switch (p) {
            case "status/default.php": {
                String type = q.getOrDefault("type", "status");
                if (type.equals("category")) return data.getAsJsonArray("statusCategories");
                String s = q.getOrDefault("s", "").toLowerCase(Locale.ROOT);
                Predicate<JsonObject> keep = !type.equals("search") ? c -> true
                        : c -> str(c, "category").equalsIgnoreCase(s) || str(c, "title").toLowerCase(Locale.ROOT).contains(s);
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject c : clips.values()) if (keep.test(c)) hits.add(c);
                JsonArray out = new JsonArray();
                for (JsonObject c : page(hits, intArg(q.get("page")))) out.add(clip(c, q.get("device-id")));
                return out;
            }
            case "getAllAds.php": {
                return data.has("ads") ? arr(data.getAsJsonObject("ads")) : new JsonArray();
            }
            case "getallcategory.php": {
                JsonArray cats = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("templateCategories")) {
                    JsonObject c = e.getAsJsonObject();
                    cats.add(obj("name", str(c, "name"), "image", abs(str(c, "image"))));
                }
                return obj("categories", cats);
            }
            case "getdatacategorywise1.php": {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonObject req = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
                String term = req.has("cat") ? str(req, "cat") : req.has("search") ? str(req, "search") : "Latest";
                String lower = term.toLowerCase(Locale.ROOT);
                List<JsonObject> hits = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("templates")) {
                    JsonObject t = e.getAsJsonObject();
                    if (term.equalsIgnoreCase("Latest") || str(t, "category").equalsIgnoreCase(term)
                            || str(t, "name").toLowerCase(Locale.ROOT).contains(lower)) hits.add(t);
                }
                JsonArray vids = new JsonArray();
                for (JsonObject t : page(hits, req.has("page") ? req.get("page").getAsInt() : 1))
                    vids.add(obj("name", str(t, "name"), "thumbnail", abs(str(t, "thumbnail")),
                            "videoUrl", abs(str(t, "video")), "zipUrl", url() + "zip/" + str(t, "name") + ".zip"));
                return obj("videos", vids);
            }
            case "status/addLike.php":
            case "status/removeLike.php": {
                Integer id = clipId(q.get("id"));
                if (id == null) return null;
                String dev = q.getOrDefault("device-id", "");
                if (p.endsWith("addLike.php")) likers.get(id).add(dev); else likers.get(id).remove(dev);
                return arr(obj("likes", likes(id)));
            }
            case "status/addDownloads.php":
            case "status/addShares.php": {
                Integer id = clipId(q.get("id"));
                if (id == null) return null;
                AtomicInteger n = (p.endsWith("addDownloads.php") ? downloads : shares).get(id);
                return arr(obj(p.endsWith("addDownloads.php") ? "downloads" : "shares", n.incrementAndGet()));
            }
            default:
                return null;
        }
    }

    private JsonObject clip(JsonObject c, String device) {
        int id = c.get("id").getAsInt();
        return obj("id", id, "title", str(c, "title"), "videoUrl", abs(str(c, "video")),
                "thumbnail", abs(str(c, "thumbnail")), "likes", likes(id), "downloads", downloads.get(id).get(),
                "shares", shares.get(id).get(), "liked", device != null && likers.get(id).contains(device));
    }

    private int likes(int id) {
        return clips.get(id).get("likes").getAsInt() + likers.get(id).size();
    }

    private List<JsonObject> page(List<JsonObject> all, int page) {
        int from = (Math.max(page, 1) - 1) * perPage;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + perPage));
    }

    private String abs(String ref) {
        return ref.startsWith("media/") ? url() + ref : ref;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    private static JsonArray arr(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject find(JsonArray arr, String name) {
        for (JsonElement e : arr) if (str(e.getAsJsonObject(), "name").equals(name)) return e.getAsJsonObject();
        return null;
    }

    private static byte[] zip(String name, JsonObject files) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            for (Map.Entry<String, JsonElement> f : files.entrySet()) {
                zos.putNextEntry(new ZipEntry(name + "/" + f.getKey()));
                zos.write(Base64.getDecoder().decode(f.getValue().getAsString()));
                zos.closeEntry();
            }
        }
        return bos.toByteArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int intArg(String s) {
        return s == null || s.isEmpty() ? 1 : Integer.parseInt(s.trim());
    }

    private Integer clipId(String s) {
        try {
            Integer id = Integer.valueOf(s == null ? "" : s.trim());
            return clips.containsKey(id) ? id : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "application/json; charset=utf-8", "{\"error\":\"not found\"}");
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
