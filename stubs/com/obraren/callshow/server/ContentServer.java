/*
 * One handler serves every path. Media paths get generated files or earlier uploads, with 404 when
 * an upload is unknown. The two web pages get plain HTML. API paths read the device and version
 * from the phead header and the parameters from the JSON body, then wrap their data in a code, msg
 * and data envelope, and any other path gets an empty 404. An empty feedback answers code 400 and
 * is not kept. Push status, feedback and uploads are held in memory only, for the life of the
 * process.
 */
package com.obraren.callshow.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import unnamed.SharedPrefs;

/**
 * Stands in for the app's content server (paths /callshow-account/api/...), which can't be had: a
 * JDK HTTP server on this machine's loopback. It answers from content.json beside this file
 * (theme classifications and themes, audio items, ring classifications and rings, the newest
 * version), pages lists by the page and size sent, filters by classify id and search keyword,
 * keeps each device's push status and the feedback and images sent, and checks the version in the
 * phead header against the newest one. The media it links to are small files it makes: a coloured
 * PNG cover, a one-second WAV tone, an MP4 holding only its file-type box. The web tabs' pages are
 * plain pages of its own.
 */
public class ContentServer {
    private static final Gson GSON = new Gson();
    private static ContentServer running;

    private final HttpServer server;
    private final JsonObject content;
    /** The feedback sent, newest last. */
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> pushStatus = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /**
     * Starts the server once, on a free loopback port, and points the app's server address
     * setting at it.
     */
    public static synchronized ContentServer start() throws IOException {
        if (running == null) {
            running = new ContentServer();
        }
        SharedPrefs.prefs().edit().putString(SharedPrefs.serverBaseUrlKey, running.baseUrl()).commit();
        return running;
    }

    private ContentServer() throws IOException {
        try (InputStream in = ContentServer.class.getResourceAsStream("content.json")) {
            content = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "ContentServer");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        if (path.startsWith("/media/")) {
            byte[] file = path.startsWith("/media/upload/") ? uploads.get(path) : Media.make(path);
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        if (path.equals("/callshow-front/activity.html") || path.equals("/scenead-frontend/idiom.html")) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            send(exchange, 200, ("<html><body><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String phead = exchange.getRequestHeaders().getFirst("phead");
        JsonObject head = phead == null ? new JsonObject() : JsonParser.parseString(phead).getAsJsonObject();
        String device = head.has("deviceId") ? head.get("deviceId").getAsString() : "";
        JsonObject params = path.endsWith("/upload") || body.length == 0 ? new JsonObject()
                : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "success");
        JsonObject data = new JsonObject();
        switch (path) {
            case "/callshow-account/api/app/material/materialclassifylist":
                data.add("list", select(content.getAsJsonArray("themeClassifies"), "type", text(params, "type")));
                break;
            case "/callshow-account/api/app/material/materialclassifyInfo":
                data = page(select(content.getAsJsonArray("themes"), "classifyId", text(params, "classifyId")), params, "list");
                break;
            case "/callshow-account/api/app/material/audios":
                data = page(content.getAsJsonArray("audios"), params, "list");
                break;
            case "/callshow-account/api/ring/classify_list":
                data.add("classifyList", content.getAsJsonArray("ringClassifies"));
                break;
            case "/callshow-account/api/ring/ring_list":
                data = page(select(content.getAsJsonArray("rings"), "classifyId", text(params, "classifyId")), params, "list");
                break;
            case "/callshow-account/api/ring/search":
                data = page(search(text(params, "keyWord")), params, "list");
                break;
            case "/callshow-account/api/user/userInfo":
                data.addProperty("login", false);
                data.addProperty("headImg", baseUrl() + "/media/avatar/guest.png");
                data.addProperty("deviceId", device);
                data.addProperty("pushStatus", pushStatus.getOrDefault(device, 0));
                break;
            case "/callshow-account/api/user/updatePushStatus":
                pushStatus.put(device, params.get("pushStatus").getAsInt());
                data.addProperty("pushStatus", pushStatus.get(device));
                break;
            case "/callshow-account/api/user/feedback":
                if (text(params, "content").isEmpty() && (!params.has("images") || params.getAsJsonArray("images").size() == 0)) {
                    answer.addProperty("code", 400);
                    answer.addProperty("msg", "反馈内容为空");
                } else {
                    params.addProperty("deviceId", device);
                    feedback.add(params);
                }
                break;
            case "/callshow-account/api/sys/app/update":
                JsonObject update = content.getAsJsonObject("update");
                int sent = head.has("versionCode") ? head.get("versionCode").getAsInt() : 0;
                data.addProperty("updateFlag", sent < update.get("versionCode").getAsInt());
                if (sent < update.get("versionCode").getAsInt()) {
                    data.add("config", links(update));
                }
                break;
            case "/callshow-account/api/common/upload":
                String name = "/media/upload/" + uploads.size() + "-" + exchange.getRequestURI().getQuery().replace("name=", "");
                uploads.put(name, body);
                data.addProperty("url", baseUrl() + name);
                break;
            default:
                send(exchange, 404, new byte[0]);
                return;
        }
        answer.add("data", data);
        send(exchange, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonArray select(JsonArray items, String field, String value) {
        JsonArray ret = new JsonArray();
        for (JsonElement item : items) {
            if (value.equals(text(item.getAsJsonObject(), field))) {
                ret.add(item);
            }
        }
        return ret;
    }

    private JsonArray search(String keyWord) {
        JsonArray ret = new JsonArray();
        for (JsonElement item : content.getAsJsonArray("rings")) {
            JsonObject ring = item.getAsJsonObject();
            if (!keyWord.isEmpty() && (text(ring, "title").contains(keyWord) || text(ring, "singer").contains(keyWord))) {
                ret.add(ring);
            }
        }
        return ret;
    }

    /**
     * The page asked for (page from 1, size items), and whether more follow.
     */
    private JsonObject page(JsonArray items, JsonObject params, String listName) {
        int page = params.has("page") ? Math.max(1, params.get("page").getAsInt()) : 1;
        int size = params.has("size") ? Math.max(1, params.get("size").getAsInt()) : 20;
        int from = Math.min((page - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(links(items.get(i).getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add(listName, list);
        data.addProperty("hasNext", to < items.size());
        return data;
    }

    /**
     * A copy whose media paths are full links to this server.
     */
    private JsonObject links(JsonObject item) {
        JsonObject ret = item.deepCopy();
        for (Map.Entry<String, JsonElement> field : item.entrySet()) {
            if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().startsWith("/media/")) {
                ret.addProperty(field.getKey(), baseUrl() + field.getValue().getAsString());
            }
        }
        return ret;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
