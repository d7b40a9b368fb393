// Stand-in for GPUImage's GL view, part of the GPUImage rendering stand-in (see GPUImage.java). GPUImage
// (jp.co.cyberagent.android:gpuimage 2.1.0) is the real library and stays on the class path; THIS CLASS HAS
// THE LIBRARY CLASS'S NAME AND TAKES THE PLACE OF THE AAR'S GPUImageView AT COMPILE (stubs/ is compiled over
// the unpacked AAR classes in target/classes), because the library's view draws through a GL surface, which
// shows nothing where no OpenGL ES runs. This view keeps a GPUImage (the stand-in) with its image and filter
// and shows the frame that GPUImage renders for them on the CPU, placed as GPUImage's default scale type
// (centre crop) places it. Only the members the project calls: the constructor, setImage, setFilter and
// getGPUImage.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends FrameLayout {
    private final GPUImage gpuImage;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap image;
    private Bitmap frame;

    public GPUImageView(Context context) {
        super(context);
        gpuImage = new GPUImage(context);
        setWillNotDraw(false);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        gpuImage.setImage(bitmap);
        render();
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
        render();
    }

    /** Renders the frame again (the image with the filter as it is set now) and redraws the view. */
    private void render() {
        if (image != null) {
            frame = gpuImage.getBitmapWithFilterApplied();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null) {
            return;
        }
        float scale = Math.max(getWidth() / (float) frame.getWidth(), getHeight() / (float) frame.getHeight());
        canvas.translate((getWidth() - frame.getWidth() * scale) / 2, (getHeight() - frame.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(frame, 0, 0, paint);
    }
}
