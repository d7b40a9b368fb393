/*
 * Builds the dialog's whole view in code when it is constructed: a white column with rounded
 * corners, holding an optional title and message, a ListView of the destructive and other titles,
 * and an optional bold cancel row. Every press, whether on a list row or on the cancel row, goes
 * through press, which calls the callback before closing. show, dismiss and isShowing only act on
 * the wrapped Dialog, so the instance can be shown again after it closes.
 */
package com.norletor.photoerase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norletor.photoerase.R;
import com.norletor.photoerase.adapter.AlertButtonAdapter;
import com.norletor.photoerase.graphics.BitmapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A title, a message and a column of buttons: the destructive ones, then the others (a list of
 * AlertButtonAdapter's rows), then the cancel button (bold). Alert shows it in the middle of the
 * screen, ActionSheet at the bottom. A press is reported to the callback, then the dialog closes.
 */
public class ConfirmDialog {

    public enum DialogStyle {
        ActionSheet,
        Alert
    }

    private final Dialog dialog;
    private final DialogCallback callback;

    /**
     * destructive, others, cancel and callback may each be null, and an empty or null title or msg
     * is left out. A null cancel adds no cancel row, so -1 is then never reported.
     */
    public ConfirmDialog(String title, String msg, String cancel, String[] destructive, String[] others,
                         Context context, DialogStyle style, DialogCallback callback) {
        this.callback = callback;
        dialog = new Dialog(context);
        // The title feature is turned off before setContentView, because the title and message are
        // drawn as ordinary rows of the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) BitmapUtils.dpToPx(16);
        // The padding is 16dp on the top and sides but only 8dp at the bottom, below the last
        // button.
        content.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(BitmapUtils.dpToPx(8));
        content.setBackground(background);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, title, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(18);
            content.addView(titleView);
        }
        if (!TextUtils.isEmpty(msg)) {
            content.addView(text(context, msg, Color.DKGRAY));
        }
        List<String> titles = new ArrayList<>();
        // The destructive titles are passed to the adapter as their own list so it can style those
        // rows; it stays null when none are given.
        List<String> destructiveTitles = destructive == null ? null : Arrays.asList(destructive);
        if (destructive != null) {
            // Destructive titles come first, so destructive {"Delete"} with others
            // {"Save","Share"} puts Delete at 0, Save at 1 and Share at 2.
            titles.addAll(destructiveTitles);
        }
        if (others != null) {
            titles.addAll(Arrays.asList(others));
        }
        ListView buttons = new ListView(context);
        buttons.setAdapter(new AlertButtonAdapter(titles, destructiveTitles));
        // The list position is passed on unchanged, which is the numbering DialogCallback
        // describes.
        buttons.setOnItemClickListener((parent, view, position, id) -> press(position));
        content.addView(buttons);
        if (cancel != null) {
            // Cancel uses the colour of the other buttons and differs from them only by its bold
            // type.
            TextView cancelView = button(context, cancel, context.getResources().getColor(R.color.textColor_alert_button_others));
            cancelView.setTypeface(Typeface.DEFAULT_BOLD);
            content.addView(cancelView);
        }
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window background is transparent so that only the rounded white drawable shows
            // and its corners are visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(style == DialogStyle.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }

    private static TextView text(Context context, String value, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int padding = (int) BitmapUtils.dpToPx(8);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Not static, because the click listener calls press on this dialog; the cancel row reports
     * -1.
     */
    private TextView button(Context context, String label, int color) {
        TextView view = text(context, label, color);
        view.setTextSize(16);
        view.setMinHeight((int) BitmapUtils.dpToPx(44));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> press(-1));
        return view;
    }

    /**
     * The callback runs before dismiss, so it still sees the dialog showing; with no callback a
     * press only closes it.
     */
    private void press(int position) {
        if (callback != null) {
            callback.onClick(this, position);
        }
        dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * The isShowing check makes a second dismiss, for example from a callback after press, do
     * nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
