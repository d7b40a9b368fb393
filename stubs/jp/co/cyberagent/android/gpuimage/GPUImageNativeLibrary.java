// Stand-in for GPUImage's native library binding (jp.co.cyberagent.android:gpuimage 2.1.0 ships it as
// .so files for Android only; its class loads them and fails on this JVM). THIS CLASS HAS THE LIBRARY
// CLASS'S NAME AND TAKES THE PLACE OF THE AAR'S COPY AT COMPILE. adjustBitmap reads the current frame of
// the GL thread back into the bitmap, as the native call does with glReadPixels: here the frame is the one
// the GPUImage stand-in drew on the CPU for the task running on its GL thread. Off a GL thread there is no
// frame and the bitmap is left as it is. The camera's YUV conversions are not provided (no camera here).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class GPUImageNativeLibrary {
    public static void adjustBitmap(Bitmap bitmap) {
        Bitmap frame = GPUImage.currentFrame();
        if (frame == null) {
            return;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        new Canvas(bitmap).drawBitmap(frame, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
    }
}
