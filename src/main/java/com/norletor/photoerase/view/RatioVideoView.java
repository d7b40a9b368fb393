/*
 * Plays a video and overlays an erase selection on it, made either as a shape or as a freehand
 * stroke, then reports that selection as a clamped bounding Rect or as a mask bitmap.
 * setShapeOperation picks the eraser, onTouchEvent feeds it touch points, and dispatchDraw paints
 * it over the video frame. The single Matrix instance is handed to each eraser when it is created,
 * and setThumbnail rescales that same object from the thumbnail and the video size. Video size,
 * thumbnail and eraser choice therefore need to be set in that order before selection results make
 * sense.
 */
package com.norletor.photoerase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.norletor.photoerase.erase2.EraseController;
import com.norletor.photoerase.erase2.FreehandEraser;
import com.norletor.photoerase.erase2.ShapeEraser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RatioVideoView extends VideoView {
    
    /**
     * Notified only for ShapeEraser touches: false on down, true on every move.
     */
    public EraseRectChangeListener eraseRectListener;
    Bitmap thumbnail;//源视频缩略图
    /**
     * Starts at 0, which matches no ShapeType constant, so the first setShapeOperation call with
     * any constant always takes effect.
     */
    int shapeMode = 0;
    EraseController operationMode;
    Matrix matrix = new Matrix();
    int videoWidth;
    int videoHeight;
    public String videoPath;
    
    public RatioVideoView(Context context) {
        super(context);
    }
    
    public RatioVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public RatioVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * True only when an eraser exists, its canUndo reports true, and it has a dirty rect for
     * getPathBound.
     */
    public boolean hasValidPath() {
        
        return operationMode != null && operationMode.canUndo() && getPathBound() != null;
        
    }
    
    /**
     * Delegates to the eraser's redo; does nothing when no eraser is set.
     */
    public void resetOperation() {
        if (operationMode != null) {
            operationMode.redo();
        }
        
    }
    
    /**
     * Delegates to the eraser's clearAll; does nothing when no eraser is set.
     */
    public void finishOperation() {
        
        if (operationMode != null) {
            operationMode.clearAll();
        }
        
        
    }
    
    
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        
    }
    
    
    /**
     * The eraser overlay is drawn after super.dispatchDraw so that it sits on top of the video.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        isPlaying();
        if (operationMode != null) {
            operationMode.draw(canvas);
        }
    }
    
    /**
     * Delegates to the eraser's undo; does nothing when no eraser is set.
     */
    public void applyOperation() {
        
        if (operationMode != null) {
            operationMode.undo();
        }
    }
    
    /**
     * Without an eraser the result is an empty Rect, never null.
     */
    public Rect getAlphaBorder() {
        
        if (operationMode != null) {
            return operationMode.getBorderRect();
            
        } else {
            return new Rect();
        }
    }
    
    /**
     * Without an eraser this returns a blank ARGB_8888 bitmap the size of the thumbnail, so
     * setThumbnail must have been called first.
     */
    public Bitmap getBWMask() {
        if (operationMode != null)
            return operationMode.createMaskBitmap();
        else
            return Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), Bitmap.Config.ARGB_8888);
    }
    
    
    public EraseController getOperationMode() {
        return operationMode;
    }
    
    /**
     * Converts the eraser's dirty rect to an int Rect held inside the thumbnail; null when there
     * is no eraser or no dirty rect.
     */
    public Rect getPathBound() {
        RectF rectF;
        int left;
        int top;
        int right;
        int bottom;
        if (operationMode != null) {
            
            rectF = operationMode.getDirtyRect();
            
            if (rectF != null) {
                
                // The casts truncate toward zero: for example, (-5.7, 0.4, 1300.2, 700) becomes
                // (-5, 0, 1300, 700) before clamping.
                left = (int) rectF.left;
                top = (int) rectF.top;
                right = (int) rectF.right;
                bottom = (int) rectF.bottom;
                
                // Left and top values of zero or below become 1, and right and bottom are capped
                // one pixel inside the thumbnail. With a 1280x720 thumbnail, (-5, 0, 1300, 700)
                // ends as (1, 1, 1279, 700).
                if (left < 0 || left == 0) {
                    left = 1;
                }
                
                if (top < 0 || top == 0) {
                    top = 1;
                }
                
                if (right >= thumbnail.getWidth()) {
                    right = thumbnail.getWidth() - 1;
                }
                
                if (bottom >= thumbnail.getHeight()) {
                    bottom = thumbnail.getHeight() - 1;
                }
                
                return new Rect(left, top, right, bottom);
                
                
            }
            
            
        }
        return null;
    }
    
    public Bitmap getThumbnail() {
        return thumbnail;
    }
    
    public int getVideoHeight() {
        return this.videoHeight;
    }
    
    public String getVideoPath() {
        return this.videoPath;
    }
    
    public int getVideoWidth() {
        return this.videoWidth;
    }
    
    
    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    }
    
    
    /**
     * Width comes from the width spec. If both video dimensions are known they are used as the
     * measured size; otherwise the view is measured square at that width.
     */
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        paramInt2 = View.MeasureSpec.getSize(paramInt1);
        paramInt1 = this.videoWidth;
        int height = paramInt2;
        // Example: with no video size and a width spec of 1080, the view measures 1080x1080 and
        // both videoWidth and videoHeight become 1080.
        if ((paramInt1 > 0) && (videoHeight > 0)) {
            paramInt2 = paramInt1;
            height = videoHeight;
        }
        
        // The measured size is written back into the video fields, so later measure passes and
        // setThumbnail's scale use it.
        this.videoWidth = paramInt2;
        this.videoHeight = height;
        
        setMeasuredDimension(paramInt2, height);
    }
    
    
    /**
     * Exceptions of type IllegalArgumentException from VideoView's own handler are logged and
     * swallowed, so the eraser still gets the event.
     */
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        try {
            super.onTouchEvent(paramMotionEvent);
        } catch (IllegalArgumentException e) {
            Log.e("ImageOriginPager-error", "IllegalArgumentException 错误被活捉了！");
            e.printStackTrace();
        }
        
        // While an eraser is set, every event is consumed and causes a redraw. Only down, move and
        // up reach the eraser, as raw view coordinates.
        if (operationMode != null) {
            
            switch (paramMotionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    operationMode.onTouchDown(paramMotionEvent.getX(), paramMotionEvent.getY());
                    if (operationMode instanceof ShapeEraser && eraseRectListener != null) {
                        eraseRectListener.onDrawingStateChanged(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    operationMode.onTouchMove(paramMotionEvent.getX(), paramMotionEvent.getY());
                    if (operationMode instanceof ShapeEraser && eraseRectListener != null) {
                        eraseRectListener.onDrawingStateChanged(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    operationMode.onTouchUp(paramMotionEvent.getX(), paramMotionEvent.getY());
                    break;
            }
            
            
            invalidate();
            return true;
            
            
        }
        // With no eraser, the event falls back to VideoView's handling, and that result is
        // returned.
        return super.onTouchEvent(paramMotionEvent);
    }
    
    public void setOnEraseRectChangeListener(EraseRectChangeListener listener) {
        this.eraseRectListener = listener;
    }
    
    /**
     * Replaces the eraser on each real mode change, so any selection made so far is dropped. A
     * value with no case, such as MODE_RESERVED, leaves the mode unchanged but still redraws.
     */
    public void setShapeOperation(int shapeType) {
        if (shapeType == this.shapeMode)
            return;
        
        
        switch (shapeType) {
            
            case ShapeType.MODE_RECT:
                // ShapeEraser receives the shape constant itself along with the shared matrix.
                operationMode = new ShapeEraser(shapeType, this.matrix);
                this.shapeMode = shapeType;
                break;
            case ShapeType.MODE_BRUSH:
                operationMode = new FreehandEraser(this.matrix);
                this.shapeMode = shapeType;
                break;
            case ShapeType.MODE_NONE:
                operationMode = null;
                this.shapeMode = shapeType;
                break;
        }
        invalidate();
        
    }
    
    /**
     * Scales by the thumbnail's longer side against the matching video dimension, so the video
     * size must be known first or the scale is 0.
     */
    public void setThumbnail(Bitmap bitmap) {
        this.thumbnail = bitmap;
        
        if (matrix == null) {
            matrix = new Matrix();
        }
        matrix.reset();
        float mScale;
        // Example: a 1920x1080 thumbnail with videoWidth 1080 takes the width branch, giving a
        // scale of 1080/1920 = 0.5625.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            mScale = this.videoHeight * 1.0f / bitmap.getHeight();
        } else {
            mScale = videoWidth * 1.0f / bitmap.getWidth();
        }
        
        Log.e("test_", "----------scale---------" + mScale);
        // The matrix is reset first, so repeated calls replace the scale rather than compound it.
        matrix.postScale(mScale, mScale);
    }
    
    
    public void setVideoHeight(int height) {
        this.videoHeight = height;
    }
    
    /**
     * The path is kept for getVideoPath before being passed on to VideoView.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        super.setVideoPath(videoPath);
    }
    
    public void setVideoWidth(int width) {
        this.videoWidth = width;
    }
    
    
    /**
     * Redraws after starting so the overlay is painted again over the playing video.
     */
    public void start() {
        super.start();
        invalidate();
    }
    
    public interface EraseRectChangeListener {
        void onDrawingStateChanged(boolean isDrawing);
    }
    
    /**
     * Source-retained int constants for setShapeOperation; only MODE_RECT, MODE_BRUSH and
     * MODE_NONE are handled there.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShapeType {
        int MODE_BRUSH = 1001;
        int MODE_NONE = 1000;
        int MODE_RECT = 1003;
        int MODE_RESERVED = 1002;
    }
    
}
