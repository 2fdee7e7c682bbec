// Stand-in for the host app's network client: runs requests on background threads with
// HttpURLConnection and calls the listener on the main looper (onStart, then onEnd or onError).
// A function request is a POST of the JSON params to {host}/client.action?functionId=..&loginUser=..
// (the signed-in user's name, empty when signed out); a URL request is a GET of that URL.
// Local file cache (setLocalFileCache): cache mode 0 answers from a cached answer younger than
// setLocalFileCacheTime, else from the network; mode 2 always asks the network; mode 4 answers
// from the cache first (isCache() true) and then from the network (a second onEnd, or onError).
// The cache is kept in the folder of the setting babel.cache, else in the application's cache folder.
package com.weltetia.jdsdk.network.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.utils.Md5Encrypt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpGroup {

    public interface OnAllListener {
        void onStart();

        void onEnd(HttpResponse httpResponse);

        void onError(HttpError httpError);

        void onProgress(int progress, int total);
    }

    public interface OnAllAndPauseListener extends OnAllListener {
        void onPause();
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "HttpGroup");
        thread.setDaemon(true);
        return thread;
    });

    private static Handler mainHandler;

    public HttpGroup() {
    }

    public HttpRequest add(HttpSetting setting) {
        final HttpRequest request = new HttpRequest(setting);
        final OnAllListener listener = setting.getListener();
        post(request, () -> listener.onStart());
        EXECUTOR.execute(() -> run(request));
        return request;
    }

    private static void run(HttpRequest request) {
        HttpSetting setting = request.setting;
        File cacheFile = setting.isLocalFileCache() && setting.getCacheMode() != 2 ? cacheFile(setting) : null;
        if (cacheFile != null && cacheFile.isFile()
                && System.currentTimeMillis() - cacheFile.lastModified() <= setting.getLocalFileCacheTime()) {
            try (InputStream in = new FileInputStream(cacheFile)) {
                HttpResponse cached = new HttpResponse(setting, 200, readAll(in), true);
                if (usable(setting, cached)) {
                    post(request, () -> setting.getListener().onEnd(cached));
                    if (setting.getCacheMode() != 4) {
                        return;
                    }
                }
            } catch (IOException ignored) {
            }
        }
        if (request.stopped) {
            return;
        }
        HttpResponse response = null;
        IOException failure = null;
        for (int i = 0; i < Math.max(1, setting.getAttempts()) && !request.stopped; i++) {
            try {
                response = fetch(setting);
                break;
            } catch (IOException e) {
                failure = e;
            }
        }
        final HttpError error;
        if (response == null) {
            error = new HttpError(0, String.valueOf(failure), new HttpResponse(setting, 0, null, false));
        } else if (response.getCode() != 200 || !usable(setting, response)) {
            error = new HttpError(response.getCode(), "bad answer " + response.getCode() + " from " + setting, response);
        } else {
            error = null;
            if (setting.isLocalFileCache()) {
                writeCache(cacheFile(setting), response.getInputData());
            }
        }
        final HttpResponse result = response;
        post(request, () -> {
            if (error != null) {
                setting.getListener().onError(error);
            } else {
                setting.getListener().onEnd(result);
            }
        });
    }

    /** A function's answer must be a JSON object; a URL's answer may be anything. */
    private static boolean usable(HttpSetting setting, HttpResponse response) {
        return setting.getUrl() != null || response.getFastJsonObject() != null;
    }

    private static HttpResponse fetch(HttpSetting setting) throws IOException {
        String address = setting.getUrl();
        byte[] body = null;
        if (address == null) {
            String host = setting.getHost() == null || setting.getHost().isEmpty() ? Configuration.getNgwHost() : setting.getHost();
            if (!host.contains("://")) {
                host = "http://" + host;
            }
            if (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }
            String user = LoginUserBase.getLoginUserName();
            address = host + "/client.action?functionId=" + URLEncoder.encode(String.valueOf(setting.getFunctionId()), "UTF-8")
                    + "&loginUser=" + URLEncoder.encode(user == null ? "" : user, "UTF-8");
            body = setting.getJsonParams().toString().getBytes(StandardCharsets.UTF_8);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(setting, code, in == null ? null : readAll(in), false);
        } finally {
            connection.disconnect();
        }
    }

    /** Null when the host has no application yet. */
    private static File cacheFile(HttpSetting setting) {
        if (JdSdk.getInstance().getApplication() == null) {
            return null;
        }
        String key = setting.getMd5() != null ? setting.getMd5() : Md5Encrypt.md5(setting.toString());
        String folder = System.getProperty("babel.cache");
        File dir = folder != null ? new File(folder) : new File(JdSdk.getInstance().getApplication().getCacheDir(), "http_cache");
        return new File(dir, key);
    }

    private static void writeCache(File file, byte[] data) {
        if (file == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException ignored) {
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static synchronized void post(HttpRequest request, Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(() -> {
            if (!request.stopped) {
                task.run();
            }
        });
    }
}
