package com.norletor.photoerase;

import com.norletor.photoerase.net.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads of the erase module's materials (fonts) from the content server.
 */
public class PhotoRetouchApi {

    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Fetches baseUrl + name into dir/fileName unless that file is already there, reporting the
     * progress in percent; success (true) and error come on the main thread. The file appears
     * only once it is complete.
     */
    public static void downloadFileCached(ProgressListener listener, Consumer<Boolean> success, Consumer<Throwable> error,
                                          String baseUrl, String name, String dir, String fileName) {
        Observable.fromCallable(() -> {
            File file = new File(dir, fileName);
            if (file.isFile()) {
                return true;
            }
            File folder = new File(dir);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File part = new File(dir, fileName + ".part");
            Request request = new Request.Builder().url(baseUrl + name).build();
            try (Response response = client().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("download failed: " + response.code());
                }
                long total = body.contentLength();
                long read = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        read += count;
                        if (listener != null && total > 0) {
                            listener.onProgress(read * 100f / total);
                        }
                    }
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            return true;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }
}
