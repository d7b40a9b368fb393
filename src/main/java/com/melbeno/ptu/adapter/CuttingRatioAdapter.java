/*
 * Lists crop aspect ratios — free, 1:1, 4:3, 3:2, 16:9 and 21:9 — each previewed on one shared,
 * downscaled copy of the source image. A flip flag swaps width and height in every label and
 * display ratio, and toggling it redraws all rows. One position is selected, starting at the free
 * entry at index 0.
 */
package com.melbeno.ptu.adapter;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.RatioImageView;

public class CuttingRatioAdapter extends BaseQuickAdapter<CuttingRatioAdapter.RatioItem, BaseViewHolder> {
    private int selectedPosition = 0;

    private boolean flipped;

    /**
     * Returns -1 for an out-of-range position and 0 for the free entry.
     */
    public float getRatio(int position) {
        if (position >= 0 && position < getItemCount()) {
            return getData().get(position).getDisplayRatio();
        }
        return -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns false without repainting if the position is already selected; otherwise it repaints
     * both rows and returns true.
     */
    public boolean selectPosition(int position) {
        int last = selectedPosition;
        if (position != last) {
            selectedPosition = position;
        } else {
            return false;
        }
        notifyItemChanged(position);
        notifyItemChanged(last);
        return true;
    }

    private Bitmap thumbnail;

    public CuttingRatioAdapter(Bitmap source) {
        super(R.layout.item_cutting_ratio);
        int w = source.getWidth();
        int h = source.getHeight();
        int max = Math.max(w, h);
        float scale = 1;
        // Caps the longer side at 100px. A 400x300 source gets scale 0.25 and becomes 100x75.
        if (max > 100) {
            scale = 100 / (float) max;
        }
        thumbnail = Bitmap.createScaledBitmap(source, (int) (w * scale), (int) (h * scale), true);
        // Read in width and height pairs; the 0,0 pair is the free ratio.
        int[] ratios = new int[]{0, 0, 1, 1, 4, 3, 3, 2, 16, 9, 21, 9};
        for (int i = 0; i < ratios.length; i = i + 2) {
            int x = ratios[i];
            int y = ratios[i + 1];
            addData(new RatioItem(x, y));
        }
        addChildClickViewIds(R.id.iv_ratio_img);
    }

    public void toggleFlip() {
        flipped = !flipped;
        notifyItemRangeChanged(0, getItemCount());
    }

    boolean isFlipped() {
        return flipped;
    }

    @Override
    protected void convert(BaseViewHolder helper, RatioItem item) {
        if (item.getDisplayRatio() == 0) {
            helper.setText(R.id.tv_ratio_title, R.string.label_freedom);
        } else {
            helper.setText(R.id.tv_ratio_title, item.getLabel());
        }
        RatioImageView ratioImageView = helper.getView(R.id.iv_ratio_img);
        // The thumbnail is set only once per view, and recycled views keep it.
        if (ratioImageView.getSrc() == null) {
            ratioImageView.setSrc(thumbnail);
        }
        int pos = helper.getLayoutPosition();
        // The unflipped aspect ratio is passed, with the flip state given separately through
        // setRatioFlip.
        ratioImageView.setRatio(item.getAspectRatio());
        ratioImageView.setSelect(selectedPosition == pos);
        ratioImageView.setRatioFlip(flipped);
    }

    /**
     * Not static, so its label and display ratio read the adapter's current flipped flag.
     */
    class RatioItem {
        private float width, height;

        RatioItem(float width, float height) {
            this.width = width;
            this.height = height;
        }

        float getAspectRatio() {
            if (width == 0 || height == 0) {
                return 0;
            }
            return width / height;
        }

        String getLabel() {
            if (flipped) {
                return ((int) height) + " : " + (int) width;
            } else {
                return ((int) width) + " : " + (int) height;
            }
        }

        /**
         * 16:9 gives about 1.778, and flipped gives 0.5625; a zero side gives 0.
         */
        float getDisplayRatio() {
            if (width == 0 || height == 0) return 0;
            float w = width;
            float h = height;
            return flipped ? h / w : w / h;
        }
    }
}
