/*
 * Lets the user adjust brightness, exposure and contrast through a GPUImage filter group driven by
 * three sliders. begin builds the filters, runs the base setup, then wires the sliders and sets
 * them to neutral values. GPU rendering is switched on once the entry animation ends. Each slider
 * change updates its one filter and hands the whole group back to the photo content. Close
 * switches GPU rendering off and ends at once, while confirm shows a loading indicator and ends
 * only from the callback that runs after GPU rendering is off.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * 光效
 */
public class PhotoLightingController extends PhotoBaseController implements OnRangeChangedListener {
    private GPUImageBrightnessFilter brightnessFilter;//亮度
    private GPUImageExposureFilter exposureFilter;//曝光
    private GPUImageContrastFilter contrastFilter;//对比度
    /**
     * Holds the three filters in the order brightness, exposure, contrast; the same instance is
     * passed to setFilter on every change, so later edits to a single filter take effect through
     * it.
     */
    private GPUImageFilterGroup filterGroup;//效果合集
    private TextSeekbar brightnessSeekBar;
    private TextSeekbar contrastSeekBar;
    private TextSeekbar exposureSeekBar;

    PhotoLightingController(View root) {
        super(root);
    }


    @Override
    boolean isJackingView() {
        return true;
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
    int getTitle() {
        return R.string.label_lighting;
    }

    /**
     * Must run before initSeekBar and before any slider event, because both write to these filter
     * instances and would otherwise hit null fields.
     */
    private void initFilter() {
        List<GPUImageFilter> filters = new ArrayList<>(3);
        brightnessFilter = new GPUImageBrightnessFilter();
        exposureFilter = new GPUImageExposureFilter();
        contrastFilter = new GPUImageContrastFilter();
        filters.add(brightnessFilter);
        filters.add(exposureFilter);
        filters.add(contrastFilter);
        filterGroup = new GPUImageFilterGroup(filters);
    }

    /**
     * Needs toolHolder, so it runs after super.begin. Ranges are brightness -1..1, contrast 0..4
     * and exposure -2..2, and each range contains the neutral value that begin later sets (0, 1
     * and 0).
     */
    private void initSeekBar() {
        brightnessSeekBar = toolHolder.findViewById(R.id.rsb_left);
        contrastSeekBar = toolHolder.findViewById(R.id.rsb_right);
        exposureSeekBar = toolHolder.findViewById(R.id.tsb_bottom);
        brightnessSeekBar.setVisibility(View.VISIBLE);
        contrastSeekBar.setVisibility(View.VISIBLE);
        exposureSeekBar.setVisibility(View.VISIBLE);
        brightnessSeekBar.setIndicatorTextDecimalFormat("0.00");
        contrastSeekBar.setIndicatorTextDecimalFormat("000");
        exposureSeekBar.setIndicatorTextDecimalFormat("0.00");
        brightnessSeekBar.setTitle(R.string.str_light);
        contrastSeekBar.setTitle(R.string.str_contrast);
        exposureSeekBar.setTitle(R.string.filter_exposure);
        brightnessSeekBar.setRange(-1, 1);
        contrastSeekBar.setRange(0, 4);
        exposureSeekBar.setRange(-2, 2);
        exposureSeekBar.setIndicatorTextDecimalFormat("0.00");
        brightnessSeekBar.setOnRangeChangedListener(this);
        contrastSeekBar.setOnRangeChangedListener(this);
        exposureSeekBar.setOnRangeChangedListener(this);

        // Puts exposure and contrast at their neutral values directly, so the group starts out
        // matching the unedited photo even if a slider never fires.
        exposureFilter.setExposure(0);
        contrastFilter.setContrast(1);
    }

    @Override
    void animEnd(boolean isIn) {
        // GPU rendering is enabled only on the entry animation, before the base handling runs; the
        // exit path leaves it to onClose or onConfirm.
        if (isIn)
            photoContent.enableGPUImage();
        super.animEnd(isIn);
    }

    @Override
    public void begin(PhotoContent content) {
        initFilter();
        super.begin(content);
        initSeekBar();
        brightnessSeekBar.setProgress(0);
        contrastSeekBar.setProgress(1);
        exposureSeekBar.setProgress(0);
        LogUtils.d("PhotoLightingController", exposureSeekBar.toString(), "brightnessSeekBar", brightnessSeekBar);
    }

    @Override
    void end() {
        // Each listener is detached before its slider is hidden and dropped, so no late event
        // reaches filters that belong to an ended session.
        brightnessSeekBar.setOnRangeChangedListener(null);
        brightnessSeekBar.setVisibility(View.GONE);
        brightnessSeekBar = null;
        contrastSeekBar.setOnRangeChangedListener(null);
        contrastSeekBar.setVisibility(View.GONE);
        contrastSeekBar = null;
        exposureSeekBar.setOnRangeChangedListener(null);
        // The bottom slider's indicator show mode is set to 1 before it is hidden, so it is not
        // left in the mode this controller used.
        exposureSeekBar.setIndicatorShowMode(1);
        exposureSeekBar.setVisibility(View.GONE);
        exposureSeekBar = null;
        super.end();
    }

    @Override
    public void onClose(View view) {
        // While animLock is set the tap is ignored, so end cannot run in the middle of a
        // transition.
        if (animLock) return;
        photoContent.disEnableGPUImage(false);
        end();
    }

    @Override
    public void onConfirm(View view) {
        if (animLock) return;
        // The loading indicator stays up until endAfterGpuDisable runs after GPU rendering has
        // been switched off.
        ToastUtils2.showLoading();
        setResult();
        photoContent.disEnableGPUImage(true, this::endAfterGpuDisable);
    }

    /**
     * The completion callback for disEnableGPUImage: it ends the tool, then dismisses the loading
     * indicator that onConfirm showed.
     */
    private void endAfterGpuDisable(boolean finish) {
        end();
        ToastUtils2.dismissLoading();
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    void setResult() {
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // Changes that arrive before isLayoutStability is set are dropped, and the filters keep
        // their earlier values.
        if (!isLayoutStability) return;
        // Each slider is identified by its tag, which must hold its view id as an Integer. Only
        // leftValue is read, because each slider is used with a single thumb.
        if ((int) view.getTag() == R.id.rsb_left) {
            brightnessFilter.setBrightness(leftValue);
        } else if ((int) view.getTag() == R.id.rsb_right) {
            contrastFilter.setContrast(leftValue);
        } else if ((int) view.getTag() == R.id.tsb_bottom) {
            exposureFilter.setExposure(leftValue);
        }
        // The group is set again after every change, so the preview always reflects the current
        // values of all three filters together.
        photoContent.setFilter(filterGroup);

    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }
}
