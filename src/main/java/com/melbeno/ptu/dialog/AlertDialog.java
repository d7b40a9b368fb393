/*
 * A DialogFragment that builds one of several alert layouts, picked by an AlertStyle code passed
 * through newInstance's arguments. Callers chain setters to store text, resource ids, list items,
 * listeners and cancel rules before showing it. onCreate reads the style back from the arguments.
 * onCreateView inflates layoutRes, and init then finds the views and applies the stored values for
 * that style. Each text pairs a resource id with a CharSequence, and bindText prefers a non-zero
 * id. Button and item taps go to the matching listener, or dismiss when none is set.
 */
package com.melbeno.ptu.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;
import com.melbeno.ptu.base.BaseDialog;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ResourceHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class AlertDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Bundle key that newInstance writes and onCreate reads. Because the style lives in the
     * arguments, it comes back when the fragment is recreated.
     */
    public static final String DIALOG_STYLE_KEY = "DIALOG_STYLE";

    /**
     * Both methods receive the dialog, its style and the input EditText. The EditText is null for
     * the STYLE_1006 button. With a listener set, confirm leaves dismissal to the listener, while
     * cancel dismisses after the callback anyway.
     */
    public interface ButtonClickListener {
        void onCancelListener(DialogFragment dialog, int style, EditText editText);
        void onConfirmListener(DialogFragment dialog, int style, EditText editText);
    }

    /**
     * index is the adapter position in the STYLE_1004 list, where resource-id items come before
     * string items.
     */
    public interface ItemClickListener {
        void onItemClick(DialogFragment dialog, int index);
    }

    /**
     * Source-retained style codes that init switches on. 1001 shows the input field, 1002 keeps
     * only the cancel button, and 1003 shows the message with confirm. 1004 shows an item list
     * without buttons, 1005 adds customView to contentLayout, and 1006 only wires buttonId in a
     * caller-chosen layout.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AlertStyle {

        public int STYLE_1001 = 1001;
        public int STYLE_1002 = 1002;
        public int STYLE_1003 = 1003;
        public int STYLE_1004 = 1004;
        public int STYLE_1005 = 1005;

        public int STYLE_1006 = 1006;
    }

    CharSequence titleText;
    int titleResId;
    CharSequence messageText;
    int messageResId;
    CharSequence cancelText;
    int cancelResId;
    CharSequence confirmText;
    int confirmResId;
    CharSequence hintText;
    int hintResId;
    int inputType;
    /**
     * Inflated in onCreateView. For STYLE_1006, buttonId is looked up in whatever layout this
     * names, so setLayoutRes must point at a layout that contains that id.
     */
    private int layoutRes = R.layout.dialog_alert;
    /**
     * Kept only when the fragment has no arguments bundle. Otherwise onCreate overwrites it.
     */
    int style = AlertStyle.STYLE_1003;
    ButtonClickListener buttonClickListener;
    ItemClickListener itemClickListener;

    public static AlertDialog newInstance(@AlertStyle int style) {
        Bundle arguments = new Bundle();
        arguments.putInt(DIALOG_STYLE_KEY, style);
        AlertDialog fragment = new AlertDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    FrameLayout contentLayout;
    TextView titleView;
    View messageHeader;
    TextView messageView;
    EditText inputView;
    TextView cancelView;
    TextView confirmView;
    RecyclerView listView;
    MovementMethod movementMethod;
    String[] itemTexts = null;
    int[] itemTextResIds = null;
    int[] itemColors = null;

    /**
     * Both flags are applied to the dialog in init and again in updateUI. Changes made after the
     * dialog is built take effect only when updateUI is called.
     */
    boolean touchOutsideCancelable = true;
    boolean backKeyCancelable = true;

    private View rootView;
    /**
     * Runs from onCreateView once rootView is inflated, so every lookup goes through rootView. The
     * DialogFragment has already created its dialog by then, so getDialog() is not null here.
     */
    private void init() {
        LogUtil.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>弹框init");
        getDialog().setCanceledOnTouchOutside(touchOutsideCancelable);
        if(!backKeyCancelable){
            // Swallow the back key so it cannot close the dialog
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes only the back key. Every other key returns false and
                    // keeps its normal handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }

        // STYLE_1006 returns before any standard lookup, so its layout needs none of the standard
        // ids. A click with no listener set just dismisses.
        if(style == AlertStyle.STYLE_1006){
            if(buttonId!=0){
                rootView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(buttonListenerTarget!=null){
                            buttonListenerTarget.onConfirmListener(AlertDialog.this, style, null);
                        }else {
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }


            return;
        }

        contentLayout = (FrameLayout) rootView.findViewById(R.id.contentLayout);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title);

        messageHeader = (View) rootView.findViewById(R.id.dialog_msg_hd);
        messageView = (TextView) rootView.findViewById(R.id.dialog_message);
        inputView = (EditText) rootView.findViewById(R.id.et_input);
        cancelView = (TextView) rootView.findViewById(R.id.dialog_cancel);
        confirmView = (TextView) rootView.findViewById(R.id.dialog_confirm);
        // Both buttons route through this class's onClick, which tells them apart by view id.
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        listView = (RecyclerView) rootView.findViewById(R.id.dialog_btn_list_view);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.btnLinearLayout);
        // Must run after the lookups above, because it binds title, message and cancel text into
        // those views.
        updateUI();
        switch (style) {
            case AlertStyle.STYLE_1001:
                // An inputType of 0 keeps the layout's input type. For the hint, a non-zero
                // resource id wins over hintText.
                if (inputType != 0) {
                    inputView.setInputType(inputType);
                }
                if (hintResId != 0) {
                    inputView.setHint(hintResId);
                } else if (hintText != null) {
                    inputView.setHint(hintText);
                }
                bindText(confirmResId,confirmText,confirmView,false);
                break;
            case AlertStyle.STYLE_1002:
                // With the input and confirm views hidden, cancel is the only button. It gets the
                // same background drawable that AlertAdapter gives the last list row.
                inputView.setVisibility(View.GONE);
                confirmView.setVisibility(View.GONE);
                cancelView.setBackgroundResource(R.drawable.btn_press_white_to_grey_b);
                break;
            case AlertStyle.STYLE_1003:
                bindText(confirmResId,confirmText,confirmView,false);
                inputView.setVisibility(View.GONE);
                break;
            case AlertStyle.STYLE_1004:

                buttonLayout.setVisibility(View.GONE);
                inputView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                adapter = new AlertAdapter();

                listView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
                listView.setAdapter(adapter);

                List<AlertItem> list = new ArrayList<>();

                // Resource-id items are added before string items. For example, ids {a, b} with
                // texts {"x"} give position 0 = a, 1 = b and 2 = "x". Every item gets the same
                // color.
                if(itemTextResIds!=null){
                    for(int index = 0;index<itemTextResIds.length;index++){
                        AlertItem ai = new AlertItem();
                        ai.setTextResId(itemTextResIds[index]);
                        ai.setColor(ResourceHelper.getColor3(R.color.black_de000000));
                        list.add(ai);
                    }
                }
                if(itemTexts!=null){
                    for(int index = 0;index<itemTexts.length;index++){
                        AlertItem ai = new AlertItem();
                        ai.setText(itemTexts[index]);
                        ai.setColor(ResourceHelper.getColor3(R.color.black_de000000));
                        list.add(ai);
                    }
                }
                adapter.setList(list);
                // With no ItemClickListener, a row tap dismisses. With one set, the dialog stays
                // open unless the listener dismisses it.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(AlertDialog.this,position);
                        }else {
                            dismissAllowingStateLoss();
                        }
                    }
                });

                break;
            case AlertStyle.STYLE_1005:
                bindText(confirmResId,confirmText,confirmView,false);
                inputView.setVisibility(View.GONE);
                // customView must be non-null and must have no parent, or addView fails. Removing
                // it again on dismiss and in onDestroyView lets the same view be added on a later
                // show.
                contentLayout.addView(customView);
                break;
            default:
                break;
        }

        LogUtil.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>弹框init  end");
    }

    public int getLayoutId() {
        return layoutRes;
    }

    AlertAdapter adapter;
    LinearLayout buttonLayout;

    /**
     * One list row. AlertAdapter shows textResId when it is above 0 and falls back to text. color
     * is a color int applied as the text color and is 0 unless set.
     */
    public static class AlertItem {
        public AlertItem(int color,String text){
            this.color = color;
            this.text = text;
        }
        public AlertItem(int color,int textResId){
            this.color = color;
            this.textResId = textResId;
        }

        public AlertItem(){

        }
        public AlertItem(int textResId){
            this.textResId = textResId;
        }
        public int getColor() {
            return color;
        }

        public int getTextResId() {
            return textResId;
        }

        public String getText() {
            return text;
        }

        private int color;

        private int textResId;

        private String text;

        public void setColor(int color) {
            this.color = color;
        }

        public void setTextResId(int textResId) {
            this.textResId = textResId;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * An inner class that AlertDialog fills only for STYLE_1004.
     */
    public class AlertAdapter extends BaseQuickAdapter<AlertItem, BaseViewHolder> {

        public AlertAdapter() {
            super(R.layout.item_alert_sheet);
        }

        public AlertAdapter(@Nullable List<AlertItem> data) {
            super(R.layout.item_alert_sheet, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, AlertItem item) {
            helper.setTextColor(R.id.item_title,item.getColor());
            if(item.getTextResId()>0){
                helper.setText(R.id.item_title,item.getTextResId());
            }else if(item.getText()!=null){
                helper.setText(R.id.item_title,item.getText());
            }
            if (helper.getLayoutPosition() == getItemCount() - 1) {
                helper.setBackgroundResource(R.id.item_title, R.drawable.btn_press_white_to_grey_b);
            } else {
                helper.setBackgroundResource(R.id.item_title, R.drawable.btn_press_white_to_grey);
            }
        }
    }

    public AlertDialog setCancelResId(int cancelResId) {
        this.cancelResId = cancelResId;
        return this;
    }

    public AlertDialog setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public AlertDialog setBackKeyCancelable(boolean backKeyCancelable) {
        this.backKeyCancelable = backKeyCancelable;
        return this;
    }

    public AlertDialog setTouchOutsideCancelable(boolean touchOutsideCancelable) {
        this.touchOutsideCancelable = touchOutsideCancelable;
        return this;
    }

    public AlertDialog setConfirmAndCancelResIds(int confirmResId, int cancelResId) {
        this.confirmResId = confirmResId;
        this.cancelResId = cancelResId;
        return this;
    }

    public AlertDialog setConfirmResId(int confirmResId) {
        this.confirmResId = confirmResId;
        return this;
    }

    public AlertDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    private View customView;

    public  AlertDialog setCustomView(View customView){
        this.customView = customView;
        return this;
    }

    private int buttonId;
    private ButtonClickListener buttonListenerTarget;

    /**
     * buttonId and this listener are read only by STYLE_1006 in init.
     */
    public AlertDialog setButtonClickListener(int buttonId,ButtonClickListener listener){
        this.buttonId = buttonId;
        this.buttonListenerTarget = listener;
        return this;
    }

    /**
     * Without a listener from setButtonClickListener, a click on this button just dismisses.
     */
    public  AlertDialog setButtonId(int buttonId){
        this.buttonId = buttonId;
        return this;
    }

    public AlertDialog setHintResId(int hintResId) {
        this.hintResId = hintResId;
        return this;
    }

    public AlertDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public AlertDialog setHintText(CharSequence hintText) {
        this.hintText = hintText;
        return this;
    }

    public AlertDialog setMovementMethod(MovementMethod movementMethod){
        this.movementMethod = movementMethod;
        return this;
    }

    public AlertDialog setMessageResId(int messageResId) {
        this.messageResId = messageResId;
        return this;
    }

    public AlertDialog setMessageText(CharSequence messageText) {
        this.messageText = messageText;
        return this;
    }

    public AlertDialog setButtonListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }

    public AlertDialog setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Detaches customView before the dialog closes, so the view can be given a parent again later.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (customView != null) {
            contentLayout.removeView(customView);
        }
        super.dismissAllowingStateLoss();
    }

    public AlertDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public AlertDialog setItemTextResIds(@NonNull int... itemTextResIds){
        this.itemTextResIds = itemTextResIds;
        return this;
    }

    public AlertDialog setItemTexts(@NonNull String... itemTexts){
        this.itemTexts = itemTexts;
        return this;
    }

    /**
     * A non-zero resId wins, then non-null text. With neither, hideIfEmpty hides both this view
     * and messageHeader, which is why only the message call passes true. For example, messageResId
     * 0 and messageText null hide the whole message area.
     */
    public void bindText(int resId,CharSequence text,TextView textView,boolean hideIfEmpty){
        if(resId!=0){
            textView.setText(resId);
        }else if(text!=null){
            textView.setText(text);
        }else {
            if(hideIfEmpty){
                textView.setVisibility(View.GONE);
                messageHeader.setVisibility(View.GONE);
            }

        }
    }

    public AlertDialog setTitleAndMessageResIds(int titleResId, int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;

        return this;
    }

    public AlertDialog setTitleAndMessageTexts(CharSequence titleText, CharSequence messageText) {
        this.titleText = titleText;
        this.messageText = messageText;

        return this;
    }

    public AlertDialog setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    public AlertDialog setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Confirm calls dismiss only when no listener is set. Cancel always dismisses, after the
        // listener if there is one.
        switch (v.getId()){
            case R.id.dialog_confirm:{
                if(buttonClickListener!=null){
                    buttonClickListener.onConfirmListener(this,style, inputView);
                }else {
                    dismissAllowingStateLoss();
                }
                break;
            }
            case R.id.dialog_cancel:{
                LogUtil.log("----------alert取消");
                if(buttonClickListener!=null){
                    buttonClickListener.onCancelListener(this,style,inputView);
                }
                dismissAllowingStateLoss();

                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            style = getArguments().getInt(DIALOG_STYLE_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, because the dialog's window hosts the returned view.
        rootView = inflater.inflate(getLayoutId(),null,false);
        init();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // contentLayout is null for STYLE_1006, since init returned before looking it up.
        if (customView != null && contentLayout != null) {
            contentLayout.removeView(customView);
        }
        super.onDestroyView();
    }

    /**
     * Window attributes are set in onStart because the dialog window exists by then. The
     * transparent ColorDrawable lets the layout's own background show. The width is 80% of the
     * activity's decor width, so 1080 px gives 864. Any failure, such as a missing activity, is
     * only printed.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnim;
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.getWindow().setLayout((int) (getActivity().getWindow().getDecorView().getWidth() * 0.8),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called again after changing fields while the dialog is showing, to re-apply cancel
     * rules and texts. It needs the views found in init, so it suits only styles other than
     * STYLE_1006 and only after init.
     */
    public void updateUI(){
        if(getDialog()==null){
            return;
        }
        getDialog().setCanceledOnTouchOutside(touchOutsideCancelable);
        if(!backKeyCancelable){
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        bindText(titleResId,titleText,titleView,false);
        bindText(messageResId,messageText,messageView,true);
        bindText(cancelResId,cancelText,cancelView,false);
        if(movementMethod!=null){
            messageView.setMovementMethod(movementMethod);
        }
    }
}
