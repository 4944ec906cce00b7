/*
 * Stand-in for the Taobao downloader (com.taobao.downloader), which no registry here serves: a small working
 * replacement that downloads each request over HTTP on a background thread into its file, reporting through the
 * request's listener. A file already there (and matching md5, when given) completes at once.
 */
package com.taobao.downloader.api;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DLFactory {

    private static final DLFactory instance = new DLFactory();
    private final RequestQueue queue = new RequestQueue();

    public static DLFactory getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public RequestQueue getRequestQueue() {
        return queue;
    }

    public static class RequestQueue {
        private final ExecutorService executor = Executors.newFixedThreadPool(2);

        public void add(final Request request) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    download(request);
                }
            });
        }
    }

    private static void download(Request request) {
        File file = new File(request.cachePath, request.name);
        if (file.exists() && (request.md5 == null || request.md5.equalsIgnoreCase(md5(file)))) {
            request.listener.onCompleted(true, file.length());
            return;
        }
        request.listener.onStart();
        HttpURLConnection connection = null;
        File part = new File(request.cachePath, request.name + ".part");
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                request.listener.onError(connection.getResponseCode(), connection.getResponseMessage());
                return;
            }
            long size = connection.getContentLength();
            long offset = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16384];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    offset += n;
                    request.listener.onProgress(offset, size > 0 ? size : offset);
                }
            }
            if (request.md5 != null && !request.md5.equalsIgnoreCase(md5(part))) {
                part.delete();
                request.listener.onError(-2, "md5 mismatch");
                return;
            }
            if (!part.renameTo(file)) {
                request.listener.onError(-3, "cannot write " + file);
                return;
            }
            request.listener.onCompleted(true, offset);
        } catch (Exception e) {
            part.delete();
            request.listener.onError(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
