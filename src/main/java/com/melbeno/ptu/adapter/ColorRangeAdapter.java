/*
 * Shows one colored item for each integer from startValue to endValue inclusive, coloring position
 * p with ResourceHelper.getColor3(startValue + p). Each item plays the shared attach animation
 * whenever its view is attached to the window.
 */
package com.melbeno.ptu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.RecyclerItemAnimator;
import com.melbeno.ptu.utility.ResourceHelper;

public class ColorRangeAdapter extends RecyclerView.Adapter<ColorRangeAdapter.ColorViewHolder> {

    private RecyclerItemAnimator attachAnimator;
    private int startValue;
    private int endValue;
    private int itemLayoutRes;

    public ColorRangeAdapter(int startValue, int endValue, int itemLayoutRes) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.itemLayoutRes = itemLayoutRes;
        attachAnimator = new RecyclerItemAnimator(true, 200);
    }

    @Override
    public int getItemCount() {
        // Inclusive count: start 5 and end 9 give 5 items.
        return (endValue - startValue) + 1;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder colorViewHolder, int position) {
        int colorNum = position;
        colorViewHolder.bindColor(colorNum, startValue);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(itemLayoutRes, parent, false);
        return new ColorViewHolder(itemView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ColorViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs on every attach, including rows that scroll back into view.
        attachAnimator.animate(holder);
    }

    // Colors the item with the value at the start value offset by its position
    static class ColorViewHolder extends RecyclerView.ViewHolder {
        ColorViewHolder(View colorView) {
            super(colorView);
        }

        /**
         * The start value is added back here, so position 0 shows the color for startValue.
         */
        void bindColor(int colorNum, int defaultValue) {
            itemView.findViewById(R.id.colorItem)
                    .setBackgroundColor(ResourceHelper.getColor3(colorNum + defaultValue));
        }
    }
}
