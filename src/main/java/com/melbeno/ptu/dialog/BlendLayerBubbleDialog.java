/*
 * Shows a bubble popup of six buttons for one blend layer and forwards taps to a
 * LayerActionListener along with the layer's position. A caller sets the listener and then calls
 * updateLayer with the position, the layer count and the layer. updateButtonStates marks which
 * reorder buttons are usable through each button's selected state, and onViewClicked forwards a
 * reorder tap only when that button is selected. Position 0 is the bottom of the stack and
 * layerCount - 1 is the top.
 */
package com.melbeno.ptu.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

public class BlendLayerBubbleDialog extends BubbleDialog {

    @BindView(R.id.dialog_btn_show_hide_layer)
    ImageView dialogBtnShowHideLayer;
    @BindView(R.id.dialog_btn_set_top)
    ImageView dialogBtnSetTop;
    @BindView(R.id.dialog_btn_move_up)
    ImageView dialogBtnMoveUp;
    @BindView(R.id.dialog_btn_move_down)
    ImageView dialogBtnMoveDown;
    @BindView(R.id.dialog_btn_set_bottom)
    ImageView dialogBtnSetBottom;
    @BindView(R.id.dialog_btn_delete)
    ImageView dialogBtnDelete;
    BubbleLayout bubbleLayout;

    private int layerCount;

    private int position;

    private BlendLayerProxy layer;

    private LayerActionListener listener;

    /**
     * Inflates the layout with no parent and binds the buttons before handing the bubble layout to
     * the dialog, so the button fields are ready as soon as the constructor returns.
     */
    public BlendLayerBubbleDialog(Context context) {
        super(context);
        setTransParentBackground();
        setPosition(BubbleDialog.Position.TOP);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_bubble_blend,null);
        bubbleLayout=view.findViewById(R.id.bubbleLayout);
        ButterKnife.bind(this,view);
        setBubbleLayout(bubbleLayout);

    }

    @OnClick({R.id.dialog_btn_show_hide_layer, R.id.dialog_btn_set_top, R.id.dialog_btn_move_up, R.id.dialog_btn_move_down, R.id.dialog_btn_set_bottom, R.id.dialog_btn_delete})
    public void onViewClicked(View view) {
        // With no listener a tap does nothing, not even the click animation.
        if (listener == null)
            return;
        ViewAnimUtils.playClickAnimation(view);
        switch (view.getId()) {
            case R.id.dialog_btn_show_hide_layer:
                listener.onToggleVisibility(this,position);
                // The icon flips after the listener runs, so it follows the toggle without asking
                // the layer again; updateLayer later resets it from layer.isEnabled().
                dialogBtnShowHideLayer.setSelected(!dialogBtnShowHideLayer.isSelected());
                break;
            case R.id.dialog_btn_set_top:
                // Selected means usable here: updateButtonStates clears it at the ends of the
                // stack, so a tap on a cleared button is ignored.
                if (view.isSelected()) {
                    listener.onSetTop(this,position);
                }
                break;
            case R.id.dialog_btn_move_up:
                if (view.isSelected()) {
                    listener.onMoveUp(this,position);
                }
                break;
            case R.id.dialog_btn_move_down:
                if (view.isSelected()) {
                    listener.onMoveDown(this,position);
                }
                break;
            case R.id.dialog_btn_set_bottom:
                if (view.isSelected()) {
                    listener.onSetBottom(this,position);
                }
                break;
            // Delete, like the visibility toggle, is forwarded at any position with no selected
            // check.
            case R.id.dialog_btn_delete:
                listener.onDelete(this,position);
                break;
        }
    }

    public BlendLayerBubbleDialog setListener(LayerActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Needs a non-null layer, because its isEnabled sets the show/hide icon, which is selected
     * when the layer is disabled. Position and count are kept for later taps and button states.
     */
    public BlendLayerBubbleDialog updateLayer(int position, int layerCount, BlendLayerProxy layer) {
        this.position = position;
        this.layerCount = layerCount;
        this.layer = layer;
        updateButtonStates();
        dialogBtnShowHideLayer.setSelected(!layer.isEnabled());
        return this;
    }

    /**
     * Example: with layerCount 3, position 0 enables only set top and move up, position 2 enables
     * only move down and set bottom, and position 1 enables all four. With one layer, position 0
     * disables all four.
     */
    public void updateButtonStates() {
        if (position == 0) {
            dialogBtnMoveDown.setSelected(false);
            dialogBtnSetBottom.setSelected(false);
            if (layerCount == 1) {
                dialogBtnSetTop.setSelected(false);
                dialogBtnMoveUp.setSelected(false);
            } else {
                dialogBtnSetTop.setSelected(true);
                dialogBtnMoveUp.setSelected(true);
            }
        } else if (position == layerCount - 1) {
            dialogBtnSetTop.setSelected(false);
            dialogBtnMoveUp.setSelected(false);
            if (layerCount == 1) {
                dialogBtnMoveDown.setSelected(false);
                dialogBtnSetBottom.setSelected(false);
            } else {
                dialogBtnMoveDown.setSelected(true);
                dialogBtnSetBottom.setSelected(true);
            }
        } else {
            dialogBtnSetTop.setSelected(true);
            dialogBtnMoveUp.setSelected(true);
            dialogBtnMoveDown.setSelected(true);
            dialogBtnSetBottom.setSelected(true);
        }
    }

    /**
     * Each callback gets the dialog and the position from the last updateLayer call.
     */
    public interface LayerActionListener {
        void onToggleVisibility(BubbleDialog dialog, int position);
        void onSetTop(BubbleDialog dialog,int position);
        void onMoveUp(BubbleDialog dialog,int position);
        void onMoveDown(BubbleDialog dialog,int position);
        void onSetBottom(BubbleDialog dialog,int position);
        void onDelete(BubbleDialog dialog,int position);
    }
}
