/*
 * Gives one decoding interface over images held as a file path, a Uri, an in-memory bitmap or a
 * byte array, with a factory choosing the implementation from its argument's runtime type. The
 * path and Uri sources hand scaled and full decodes to BitmapUtils. BitmapUtils calls back into
 * their decodeStream for the size and pixel passes and into openStream to read EXIF, so each call
 * must start a fresh decode or stream. The bitmap source ignores options and returns its wrapped
 * bitmap from every decode method.
 */
package com.melbeno.ptu.events;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.utility.ImageFileUtils;
import com.melbeno.ptu.utility.UmengTracker;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public interface ImageSource {

    Bitmap decodeBitmap(BitmapFactory.Options options);

    Bitmap decodeScaled();

    Bitmap decodeSquare(int maxSize);

    /**
     * Decodes honoring options, including bounds-only passes that fill outWidth and outHeight for
     * the sizing logic in BitmapUtils.
     */
    Bitmap decodeStream(BitmapFactory.Options options);

    Uri getUri();

    String getPath(); // will return the file path when UriSource or FileSource, null if BitmapSource

    int getOrientation();

    /**
     * Returns a new stream positioned at the start, or null when none can be opened; the caller
     * closes it.
     */
    InputStream openStream();

    class ImageSourceFactory {
        public static ImageSource create(Object obj) {
            // Strings and Files become FileSource, Uris UriSource, Bitmaps and BitmapDrawables
            // BitmapSource; any other object, including null and byte arrays, gives null.
            if (obj instanceof String) {
                UmengTracker.reportInfo("ImageSource", "source is String");
                return new FileSource((String) obj);
            } else if (obj instanceof File) {
                UmengTracker.reportInfo("ImageSource", "source is String");
                return new FileSource(((File) obj).getAbsolutePath());
            } else if (obj instanceof Uri) {
                UmengTracker.reportInfo("ImageSource", "source is Uri");
                return new UriSource((Uri) obj);
            } else if (obj instanceof Bitmap) {
                UmengTracker.reportInfo("ImageSource", "source is Bitmap");
                return new BitmapSource((Bitmap) obj);
            } else if (obj instanceof BitmapDrawable) {
                UmengTracker.reportInfo("ImageSource", "source is Bitmap");
                return new BitmapSource(((BitmapDrawable) obj).getBitmap());
            }
            return null;
        }
    }

    final class BitmapSource implements ImageSource {

        private Bitmap bitmap;

        BitmapSource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Bitmap decodeBitmap(BitmapFactory.Options options) {
            // Options are ignored, so their out fields are never filled, and the same instance
            // comes back from every call, so recycling a result recycles the wrapped bitmap.
            return bitmap;
        }

        @Override
        public Bitmap decodeScaled() {
            return bitmap;
        }

        @Override
        public Bitmap decodeSquare(int maxSize) {
            return bitmap;
        }

        @Override
        public Bitmap decodeStream(BitmapFactory.Options options) {
            return bitmap;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public Uri getUri() {
            return null;
        }

        @Override
        public int getOrientation() {
            return 0;
        }

        @Override
        public InputStream openStream() {
            // Without a stream, EXIF lookups through BitmapUtils on this source fall back to
            // ORIENTATION_NORMAL.
            return null;
        }

        @Override
        public String toString() {
            return "BitmapSource " + bitmap;
        }
    }

    final class UriSource implements ImageSource {
        private final static String TAG = "UriSource";

        private Uri uri;
        private String cachedPath = null;

        UriSource(@NonNull Uri uri) {
            this.uri = uri;
        }

        private FileInputStream openFile() {
            String scheme = uri.getScheme();
            // Only a file scheme, or a Uri without a scheme, is opened by path; any failure gives
            // null.
            if (scheme != null && !"file".equals(scheme)) {
                return null;
            }
            try {
                return new FileInputStream(uri.getPath());
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public Bitmap decodeBitmap(BitmapFactory.Options options) {
            return BitmapUtils.decodeAndRotate(this, options);
        }

        @Override
        public Bitmap decodeScaled() {
            // MAX_DECODE_SIZE is passed as the width limit and 2048 as the height.
            return BitmapUtils.decodeToSize(this, BitmapUtils.MAX_DECODE_SIZE, 2048);
        }

        @Override
        public String getPath() {

            // Resolved once and cached; when no file path is found, the Uri's own string is cached
            // instead, so a non-null string comes back even for content with no file behind it.
            if (cachedPath == null) {
                cachedPath = ImageFileUtils.getPathFromUri(BaseApplication.getContext(), uri);
                if (cachedPath == null) {
                    UmengTracker.reportError(TAG, "Can not getCache path from " + uri);
                    cachedPath = uri.toString();
                }
            }
            UmengTracker.reportInfo("ImageSource", "Source Uri Path:" + cachedPath);
            return cachedPath;
        }

        @Override
        public Bitmap decodeSquare(int maxSize) {
            return BitmapUtils.decodeToSize(this, maxSize, maxSize);
        }

        @Override
        public Bitmap decodeStream(BitmapFactory.Options options) {
            // Each call opens its own stream because a bounds pass consumes it and the pixel pass
            // must start over; the stream is closed even on failure, and an OutOfMemoryError
            // becomes null.
            InputStream is = openStream();
            try {
                return BitmapFactory.decodeStream(is, null, options);
            } catch (OutOfMemoryError e) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public int getOrientation() {
            return BitmapUtils.getExifOrientation(this);
        }

        @Override
        public InputStream openStream() {
            try {
                if (uri.toString().contains("android_asset")) {
                    String[] subAssetsStr = uri.toString().split("android_asset/");
                    return BaseApplication.getContext().getAssets().open(subAssetsStr[subAssetsStr.length - 1]);
                }
                // resolve MediaStore image uris to a file path and open that
                if (uri.toString().contains("media/external/images")) {
                    // Falls back to the Uri's own path when no file path resolves; if the file
                    // cannot be opened, the content resolver is tried next.
                    String filePath = ImageFileUtils.resolveContentPath(BaseApplication.getContext(), uri);
                    if (filePath == null)
                        filePath = uri.getPath();
                    InputStream fileStream = new FileSource(filePath).openStream();
                    if (fileStream != null)
                        return fileStream;
                }
                return BaseApplication.getContext().getContentResolver().openInputStream(uri);
            } catch (Exception e) {
                UmengTracker.reportError(TAG, "openInputStream failed from " + uri);
                UmengTracker.reportException(e);
                // try FileSource to open
                if (uri.toString().contains("media/external")) {
                    String filePath = ImageFileUtils.resolveContentPath(BaseApplication.getContext(), uri);
                    if (filePath == null)
                        filePath = uri.getPath();
                    return new FileSource(filePath).openStream();
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return uri.toString();
        }
    }

    final class FileSource implements ImageSource {
        private final static String TAG = "FileSource";

        private String path;

        FileSource(@NonNull String path) {
            this.path = path;
        }

        private FileInputStream openFile() {
            try {
                return new FileInputStream(path);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public Bitmap decodeBitmap(BitmapFactory.Options options) {
            return BitmapUtils.decodeAndRotate(this, options);
        }

        @Override
        public Bitmap decodeScaled() {
            return BitmapUtils.decodeToSize(this, BitmapUtils.MAX_DECODE_SIZE, 2048);
        }

        @Override
        public String getPath() {
            UmengTracker.reportInfo("ImageSource", "Source String Path:" + path);
            return path;
        }

        @Override
        public Bitmap decodeSquare(int maxSize) {
            return BitmapUtils.decodeToSize(this, maxSize, maxSize);
        }

        @Override
        public Bitmap decodeStream(BitmapFactory.Options options) {
            // Decodes straight from the path, so no stream is opened or closed here.
            return BitmapFactory.decodeFile(path, options);
        }

        @Override
        public Uri getUri() {
            return null;
        }

        @Override
        public int getOrientation() {
            return BitmapUtils.getExifOrientation(this);
        }

        @Override
        public InputStream openStream() {
            return openFile();
        }

        @Override
        public String toString() {
            return path;
        }
    }

    final class ByteArraySource implements ImageSource {

        private byte[] bytes;

        ByteArraySource(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public Bitmap decodeBitmap(BitmapFactory.Options options) {
            return null;
        }

        @Override
        public Bitmap decodeScaled() {
            return BitmapUtils.decodeToSize(this, BitmapUtils.MAX_DECODE_SIZE, 2048);
        }

        @Override
        public String getPath() {
            // Returns a fixed label rather than a file path.
            return "ImageArray";
        }

        @Override
        public Bitmap decodeSquare(int maxSize) {
            return BitmapUtils.decodeToSize(this, maxSize, maxSize);
        }

        @Override
        public Bitmap decodeStream(BitmapFactory.Options options) {
            // Decodes the whole array; with inJustDecodeBounds set, only the size fields are
            // filled.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }

        @Override
        public Uri getUri() {
            return null;
        }

        @Override
        public int getOrientation() {
            return 0;
        }

        @Override
        public InputStream openStream() {
            // A new stream over the same array on each call, so EXIF can be read from the bytes as
            // often as needed.
            return new ByteArrayInputStream(bytes);
        }
    }
}
