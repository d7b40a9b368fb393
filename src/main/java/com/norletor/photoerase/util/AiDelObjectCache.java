/*
 * Holds one AiDelObjectBean in a static field, filled lazily. getAiDelObject starts
 * loadDefaultBean when the field is empty; that reads the bundled raw JSON resource on an io
 * thread, parses it with Gson and assigns the field from that same thread, so the first call
 * returns null and later calls see the bean once loading ends. The private read and write helpers
 * keep a Base64 copy of the JSON in the information directory under the MD5 of jsonKey.
 */
package com.norletor.photoerase.util;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.bean.AiDelObjectBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class AiDelObjectCache {
    private static AiDelObjectBean aiObjectCache;
    /**
     * The stored file is named by the MD5 of this string, not by the string itself.
     */
    private static String jsonKey = "AiDelObjectJson";

    public static void init() {
    }

    /**
     * Returns at once; each call made while the field is still null starts another background
     * load.
     */
    public static AiDelObjectBean getAiDelObject() {
        if (aiObjectCache == null) {
            loadDefaultBean();
        }
        return aiObjectCache;
    }


    @SuppressLint("CheckResult")
    private static void readAiDelObject() {
        Observable
                .create(new ObservableOnSubscribe<AiDelObjectBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<AiDelObjectBean> o) throws Exception {
                        String rawJson = FileUtils.readString(AppConstants.INFORMATION_DIR, com.melbeno.ptu.utility.BitmapFileUtils.md5(jsonKey));
                        // An empty read counts as no stored copy: the bundled default load is
                        // started instead and nothing is emitted, so the consumer below does not
                        // run.
                        if ("".equals(rawJson)) {
                            loadDefaultBean();
                            Log.e("test_", "-------------AiJson read 失败: ");
                            return;
                        }

                        // Reverses the Base64 encoding applied in writeAiDelObject.
                        String jsonText = new String(Base64.decode(rawJson.getBytes(), Base64.DEFAULT));

                        Gson gson = new Gson();
                        AiDelObjectBean aiDelObjects = gson.fromJson(jsonText, AiDelObjectBean.class);

                        o.onNext(aiDelObjects);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<AiDelObjectBean>() {
                    @Override
                    public void accept(AiDelObjectBean announcementBean) throws Exception {
                        // No observeOn is set, so this assignment happens on the io thread.
                        aiObjectCache = announcementBean;
                        Log.e("test_", "-------------AiJson read 成功: " + aiObjectCache.getString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private static void writeAiDelObject(String rawJson) {
        // Encoding runs on the calling thread; only the file write moves to the io scheduler.
        String jsonText = Base64.encodeToString(rawJson.getBytes(), Base64.DEFAULT);
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        Boolean result = FileUtils.writeString(AppConstants.INFORMATION_DIR, com.melbeno.ptu.utility.BitmapFileUtils.md5(jsonKey), jsonText);
                        emitter.onNext(result);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        Log.e("test_", "-------------AiJson save 成功: " + result);
                    }
                });

    }

    @SuppressLint("CheckResult")
    private static void loadDefaultBean() {
        if (aiObjectCache == null) {
            Observable
                    .create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> o) throws Exception {
                            StringBuilder builder = new StringBuilder();

                            // Without an application context nothing is emitted and the field
                            // stays null.
                            if (BaseApp.getAppContext() == null) return;

                            BufferedReader inputReader = new BufferedReader(new InputStreamReader(BaseApp.getAppContext().getResources().openRawResource(R.raw.aidelobject)));
                            String line;
                            try {
                                // Reading stops at end of stream or at the first empty line, and
                                // lines are joined without separators, e.g. lines "{" and "}" give
                                // "{}"; any text after a blank line is dropped.
                                while ((line = inputReader.readLine()) != null &&
                                        !("".equals(line))) {
                                    builder.append(line);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    // Closed in finally, so the reader is released even after a
                                    // read error and whatever was read is still emitted.
                                    inputReader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            o.onNext(builder.toString());

                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String rawJson) throws Exception {
                            if (rawJson != null) {
                                aiObjectCache = new Gson().fromJson(rawJson, AiDelObjectBean.class);
                                Log.e("Test_", "----------------DefaultBean:  " + aiObjectCache.getString());
                            }
                        }
                    });

        }
    }
}
