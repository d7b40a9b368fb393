/*
 * Bubble popup positioned above its anchor, holding one EditText for editing a single value. The
 * constructor inflates the bubble layout, binds dialogVal through ButterKnife and installs a
 * logging input filter. setValue then applies an input type, an optional length limit and the
 * starting text. valueListener is stored by setValueListener, and the TextWatcher methods are
 * registered on the field but have empty bodies.
 */
package com.melbeno.ptu.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.LogUtil;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

public class ValBubbleDialog extends BubbleDialog implements TextWatcher {


    public interface ValueListener {
        void onValueChanged(String value);
    }

    String initialValue = "";
    int maxLength = 0;
    int inputType = 0;

    ValueListener valueListener;

    // Logs the input and accepts it unchanged
    class ValueFilter implements InputFilter {
        /**
         * Returning source keeps every edit exactly as typed, so this filter only logs.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            LogUtil.log(source,start,end,dest,dstart,dend);
            return source;
        }
    }

    BubbleLayout bubbleLayout;

    @BindView(R.id.dialog_val)EditText dialogVal;

    /**
     * ButterKnife.bind must run before dialogVal is touched, because it is what assigns the field
     * from the inflated view v.
     */
    public ValBubbleDialog(Context context) {
        super(context);
        setTransParentBackground();
        setPosition(BubbleDialog.Position.TOP);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_bubble_val,null);
        this.bubbleLayout = v.findViewById(R.id.bubbleLayout);
        ButterKnife.bind(this,v);
        setBubbleLayout(bubbleLayout);

        // setFilters replaces every filter the layout declared, so an XML maxLength no longer
        // applies; only ValueFilter runs until setValue supplies a length limit.
        dialogVal.setFilters( new InputFilter[] { new ValueFilter()} ) ;
        dialogVal.addTextChangedListener(this);
    }

    /**
     * The filters are replaced before setText, so the length limit also trims val. For example,
     * maxLength 3 with "12345" leaves "123". A maxLength of 0 or less drops any earlier limit, and
     * an inputType of 0 keeps the current type.
     */
    public ValBubbleDialog setValue(String val,int inputType,int maxLength){
        this.initialValue = val;
        this.inputType = inputType;
        this.maxLength = maxLength;
        if (inputType != 0) {
            dialogVal.setInputType(inputType);
        }
        if (maxLength > 0) {
            dialogVal.setFilters(new InputFilter[] { new ValueFilter(), new InputFilter.LengthFilter(maxLength) });
        } else {
            dialogVal.setFilters(new InputFilter[] { new ValueFilter() });
        }
        dialogVal.setText(val);
        return this;
    }

    public ValBubbleDialog setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
