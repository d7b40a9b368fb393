/*
 * Binds font entries to rows that show either the font's name drawn in its own typeface or, when
 * there is no typeface, a preview image loaded by Glide. The image URL joins a base string
 * resource, a language folder chosen from the device locale, and the item's image name. Every row
 * except the one at expandedPosition has its button and progress bar hidden on bind.
 */
package com.norletor.photoerase.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.bean.FontBean2;

import java.util.List;
import java.util.Locale;

public class TextImageAdapter extends RecyclerView.Adapter<TextImageAdapter.TextImageViewHolder> {

    private Context context;
    private List<FontBean2> items;
    // 激活的索引
    private int expandedPosition = 0;

    public TextImageAdapter(Context context, List<FontBean2> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TextImageViewHolder holder, int position) {
        Log.e("test_", "第" + position + "个绑定数据");
        FontBean2 fontBean = items.get(position);
        String language = Locale.getDefault().getLanguage();
        // Compares only the language code, so every zh locale, traditional included, gets zh/, and
        // every other language gets en/.
        if (language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            language = "zh/";
        } else {
            language = "en/";
        }
        // This method only hides these views and never shows them again.
        if (position != expandedPosition) {
            holder.button.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
        }

        // A null entry leaves the recycled row as it was.
        if (fontBean != null) {
            if (fontBean.getTypeface() != null) {
                // With an empty name, the text view keeps whatever text the recycled row last
                // held.
                if (!TextUtils.isEmpty(fontBean.getName())) {
                    Log.e("test_", "第" + position + "加载文字");
                    holder.text.setText(fontBean.getName());
                }
                holder.text.setTypeface(fontBean.getTypeface());
                holder.text.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
            } else if (fontBean.getTypeface() == null && fontBean.getImage1() != null) {
                Log.e("test_", "第" + position + "加载图片");
                holder.text.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                // The URL is the head_uri string, then the language folder, then image1; for
                // example, image1 "a.png" on an English device ends in "en/a.png". error_image is
                // shown if the load fails.
                com.bumptech.glide.Glide.with(holder.image.getContext())
                        .applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions()
                                .error(
                                        R.drawable.error_image))
                        .load(BaseApp.getAppContext()
                                .getString(R.string.head_uri) + language + fontBean.getImage1())
                        .into(holder.image);
            }
        }
    }

    @NonNull
    @Override
    public TextImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item XML's layout params apply while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new TextImageViewHolder(view);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class TextImageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView text;
        public ImageView image;
        public Button button;
        public ProgressBar progress;

        public TextImageViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_ll);
            text = itemView.findViewById(R.id.item_text);
            image = itemView.findViewById(R.id.item_image);
            button = itemView.findViewById(R.id.item_button);
            progress = itemView.findViewById(R.id.item_progress);
        }
    }
}
