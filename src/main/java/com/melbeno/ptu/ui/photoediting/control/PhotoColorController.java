/*
 * Applies live colour correction to the photo through a chain of white balance, gamma and
 * saturation filters. begin builds the filter group, lets the base controller set up, and then
 * wires three seek bars taken from toolHolder. Each slider change updates its own filter and
 * reapplies the whole group to the photo content, but only once the layout is stable. Confirm
 * shows progress, passes true to disEnableGPUImage and ends in its callback. Close passes false
 * and ends at once. end detaches and hides the seek bars before the base end, so it expects begin
 * to have run.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class PhotoColorController extends PhotoBaseController implements OnRangeChangedListener {
    /**
     * The filters are kept as fields so slider callbacks can change them in place; filterGroup
     * wraps these same instances.
     */
    private GPUImageWhiteBalanceFilter whiteBalanceFilter;
    private GPUImageGammaFilter gammaFilter;
    private GPUImageSaturationFilter saturationFilter;
    private GPUImageFilterGroup filterGroup;

    /**
     * These are looked up in initSeekBar and nulled in end, so they are valid only between those
     * two calls.
     */
    private TextSeekbar temperatureSeekBar;
    private TextSeekbar gammaSeekBar;
    private TextSeekbar saturationSeekBar;


    PhotoColorController(View targetView) {
        super(targetView);
    }


    @Override
    int getTitle() {
        return R.string.label_color;
    }

    @Override
    public int getViewStubId() {
        return R.id.tool_color_stub;
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_color_inflated;
    }

    @Override
    public void begin(PhotoContent content) {
        // The filters are created before the seek bars are wired, so any slider callback already
        // finds non-null filters.
        initFilter();
        super.begin(content);
        initSeekBar();
    }

    @Override
    boolean isJackingView() {
        return true;
    }

    @Override
    void end() {
        temperatureSeekBar.setOnRangeChangedListener(null);
        temperatureSeekBar.setVisibility(View.GONE);
        temperatureSeekBar = null;

        gammaSeekBar.setOnRangeChangedListener(null);
        gammaSeekBar.setVisibility(View.GONE);
        gammaSeekBar = null;

        saturationSeekBar.setOnRangeChangedListener(null);
        saturationSeekBar.setIndicatorShowMode(1);
        saturationSeekBar.setVisibility(View.GONE);
        saturationSeekBar = null;

        super.end();
    }

    @Override
    public void onClose(View view) {
        LogUtil.log("photocolorController_onClose====");
        // While animLock is set, close and confirm are ignored, so end cannot run in the middle of
        // an animation.
        if (animLock) {
            return;
        }
        photoContent.disEnableGPUImage(false);
        end();
    }

    @Override
    public void onConfirm(View view) {
        if (animLock) {
            return;
        }
        // The progress indicator shown here is hidden in finishAfterConfirm, after
        // disEnableGPUImage reports back.
        ToastUtils2.showProgress();
        setResult();
        LogUtil.log("photocontent====");
        photoContent.disEnableGPUImage(true, isConfirmed -> finishAfterConfirm(isConfirmed));
    }

    private void finishAfterConfirm(boolean isConfirmed) {
        end();
        ToastUtils2.hideProgress();
    }

    @Override
    void setResult() {

    }

    /**
     * 滤镜相关，初始化滤镜
     */
    private void initFilter() {
        // The list order is the order the group applies the filters: white balance, then gamma,
        // then saturation.
        List<GPUImageFilter> filterList = new ArrayList<>(3);
        whiteBalanceFilter = new GPUImageWhiteBalanceFilter();
        gammaFilter = new GPUImageGammaFilter();
        saturationFilter = new GPUImageSaturationFilter();

        filterList.add(whiteBalanceFilter);
        filterList.add(gammaFilter);
        filterList.add(saturationFilter);

        // Gamma 1.0 and saturation 1.0 leave the image unchanged and match the starting slider
        // positions.
        gammaFilter.setGamma(1.0f);
        saturationFilter.setSaturation(1.0F);

        filterGroup = new GPUImageFilterGroup(filterList);
    }

    /**
     * 初始化滑动条
     */
    private void initSeekBar() {
        temperatureSeekBar = toolHolder.findViewById(R.id.rsb_left);
        gammaSeekBar = toolHolder.findViewById(R.id.rsb_right);
        saturationSeekBar = toolHolder.findViewById(R.id.tsb_bottom);

        temperatureSeekBar.setVisibility(View.VISIBLE);
        gammaSeekBar.setVisibility(View.VISIBLE);
        saturationSeekBar.setVisibility(View.VISIBLE);

        // Read as DecimalFormat patterns, "00000" shows temperature padded to five whole digits
        // (5000 shows as 05000), and "0.00" shows two decimals (1 shows as 1.00).
        temperatureSeekBar.setIndicatorTextDecimalFormat("00000");
        gammaSeekBar.setIndicatorTextDecimalFormat("0.00");
        saturationSeekBar.setIndicatorTextDecimalFormat("0.00");

        temperatureSeekBar.setTitle(R.string.str_color_temperature);
        gammaSeekBar.setTitle(R.string.filter_gamma);
        saturationSeekBar.setTitle(R.string.str_saturation);

        // Saturation starts at 1.0, the middle of 0 to 2; gamma starts at 1.0, a third of the way
        // along 0 to 3.
        temperatureSeekBar.setRange(-50000.0F, 50000.0F);
        gammaSeekBar.setRange(0.0F, 3.0F);
        saturationSeekBar.setRange(0.0F, 2.0F);

        saturationSeekBar.setIndicatorTextDecimalFormat("0.00");
        // The listeners are attached only after these calls, so setting the starting positions
        // does not go through onRangeChanged into the filters.
        temperatureSeekBar.setProgress(5000.0F);
        gammaSeekBar.setProgress(1.0F);
        saturationSeekBar.setProgress(1.0f);

        temperatureSeekBar.setOnRangeChangedListener(this);
        gammaSeekBar.setOnRangeChangedListener(this);
        saturationSeekBar.setOnRangeChangedListener(this);
    }

    @Override
    void animEnd(boolean isTop) {
        // GPU rendering is turned on only when the panel finishes animating to the top; the other
        // direction just delegates.
        if (isTop) {
            photoContent.enableGPUImage();
        }
        super.animEnd(isTop);
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // Changes that arrive before the layout is stable are dropped, and the filters keep their
        // previous values.
        if (isLayoutStability) {
            // Each bar's tag must hold an Integer equal to its layout id; the cast fails if the
            // tag is null or of another type.
            if ((int)view.getTag() == R.id.rsb_left) {
                // Only leftValue is used, so each bar acts as a single-value slider; dragging the
                // gamma bar to 1.5 calls setGamma(1.5).
                whiteBalanceFilter.setTemperature(leftValue);
            } else if ((int)view.getTag() == R.id.rsb_right) {
                gammaFilter.setGamma(leftValue);
            } else if ((int)view.getTag() == R.id.tsb_bottom) {
                saturationFilter.setSaturation(leftValue);
            }
            // The group is set again after every accepted change, which makes the photo show the
            // filters' current values.
            photoContent.setFilter(filterGroup);
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }


    @Override
    public void onDraw(Canvas canvas, Paint paint) {

    }

    /**
     * Returning false leaves touches unconsumed by this tool.
     */
    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }
}
