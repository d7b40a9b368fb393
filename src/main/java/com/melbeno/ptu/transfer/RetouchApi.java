/*
 * downloadImageToPath and fetchString both build the address with buildUrl inside their background
 * task and stream the body with copy; download wraps downloadImageToPath. configuredServer is read
 * on every request, so a changed setting applies from the next one. A download is written to a
 * .part file beside the target and renamed only when complete, and copy reports progress fractions
 * only when the server sends a length.
 */
package com.melbeno.ptu.transfer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melbeno.ptu.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the content the app offers for download (fonts, colour swatches, templates, material
 * JSON) from the content server: the URL is root + join + file. The setting content_server in the
 * preferences file retouch_api, when set, names the server in place of the root the caller passes.
 * Work runs on the io scheduler and the callbacks on the main thread.
 */
public class RetouchApi {

    public static final String PREFS = "retouch_api";
    public static final String KEY_CONTENT_SERVER = "content_server";

    /**
     * The 15 second limit applies to opening the connection and, separately, to each blocking
     * read, not to the whole transfer.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * The base URL of the content server the setting names, or null when it names none.
     */
    static String configuredServer() {
        Context context = BaseApplication.getContext();
        // Without an application context there is no setting to read, so the caller's root is
        // used; an empty stored value counts as unset too.
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String server = prefs.getString(KEY_CONTENT_SERVER, null);
        return TextUtils.isEmpty(server) ? null : server;
    }

    /**
     * Example: root base/, join /fonts and file a.ttf give join(base/, /fonts) = base/fonts, then
     * base/fonts/a.ttf.
     */
    static String buildUrl(String rootUrl, String join, String file) {
        String server = configuredServer();
        if (file != null && (file.startsWith("http://") || file.startsWith("https://"))) {
            if (server == null) {
                return file;
            }
            // A full URL keeps its path on the configured server.
            URL url;
            try {
                url = new URL(file);
            } catch (IOException e) {
                // MalformedURLException is an IOException; an unparsable address is returned as it
                // is and fails when copy opens it.
                return file;
            }
            // URL.getFile keeps the path with its query, so a file whose path is /p/a.png?v=2
            // becomes the server plus /p/a.png?v=2.
            return join(server, url.getFile());
        }
        String root = server != null ? server : rootUrl;
        if (TextUtils.isEmpty(root)) {
            // buildUrl runs inside the background task, so this exception reaches onError rather
            // than the caller.
            throw new IllegalStateException("no content server for " + file);
        }
        return join(join(root, join == null ? "" : join), file == null ? "" : file);
    }

    /**
     * Joins with exactly one slash: a/ + /b, a + b and a/ + b all give a/b; an empty part returns
     * base unchanged.
     */
    private static String join(String base, String part) {
        if (TextUtils.isEmpty(part)) {
            return base;
        }
        if (base.endsWith("/") && part.startsWith("/")) {
            return base + part.substring(1);
        }
        if (!base.endsWith("/") && !part.startsWith("/")) {
            return base + "/" + part;
        }
        return base + part;
    }

    /**
     * Writes root + join + file to dir/fileName; onSuccess gets true once the file is complete.
     * A failed download leaves no partial file.
     */
    public static void downloadImageToPath(String dir, String fileName, String rootUrl, String join, String file,
                                           ProgressListener progress, Consumer<Boolean> onSuccess,
                                           Consumer<Throwable> onError) {
        Observable.<Float>create(emitter -> {
            File target = new File(dir, fileName);
            File part = new File(dir, fileName + ".part");
            target.getParentFile().mkdirs();
            // Writing to the .part file keeps the target name absent until the whole body has
            // arrived.
            try (OutputStream out = new FileOutputStream(part)) {
                copy(buildUrl(rootUrl, join, file), out, emitter::onNext);
            } catch (Exception e) {
                // try-with-resources has already closed the stream when this runs, so the part
                // file can be deleted.
                part.delete();
                throw e;
            }
            // The rename publishes the finished file; if it fails, the part file is removed and
            // the error goes to onError instead of onSuccess.
            if (!part.renameTo(target)) {
                part.delete();
                throw new IOException("cannot write " + target);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    if (progress != null) {
                        progress.onProgress(p);
                    }
                }, e -> {
                    if (onError != null) {
                        onError.accept(e);
                    }
                }, () -> {
                    if (onSuccess != null) {
                        onSuccess.accept(Boolean.TRUE);
                    }
                });
    }

    /**
     * Like downloadImageToPath, saving under the file's own name; a failure reaches onResult as
     * false as well as onError.
     */
    public static void download(String dir, String rootUrl, String join, String file, ProgressListener progress,
                                Consumer<Boolean> onResult, Consumer<Throwable> onError) {
        // The file part doubles as the saved name, so file a/b.png is saved as dir/a/b.png, with
        // mkdirs creating dir/a.
        downloadImageToPath(dir, file, rootUrl, join, file, progress, onResult, e -> {
            // onResult receives TRUE on success and FALSE on failure, and on failure it is called
            // before onError.
            if (onResult != null) {
                onResult.accept(Boolean.FALSE);
            }
            if (onError != null) {
                onError.accept(e);
            }
        });
    }

    /**
     * Reads root + join + file as UTF-8 text.
     */
    public static void fetchString(String rootUrl, String join, String file, ProgressListener progress,
                                   Consumer<String> onSuccess, Consumer<Throwable> onError) {
        Observable.<String>fromCallable(() -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // No progress callback is passed to copy, so progress reports only 1 once the text has
            // arrived, and the whole body is held in memory.
            copy(buildUrl(rootUrl, join, file), out, null);
            return out.toString("UTF-8");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    if (progress != null) {
                        progress.onProgress(1f);
                    }
                    if (onSuccess != null) {
                        onSuccess.accept(text);
                    }
                }, e -> {
                    if (onError != null) {
                        onError.accept(e);
                    }
                });
    }

    private interface Progress {
        void accept(float value);
    }

    private static void copy(String address, OutputStream out, Progress progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            // Any status but 200 is an error, so even 204 or 206 replies fail.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + address);
            }
            // The length is -1 when the server sends none, and then no fraction is reported; with
            // 16384 bytes, two full 8192-byte reads report 0.5 and then 1.0.
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null && total > 0) {
                        progress.accept(done / (float) total);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
