/*
 * Runs an image save as a background pipeline: produce yields a Bitmap, transform writes it to a
 * File, and onSuccess or onError reports the outcome. saveAsync runs produce and transform on the
 * RxJava io scheduler and delivers the result on the Android main thread. SaveTaskBase holds the
 * file options that transform passes to ImageFileUtils2.saveBitmapInternal. SaveTaskUi fills those
 * options from a SaveInfo, gets its Bitmap directly or from a ValueProvider, and reports progress
 * in steps from 20 to 100.
 */
package com.melbeno.ptu.utility.callback2;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.melbeno.ptu.R;
import com.melbeno.ptu.jni.JniUtils;
import com.melbeno.ptu.ui.save.SaveInfo;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.DebugLog;
import com.melbeno.ptu.utility.ImageFileUtils2;
import com.melbeno.ptu.utility.ToastUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;

/**
 * <p>
 * SaveHelper
 * </p>
 */
@SuppressLint("CheckResult")
public class SaveHelper {

    /**
     * 异步存储函数.
     *
     * @param saveTask {@link SaveTaskBase}
     */
    public static void save(SaveTaskBase saveTask) {
        saveAsync(saveTask);
    }


    /**
     * When produce returns null, a save-error message is shown and the task's onError runs on the
     * main thread.
     */
    private static <T, E> void saveAsync(
            AsyncPipeline<T, E> saveTask) {
        // produce, and transform through map, both run on an io thread, because observeOn comes
        // after map; any exception either throws, including transform's IOException, reaches
        // saveTask::onError on the main thread.
        Observable.create((ObservableEmitter<T> e) -> {
            T data = saveTask.produce();
            if (data != null) {
                e.onNext(data);
            } else {
                ToastUtils2.showMessage(R.string.error_save_error);
                e.onError(new IOException("No data to save"));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(saveTask::transform)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(saveTask::onSuccess,
                        saveTask::onError);
    }

    public static abstract class SaveTaskBase implements AsyncPipeline<Bitmap, File> {

        /**
         * These options are passed in this order to ImageFileUtils2.saveBitmapInternal; no
         * constructor sets extraFlag, so it keeps its default of false.
         */
        File targetFile;
        String fileName;
        boolean hasName;
        boolean isCompressed;
        boolean isTransparent;
        boolean keepAlpha;
        boolean extraFlag;

        /**
         * Leaves every option at its default (null file and name, all flags false) for subclasses
         * to fill in, as SaveTaskUi does.
         */
        public SaveTaskBase() {
        }

        public SaveTaskBase(File targetFile, String fileName, boolean isCompressed, boolean isTransparent, boolean keepAlpha) {
            this.targetFile = targetFile;
            this.fileName = fileName;
            this.hasName = true;
            this.isCompressed = isCompressed;
            this.isTransparent = isTransparent;
            this.keepAlpha = keepAlpha;
        }

        public SaveTaskBase(File targetFile, String fileName, boolean hasName, boolean isCompressed, boolean isTransparent, boolean keepAlpha) {
            this.targetFile = targetFile;
            this.fileName = fileName;
            this.hasName = hasName;
            this.isCompressed = isCompressed;
            this.isTransparent = isTransparent;
            this.keepAlpha = keepAlpha;
        }

        /**
         * saveAsync calls this on the io thread, and the returned File becomes the argument to
         * onSuccess.
         */
        @Override
        public File transform(Bitmap bitmap) throws IOException {
            return ImageFileUtils2.saveBitmapInternal(bitmap, targetFile, fileName, hasName, isCompressed, isTransparent, keepAlpha,
                    extraFlag);
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setCompressed(boolean compressed) {
            isCompressed = compressed;
        }

        public boolean isCompressedFlag() {
            return isCompressed;
        }

        public File getFile() {
            return targetFile;
        }

        public void setFile(File file) {
            this.targetFile = file;
        }

        public void setTransparent(boolean transparent) {
            isTransparent = transparent;
        }

        public boolean isTransparentFlag() {
            return isTransparent;
        }

        public void setKeepAlpha(boolean keepAlpha) {
            this.keepAlpha = keepAlpha;
        }

        public boolean isKeepAlphaFlag() {
            return keepAlpha;
        }

    }

    public static abstract class SaveTaskUi extends SaveTaskBase {

        SaveInfo saveView;
        boolean flag;
        /**
         * Each constructor sets one of these two sources; produce prefers bitmap and calls
         * provider only while bitmap is null.
         */
        ValueProvider<Bitmap, Integer> provider;
        Bitmap bitmap;

        public SaveTaskUi(SaveInfo saveView, Bitmap bitmap) {
            this(saveView);
            this.bitmap = bitmap;
        }

        public SaveTaskUi(SaveInfo saveView, ValueProvider<Bitmap, Integer> provider) {
            this(saveView);
            this.provider = provider;
        }

        /**
         * Album saves go to ImageFileUtils2.cameraDir and other saves go to stickerDir; keepAlpha
         * is copied from isSendBroadCast and isTransparent from isPng.
         */
        public SaveTaskUi(final SaveInfo saveView) {
            this.saveView = saveView;
            if (saveView != null) {
                if (this.saveView.isSaveAlbum()) {
                    this.targetFile = ImageFileUtils2.cameraDir;
                } else {
                    this.targetFile = ImageFileUtils2.stickerDir;
                }
                this.fileName = saveView.getSaveName();
                this.hasName = true;
                this.isCompressed = saveView.isHighResolution();
                this.isTransparent = saveView.isPng();
                this.keepAlpha = saveView.isSendBroadCast();
                this.flag = saveView.isCutting();
            }
            // Reports the first step, 20, while the object is still being built, before any
            // subclass constructor body has run.
            onProgress(20);
        }

        @Override
        public Bitmap produce() {
            DebugLog.log("-----getSaveData-----" + saveView);
            DebugLog.log("-----saveInfoBean-----" + saveView);
            // The provided bitmap is stored in the field, so a second produce call skips the
            // provider; the provider can report intermediate progress through the setter, which
            // forwards to onProgress on the io thread.
            if (bitmap == null) {
                if (provider != null) {
                    bitmap = provider.provide(integer -> reportProgress(integer));
                }
            }
            // A null return makes saveAsync show the error message and signal an IOException.
            if (bitmap == null) {
                return null;
            }
            Bitmap result;
            if (saveView.isCutting()) {
                result = JniUtils.calculateAlphaBoundAndCut(bitmap);
            } else {
                result = bitmap;
            }
            onProgress(80);
            // For JPG output, drawColor with DST_OVER paints the background colour only behind
            // existing pixels, so transparent areas take that colour; this draws into result in
            // place, and Canvas.setBitmap requires a mutable bitmap.
            if (saveView.isJpg()) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                Canvas c = CanvasPool.obtain();
                c.setBitmap(result);
                c.drawColor(saveView.getBgColor(), PorterDuff.Mode.DST_OVER);
            }
            onProgress(85);
            return result;
        }


        private void reportProgress(Integer progress) {
            onProgress(progress);
        }

        /**
         * Does the same write as the base class, but first reports 90.
         */
        @Override
        public File transform(Bitmap bitmap) throws IOException {
            onProgress(90);
            return ImageFileUtils2.saveBitmapInternal(bitmap, targetFile, fileName, hasName,
                    isCompressed, isTransparent, keepAlpha, extraFlag);
        }


        /**
         * Runs on the main thread; a null file gets the same error message as onError.
         */
        @Override
        public void onSuccess(File file) {
            onProgress(100);
            if (file != null) {
                if (saveView.isSaveAlbum()) {
                    ToastUtils2.showCode(2011);
                } else {
                    ToastUtils2.showMessage(R.string.label_save_stickers_success);
                }
                ToastUtils2.dismiss();
            } else {
                ToastUtils2.showMessage(R.string.label_save_error);
                ToastUtils2.dismiss();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils2.showMessage(R.string.label_save_error);
            ToastUtils2.dismiss();
        }
    }

    public interface ValueProvider<T, E> {
        T provide(ValueSetter<E> valueSetter);
    }

    public interface ValueSetter<T> {
        void setValue(T t);
    }
}
