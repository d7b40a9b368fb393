/*
 * Overlays a vertical gradient on the photo: a solid band of one color at the top, a solid band of
 * another color at the bottom, and a linear blend between them. Each end has its own color, alpha
 * and height fraction. Three shared sliders edit whichever end isUp selects, and onRangeChanged
 * stores the value in the up or down fields and invalidates. onDraw then previews the result on
 * the on-screen rect. init runs once the enter animation finishes and sets defaults before
 * attaching the slider listeners, end detaches them, and onConfirm bakes the same drawing into a
 * new bitmap through setResult.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;

public class PhotoGradientController extends PhotoBaseController
        implements OnRangeChangedListener
{
    @BindView(R.id.tsb_gradient_hsv)
    TextSeekbar       tsbGradientHsv;
    @BindView(R.id.tsb_gradient_alpha)
    TextSeekbar       tsbGradientAlpha;
    @BindView(R.id.tsb_gradient_range)
    TextSeekbar       tsbGradientRange;
    //顶部或者底部透明度
    //0为完全透明，255为完全不透明
    private float     upAlpha;
    /**
     * Alpha of the bottom color, on the same 0 to 255 scale. It is a float because it comes
     * straight from the slider, and draw casts it to int.
     */
    private float     downAlpha;
    //顶部或者底部纯色区域占高度的比例，范围为0-1
    private float     upRange;
    /**
     * Height fraction of the bottom solid band. The two ranges may sum past 1, and draw then
     * shrinks the bottom band so it starts where the top band ends.
     */
    private float     downRange;
    //判断选中的是顶部还是底部
    private boolean   isUp;
    //顶部或底部修改后的颜色
    private int       upColor;
    /**
     * Opaque ARGB colors whose alpha draw replaces with upAlpha or downAlpha.
     */
    private int       downColor;

    PhotoGradientController(View view)
    {
        super(view);
    }

    /**
     * 将当前选中部分的状态同步到滑块上
     */
    private void changeProgress()
    {
        // Alpha and range are stored per end, so switching ends must push that end's three values
        // back into the shared sliders.
        if (isUp)
        {
            setHSVProgress(upColor);
            tsbGradientAlpha.setProgress(upAlpha);
            tsbGradientRange.setProgress(upRange);
        }
        else
        {
            setHSVProgress(downColor);
            tsbGradientAlpha.setProgress(downAlpha);
            tsbGradientRange.setProgress(downRange);
        }
    }

    private void draw(Canvas canvas, Paint paint, RectF dstRectF)
    {
        // Holds the paint's full color, not just its alpha, so it can be restored at the end
        // because the paint is shared with other drawing.
        int alpha = paint.getColor();
        if (upRange > 0)
        {
            paint.setColor(Color.argb((int) upAlpha, Color.red(upColor),
                    Color.green(upColor), Color.blue(upColor)));
            //画顶部纯色区域，透明度为 upAlpha
            canvas.drawRect(dstRectF.left, dstRectF.top,
                    dstRectF.right, dstRectF.top + dstRectF.height() * upRange, paint);
        }
        // A middle gradient is drawn only when the bands leave a gap, and in this branch endRange
        // always equals downRange.
        if (upRange + downRange < 1)
        {
            float endRange = upRange > 1 - downRange ? 1 - upRange : downRange;
            // The paint's alpha modulates a shader, and the top band left it at upAlpha, so it is
            // reset to 255 to let the gradient's own end alphas show unattenuated.
            paint.setAlpha(255);
            paint.setShader(new LinearGradient(0, dstRectF.top + dstRectF
                    .height() * upRange, 0, dstRectF.bottom - dstRectF
                    .height() * endRange, Color.argb((int) upAlpha,
                    Color.red(upColor), Color.green(upColor), Color.blue
                            (upColor)), Color.argb((int) (downAlpha),
                    Color.red(downColor), Color.green(downColor), Color
                            .blue(downColor)), Shader.TileMode.CLAMP));
            //画中间的渐变区域，从顶部颜色渐变到底部颜色
            canvas.drawRect(dstRectF.left, dstRectF.height() * upRange +
                    dstRectF.top, dstRectF.right, dstRectF.bottom - dstRectF
                    .height() * endRange, paint);
            // The shader is cleared so the bottom band and later users of the shared paint draw
            // with a plain color.
            paint.setShader(null);
        }
        // When upRange is 1 the top band fills the whole rect and nothing is drawn below it.
        if (upRange < 1)
        {
            paint.setColor(Color.argb((int) downAlpha, Color.red(downColor),
                    Color.green(downColor), Color.blue(downColor)));
            // When the ranges overlap, for example upRange 0.7 and downRange 0.5, 0.7 > 0.5 gives
            // endRange 0.3, so the bottom band covers only the last 30% below the top band.
            // Otherwise endRange is downRange.
            float endRange = upRange > 1 - downRange ? 1 - upRange : downRange;
            //画底部纯色区域，透明度为 downAlpha
            canvas.drawRect(dstRectF.left, dstRectF.bottom - dstRectF.height() *
                    endRange, dstRectF.right, dstRectF.bottom, paint);
        }
        paint.setAlpha(255);
        // setColor also restores the saved alpha, which overrides the setAlpha just above.
        paint.setColor(alpha);
    }

    /**
     * Maps the HSV slider value to a color. A value of 0 gives opaque white (-1), 361 gives opaque
     * black, and any other value gives a fully saturated, full-value hue of 361 - val; for
     * example, 121 gives hue 240 (blue). setHSVProgress does the reverse mapping.
     */
    private int getColorByVal(float val)
    {
        LogUtil.logValue("val ",val);
        if (val == 0)
            return -1;
        if (val == 361)
            return -16777216;
        else
            return Color.HSVToColor(new float[]{361 - val, 1, 1});
    }

    private void init()
    {
        tsbGradientRange.setIndicatorTextDecimalFormat("0.00");
        // Default values: both ends half transparent (127 of 255) with a quarter of the height
        // solid, the top red and the bottom blue.
        upAlpha = downAlpha = 127;
        tsbGradientAlpha.setProgress(upAlpha);
        upRange = downRange = 0.25f;
        tsbGradientRange.setProgress(0.25f);
        isUp = true; //默认调整上部分
        upColor = 0xffff0000;
        downColor = 0xff0000ff;
        changeProgress();
        // Listeners are attached only after the sliders are positioned.
        tsbGradientHsv.setOnRangeChangedListener(this);
        tsbGradientRange.setOnRangeChangedListener(this);
        tsbGradientAlpha.setOnRangeChangedListener(this);
        photoContent.invalidate();
    }

    /**
     * 根据颜色自动到 HSV 的位置
     *
     * @param color 变更到位于hsv滚动的颜色
     */
    private void setHSVProgress(@ColorInt int color)
    {
        // Pure red has hue 0, which the general formula would turn into 361, the slot kept for
        // black, so red maps to 1 (hue 360) instead.
        if (color == 0xffff0000)
            tsbGradientHsv.setProgress(1f);
        else
        {
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            float[] hsv = new float[3];
            Color.RGBToHSV(red, green, blue, hsv);
            tsbGradientHsv.getSeekBar().setHSVColor(true);
            // Black and white have hue and saturation 0 and take the two ends of the slider. Other
            // colors invert the hue, so hue 240 lands at 121.
            if (hsv[0] == 0 && hsv[1] == 0 && hsv[2] == 1)
                tsbGradientHsv.setProgress(0);
            else if (hsv[0] == 0 && hsv[1] == 0 && hsv[2] == 0)
                tsbGradientHsv.setProgress(361);
            else
                tsbGradientHsv.setProgress(361 - hsv[0]);
        }
    }

    @Override
    void animEnd(boolean is)
    {
        super.animEnd(is);
        // Initialization runs only when animEnd is called with true.
        if (is)
        {
            init();
        }
    }

    @Override
    void end()
    {
        // Listeners are removed before the base teardown so that later slider changes are not
        // delivered to this controller.
        tsbGradientRange.setOnRangeChangedListener(null);
        tsbGradientAlpha.setOnRangeChangedListener(null);
        tsbGradientHsv.setOnRangeChangedListener(null);
        super.end();
    }

    @Override
    boolean initToolView()
    {
        // Both tool icons are shown with the top end marked as selected, matching isUp defaulting
        // to true in init.
        ivLeftTool.setVisibility(View.VISIBLE);
        ivRightTool.setVisibility(View.VISIBLE);
        ivLeftTool.setImageResource(R.drawable.ic_gradient_up_sel);
        ivRightTool.setImageResource(R.drawable.ic_gradient_down);
        return true;
    }

    @OnClick({R.id.iv_left_tool, R.id.iv_right_tool})
    public void onClick(View view)
    {
        // Clicks are ignored while animLock is set, and clicking the end that is already selected
        // changes nothing.
        if (animLock)
            return;

        if (view.getId() == R.id.iv_left_tool)
        {
            if (!isUp)
            {
                isUp = true;
                ivLeftTool.setImageResource(R.drawable.ic_gradient_up_sel);
                ivRightTool.setImageResource(R.drawable.ic_gradient_down);
                changeProgress();
            }
        }
        else if (view.getId() == R.id.iv_right_tool)
        {
            if (isUp)
            {
                isUp = false;
                ivLeftTool.setImageResource(R.drawable.ic_gradient_up);
                ivRightTool.setImageResource(R.drawable.ic_gradient_up_sel);
                changeProgress();
            }
        }
    }

    @Override
    public void onClose(View view)
    {
        if (animLock)
            return;
        end();
    }

    @Override
    public void onConfirm(View view)
    {
        if (animLock)
            return;
        setResult();
        end();
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint)
    {
        // The preview uses the photo's on-screen draw rect, so the bands scale with the displayed
        // image.
        draw(canvas, paint, photoContent.getSrcDrawRectF());
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue,
                               boolean isFromUser)
    {
        if (!animLock)
        {
            // Only user drags update state, and changes with isFromUser false are dropped.
            if (!isFromUser)
                return;
            if (isRecycle())
                return;
            // The slider's tag holds its view id, and any id other than the HSV or alpha slider is
            // treated as the range slider.
            int id = (int) view.getTag();
            if (id == R.id.tsb_gradient_hsv)
            {
                if (isUp)
                    upColor = getColorByVal(leftValue);
                else
                    downColor = getColorByVal(leftValue);
            }
            else if (id == R.id.tsb_gradient_alpha)
            {
                if (isUp)
                    upAlpha = leftValue;
                else
                    downAlpha = leftValue;
            }
            else
            {
                if (isUp)
                    upRange = leftValue;
                else
                    downRange = leftValue;
            }
            // Redraws the preview through onDraw.
            photoContent.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft)
    {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft)
    {

    }

    @Override
    public boolean onTouch(MotionEvent event)
    {
        return false;
    }

    @Override
    void setResult()
    {
        if (isRecycle())
            return;
        // The pooled canvas is pointed at the new bitmap and the old source is copied in first.
        // The gradient is then drawn over it in bitmap pixel coordinates rather than the on-screen
        // rect used by onDraw, and the canvas goes back to the pool after the bitmap is posted.
        Canvas canvas = CanvasPool.obtain();
        Bitmap bit = photoContent.getNewSrc();
        canvas.setBitmap(bit);
        Bitmap old = photoContent.getSrc();
        Paint paint = photoContent.getPaint();
        canvas.drawBitmap(old, 0, 0, paint);
        draw(canvas, paint, new RectF(0, 0, old.getWidth(), old.getHeight()));
        photoContent.postSrc(bit);
        CanvasPool.recycle(canvas);
        photoContent.invalidate();
    }

    @Override
    public int getInflatedId()
    {
        return R.id.tool_gradient_inflated;
    }

    @Override
    int getTitle()
    {
        return 0;
    }

    @Override
    public int getViewStubId()
    {
        return R.id.tool_gradient_stub;
    }

    @Override
    boolean isJackingView()
    {
        return true;
    }
}
