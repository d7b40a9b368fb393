/*
 * Holds a sticky section header's row view and its text view.
 */
package com.melbeno.ptu.x.a;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView headerText;

    public HeaderViewHolder(final View itemView) {
        super(itemView);
        headerText = itemView.findViewById(R.id.tv_header);
    }
}
