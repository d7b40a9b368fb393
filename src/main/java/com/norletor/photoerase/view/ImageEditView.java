/*
 * Shows one image and passes drawing and touch input to whichever edit tool is active, with an
 * optional transform controller that gets first claim on touches. setImage wraps the bitmap in an
 * ImageContent and fits it to the current view size. setController hides the previous tool,
 * disables the new tool's options panel, hands EraseTool or MaskRetouchTool the stored
 * EraseController, and attaches the tool to the current content. Because attach receives whatever
 * renderContent holds at that moment, setImage and setTouchRetouchUtil should come before
 * setController and setTransformController.
 */
package com.norletor.photoerase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.copy.EditTool;
import com.norletor.photoerase.copy.EraseTool;
import com.norletor.photoerase.copy.MaskRetouchTool;
import com.norletor.photoerase.c.holder.ControlHolder;
import com.norletor.photoerase.erase.EraseController;
import com.norletor.photoerase.util.ImageContent;

public class ImageEditView extends View {
    
    private int viewWidth,viewHeight;
    
    /**
     * Stays null until setImage; while it is null, touches are refused and nothing is drawn.
     */
    private ZoomImageBase renderContent = null;//可渲染内容
    private TransformController transformController = null;
    /**
     * The active tool; when set, it draws the whole frame in place of renderContent.
     */
    private EditTool controller = null;//操作控制器
    private Paint paint = null;
    private boolean busy = false;
    private boolean transformEnabled = false;
    private boolean seeSource = false;
    
    private EraseController touchRetouchUtil;
    /**
     * One filter instance is reused and applied to the canvas on every draw.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    
    
    public ImageEditView(Context paramContext) {
        super(paramContext);
    }
    
    public ImageEditView(Context paramContext, @Nullable AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }
    
    public ImageEditView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }
    
    public boolean canEdit() {
        return true;
    }
    
    /**
     * Turns off the options panel of the incoming tool; a null tool or a tool without a panel is
     * skipped.
     */
    private void disableController(EditTool paramEditTool) {
        if (paramEditTool == null) {
            return;
        }
        ControlHolder controlPanel = paramEditTool.getOptionsPanel();
        if (controlPanel == null) {
            return;
        }
        controlPanel.setEnabled(false);
    }
    
    /**
     * False when there is no tool or no panel; otherwise the panel's own enabled flag.
     */
    private boolean isControllerActive(EditTool paramEditTool) {
        if (paramEditTool == null) {
            return false;
        }
        ControlHolder controlPanel = paramEditTool.getOptionsPanel();
        if (controlPanel == null) {
            return false;
        }
        return controlPanel.getEnabled();
    }
    
    /**
     * Called from both onSizeChanged and setImage, so the content is fitted whichever of the two
     * happens last; it does nothing before an image exists.
     */
    private void updateRenderSize() {
        
        if (this.renderContent != null) {
            this.renderContent.fitToView(this.viewWidth, this.viewHeight);
        }
        
    }
    
    public boolean isSeeSource() {
        return this.seeSource;
    }
    
    /**
     * Resets the content before redrawing so the next frame shows its reset state.
     */
    public void refresh() {
        if (this.renderContent != null) {
            this.renderContent.reset();
        }
        invalidate();
    }
    
    public EditTool getController() {
        return this.controller;
    }
    
    public ZoomImageBase getRenderContent() {
        return this.renderContent;
    }
    
    /**
     * Throws NullPointerException unless setController has been given a tool.
     */
    public Bitmap getResultBitmap() {
        return this.controller.getBitmap();
    }
    
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(this.drawFilter);
        // The tool draws only when the view is neither busy nor showing the source; in either of
        // those states the raw content is drawn instead.
        if ((!this.busy) && (!this.seeSource)) {
            if (this.controller != null) {
                this.controller.onDraw(canvas, this.paint);
            } else if (this.renderContent != null) {
                this.renderContent.draw(canvas, this.paint);
            }
        }else if (this.renderContent != null) {
            this.renderContent.draw(canvas, this.paint);
        }
    }
    
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        updateRenderSize();
    }
    
    /**
     * Once content exists this returns true for every event, even when a handler throws, so the
     * whole gesture keeps arriving here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        try {
            // Returning false here, with no image loaded, stops further events of the gesture from
            // being delivered.
            if (this.renderContent == null) {
                return false;
            }
            
            // A transform controller that is enabled and consumes the event wins, and the active
            // tool never sees that event.
            if ((this.transformController != null) && (this.transformEnabled) && (this.transformController.onTouch(event))) {
                invalidate();
                return true;
                
            }
            // Redraws only when the tool reports that it handled the event.
            if ((this.controller != null) && (this.controller.onTouch(event))) {
                invalidate();
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
    
    /**
     * Swaps the active tool; passing null only hides the old tool and redraws the content by
     * itself.
     */
    public void setController(EditTool paramEditTool) {
        if (this.controller != null) {
            this.controller.onHide();
        }
        // The panel is disabled before the tool is stored, so a newly selected tool always starts
        // with its options off.
        disableController(paramEditTool);
        this.controller = paramEditTool;
        if (this.controller != null) {
            // The same EraseController is handed to either tool type; it is null if
            // setTouchRetouchUtil has not been called yet.
            if (controller instanceof EraseTool) {
                ((EraseTool) this.controller).setProgress(touchRetouchUtil);
            }
            if (controller instanceof MaskRetouchTool) {
                ((MaskRetouchTool) this.controller).setSaveManager(touchRetouchUtil);
            }
            
            this.controller.attach(this.renderContent);
           
        }
        invalidate();
    }
    
    public void setImage(Bitmap bitmap) {
        this.renderContent = new ImageContent(bitmap);
        updateRenderSize();
        invalidate();
    }
    
    /**
     * Keeps the content's enabled flag equal to seeSource, so both sides agree about source
     * display.
     */
    public void setSeeSrc(boolean seeSrc) {
        this.seeSource = seeSrc;
        if (this.renderContent != null) {
            this.renderContent.setEnabled(seeSrc);
        }
        invalidate();
    }
    
    public void setTouchRetouchUtil(EraseController paramToucherUtil) {
        this.touchRetouchUtil = paramToucherUtil;
    }
    
    public void setTransform(boolean transformEnabled) {
        this.transformEnabled = transformEnabled;
    }
    
    /**
     * The argument must be a TransformController or the cast throws ClassCastException; it is
     * attached to the current content right away.
     */
    public void setTransformController(EditTool paramControlTool) {
        this.transformController = ((TransformController) paramControlTool);
        this.transformController.attach(this.renderContent);
    }
}
