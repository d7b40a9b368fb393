/*
 * Supplies list rows that each show one title, coloured by whether that title also appears in the
 * second list. getView inflates item_alertbutton only when no recycled view is passed in. It
 * stores a holder in the view's tag and reuses that holder on later calls. bind sets both text and
 * colour on every call, so a recycled row never keeps the colour of the row it showed before.
 */
package com.norletor.photoerase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norletor.photoerase.R;

import java.util.List;

public class AlertButtonAdapter extends BaseAdapter {

    /**
     * Row labels; their size is the row count, so this list must not be null.
     */
    private List<String> titles;
    /**
     * May be null, and then every row uses the ordinary colour. Matching uses string equality
     * through contains, so duplicate titles always share one colour.
     */
    private List<String> destructiveTexts;


    public AlertButtonAdapter(List<String> titles, List<String> destructiveTexts) {
        this.titles = titles;
        this.destructiveTexts = destructiveTexts;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String title = titles.get(position);
        AlertButtonViewHolder alertButtonViewHolder;
        if (convertView == null) {
            // Inflated with a null root, so the parent does not apply the layout_ attributes of
            // the item XML's root.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alertbutton,null);
            alertButtonViewHolder = createViewHolder(convertView);
            convertView.setTag(alertButtonViewHolder);
        }else{
            alertButtonViewHolder  = (AlertButtonViewHolder) convertView.getTag();
        }
        alertButtonViewHolder.bind(parent.getContext(), title,position);
        return convertView;
    }


    public AlertButtonViewHolder createViewHolder(View itemView) {
        return new AlertButtonViewHolder(itemView);
    }


    class AlertButtonViewHolder {
        private TextView label;

        public AlertButtonViewHolder(View itemView) {
            // Init the views of the holder
            label = itemView.findViewById(R.id.tvAlert);
        }

        public void bind(Context context, String title, int position) {
            label.setText(title);
            // Both branches set a colour, so a reused label is recoloured on every bind.
            if (destructiveTexts != null && destructiveTexts.contains(title)){
                label.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_destructive));
            }else {
                label.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_others));
            }
        }
    }
}
