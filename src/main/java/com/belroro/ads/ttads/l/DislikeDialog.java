/*
 * Shows a custom ad-dislike dialog built from a DislikeInfo. The constructor flattens the info's
 * filter words once into filterWords, and FilterWordAdapter reads that list for the row count and
 * each row's text. A tap on a row dismisses the dialog and then hands the tapped word to the
 * optional DislikeItemClickListener. When the info carries a personalization prompt, its name is
 * shown in a text view. A tap on that view notifies the optional PersonalizeClickListener and then
 * opens the prompt activity through the base class. Set the listeners before the dialog is shown
 * so that taps reach them.
 */
package com.belroro.ads.ttads.l;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belroro.ads.ttads.R;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Optional; when null, a row tap still dismisses the dialog but reports nothing.
     */
    private DislikeItemClickListener dislikeItemClickListener;
    private PersonalizeClickListener personalizeClickListener;
    final DislikeInfo dislikeInfo;
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;

    public DislikeDialog(@NonNull Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        // A null word list yields an empty list, so filterWords is never null after construction
        // and the adapter then shows no rows.
        this.filterWords = this.flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    // Collects leaf filter words, expanding those that carry second-level options.
    private List<FilterWord> flattenFilterWords(List<FilterWord> words) {
        List<FilterWord> result = new ArrayList<>();
        if (words != null) {
            Iterator<FilterWord> iterator = words.iterator();

            while(iterator.hasNext()) {
                FilterWord word = iterator.next();
                if (word.hasSecondOptions()) {
                    // Only leaves are kept: for [A with options B and C, then D] the result is [B,
                    // C, D] and A itself is dropped; nesting of any depth is followed.
                    result.addAll(this.flattenFilterWords(word.getOptions()));
                } else {
                    result.add(word);
                }
            }
        }

        return result;
    }

    public void setDislikeItemClickListener(DislikeItemClickListener listener) {
        this.dislikeItemClickListener = listener;
    }

    public void setPersonalizeClickListener(PersonalizeClickListener listener) {
        this.personalizeClickListener = listener;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the list id returned below and the tv_personalize_prompt view
        // that onCreate looks up.
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the view with this id is not a TTDislikeListView.
        TTDislikeListView listView = (TTDislikeListView)this.findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, so the dialog closes on every tap, whether or not a listener is
                // set.
                DislikeDialog.this.dismiss();
                if (DislikeDialog.this.dislikeItemClickListener != null) {
                    FilterWord word = null;

                    try {
                        word = (FilterWord)parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                        // the listener is then told with a null word
                    }

                    DislikeDialog.this.dislikeItemClickListener.onItemClick2(word);
                }

            }
        });
        if (this.personalizationPrompt != null) {
            TextView promptView = (TextView)this.findViewById(R.id.tv_personalize_prompt);
            // 0 is View.VISIBLE; without a prompt the view keeps whatever visibility the layout
            // gives it.
            promptView.setVisibility(0);
            promptView.setText(this.personalizationPrompt.getName());
            promptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DislikeDialog.this.personalizeClickListener != null) {
                        DislikeDialog.this.personalizeClickListener.onPersonalize(DislikeDialog.this.personalizationPrompt);
                    }

                    // Runs after the listener, and runs even when no listener is set.
                    DislikeDialog.this.startPersonalizePromptActivity();
                }
            });
        }

    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    class FilterWordAdapter extends BaseAdapter {
        FilterWordAdapter() {
        }

        @Override
        public int getCount() {
            return DislikeDialog.this.filterWords == null ? 0 : DislikeDialog.this.filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return DislikeDialog.this.filterWords == null ? null : DislikeDialog.this.filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long)position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord item = (FilterWord)this.getItem(position);
            TextView textView = new TextView(DislikeDialog.this.getContext());
            // 40 px padding on every side; -16777216 is opaque black (0xFF000000), and gravity 17
            // is Gravity.CENTER.
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(-16777216);
            textView.setGravity(17);
            textView.setText(item.getName());
            return textView;
        }
    }

    /**
     * Receives the tapped leaf word, or null if reading it from the adapter threw.
     */
    public interface DislikeItemClickListener {
        void onItemClick2(FilterWord filterWord);
    }

    public interface PersonalizeClickListener {
        void onPersonalize(PersonalizationPrompt prompt);
    }
}
