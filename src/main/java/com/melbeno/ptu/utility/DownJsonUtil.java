/*
 * Downloads six language-specific JSON files and stores each one under the MD5 of its name in an
 * app storage directory. The URL and file name for each slot come from native methods, so the
 * static initializer loads the native library before any of them can run. downloadAll requests odd
 * slots 1 to 11 and shifts each by one for non-Chinese locales, and JsonDownloadCallback writes
 * the text and notifies the listener.
 */
package com.melbeno.ptu.utility;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.transfer.RetouchApi;
import com.melbeno.ptu.utility.config.StoragePaths;

import io.reactivex.functions.Consumer;

public class DownJsonUtil {

    private static final int JSON_COUNT = 6;
    private static final String jsonDirPath;

    static {
        System.loadLibrary("knockout-img-lib");
        jsonDirPath = StoragePaths.getAppDir(StoragePaths.JSON_EXT).getAbsolutePath();
    }

    public static void downloadAll(DownloadListener downloadListener) {
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            return;
        }
        // index runs 1, 3, 5, 7, 9, 11, matching the JsonIndex constants; with no network, nothing
        // is requested and the listener is never called.
        for (int i = 1; i <= JSON_COUNT; i++) {
            int index = i * 2 - 1;
            String urlStr = getDownloadUrl(index);
            String fileName = getJsonName(index);
            // The same callback type is passed for both consumers, and accept tells a String
            // result from a Throwable.
            RetouchApi.fetchString(urlStr, "", fileName, null, new JsonDownloadCallback<>(fileName, downloadListener), new JsonDownloadCallback<>(fileName, downloadListener));
        }
    }

    public static String getJsonPath(@JsonIndex int index) {
        return BitmapFileUtils.readFileFromDir(jsonDirPath, getJsonName(index));
    }

    private static String getDownloadUrl(@JsonIndex int index) {
        if (BaseApplication.isChinese()) {
            return getJniBaseUrl(index);
        } else {
            // Non-Chinese locales use the next native slot, so index 3 reads slot 4.
            return getJniBaseUrl(index + 1);
        }
    }

    public static String getJsonName(@JsonIndex int index) {
        if (BaseApplication.isChinese()) {
            return getJniName(index);
        } else {
            return getJniName(index + 1);
        }
    }

    private static native String getJniName(int i);

    private static native String getJniBaseUrl(int index);

    static class JsonDownloadCallback<T> implements Consumer<T> {

        private DownloadListener listener;
        private String jsonName;

        JsonDownloadCallback(String name, DownloadListener downloadListener) {
            jsonName = name;
            listener = downloadListener;
        }

        @Override
        public void accept(T text) throws Exception {
            if (text instanceof String) {
                String s = (String) text;
                // A trailing .json is stripped before hashing, so "a.json" is stored as the md5 of
                // "a". The field is changed in place, and the listener receives the stripped name.
                if (jsonName.endsWith(".json")) {
                    jsonName = jsonName.substring(0, jsonName.lastIndexOf(".json"));
                }
                try {
                    BitmapFileUtils.writeStringToFile(jsonDirPath, BitmapFileUtils.md5(jsonName), s);
                    if (listener != null) {
                        listener.onJsonReady(jsonName);
                    }
                } catch (Exception e) {
                    // Write failures are only printed, and the listener is not notified.
                    e.printStackTrace();
                }
            } else if (text instanceof Throwable) {
                LogUtil.logError(((Throwable) text).getMessage());
            }
        }
    }

    public interface DownloadListener {
        void onJsonReady(String fileName);
    }

    public @interface JsonIndex {

        int INDEX_1 = 1;
        int INDEX_3 = 3;
        int INDEX_5 = 5;
        int INDEX_7 = 7;
        int INDEX_9 = 9;
        int INDEX_11 = 11;
    }
}
