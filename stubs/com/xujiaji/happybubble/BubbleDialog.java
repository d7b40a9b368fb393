// Replacement of HappyBubble's BubbleDialog (com.github.xujiaji:happy-bubble, JitPack/JCenter only, not
// served here): a Dialog that shows a BubbleLayout next to the clicked view, on the first of the given
// positions (TOP: above it, pointing down at it), without dimming when the background is made transparent.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {
    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private BubbleLayout bubbleLayout;
    private View clickedView;
    private Position position = Position.TOP;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setClickedView(View view) {
        this.clickedView = view;
        if (isShowing()) {
            place();
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setPosition(Position... positions) {
        if (positions != null && positions.length > 0) {
            this.position = positions[0];
        }
        return (T) this;
    }

    /** No window background and no dimming behind the bubble. */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setTransParentBackground() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return (T) this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) {
            throw new IllegalStateException("Set a BubbleLayout first");
        }
        if (bubbleLayout.getParent() == null) {
            setContentView(bubbleLayout);
        }
        switch (position) {
            case LEFT:
                bubbleLayout.setLook(BubbleLayout.Look.RIGHT);
                break;
            case RIGHT:
                bubbleLayout.setLook(BubbleLayout.Look.LEFT);
                break;
            case BOTTOM:
                bubbleLayout.setLook(BubbleLayout.Look.TOP);
                break;
            default:
                bubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
                break;
        }
        place();
        super.show();
    }

    private void place() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (clickedView == null) {
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            return;
        }
        int[] location = new int[2];
        clickedView.getLocationOnScreen(location);
        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int bubbleWidth = bubbleLayout.getMeasuredWidth();
        int bubbleHeight = bubbleLayout.getMeasuredHeight();
        int centerX = location[0] + clickedView.getWidth() / 2;
        int centerY = location[1] + clickedView.getHeight() / 2;
        lp.gravity = Gravity.TOP | Gravity.START;
        switch (position) {
            case LEFT:
                lp.x = location[0] - bubbleWidth;
                lp.y = centerY - bubbleHeight / 2;
                break;
            case RIGHT:
                lp.x = location[0] + clickedView.getWidth();
                lp.y = centerY - bubbleHeight / 2;
                break;
            case BOTTOM:
                lp.x = centerX - bubbleWidth / 2;
                lp.y = location[1] + clickedView.getHeight();
                break;
            default:
                lp.x = centerX - bubbleWidth / 2;
                lp.y = location[1] - bubbleHeight;
                break;
        }
        lp.x = Math.max(0, lp.x);
        lp.y = Math.max(0, lp.y);
        window.setAttributes(lp);
    }
}
