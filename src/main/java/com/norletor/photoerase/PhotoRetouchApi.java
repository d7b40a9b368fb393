package com.norletor.photoerase;

import com.melbeno.ptu.transfer.RetouchApi;
import com.norletor.photoerase.net.ProgressListener;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Downloads of the erase module's materials (fonts) from the content server.
 */
public class PhotoRetouchApi {

    /**
     * Fetches baseUrl + name into dir/fileName unless that file is already there, reporting the
     * progress in percent; success (true) and error come on the main thread. The download is
     * RetouchApi's (its content_server setting applies).
     */
    public static void downloadFileCached(ProgressListener listener, Consumer<Boolean> success, Consumer<Throwable> error,
                                          String baseUrl, String name, String dir, String fileName) {
        if (new File(dir, fileName).isFile()) {
            Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(success, error);
            return;
        }
        RetouchApi.downloadImageToPath(dir, fileName, baseUrl, null, name,
                listener == null ? null : p -> listener.onProgress(p * 100), success, error);
    }
}
