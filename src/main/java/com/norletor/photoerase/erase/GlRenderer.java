/*
 * Drives a native retouching library from the GLSurfaceView render thread. Other code fills a
 * RenderSource with commands, touch events and bitmaps. Each onDrawFrame drains them in a fixed
 * order: it uploads a new bitmap as overlapping 512-pixel textures, runs queued commands such as
 * undo, redo and save, forwards thinned touches, and advances the native clock. Results go back
 * through markRenderDone, markRenderIdle or reportSaveResult. onSurfaceCreated loads shaders and
 * clone-brush textures, and onSurfaceChanged passes screen size and margins.
 */
package com.norletor.photoerase.erase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.advasoft.touchretouch.TouchRetouchLib;
import com.norletor.photoerase.R;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderer implements GLSurfaceView.Renderer {
    private RenderSource renderSource;
    private Context context;

    public GlRenderer(@NonNull Context context, @NonNull RenderSource renderSource) {
        this.context = context;
        this.renderSource = renderSource;
    }

    /**
     * Drains the whole command queue within one frame. Types 1 to 5 map to native calls; any other
     * type is polled and ignored, and no result is reported for it.
     */
    private void processCommands() {
        //  处理命令队列
        EraseAction isCall = renderSource.pollCommand();
        while (isCall != null) {
            switch (isCall.type) {
                case 5:
                    saveImage();//保存图片
                    break;
                case 4:
                    //清除所以标记
                    TouchRetouchLib.OnClearAllSelected();
                    renderSource.markRenderDone();
                    break;
                case 3:
                    // This is the only command that can end unfinished: a false return reports
                    // idle through markRenderIdle instead of done.
                    boolean processDone = TouchRetouchLib.OnGoSelected();
                    if (processDone) {
                        renderSource.markRenderDone();
                    } else {
                        renderSource.markRenderIdle();
                    }
                    break;
                case 2:
                    //回滚
                    TouchRetouchLib.OnUndoSelected();
                    renderSource.markRenderDone();
                    break;
                case 1:
                    //重做
                    TouchRetouchLib.OnRedoSelected();
                    renderSource.markRenderDone();
                    break;
            }
            isCall = renderSource.pollCommand();
        }
    }

    /**
     * Forwards queued touches to the native side but drops most events in a run of action-2
     * events. An event is sent if it is the first of this batch, every 15th, not action 2, or
     * followed by a non-action-2 event or an empty queue. Looking one event ahead is what keeps
     * the last event of a run. Example: five action-2 events alone in the queue send only the
     * first and the fifth.
     */
    private void processTouches() {
        TouchEvent touch = renderSource.pollTouch();
        TouchEvent next;
        int counter = 0;
        while (true) {
            if (touch == null) break;
            next = renderSource.pollTouch();
            counter++;
            if (counter < 2 || counter % 15 == 0 || touch.action != 2 || next == null || next.action != 2) {
                TouchRetouchLib.nativeTouch(touch.x, touch.y, touch.action, touch.pointerId);
            }
            touch = next;
        }
    }

    /**
     * Runs only when the source supplies an image path. It stores the width and height derived
     * from getScale, then passes the path, the scale and the orientation in quarter turns (270
     * becomes 3) to the native splitter.
     */
    private void loadAndSplitImage() {
        // 选择图片后处理图片
        String path = renderSource.getImagePath();
        if (path != null) {
            int scale = renderSource.getScale();
            int imgW = GlUtils.divideRoundUp(renderSource.getImageWidth(), scale);
            renderSource.setImageWidth(imgW);
            int imgH = GlUtils.divideRoundUp(renderSource.getImageHeight(), scale);
            renderSource.setImageHeight(imgH);
            TouchRetouchLib.splitImage3(path, scale, renderSource.getOrientation() / 90);
            renderSource.markRenderDone();
            renderSource.setDirty(true);
        }
    }

    /**
     * Takes at most one bitmap per frame. The bitmap is recycled after upload, so nothing may use
     * it once it has been enqueued.
     */
    private void uploadBitmap(GL10 gl) {
        Bitmap bmp = renderSource.pollBitmap();
        if (bmp != null) {
            splitBitmapIntoTiles(gl, bmp, 512);
            bmp.recycle();
            renderSource.markRenderDone();
            renderSource.setDirty(true);
        }
    }

    /**
     * Passes the time since the previous frame in seconds, so 33 ms elapsed becomes a step of
     * 0.033.
     */
    private void stepAnimation() {
        long now = System.currentTimeMillis();
        long elapsed = now - renderSource.getLastTime();
        renderSource.setLastTime(now);
        TouchRetouchLib.step((float) (elapsed / 1000.0));
    }

    /**
     * Creates a repeating texture and uploads it from the buffer, so the buffer must hold at least
     * width × height pixels. Before uploading, it rewrites every int in the backing array in
     * place, including any beyond width × height.
     */
    private int createTexture(GL10 gl, IntBuffer pixelBuffer, int width, int height) {
        int[] tex = new int[1];
        gl.glGenTextures(1, tex, 0);
        int t = tex[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, t);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        int[] array = pixelBuffer.array();
        for (int i = 0; i < array.length; i++) {
            int b = pixelBuffer.get(i);
            // Swaps the red and blue bytes of each Android ARGB int, so 0xFF112233 becomes
            // 0xFF332211 while alpha and green stay put, to suit the GL_RGBA upload below.
            int c = (b >>> 24 & 0x000000FF) << 24 | (b >>> 16 & 0x000000FF) | (b >>> 8 & 0x000000FF) << 8
                    | (b & 0x000000FF) << 16;
            pixelBuffer.put(i, c);
        }
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA,
                GL10.GL_UNSIGNED_BYTE, pixelBuffer);
        return t;
    }


    /**
     * Hands the source text of each shader, read from raw resources, to the native library;
     * onSurfaceCreated calls this before initResources.
     */
    private void loadShaders() {
        TouchRetouchLib.loadResourcesDoubleTexFrag(GlUtils.readRawResource(R.raw.double_tex_frag, context));
        TouchRetouchLib.loadResourcesDoubleTexVert(GlUtils.readRawResource(R.raw.double_tex_vert, context));
        TouchRetouchLib.loadResourcesNoTexFrag(GlUtils.readRawResource(R.raw.no_tex_frag, context));
        TouchRetouchLib.loadResourcesNoTexVert(GlUtils.readRawResource(R.raw.no_tex_vert, context));
        TouchRetouchLib.loadResourcesSingleTexFrag(GlUtils.readRawResource(R.raw.single_tex_frag, context));
        TouchRetouchLib.loadResourcesSingleTexVert(GlUtils.readRawResource(R.raw.single_tex_vert, context));
    }


    /**
     * Uploads five clone-brush mask textures and one clone source texture, then passes their ids
     * to the native library. All six decode as ARGB_8888 and share one buffer sized for the first
     * mask, so none of the later images may have more pixels than it.
     */
    private void loadCloneTextures(GL10 gl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bmpMask = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.clonebrushmask00, options);
        IntBuffer pixelBuffer = IntBuffer.allocate(bmpMask.getWidth() * bmpMask.getHeight());
        int[] masks = new int[5];
        // 创建面具纹理
        bmpMask.getPixels(pixelBuffer.array(), 0, bmpMask.getWidth(), 0, 0, bmpMask.getWidth(),
                bmpMask.getHeight());
        masks[0] = createTexture(gl, pixelBuffer, bmpMask.getWidth(), bmpMask.getHeight());
        bmpMask.recycle();
        // clear only resets the buffer's position and limit; pixels from the previous image stay
        // in the array.
        pixelBuffer.clear();
        Bitmap bmpMask2 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.clonebrushmask01, options);
        bmpMask2.getPixels(pixelBuffer.array(), 0, bmpMask2.getWidth(), 0, 0, bmpMask2.getWidth(),
                bmpMask2.getHeight());
        masks[1] = createTexture(gl, pixelBuffer, bmpMask2.getWidth(), bmpMask2.getHeight());
        bmpMask2.recycle();
        pixelBuffer.clear();
        Bitmap bmpMask3 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.clonebrushmask02, options);
        bmpMask3.getPixels(pixelBuffer.array(), 0, bmpMask3.getWidth(), 0, 0, bmpMask3.getWidth(),
                bmpMask3.getHeight());
        masks[2] = createTexture(gl, pixelBuffer, bmpMask3.getWidth(), bmpMask3.getHeight());
        bmpMask3.recycle();
        pixelBuffer.clear();
        Bitmap bmpMask4 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.clonebrushmask03, options);
        bmpMask4.getPixels(pixelBuffer.array(), 0, bmpMask4.getWidth(), 0, 0, bmpMask4.getWidth(),
                bmpMask4.getHeight());
        masks[3] = createTexture(gl, pixelBuffer, bmpMask4.getWidth(), bmpMask4.getHeight());
        bmpMask4.recycle();
        pixelBuffer.clear();
        Bitmap bmpMask5 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.clonebrushmask04, options);
        bmpMask5.getPixels(pixelBuffer.array(), 0, bmpMask5.getWidth(), 0, 0, bmpMask5.getWidth(),
                bmpMask5.getHeight());
        masks[4] = createTexture(gl, pixelBuffer, bmpMask5.getWidth(), bmpMask5.getHeight());
        bmpMask5.recycle();
        pixelBuffer.clear();
        Bitmap bmpClone = BitmapFactory.decodeResource(context.getResources(), R.drawable.clonesource,
                options);
        bmpClone.getPixels(pixelBuffer.array(), 0, bmpClone.getWidth(), 0, 0, bmpClone.getWidth(), bmpClone.getHeight());
        int texture = createTexture(gl, pixelBuffer, bmpClone.getWidth(), bmpClone.getHeight());
        bmpClone.recycle();
        TouchRetouchLib.setCloneTextures(masks, texture);
    }

    /**
     * Cuts the bitmap into square textures of bufSize whose starts are bufSize - 1 apart, so
     * neighboring tiles share one row or column. With width 1000 and bufSize 512, gridW is 2. The
     * second tile then starts at x 511 with curWidth 512 - (1022 - 1000 + 1) = 489, which ends
     * exactly at 1000. The texture ids go to the native library together with the grid size.
     */
    private void splitBitmapIntoTiles(GL10 gl, Bitmap bmp, int bufSize) {
        int width = bmp.getWidth();
        int h = bmp.getHeight();
        renderSource.setImageWidth(width);
        renderSource.setImageHeight(h);
        //计算图像宽高需要的矩阵大小，gl渲染单元格
        int gridW = (width % (bufSize - 1) > 0) ? (width / (bufSize - 1) + 1) : (width / (bufSize - 1));
        int gridH = (h % (bufSize - 1) > 0) ? (h / (bufSize - 1) + 1) : (h / (bufSize - 1));
        int[] chunks = new int[gridW * gridH];
        // The source's shared buffer is reused for every tile; getPixels uses a literal row stride
        // of 512, which matches the 512 that uploadBitmap passes.
        IntBuffer pixelBuffer = renderSource.getPixelBuffer();
        // 创建矩阵纹理
        if (renderSource.getOrientation() == 90) {
            // The first tile row (offsetY 0) holds the partial height and is placed at the bottom
            // of its buffer. For h 1000: gridH is 2 and firstRowOffset = 512 - (1022 - 1000 + 1) =
            // 489. Tile row 0 copies 489 rows into the buffer starting at row 23, and row 1 starts
            // at offsetY 488.
            int firstRowOffset = bufSize - (gridH * (bufSize - 1) - h + 1);
            int index = 0;
            // Tiles are emitted column by column, bottom row first. Each tile is rotated a quarter
            // turn, so the native grid below receives swapped dimensions.
            for (int x = 0; x < gridW; x++) {
                for (int y = gridH - 1; y >= 0; y--) {
                    int offsetX = x * (bufSize - 1);
                    int offsetY = (y == 0) ? 0 : firstRowOffset + (y - 1) * (bufSize - 1) - 1;
                    int emptySpace = (y == 0) ? (bufSize - firstRowOffset) * bufSize : 0;
                    int c = (x + 1) * (bufSize - 1);
                    int curWidth = (c >= width) ? (bufSize - (c - width + 1)) : bufSize;
                    int curHeight = (y == 0) ? (bufSize - emptySpace / bufSize) : bufSize;
                    pixelBuffer.clear();
                    bmp.getPixels(pixelBuffer.array(), 0, 512, offsetX, offsetY, curWidth, curHeight);
                    pixelBuffer.clear();
                    bmp.getPixels(pixelBuffer.array(), emptySpace, 512, offsetX, offsetY, curWidth, curHeight);
                    rotateBuffer(pixelBuffer, bufSize);
                    chunks[index++] = createTexture(gl, pixelBuffer, bufSize, bufSize);
                }
            }


            TouchRetouchLib.splitImage2(chunks, h, width, gridH, gridW, bufSize);
        } else {
            for (int y = 0; y < gridH; y++) {

                for (int x = 0; x < gridW; x++) {
                    int offsetX = (bufSize - 1) * x;
                    int offsetY = (bufSize - 1) * y;
                    int c = (x + 1) * (bufSize - 1);
                    int curWidth = (c >= width) ? (bufSize - (c - width + 1)) : bufSize;
                    c = (y + 1) * (bufSize - 1);
                    int curHeight = (c >= h) ? bufSize - (c - h + 1) : bufSize;
                    pixelBuffer.clear();
                    /*
                    把原图中的矩形区域[offsetX,offsetY,curWidth,curHeight]
                    绘制到缓冲区[pixels,0,stride,offsetX,offsetY,width,height]
                     */
                    bmp.getPixels(pixelBuffer.array(), 0, 512, offsetX, offsetY, curWidth, curHeight);
                    chunks[y * gridW + x] = createTexture(gl, pixelBuffer, bufSize, bufSize);
                }
            }
            TouchRetouchLib.splitImage2(chunks, width, h, gridW, gridH, bufSize);
        }
    }

    /**
     * Rotates a square buffer of bufSize a quarter turn clockwise in place by cycling four cells
     * at a time: the new value at (i, j) is the old one at (bufSize - 1 - j, i). Walking one
     * quadrant reaches every cell when bufSize is even, as 512 is.
     */
    private void rotateBuffer(IntBuffer buf, int bufSize) {
        //反转buffer
        for (int i = 0; i < bufSize / 2; ++i) {
            for (int j = 0; j < bufSize / 2; j++) {
                int from = i * bufSize + j;
                int tmp1 = j * bufSize + bufSize - 1 - i;
                int tmp2 = (bufSize - 1 - i) * bufSize + bufSize - 1 - j;
                int tmp3 = (bufSize - 1 - j) * bufSize + i;
                int tmp = buf.array()[from];
                buf.array()[from] = buf.array()[tmp3];
                buf.array()[tmp3] = buf.array()[tmp2];
                buf.array()[tmp2] = buf.array()[tmp1];
                buf.array()[tmp1] = tmp;
            }
        }
    }

    /**
     * Reports 0 when no output file is available. Otherwise it swaps width and height for
     * orientation 90 or 270, so an 800 × 600 image at 90 is saved as 600 × 800. It then reports 1
     * and tells the native side the save finished.
     */
    private void saveImage() {
        //保存图片
        File outputImage = renderSource.getSaveFile();
        if (outputImage == null) {
            renderSource.reportSaveResult(0);
        } else {
            int stage = renderSource.getOrientation() / 90 % 2;
            int w = (stage == 1) ? renderSource.getImageHeight() : renderSource.getImageWidth();
            int h = (stage == 1) ? renderSource.getImageWidth() : renderSource.getImageHeight();
            TouchRetouchLib.SaveImage(outputImage.getAbsolutePath(), w, h);
            renderSource.reportSaveResult(1);
            TouchRetouchLib.ImageSaved();
        }
    }

    /**
     * The order matters: a newly enqueued bitmap is uploaded before commands and touches act on
     * the image, and the clock step comes last. The clear color is white with zero alpha.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClearColor(1, 1, 1, 0);
        uploadBitmap(gl);
        loadAndSplitImage();
        processCommands();
        processTouches();
        stepAnimation();
    }

    /**
     * Reads the rotation from the display each time it is used. For 90 and 270 the surface sides
     * are swapped, so a 1080 × 2340 surface at ROTATION_90 becomes SetScreenSize(2340, 1080); any
     * other value skips SetScreenSize.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.i("test_", "onSurfaceChanged:" + width + "," + height + "," +
                renderSource.getWindowManager().getDefaultDisplay().getRotation());
        // 获取当前旋转
        TouchRetouchLib.surfaceChanged(renderSource.getWindowManager().getDefaultDisplay().getRotation());

        int rotation = renderSource.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                TouchRetouchLib.SetScreenSize(height, width);
                break;
            case Surface.ROTATION_180:
                TouchRetouchLib.SetScreenSize(width, height);
                break;
            case Surface.ROTATION_270:
                TouchRetouchLib.SetScreenSize(height, width);
                break;
            case Surface.ROTATION_0:
                TouchRetouchLib.SetScreenSize(width, height);
                break;
            default:
                break;
        }

        TouchRetouchLib.SetMargins(renderSource.getMarginX(), renderSource.getMarginY());
    }

    /**
     * Runs with the new GL context current, which is why textures are created here. Shaders and
     * margins are set before initResources, and the clone textures are made after it.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        loadShaders();
        TouchRetouchLib.SetMargins(renderSource.getMarginX(), renderSource.getMarginY());
        TouchRetouchLib.initResources(renderSource.getWindowManager().getDefaultDisplay().getRotation());
        loadCloneTextures(gl);
        renderSource.logSurfaceCreated();
    }
}
