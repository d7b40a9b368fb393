/*
 * Lets the user pick left, center or right alignment for watermark text. attach inflates the
 * alignment controls once and wires the three radio buttons to onClick, which maps the clicked id
 * to a Paint.Align and passes it to setAlign. setAlign writes the value both to the live watermark
 * view and to the stored style object, so the choice shows at once and is also kept in the style.
 */
package com.norletor.photoerase.copy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;

public class WaterMarkAlignPanel extends EditTool implements View.OnClickListener {
    private View root;

    private RadioGroup alignGroup;
    private RadioButton leftButton;
    private RadioButton centerButton;
    private RadioButton rightButton;

    public WaterMarkAlignPanel(View root) {
        super(root);
        this.root = root;
    }

    /**
     * Each target is checked separately: with no watermark on screen the choice still lands in the
     * style, and with no style object the live view is still updated.
     */
    private void setAlign(Paint.Align align) {
        if (watermark != null) watermark.setTextAlign(align);
        if (sharedView != null) sharedView.align = align;
    }

    @Override
    public void attach(ZoomImageBase view) {
        super.attach(view);
        zoomView = findOrInflate(R.id.wm_range_stub, R.id.ctl_wm_range);
        zoomView.setVisibility(View.VISIBLE);
        alignGroup = root.findViewById(R.id.wm_range_rg);
        leftButton = root.findViewById(R.id.wm_range_left_rbt);
        centerButton = root.findViewById(R.id.wm_range_center_rbt);
        rightButton = root.findViewById(R.id.wm_range_right_rbt);
        leftButton.setOnClickListener(this::onClick);
        centerButton.setOnClickListener(this::onClick);
        rightButton.setOnClickListener(this::onClick);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    /**
     * A ViewStub removes itself from the hierarchy when inflated, so only the first call finds the
     * stub; later calls fall back to the already inflated view with id org.
     */
    @Override
    public View findOrInflate(int stub, int org) {
        ViewStub viewStub = root.findViewById(stub);
        if (viewStub != null) {
            return viewStub.inflate();
        }
        return root.findViewById(org);
    }

    @Override
    public void onShow() {
        if (zoomView != null) zoomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        if (zoomView != null) {
            zoomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDraw(Canvas canvas, @Nullable Paint paint) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wm_range_left_rbt) {
            setAlign(Paint.Align.LEFT);
        } else if (v.getId() == R.id.wm_range_center_rbt) {
            setAlign(Paint.Align.CENTER);
        } else if (v.getId() == R.id.wm_range_right_rbt) {
            setAlign(Paint.Align.RIGHT);
        }
    }
}
