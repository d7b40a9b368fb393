/*
 * Wires the six layer buttons of BlendLayerBubbleDialog. Each id is looked up in a source view,
 * cast into the dialog's ImageView field, and given a debouncing click listener that calls
 * onViewClicked. The views are kept so that unbind can detach their listeners and clear the
 * dialog's fields. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.melbeno.ptu.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class BlendLayerBubbleDialog_ViewBinding implements Unbinder {
    private BlendLayerBubbleDialog target;

    private View showHideLayerView;
    private View setTopView;
    private View moveUpView;
    private View moveDownView;
    private View setBottomView;
    private View deleteView;

    @UiThread
    public BlendLayerBubbleDialog_ViewBinding(BlendLayerBubbleDialog target) {
        // Uses the dialog window's decor view as the source, so the dialog must already have a
        // window whose content holds the buttons.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlendLayerBubbleDialog_ViewBinding(final BlendLayerBubbleDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source, and this text names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.dialog_btn_show_hide_layer, "field 'dialogBtnShowHideLayer' and method 'onViewClicked'");
        target.dialogBtnShowHideLayer = Utils.castView(view, R.id.dialog_btn_show_hide_layer, "field 'dialogBtnShowHideLayer'", ImageView.class);
        showHideLayerView = view;
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double
        // tap is forwarded once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same pattern repeats for each remaining button; all of them call the one
        // onViewClicked, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.dialog_btn_set_top, "field 'dialogBtnSetTop' and method 'onViewClicked'");
        target.dialogBtnSetTop = Utils.castView(view, R.id.dialog_btn_set_top, "field 'dialogBtnSetTop'", ImageView.class);
        setTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_btn_move_up, "field 'dialogBtnMoveUp' and method 'onViewClicked'");
        target.dialogBtnMoveUp = Utils.castView(view, R.id.dialog_btn_move_up, "field 'dialogBtnMoveUp'", ImageView.class);
        moveUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_btn_move_down, "field 'dialogBtnMoveDown' and method 'onViewClicked'");
        target.dialogBtnMoveDown = Utils.castView(view, R.id.dialog_btn_move_down, "field 'dialogBtnMoveDown'", ImageView.class);
        moveDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_btn_set_bottom, "field 'dialogBtnSetBottom' and method 'onViewClicked'");
        target.dialogBtnSetBottom = Utils.castView(view, R.id.dialog_btn_set_bottom, "field 'dialogBtnSetBottom'", ImageView.class);
        setBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_btn_delete, "field 'dialogBtnDelete' and method 'onViewClicked'");
        target.dialogBtnDelete = Utils.castView(view, R.id.dialog_btn_delete, "field 'dialogBtnDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlendLayerBubbleDialog target = this.target;
        // Reading target into a local and nulling the field first makes any second unbind throw
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's button fields are null, so updateLayer and updateButtonStates
        // must not run after unbind.
        target.dialogBtnShowHideLayer = null;
        target.dialogBtnSetTop = null;
        target.dialogBtnMoveUp = null;
        target.dialogBtnMoveDown = null;
        target.dialogBtnSetBottom = null;
        target.dialogBtnDelete = null;

        // Removing the listeners stops taps on views that outlive the binding from reaching the
        // dialog.
        showHideLayerView.setOnClickListener(null);
        showHideLayerView = null;
        setTopView.setOnClickListener(null);
        setTopView = null;
        moveUpView.setOnClickListener(null);
        moveUpView = null;
        moveDownView.setOnClickListener(null);
        moveDownView = null;
        setBottomView.setOnClickListener(null);
        setBottomView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
