/*
 * Applies an inversion filter to the photo in a mode picked from a horizontal list. The filter's
 * point is set either from a one-thumb or two-thumb seekbar or by dragging on the image. begin()
 * runs init(), which builds the filter, the adapter and the seekbar listeners. Picking a mode with
 * setSelect() reads the mode's range, which sets the seekbar's mode and visibility and resets the
 * point to zero. The GPU image is enabled once the opening animation ends and disabled on close or
 * confirm. end() detaches the seekbar listeners and nulls the seekbar, which setSelect() checks
 * for.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.InversionModeAdapter;
import com.melbeno.ptu.ui.filter.InversionFilter;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;

public class PhotoInversionController extends PhotoBaseController {
    @BindView(R.id.rv_inversion_mode)
    RecyclerView recyclerView;

    /**
     * Previous and current finger positions; move() turns their difference into a shift of the
     * filter point.
     */
    private PointF lastPointF, currentPointF;

    /**
     * Whether the two thumbs are swapped, so that the second progress value becomes the point's x.
     */
    private boolean reversed;
    private InversionModeAdapter adapter;
    private TextSeekbar textSeekbar;
    private InversionFilter filter;
    /**
     * Mode range from the filter as [minX, maxX, minY, maxY]; null or shorter than four values
     * means the mode has no adjustable point.
     */
    private float[] range;


    PhotoInversionController(View toolHolder) {
        super(toolHolder);
    }

    private void onModeItemClick(BaseQuickAdapter adapter, View view, int position) {
        setSelect(position);
    }

    private void toggleReversed(boolean isReversed) {
        // Flips the flag on every change event, whatever value is passed in.
        reversed = !reversed;
    }

    private void finishAfterGpuDisable(boolean success) {
        // Runs after the GPU image is disabled on confirm, and closes the tool whether or not that
        // succeeded.
        end();
        ToastUtils2.dismissLoading();
    }

    private void init() {
        textSeekbar = toolHolder.findViewById(R.id.tsb_bottom);
        textSeekbar.setIndicatorShowMode(0);
        textSeekbar.setShowTitle(false);
        textSeekbar.setSeekBarMode(2);
        textSeekbar.setIndicatorTextDecimalFormat("0.00");
        lastPointF = new PointF();
        currentPointF = new PointF();
        filter = new InversionFilter();
        adapter = new InversionModeAdapter(photoContent.getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(photoContent.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onModeItemClick(adapter, view, position);
        });
        textSeekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only user drags change the filter, and only while the content has not been
                // recycled.
                if (isFromUser) {
                    if (isRecycle()) {
                        return;
                    }
                    // One-thumb mode feeds its single value as both x and y; two-thumb mode maps
                    // the thumbs to x and y in order, swapped when reversed.
                    if (view.getSeekBarMode() == 1) {
                        filter.setPoint(min, min);
                    } else {
                        if (!reversed) {
                            filter.setPoint(textSeekbar.getProgress()[0], textSeekbar.getProgress()[1]);
                        } else {
                            filter.setPoint(textSeekbar.getProgress()[1], textSeekbar.getProgress()[0]);
                        }
                    }
                    photoContent.setFilter(filter);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        textSeekbar.getSeekBar().setOnChangeListener(isLeft -> toggleReversed(isLeft));

    }

    private void move() {
        // Without a full range, dragging has no point to move.
        if (range == null || range.length < 4) {
            return;
        }
        float ox = 0, oy = 0;
        if (range[1] - range[0] != 0) {
            // Scales the finger motion by span over drawn width. For example, range 0..1 on a 500
            // px wide image turns a 50 px drag into +0.1, which is then clamped to the range. An
            // axis with zero span keeps 0.
            ox = filter.getPoint().x + (currentPointF.x - lastPointF.x) * (range[1] - range[0]) / (photoContent.getSrcDrawRectF().width());
            if (ox < range[0]) {
                ox = range[0];
            } else if (ox > range[1]) {
                ox = range[1];
            }
        }
        if (range[3] - range[2] != 0) {
            oy = filter.getPoint().y + (currentPointF.y - lastPointF.y) * (range[3] - range[2]) / (photoContent.getSrcDrawRectF().height());
            if (oy < range[2]) {
                oy = range[2];
            } else if (oy > range[3]) {
                oy = range[3];
            }
        }
        // Stops when clamping leaves the point unchanged, so no redundant filter update is sent.
        if (ox == filter.getPoint().x && oy == filter.getPoint().y) {
            return;
        }
        if (textSeekbar.getSeekBar().getSeekBarMode() == 1) {
            // In one-thumb mode the seekbar shows whichever axis has a span.
            if (range[0] == range[1]) {
                textSeekbar.setProgress(oy);
            } else {
                textSeekbar.setProgress(ox);
            }
        } else {
            // In two-thumb mode the thumb order follows the point, marking it reversed when x is
            // beyond y.
            reversed = ox > oy;
            textSeekbar.setIntervalRange(ox, oy);
        }

        filter.setPoint(ox, oy);
        photoContent.setFilter(filter);
    }

    private void setSelect(int position) {
        if (textSeekbar == null) {
            return;
        }
        // Does nothing when the adapter reports no change of selection.
        if (adapter.selectPosition(position)) {
            filter.setMode(position);
            range = filter.getRange();
            if (range == null || range.length < 4) {
                textSeekbar.setVisibility(View.GONE);
            } else {
                // Counts the axes whose min and max differ. When both do, the y range is applied
                // last and is the one the seekbar keeps.
                int seekMode = 0;
                if (range[0] != range[1]) {
                    seekMode++;
                    textSeekbar.setRange(range[0], range[1]);
                }
                if (range[2] != range[3]) {
                    seekMode++;
                    textSeekbar.setRange(range[2], range[3]);
                }
                if (seekMode == 2) {
                    textSeekbar.setSeekBarMode(2);
                } else if (seekMode == 1) {
                    textSeekbar.setSeekBarMode(1);
                } else {
                    if (textSeekbar.getVisibility() == View.VISIBLE) {
                        textSeekbar.setVisibility(View.GONE);
                    }
                }
                if (seekMode != 0 && textSeekbar.getVisibility() != View.VISIBLE) {
                    textSeekbar.setVisibility(View.VISIBLE);
                }
            }
            // Each new mode starts from point (0, 0) with the seekbar reset to match.
            textSeekbar.setIntervalRange(0, 0);
            filter.setPoint(0, 0);
            updateFilter();
        }
    }

    private void updateFilter() {
        photoContent.setFilter(filter);
    }

    @Override
    public void onClose(View view) {
        if (animLock) {
            return;
        }
        // Passing false here, unlike true on confirm, disables the GPU image without the
        // completion callback.
        photoContent.disEnableGPUImage(false);
        end();
    }

    @Override
    public void onConfirm(View view) {
        if (animLock) {
            return;
        }
        // The loading indicator stays up until finishAfterGpuDisable() runs.
        ToastUtils2.showLoading();
        setResult();
        photoContent.disEnableGPUImage(true, success -> finishAfterGpuDisable(success));
    }


    @Override
    public boolean onTouch(MotionEvent event) {
        // Mode 0 does not take touches, so they pass through.
        if (filter.getMode() == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting point of the drag, so the first move measures from the touch-down
                // position.
                currentPointF.set(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Shifts the current position into the previous one before the new one is read, so
                // each move applies only the step since the last event.
                lastPointF.set(currentPointF);
                currentPointF.set(x, y);
                move();
                break;
        }
        return true;
    }

    @Override
    void animEnd(boolean isBegin) {
        super.animEnd(isBegin);
        if (isBegin) {
            photoContent.enableGPUImage();
        }
    }

    @Override
    public void begin(PhotoContent photoContent) {
        super.begin(photoContent);
        init();
    }

    @Override
    void end() {
        super.end();
        textSeekbar.setOnRangeChangedListener(null);
        textSeekbar.getSeekBar().setOnChangeListener(null);
        // Returns the seekbar to one-thumb mode and hidden, ready for the next tool that uses it.
        textSeekbar.setSeekBarMode(1);
        if (textSeekbar.getVisibility() == View.VISIBLE) {
            textSeekbar.setVisibility(View.GONE);
        }
        textSeekbar = null;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {

    }

    @Override
    public int getViewStubId() {
        return R.id.tool_image_inversion_stub;
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_image_inversion_inflated;
    }

    @Override
    boolean isJackingView() {
        return true;
    }

    @Override
    int getTitle() {
        return R.string.label_mirror;
    }

    @Override
    void setResult() {
    }
}
