/*
 * Sends the app's HTTP calls on a shared pool of daemon threads and always hands results back on
 * the main thread. request posts a JSON body, built from a caller-filled map, and parses the
 * answer into a class. uploadImages posts file bytes one by one, and download copies any URL into
 * a file. Each failure is logged and turned into an empty holder or a null file instead of an
 * exception. getPheadJson and getBaseUrl supply the identity header and the server address that
 * these calls read.
 */
package com.obraren.callshow.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obraren.callshow.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DataHolder;
import unnamed.ResultConsumer;
import unnamed.SharedPrefs;

/**
 * Talks to the app's content server (paths /callshow-account/api/...). Its base address is the
 * server_base_url setting, or the one stored under SharedPrefs.serverBaseUrlKey. Work runs on a
 * background thread; answers come back on the main thread.
 */
public class RequestUtil {
    private static final String TAG = "RequestUtil";
    private static final Gson GSON = new Gson();
    /**
     * The pool makes threads as work arrives and reuses idle ones. Each thread is named after TAG
     * and is a daemon, so pending work does not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Posts the parameters the filler puts (none when it is null) as JSON, with the phead header,
     * and parses the answer into clazz. The holder is empty when the request or the parse failed.
     */
    public static <T> void request(String path, Class<T> clazz, ResultConsumer<Map<String, Object>> paramFiller,
                                  ResultConsumer<DataHolder<T>> callback) {
        // The filler and the header are both run on the caller's thread before any work is queued,
        // so the filler must not block and gets its map synchronously.
        Map<String, Object> params = new HashMap<>();
        if (paramFiller != null) {
            paramFiller.accept(params);
        }
        String body = GSON.toJson(params);
        String phead = getPheadJson().toString();
        EXECUTOR.execute(() -> {
            T result = null;
            try {
                // The base address is read again for each request, so a changed setting applies to
                // the next call.
                HttpURLConnection conn = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("phead", phead);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                // The response code is not checked. For an error status, getInputStream throws,
                // the catch runs, and the result stays null.
                try (Reader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                    result = GSON.fromJson(in, clazz);
                }
            } catch (Exception e) {
                Log.w(TAG, path + " failed", e);
            }
            DataHolder<T> holder = DataHolder.of(result);
            // The holder is built off the main thread and only delivered on it, so the callback
            // never runs on the worker.
            onMain(() -> callback.accept(holder));
        });
    }

    /**
     * Uploads each image and answers the links the server keeps them under; empty if any upload
     * failed.
     */
    public static void uploadImages(List<String> paths, ResultConsumer<DataHolder<List<String>>> callback) {
        EXECUTOR.execute(() -> {
            // URLs are added in the order of paths. An empty paths list gives an empty list, not
            // null.
            List<String> urls = new ArrayList<>();
            try {
                for (String path : paths) {
                    HttpURLConnection conn = (HttpURLConnection) new URL(getBaseUrl()
                            + "/callshow-account/api/common/upload?name=" + new File(path).getName()).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream(); InputStream in = new FileInputStream(path)) {
                        copy(in, out);
                    }
                    try (Reader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                        // Expects a JSON answer of the form data.url. A missing data object or url
                        // key throws, and the catch turns the whole result into null.
                        urls.add(GSON.fromJson(in, JsonObject.class).getAsJsonObject("data").get("url").getAsString());
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "upload failed", e);
                // One failure discards every link. Files uploaded before the failure stay
                // uploaded, but the caller never receives their links.
                urls = null;
            }
            DataHolder<List<String>> holder = DataHolder.of(urls);
            onMain(() -> callback.accept(holder));
        });
    }

    /**
     * Saves the link's content (http or file) to destPath; the callback gets the file, or null on
     * failure.
     */
    public static void download(String url, String destPath, ResultConsumer<File> callback) {
        EXECUTOR.execute(() -> {
            File file = new File(destPath);
            try {
                // A destPath without a parent directory makes getParentFile null. The resulting
                // exception is caught, so the callback receives null.
                file.getParentFile().mkdirs();
                URLConnection conn = new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
            } catch (Exception e) {
                Log.w(TAG, url + " download failed", e);
                // Removes the partly written file, so a later check for the file never finds half
                // a download.
                file.delete();
                file = null;
            }
            // file is reassigned in the catch, so the lambda needs this effectively final copy.
            File result = file;
            onMain(() -> callback.accept(result));
        });
    }

    /**
     * The header the server and the app's web pages know the device by.
     */
    public static JSONObject getPheadJson() {
        JSONObject phead = new JSONObject();
        Context context = Utils.getApp();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String deviceId = SharedPrefs.getDeviceId();
            // A stored device id is preferred. When it is empty, the system's ANDROID_ID is sent
            // instead.
            phead.put("deviceId", TextUtils.isEmpty(deviceId)
                    ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : deviceId);
            // A positive stored version code overrides the installed package's own version code.
            phead.put("versionCode", SharedPrefs.getVersionCode() > 0 ? SharedPrefs.getVersionCode() : info.versionCode);
            phead.put("versionName", info.versionName);
            phead.put("channel", SharedPrefs.getChannelId());
            phead.put("platform", "android");
        } catch (Exception e) {
            // Fields put before the failure stay in the object, so callers may receive a partial
            // header but never null.
            Log.w(TAG, "phead", e);
        }
        return phead;
    }

    /**
     * The device's own IPv4 address on its network, or "" without one.
     */
    public static String getClientIp() {
        try {
            // Returns the first non-loopback IPv4 address, in the order the interfaces and their
            // addresses are listed. If no interfaces can be listed, the exception is caught and
            // the method returns "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "client ip", e);
        }
        return "";
    }

    /** The content server's base address: the key_server_base_url setting, else server_base_url. */
    public static String getBaseUrl() {
        // A value saved under serverBaseUrlKey wins. The string resource is only the default when
        // nothing is saved.
        return SharedPrefs.prefs().getString(SharedPrefs.serverBaseUrlKey,
                Utils.getApp().getString(R.string.server_base_url));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at end of stream, which ends the loop. With this non-empty buffer it
        // does not return 0, so the loop does not stop early.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    private static void onMain(Runnable task) {
        // Always posts, even when the caller is already on the main thread, so callbacks run later
        // and never inside the call that started the work.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
