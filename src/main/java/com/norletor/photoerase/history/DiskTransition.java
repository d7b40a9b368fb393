/*
 * Restores the editor image to a snapshot saved by HistoryManager. Index 0 is what popUndo returns
 * once the undo stack empties, and it resets the image with null; any other index becomes the same
 * MD5 key that SaveBitmapTask wrote, which is read from BitmapDiskCache on an io thread and
 * applied on the main thread. Both paths end by posting code 1001, and the disk path brackets the
 * load with postStop and postRemove.
 */
package com.norletor.photoerase.history;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;

import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.cache.BitmapDiskCache;
import com.norletor.photoerase.util.EventPoster;
import com.melbeno.ptu.utility.BitmapFileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class DiskTransition implements Transition {
    private int pageIndex;

    public DiskTransition(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void apply(ZoomImageBase zoomImageBase) {
        restore(zoomImageBase);
    }

    @SuppressLint("CheckResult")
    @Override
    public void restore(final ZoomImageBase zoomImageBase) {
        try{
            Log.i("Test_"," map  disk test  "+pageIndex);
            if (pageIndex == 0){
                zoomImageBase.setImageWithMask(null, true);
                EventPoster.postCode(1001);
            } else {
                EventPoster.postStop();
                final BitmapDiskCache diskCache = new BitmapDiskCache();
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // The key is the MD5 of the decimal index, e.g. index 3 reads the entry
                        // stored under md5("3").
                        emitter.onNext(BitmapFileUtils.md5(String.valueOf(pageIndex)));
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(new Function<String, Bitmap>() {
                            @Override
                            public Bitmap apply(String s) throws Exception {
                                Log.e("test_","index:"+pageIndex);
                                Log.e("test_",s);
                               // In RxJava 2 a null returned from map is signalled as an error, so
                               // a missing cache entry ends in the error consumer below.
                               return diskCache.getBitmap(s);
                            }
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        EventPoster.postRemove();
                        if (bitmap != null){
                            zoomImageBase.setImageWithMask(bitmap, true);
                        }
                        EventPoster.postCode(1001);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("test_","----- "+throwable.getMessage());
                        EventPoster.postRemove();
                        // On failure the image is reset as for index 0, and 1001 is still posted,
                        // so listeners get the same completion code either way.
                        zoomImageBase.setImageWithMask(null, true);
                        EventPoster.postCode(1001);
                    }
                });
            }
        }catch (Exception e){e.printStackTrace();}
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
