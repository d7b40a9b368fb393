/*
 * Wraps one GraffitiBase layer and forwards each call to a single method on it, so callers work
 * with the proxy instead of the layer. Most setters return the proxy, so calls can be chained. The
 * TouchHandler callbacks pass press, click, drag and release events straight through. Several
 * getters and setters read and write the same layer fields under different names; for example
 * setBlendMode and getSaveCount share the layer's padding. Only setListener, drawOverlay and
 * recycle check for a null layer, so every other call needs the layer passed to wrap to be
 * non-null.
 */
package com.melbeno.ptu.blend.widget.blend;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.blend.widget.blend.action.TouchHandler;
import com.melbeno.ptu.blend.widget.blend.content.GraffitiBase;
import com.melbeno.ptu.blend.widget.blend.content.Sticker;
import com.melbeno.ptu.blend.widget.blend.listener.LifecycleListener;
import com.melbeno.ptu.cutout.BlendLayerView;

/**
 * BlendLayer代理类,以方便放法使用的则返回BlendLayerProxy
 *
 */
public class BlendLayerProxy implements TouchHandler {
  /** 被代理的图层 */
  private GraffitiBase delegate;

  /**
   * 创建并初始化代理类
   *
   * @param graffiti 图层对象
   */
  private BlendLayerProxy(GraffitiBase graffiti) {
    // The layer is assigned only here and is never reassigned in this class, so getLayer and
    // getDelegate always return this same object.
    delegate = graffiti;
  }

  /**
   * 获取代理的Layer
   *
   * @param graffiti 要代理的layer
   * @return BlendLayerProxy实体
   */
  public static BlendLayerProxy wrap(GraffitiBase graffiti) {
    // Each call creates a new proxy. Two proxies that wrap the same layer share all of its state,
    // because neither one keeps state of its own.
    return new BlendLayerProxy(graffiti);
  }

  /** 设置回调监听器 */
  public BlendLayerProxy setListener(BlendLayerView.LayerListener listener) {
    // With a null layer this becomes a no-op that still returns the proxy, so a chain of calls can
    // continue.
    if (delegate != null) {
      delegate.setListener(listener);
    }
    return this;
  }

  /** 设置矩阵 */
  public BlendLayerProxy setMatrix(@Nullable Matrix matrix) {
    delegate.applyMatrix(matrix);
    return this;
  }

  /** 设置裁剪区域的大小 */
  public BlendLayerProxy setClipRect(Rect rect) {
    delegate.setBoundsRect(rect);
    return this;
  }

  /** 设置当前的Layer可见/不可见 */
  public BlendLayerProxy setVisible(boolean visible) {
    // Visibility is stored in the layer's draggable flag, and isVisible reads that same flag back.
    delegate.setDraggable(visible);
    return this;
  }

  /** 设置当前Layer是否可操作 */
  public BlendLayerProxy setEnabled(boolean enabled) {
    // Enabled state is stored in the layer's rotatable flag. isEnabled reads this flag, and draw,
    // drawAtPivot and drawOverlay paint only while it is true.
    delegate.setRotatable(enabled);
    return this;
  }

  /** 设置当前Layer的名字 */
  public BlendLayerProxy setLabel(String label) {
    delegate.setLabel(label);
    return this;
  }

  /** 设置点数据 */
  public BlendLayerProxy setMatrixValues(float[] matrixValues) {
    delegate.setRawPoints(matrixValues);
    return this;
  }

  /** 设置Blend的文本内容 */
  public BlendLayerProxy setText(String text) {
    // The text is kept through setUuid, and getText reads it back through getUuid.
    delegate.setUuid(text);
    return this;
  }

  /** 设置状态改变监听器 */
  public BlendLayerProxy setChangeListener(LifecycleListener listener) {
    delegate.setOnEditListener(listener);
    return this;
  }

