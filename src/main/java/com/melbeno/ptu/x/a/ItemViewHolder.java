package com.melbeno.ptu.x.a;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;

/**
 * Row of the section list (activity_main_item): the entry's code and name.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView codeText;
    public final TextView nameText;

    public ItemViewHolder(final View itemView) {
        super(itemView);
        codeText = itemView.findViewById(R.id.tv_id);
        nameText = itemView.findViewById(R.id.tv_name);
    }
}
