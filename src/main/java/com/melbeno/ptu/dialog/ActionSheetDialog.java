/*
 * Shows a bottom sheet that lists AlertSheetAdapter items under an optional title, with an
 * optional cancel row. It reports the position of each tapped row to an ActionSheetListener. The
 * varargs constructor inflates the sheet layout, connects its RecyclerView to a new adapter, and
 * hides the title or cancel view when its string resource id is 0. The other constructors only set
 * a content layout or keep a supplied adapter.
 */
package com.melbeno.ptu.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.AlertSheetAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class ActionSheetDialog extends BottomSheetDialog {

    AlertSheetAdapter adapter;
    int titleResId;
    int cancelResId;

    /**
     * Gets the dialog and the adapter position of the tapped row. A row tap does not dismiss the
     * sheet, so the listener closes it through the dialog it receives.
     */
    public interface ActionSheetListener {
        public void onItemClick(ActionSheetDialog dialog, int position);
    }

    public ActionSheetDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_share_app);
        
    }
    public ActionSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_share_app);
    }
    public ActionSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener
            , AlertSheetAdapter adapter
    ) {
        super(context, cancelable, cancelListener);
        this.adapter = adapter;

    }

    /**
     * The listener must not be null, because the row click handler calls it without a check. A
     * titleResId or cancelResId of 0 hides that view instead of showing text.
     */
    public ActionSheetDialog(@NonNull Activity activity, int titleResId, int cancelResId, ActionSheetListener listener, AlertSheetAdapter.AlertItem ... alertItems) {
        super(activity);
        adapter = new AlertSheetAdapter(new ArrayList<>(Arrays.asList(alertItems)));
        this.titleResId = titleResId;
        this.cancelResId = cancelResId;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
        setContentView(view);
        // After setContentView, the inflated view sits inside the sheet container created by
        // BottomSheetDialog. Clearing that container's background leaves only the inflated
        // layout's own background drawn. Any failure here, such as a missing parent, is only
        // printed.
        try{
            ViewGroup parentView = (ViewGroup) view.getParent();
            parentView.setBackgroundResource(android.R.color.transparent);
        }catch (Exception e){
            e.printStackTrace();
        }
        TextView dialogTitle = findViewById(R.id.dialog_title);
        TextView dialogCancel = findViewById(R.id.dialog_cancel);
        RecyclerView listView = findViewById(R.id.dialog_btn_list_view);
        // requireNonNull throws at once if the layout has no dialog_btn_list_view. Without it, the
        // failure would come later, on the first call on listView.
        Objects.requireNonNull(listView).setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        listView.setAdapter(this.adapter);
        this.adapter.setList(Arrays.asList(alertItems));
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                listener.onItemClick(ActionSheetDialog.this,position);
            }
        });
        // The title view is hidden when the id is 0, so the layout's placeholder text never shows.
        if(titleResId!=0){
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(titleResId);
        }else {
            dialogTitle.setVisibility(View.GONE);

        }
        if(cancelResId!=0){
            dialogCancel.setVisibility(View.VISIBLE);
            dialogCancel.setText(cancelResId);
        }else {
            dialogCancel.setVisibility(View.GONE);
        }

        // The cancel row only dismisses. It never calls the ActionSheetListener, so callers are
        // not told about a cancel.
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