  /** 设置当前的alpha值 */
  public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
    delegate.setAlpha(alpha);
  }

  /** 设置当前图层的模式 */
  public void setLayerType(int type) {
    delegate.setTouchState(type);
  }

  /** 设置图层混合模式 */
  public void setBlendMode(int blendMode) {
    // The blend mode is written to the layer's padding, and getSaveCount returns that same value.
    // GeometryUtils.canFit then uses it as the size limit.
    delegate.setPadding(blendMode);
  }

  /** 设置当前图层的旋转角度,缩放比例,平移量 */
  public void setPosition(float rotation, float scale, float translate) {
    delegate.setRotations(rotation, scale, translate);
  }

  /** 设置当前图层的缩放比例 */
  public void setScale(float scale) {
    delegate.scaleUniform(scale);
  }

  /** 设置当前图层在 x、y 方向上的缩放比例 */
  public void setScaleXY(float x, float y) {
    delegate.scaleXY(x, y);
  }

  /** 设置当前图层围绕某一个点旋转 */
  public void setRotationAround(float degrees, float x, float y) {
    // The same degrees value is passed as both of scaleAt's first two arguments, around the pivot
    // (x, y).
    delegate.scaleAt(degrees, degrees, x, y);
  }

  /** 设置当前环绕平移值的中心点,和位移量 */
  public void translateBy(float x, float y) {
    delegate.translateBy(x, y);
  }

  /** 重置当前的显示效果 */
  public BlendLayerProxy reset() {
    delegate.resetMatrix();
    return this;
  }

  /** 重置这个图层 */
  public BlendLayerProxy resetAll() {
    // This does the same work as reset: both methods only reset the layer's matrix.
    delegate.resetMatrix();
    return this;
  }

  /**
   * 设置图片图像
   *
   * @param drawable 图片实体
   */
  public void setDrawable(Drawable drawable) {
    delegate.setDrawable(drawable);
  }

  /**
   * 使用Drawable资源
   *
   * @param resId 图像资源id
   */
  public void setDrawableResource(int resId) {
    // The resource id is passed to the layer's setFlipType; no Drawable is loaded here.
    delegate.setFlipType(resId);
  }

  /** 停用或恢复当前Layer */
  public boolean toggleEnabled() {
    // The new state is read back from the layer after it is written. For example, if isEnabled is
    // true, setEnabled(false) runs and the method returns false.
    setEnabled(!isEnabled());
    return isEnabled();
  }

  /** 获取当前图层的边框 */
  public RectF getBounds() {
    return delegate.getMappedRect();
  }

  /** 获取当前的Matrix */
  public Matrix getMatrix() {
    return delegate.getMatrix();
  }

  /** 获取当前layer代表的层级 */
  int getSaveCount() {
    // This is package-private so GeometryUtils.canFit can call it; it returns the padding value
    // set by setBlendMode.
    return delegate.getPadding();
  }

  /** 获取当前Layer的聚焦范围(边框范围) */
  public Rect getClipBounds() {
    return delegate.getBounds();
  }

  /** 获取图层画笔的值 */
  public Paint getPaint() {
    return delegate.getBorderPaint();
  }

  /** 获取当前Layer的矩阵值 */
  public float[] getMatrixValues() {
    return delegate.getRotatedPoints();
  }

  /** 将指定的点交给图层处理 */
  public void updatePoint(PointF point) {
    delegate.mapPointToLocal(point);
  }

  /** 计算映射后的点坐标 */
  public float[] mapPoints(float degrees, float scale) {
    return delegate.mapPoint(degrees, scale);
  }

  /** 获取当前图层的宽度 */
  public int getMode() {
    // The value returned is the layer's width.
    return delegate.getWidth();
  }

  /** 获取图层是否存在的 */
  public boolean isEnabled() {
    return delegate.isRotatable();
  }

  /** 获取当前图层是否可以被删除或隐藏 */
  public boolean isVisible() {
    return delegate.isDraggable();
  }

  /** 获取当前图层是不是包含指定的点(x,y) */
  public boolean containsPoint(float x, float y) {
    return delegate.containsXY(x, y);
  }

  /** 获取新图层是否包含指定点(多点触摸) */
  public boolean containsPoint(PointF pivot) {
    return delegate.containsPoint(pivot);
  }

  /** 转发对父视图的触摸事件 */
  @Override
  public void onClick(BlendLayerView view, MotionEvent event) {
    delegate.onClick(view, event);
  }

  /** 进入按住状态 */
  @Override
  public void onPress(BlendLayerView view, MotionEvent event) {
    delegate.onPress(view, event);
  }

  /** 拖拽事件 */
  @Override
  public void onDrag(BlendLayerView view, MotionEvent event, MotionEvent event1, float dx, float dy) {
    delegate.onDrag(view, event, event1, dx, dy);
  }

  /** 释放当前Layer */
  @Override
  public void onRelease(BlendLayerView view, MotionEvent event) {
    delegate.onRelease(view, event);
  }

  /** 设置当前图层的旋转角度 */
  public void setRotation(float rotation) {
    delegate.rotateBy(rotation);
  }

  /** 设置回调对象 */
  public void setCallback(DashedStroke painter) {
    delegate.setPainter(painter);
  }

  /** 获取指定类型的代理对象 */
  public <T extends Sticker> T getDelegate(Class<T> delegateClass)
      throws ClassCastException {
    // The cast runs only after isInstance succeeds. A null layer fails isInstance, so it throws
    // the same ClassCastException.
    if (delegateClass.isInstance(delegate)) {
      return (T) delegate;
    } else {
      throw new ClassCastException(
          "mLayerDelegate's class is different from delegateClass, "
              + "please make sure mLayerDelegate is a superclass or superclass of delegateClass ");
    }
  }

  /** 获取被代理的图层 */
  public GraffitiBase getLayer() {
    return delegate;
  }

  /** 设置图层宽高的左上角右下角 */
  void setBounds(int left, int top, int right, int bottom) {
    // The four edges are passed unchanged, in left, top, right, bottom order.
    delegate.setBoundsXYWH(left, top, right, bottom);
  }

  /** 获取图层的变换矩阵 */
  public Matrix getTransform() {
    return delegate.getCameraMatrix();
  }

  /** 获取图层在图层的顺序 */
  public int getIndex() {
    // The value returned is the layer's alpha.
    return delegate.getAlpha();
  }

  /** 绘制图层的边框 */
  public void draw(@NonNull Canvas canvas, @NonNull Paint paint) {
    // The highlight is drawn only while the layer is enabled; otherwise nothing is painted.
    if (delegate.isRotatable()) {
      delegate.drawHighlight(canvas, paint);
    }
  }

  /** 绘制Layer带缩放 */
  public void drawWithSize(@NonNull Canvas canvas, @NonNull Paint paint, int scale, int iconSize) {
    // Unlike draw, drawAtPivot and drawOverlay, this method has no enabled check, so it draws in
    // every state.
    delegate.drawSelection(canvas, paint, scale, iconSize);
  }

  /** 旋转后绘制带缩放 */
  public void drawAtPivot(
      Canvas canvas, Paint paint, float scale, float rotation, PointF translation) {
    if (delegate.isRotatable()) {
      delegate.drawScaled(canvas, paint, scale, rotation, translation);
    }
  }

  /** 绘制外框 */
  public void drawOverlay(Canvas canvas, Paint paint) {
    // This is the only drawing method that also checks for a null layer.
    if (delegate != null && delegate.isRotatable()) {
      delegate.onDraw(canvas, paint);
    }
  }

  /** 获取图层的外部路径 */
  Path getPath() {
    return delegate.getOutlinePath();
  }

  /** 获取图层类型 */
  public int getLayerType() {
    return delegate.getTouchState();
  }

  /** 获取图片 */
  public Drawable getDrawable() {
    return delegate.getDrawable();
  }

  /** 获取指定角度旋转缩放图片 */
  public Drawable getDrawableAt(int degree) {
    return delegate.createScaledDrawable(degree);
  }

  /** 获取图层高度 */
  public int getLayerSize() {
    // The value returned is the layer's height.
    return delegate.getHeight();
  }

  /** 获取文本内容 */
  public String getText() {
    return delegate.getUuid();
  }

  /** 获取回调对象 */
  public DashedStroke getCallback() {
    return delegate.getPainter();
  }

  /** 获取点数据 */
  public float[] getPoints() {
    return delegate.getRawPoints();
  }

  /** 获取名字 */
  public String getLabel() {
    return delegate.getLabel();
  }

  /** 计算点数据 */
  public float[] getValues() {
    return delegate.computePoints();
  }

  /** 获取中心点 */
  public PointF getPivot() {
    return delegate.getCenter();
  }

  /** 空实现 */
  public void release() {
  }

  /** 回收状态值 */
  public void recycle() {
    // The null check and the catch keep recycle from throwing. Any exception from the layer's
    // release is printed and then dropped.
    try {
      if (delegate != null) {
        delegate.release();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
