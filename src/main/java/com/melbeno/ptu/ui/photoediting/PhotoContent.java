/*
 * Fits a source bitmap into a view with a fixed margin, and keeps a matrix and the image's
 * on-screen rectangle matched to the current bitmap and view size. Drawing calls paint the source
 * through that matrix, or stretch a secondary bitmap into the mapped rectangle. A registered
 * OnInvalidateListener receives redraw, image and rectangle callbacks, and a GPU listener receives
 * filter and start/stop requests. Blend layers are flattened onto a blank bitmap the size of the
 * source, and that bitmap then becomes the new source. destroy releases the controllers, the
 * renderer and the source, then nulls the fields.
 */
package com.melbeno.ptu.ui.photoediting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.cutout.EditorRenderer;
import com.melbeno.ptu.events.EventBus;
import com.melbeno.ptu.ui.cotrol.BlendGraffitiController;
import com.melbeno.ptu.ui.cotrol.TextController;
import com.melbeno.ptu.ui.photoediting.transitions.PhotoTransition;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.widget.GLPhotoEditingView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class PhotoContent {

  /**
   * Margin kept on every side of the fitted image, in view units; also exposed through getPADDING.
   */
  private static final int PADDING = 40;

  private Context context;

  private FragmentManager childFragmentManager;

  private Bitmap src;

  private Bitmap primary;

  private Rect primaryRect;

  private Matrix srcMatrix;

  private RectF viewRect;

  private RectF srcDrawRectF;

  private PaintFlagsDrawFilter paintFlagsDrawFilter;

  private Paint paint;

  /**
   * Gates onDraw only; drawPrimary ignores it.
   */
  private boolean isDrawSrc;

  private TextController textController;

  private BlendGraffitiController graffitiController;

  private OnInvalidateListener listener;

  private BlendLayerView renderContent;

  private GLPhotoEditingView.GpuImageListener onGPUImageListener;

  private FragmentActivity activity;

  /**
   * Set only after the GPU listener's onStart or onEnd returns without throwing; updateShowSrc
   * reads it to decide whether the listener also gets the new image.
   */
  private boolean isGPUImage;

  public PhotoContent(Context context) {
    this.context = context;
    srcMatrix = new Matrix();
    viewRect = new RectF();
    srcDrawRectF = new RectF();
    // Clears no flags and sets anti-aliasing, dithering and bitmap filtering on any canvas it is
    // applied to.
    paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG |
        Paint.FILTER_BITMAP_FLAG);
    isDrawSrc = true;
  }

  /**
   * Always reports the event as not consumed.
   */
  public boolean onTouchEvent(MotionEvent event) {
    return false;
  }

  public FragmentActivity getActivity() {
    return activity;
  }

  public void setActivity(FragmentActivity activity) {
    this.activity = activity;
  }

  /**
   * Recycles each proxy before emptying the list, so the removed proxies must not be drawn again.
   */
  private void clearRenderLayers(List<BlendLayerProxy> layers) {
    if (layers == null) {
      return;
    }
    for (BlendLayerProxy  p : layers) {
      p.recycle();
    }
    layers.clear();
  }

  /**
   * Moves the bitmap's centre to the view centre, then scales it uniformly about that centre. The
   * test compares the free width with the width the image would need at the free height. Example:
   * view 1080x1920 and bitmap 2000x1000 give free space 1000x1840; 2 * 1840 > 1000, so width
   * limits and scale is 0.5. Returns early while src is null.
   */
  private void updateMatrix() {
    if (src == null) {
      return;
    }
    float bitmapWidth = src.getWidth();
    float bitmapHeight = src.getHeight();
    float viewWidth = viewRect.width();
    float viewHeight = viewRect.height();
    srcMatrix.reset();
    srcMatrix.postTranslate((viewWidth - bitmapWidth) / 2f, (viewHeight - bitmapHeight) / 2f);
    float scale;
    if ((viewWidth - PADDING * 2) >= (bitmapWidth / bitmapHeight) * (viewHeight - PADDING * 2)) {
      scale = (viewHeight - PADDING * 2) / bitmapHeight;
    } else {
      scale = (viewWidth - PADDING * 2) / bitmapWidth;
    }
    srcMatrix.postScale(scale, scale, viewWidth / 2f, viewHeight / 2f);
    invalidate();
  }

  public RectF getViewRect() {
    return viewRect;
  }

  public RectF getSrcDrawRectF() {
    return srcDrawRectF;
  }

  /**
   * updateMatrix has to run before mapRect so that the rectangle uses the new matrix. With the
   * example above, srcDrawRectF becomes (40, 710, 1040, 1210).
   */
  public void setViewRect(int width, int height) {
    viewRect.set(0, 0, width, height);
    updateMatrix();
    if (src != null) {
      srcDrawRectF.set(0, 0, src.getWidth(), src.getHeight());
      srcMatrix.mapRect(srcDrawRectF);
    }
    if (renderContent != null) {
      Point size = new Point((int) getViewRect().width(), (int) getViewRect().height());
      renderContent.setViewSize(size);
    }
  }

  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public PaintFlagsDrawFilter getPaintFlagsDrawFilter() {
    return paintFlagsDrawFilter;
  }

  public void setPaint(Paint paint) {
    this.paint = paint;
  }

  public Paint getPaint() {
    return paint;
  }

  public Bitmap getSrc() {
    return src;
  }

  /**
   * When src is null the matrix is left as it was and srcDrawRectF keeps its previous bounds.
   */
  public void setSrc(Bitmap src) {
    this.src = src;
    updateMatrix();
    if (src != null) {
      LogUtil.info("w:" + src.getWidth() + ",h:" + src.getHeight());
      srcDrawRectF.set(0, 0, src.getWidth(), src.getHeight());
      srcMatrix.mapRect(srcDrawRectF);
    }

  }

  /**
   * Returns an empty bitmap with the source's size and config, not a copy of its pixels.
   */
  public Bitmap getNewSrc() {
    if (src == null) {
      return null;
    }
    return Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
  }

  public Matrix getSrcMatrix() {
    return srcMatrix;
  }

  /**
   * Created lazily; the view argument matters only on the first call, and later calls return the
   * cached controller.
   */
  public TextController getTextController(View view) {
    if (textController == null) {
      textController = new TextController(getActivity(), view);
    }
    return textController;
  }

  public BlendGraffitiController getGraffitiController(View view) {
    if (graffitiController == null) {
      graffitiController = new BlendGraffitiController(getActivity(), view);
    }
    return graffitiController;
  }

  public void setDrawSrc(boolean drawSrc) {
    isDrawSrc = drawSrc;
  }

  /**
   * Fills matrix with the mapping from view coordinates back to bitmap coordinates; returns false
   * when srcMatrix cannot be inverted, as with a zero scale.
   */
  public boolean getInvertMatrix(Matrix matrix) {
    return srcMatrix.invert(matrix);
  }

  /**
   * The first call builds an EditorRenderer with the current view size and listener; later calls
   * push the current size and listener into the existing one.
   */
  public BlendLayerView getRenderContent() {
    Point size = new Point((int) getViewRect().width(), (int) getViewRect().height());
    if (renderContent == null) {
      renderContent = new EditorRenderer(size, null, listener);
    } else {
      renderContent.setViewSize(size);
      renderContent.setLayerListener(listener);
    }
    return renderContent;
  }

  /**
   * Detaches listeners and layers but keeps the renderer for reuse; only destroy calls release.
   */
  public void clearRenderContent() {
    if (renderContent != null) {
      renderContent.setEditListener(null);
      renderContent.setTouchListener(null);
      renderContent.setLayerListener(null);
      renderContent.setCurrentLayer(null);
      clearRenderLayers(renderContent.getLayers());
    }
  }

  public void onDraw(Canvas canvas, Paint paint) {
    if (src != null && isDrawSrc) {
      canvas.drawBitmap(src, srcMatrix, paint);
    }
  }

  /**
   * Stretches the whole primary bitmap into srcDrawRectF, so it lies exactly over the source drawn
   * by onDraw.
   */
  public void drawPrimary(Canvas canvas) {
    if (primary != null) {
      canvas.drawBitmap(primary, primaryRect, srcDrawRectF, null);
    }
  }

  /**
   * Reuses primaryRect instead of allocating; a null bitmap leaves the old bounds, which
   * drawPrimary then skips.
   */
  public void setPrimary(Bitmap primary) {
    if (primary != null) {
      if (primaryRect == null) {
        primaryRect = new Rect(0, 0, primary.getWidth(), primary.getHeight());
      } else {
        primaryRect.set(0, 0, primary.getWidth(), primary.getHeight());
      }
    }
    this.primary = primary;
  }

  public void invalidate() {
    if (listener != null) {
      listener.onEditFinished();
    }
  }

  /**
   * Flattens the layers onto a blank bitmap holding the source drawn at full size. An empty layer
   * list returns early, but a null list still goes ahead.
   */
  public void postRenderContentResult() {
    if (renderContent != null && src != null) {
      if (renderContent.getLayers() != null && renderContent.getLayers().size() == 0) {
          return;
      }
      Canvas canvas = CanvasPool.obtain();
      Bitmap newResult = getNewSrc();
      canvas.setBitmap(newResult);
      Paint paint = getPaint();
      canvas.drawBitmap(src, 0, 0, paint);
      Bitmap layerBitmap = renderContent.renderBitmap(o -> {

      });
      // 因为viewRect图片的位置增加了padding. 所以最后绘制的图层bitmap部分是空白的(透明)
      float scaleX = srcDrawRectF.width()/viewRect.width();
      float scaleY = srcDrawRectF.height()/viewRect.height();
      // The crop keeps the image's share of the view, centred like the matrix. For a layer bitmap
      // of view size 1080x1920 and srcDrawRectF 1000x500, the offsets are 40 and 710, which gives
      // the crop (40, 710, 1040, 1210), the same as srcDrawRectF.
      float realLayerW = layerBitmap.getWidth()*scaleX;
      float realLayerH = layerBitmap.getHeight()*scaleY;

      float leftOffset = (layerBitmap.getWidth() - realLayerW)/2;
      float topOffset = (layerBitmap.getHeight() - realLayerH)/2;

      Rect rect = new Rect((int)leftOffset,
          (int)topOffset,
          (int)(realLayerW+leftOffset), (int)(realLayerH+topOffset));
      // Stretching the crop over the full source bounds converts layer pixels from view scale to
      // bitmap scale.
      canvas.drawBitmap(layerBitmap, rect, new RectF(0, 0, src.getWidth(), src.getHeight()),
          paint);
      // The canvas goes back to the pool and the layer bitmap is recycled only after the new
      // source has been posted.
      postSrc(newResult);
      CanvasPool.release(canvas);
      layerBitmap.recycle();
    }
  }

  /**
   * Fields are nulled afterwards, so getters return null once this has run.
   */
  public void destroy() {
    if (textController != null) {
      textController.release();
      textController = null;
    }
    if (graffitiController != null) {
      graffitiController.release();
      graffitiController = null;
    }
    if (renderContent != null) {
      renderContent.setLayerListener(null);
      renderContent.setEditListener(null);
      renderContent.setTouchListener(null);
      renderContent.setCurrentLayer(null);
      renderContent.release();
    }
    if (src != null && !src.isRecycled()) {
      src.recycle();
    }
    src = null;
    srcMatrix = null;
    viewRect = null;
    srcDrawRectF = null;
    context = null;
    paint = null;
    paintFlagsDrawFilter = null;
    listener = null;
    onGPUImageListener = null;
    childFragmentManager = null;
    activity = null;
  }

  public void setChildFragmentManager(FragmentManager childFragmentManager) {
    this.childFragmentManager = childFragmentManager;
  }

  public FragmentManager getChildFragmentManager() {
    return childFragmentManager;
  }

  /**
   * The listener's setImage is called with replace false, and only while GPU rendering is active.
   */
  public void updateShowSrc(Bitmap src) {
    setSrc(src);
    if (listener != null && isGPUImage) {
      listener.setImage(src, false);
    }
  }

  /**
   * Posts the outgoing source inside a PhotoTransition before it is replaced, so subscribers
   * receive the previous image; skipped when there was none.
   */
  public void postSrc(Bitmap bitmap) {
    if (this.src != null) {
      EventBus.getInstance().post(new PhotoTransition(this.src));
    }
    setSrc(bitmap);
  }

  public void setInvalidateListener(OnInvalidateListener listener) {
    this.listener = listener;
  }

  /**
   * Signals onChanged, whereas invalidate signals onEditFinished.
   */
  public void postInvalidate() {
    if (listener != null) {
      listener.onChanged();
    }
  }

  public int getPADDING() {
    return PADDING;
  }

  public void invalidateBackgroundImg(Bitmap bitmap) {
    if (listener != null) {
      listener.setImage(bitmap, true);
    }
  }

  /**
   * Does not fill r itself; the listener's onRectUpdated receives it.
   */
  public void getLocalVisibleRectView(Rect r) {
    if (listener != null) {
      listener.onRectUpdated(r);
    }
  }

  /**
   * Forwards r to the listener's onRectChanged; nothing is written here.
   */
  public void getGlobalVisibleRectView(Rect r) {
    if (listener != null) {
      listener.onRectChanged(r);
    }
  }

  public void setFilter(GPUImageFilter gpuImageFilter) {
    if (onGPUImageListener != null) {
      onGPUImageListener.onFilter(gpuImageFilter);
    }
  }

  /**
   * If onStart throws, the stack trace is printed and isGPUImage keeps its old value.
   */
  public void enableGPUImage() {
    if (onGPUImageListener != null) {
      try {
        onGPUImageListener.onStart();
        isGPUImage = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void disEnableGPUImage(boolean resetFilter, GLPhotoEditingView.OnGpuFinishedListener onGpuFinishedListener) {
    if (onGPUImageListener != null) {
      try {
        onGPUImageListener.onEnd(resetFilter, onGpuFinishedListener);
        isGPUImage = false;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Same as the overload above, but passes no completion callback.
   */
  public void disEnableGPUImage(boolean resetFilter) {
    if (onGPUImageListener != null) {
      try {
        onGPUImageListener.onEnd(resetFilter, null);
        isGPUImage = false;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void setOnGPUImageListener(GLPhotoEditingView.GpuImageListener listener) {
    this.onGPUImageListener = listener;
  }

  /**
   * Returns null when no GPU listener is set.
   */
  public Bitmap getCapture() {
    if (onGPUImageListener != null) {
      return onGPUImageListener.onGetBitmap();
    }
    return null;
  }

  /**
   * setImage receives replace true from invalidateBackgroundImg and false from updateShowSrc.
   */
  public static interface OnInvalidateListener
      extends BlendLayerView.LayerListener {

    /**
     * 设置图片
     *
     * @param src bitmap
     */
    void setImage(@Nullable Bitmap src, boolean replace);
  }

}
