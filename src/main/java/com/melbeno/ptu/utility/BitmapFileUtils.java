/*
 * Image and text file helpers built on Android bitmap coding and java.io streams. Bitmaps are
 * first JPEG-encoded into an in-memory byte stream. The savers then write those bytes to name.jpg
 * under StoragePaths.IMAGE_DIR, the path getImageFile resolves. decodeSampledBitmap instead
 * re-decodes the bytes at a sample size picked by calculateInSampleSize. The other methods stand
 * alone: they create and empty directories, pick an unused file name, build MD5 hex digests, read
 * and write whole text files in the platform default charset, and request a media scan.
 */
package com.melbeno.ptu.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.melbeno.ptu.utility.config.StoragePaths;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BitmapFileUtils {

    /**
     * Counts the divisor up from 1 while both scaled sides still meet the request, so it returns
     * the first step where one side drops below. For a 4000x3000 source and a 1000x1000 request, 3
     * still gives 1333x1000, so 4 is returned. An image already within the request keeps 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            while ((height / inSampleSize) >= reqHeight && (width / inSampleSize) >= reqWidth) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Re-encodes at quality 100, 95, 90 and so on, and stops at the first result of at most size
     * KB: size 200 allows 204800 bytes. At most 20 passes run. After the pass at quality 5 the
     * counter reaches 0, and that result is written whatever its size. The image directory is not
     * created here.
     */
    public static File compressBitmapToFile(Bitmap bitmap, int size, String name) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int options = 100;

        do {
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);

            Log.e("test_up load", "bos-->" + bos.toByteArray().length);

            options -= 5;
            if (options == 0) {
                //如果无法将图片压缩到预期大小，那么将当前压缩结果直接写入文件，以免陷入死循环
                return writeStreamToFile(bos, name, true);
            }

        } while (bos.toByteArray().length > size * 1024);//循环判断如果压缩后图片是否大于size kb,大于继续压缩

        return writeStreamToFile(bos, name, true);
    }

    /**
     * Returns true whenever the path exists, without checking that it is a directory; otherwise
     * reports whether mkdirs created it along with any missing parents.
     */
    public static boolean ensureDirectory(final String dir) {
        File ret;
        ret = new File(dir);
        if (!ret.exists()) {
            return ret.mkdirs();
        }
        return true;
    }

    /**
     * Empties root but keeps root itself, because deleteRecursive skips deletion at depth 0.
     * Returns false if root does not exist or any entry below it could not be deleted.
     */
    public static boolean deleteRecursively(final File root) {
        return deleteRecursive(root, 0);
    }

    private static boolean deleteRecursive(final File file, final int depth) {
        boolean result = true;

        if (!file.exists())
            return false;

        if (file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                result &= deleteRecursive(file2, depth + 1);
            }
        }

        if (depth == 0) {
            return result;
        } else {
            // Children go first because a directory can only be deleted once empty. The single &
            // still attempts this delete when a child failed, as &= above keeps visiting siblings.
            return result & file.delete();
        }
    }

    /**
     * Returns null only when the image directory cannot be made. Write errors are printed and the
     * file is still returned.
     */
    public static File saveBitmapToFile(Bitmap bitmap, int options, String name) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream);

        //确保图片目录存在后，将压缩后的数据流写入文件
        if (!ensureDirectory(StoragePaths.IMAGE_DIR)) return null;
        final File file = getImageFile(name);
        FileOutputStream fos = null;
        try {
            //创建文件并写入
            file.createNewFile();
            fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(stream.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int count;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * Overwrites name.jpg in the image directory without creating that directory. When close is
     * false and the write succeeds, the stream is not flushed or closed here. The file is returned
     * even if writing failed.
     */
    public static File writeStreamToFile(ByteArrayOutputStream stream, String name, boolean close) {
        final File file = getImageFile(name);
        FileOutputStream fos = null;
        try {
            //创建文件并写入
            fos = new FileOutputStream(file);
            fos.write(stream.toByteArray());
            if (close)
            {
                fos.flush();
                fos.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // On failure the stream is closed here whatever close says, so only a successful call
            // with close false leaves it open.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Returns a path in dir that does not exist yet, without creating it, or null when dir is null
     * or cannot be made. The base is the current time in milliseconds. Each collision appends the
     * next counter digit to the previous name, so base T gives T, then T0, T01, T012, each with
     * .ext unless ext is null.
     */
    public static File createUniqueFile(final File dir, final String ext) {
        if (dir == null) return null;
        if (!dir.exists()) {
            if (!dir.mkdirs()) return null;
        }
        String name = String.valueOf(System.currentTimeMillis());
        File file;
        int i = 0;
        do {
            if (ext == null)
                file = new File(dir, name);
            else
                file = new File(dir, name + "." + ext);
            name = name + i;
            i++;
        } while (file.exists());

        return file;
    }


    /**
     * 根据文件名，获取图片目录下对应的jpg文件
     */
    public static File getImageFile(String fileName) {
        return new File(StoragePaths.IMAGE_DIR + File.separator + fileName + ".jpg");
    }

    /**
     * 根据计算的inSampleSize，得到压缩后图片
     */
    public static Bitmap decodeSampledBitmap(Bitmap bitmap,
                                             int reqWidth, int reqHeight) {
        // BitmapFactory decodes only encoded data, so the bitmap is first written as a quality-100
        // JPEG in memory. The result is a new decode and the input bitmap is left as is.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 第一次解析将inJustDecodeBounds设置为true,来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight for
        // calculateInSampleSize and allocates no pixels.
        BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap compressBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);
        return compressBitmap;
    }

    @NonNull
    public static String md5OfInt(int src) {
        String str = String.valueOf(src);
        if (TextUtils.isEmpty(str))
            return "";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff turns a signed byte such as -1 into 255. Single-digit values are
            // padded, so 10 becomes 0a and every digest is 32 hex characters. The int is hashed as
            // its decimal text, so 42 hashes the bytes of "42".
            for (byte b : result) {
                //与运算
                int number = b & 0xff;
                String hex = Integer.toHexString(number);
                if (hex.length() == 1) {
                    sb.append("0").append(hex);
                } else {
                    sb.append(hex);
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 计算字符串的md5值
     */
    @NonNull
    public static String md5(String src) {
        // Null or empty input gives "" without hashing. Otherwise the digest is formatted as in
        // md5OfInt, from the bytes in the platform default charset, and "" is also returned when
        // no MD5 provider exists.
        if (TextUtils.isEmpty(src))
            return "";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(src.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                //与运算
                int number = b & 0xff;
                String hex = Integer.toHexString(number);
                if (hex.length() == 1) {
                    sb.append("0").append(hex);
                } else {
                    sb.append(hex);
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * A missing file gives "". On a read error, the text read so far is returned. The bytes read
     * are decoded together with the platform default charset.
     */
    public static String readFileToString(File file) {
        if (file != null && !file.exists())
            return "";
        InputStream is = null;
        StringBuffer sb = new StringBuffer();
        // Bytes are collected whole and decoded once, so a multi-byte character split across two
        // 1024-byte reads still decodes correctly.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] b = new byte[1024];
            is = new FileInputStream(file);
            int len;
            while ((len = is.read(b)) != -1) {
                bos.write(b, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        sb.append(new String(bos.toByteArray()));
        return sb.toString();
    }

    public static String readFileFromDir(String dir, String name) {
        return readFileToString(new File(dir, name));
    }

    /**
     * Returns false for an empty dir. Otherwise it creates the dir when missing, whether or not
     * that works, and overwrites name with content's bytes in the platform default charset.
     */
    public static boolean writeStringToFile(String dir, String name, String content) {
        if (TextUtils.isEmpty(dir))
            return false;
        File dirFile = new File(dir);
        if (!dirFile.exists())
            dirFile.mkdirs();

        File file = new File(dir, name);

        FileOutputStream fos = null;
        boolean written = false;
        try {
            fos = new FileOutputStream(file);
            fos.write(content.getBytes());
            fos.flush();
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 内容写入成功且文件流成功关闭即视为成功
            try {
                // True needs a completed write and flush plus a successful close. If opening the
                // stream failed, fos is null and control falls through to return false.
                if (fos != null) {
                    fos.close();
                    return written;
                }
            } catch (IOException e) {
                Log.e("saveFile", e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Asks the system media scanner to index path so other apps can see the file. No MIME type and
     * no completion callback are passed.
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, // 要扫描的文件
                null, // 文件类型
                null); // 扫描完成回调
    }
}
