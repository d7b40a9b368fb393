/*
 * Shows a rating prompt that cannot be cancelled and has review, later and close buttons, each of
 * which dismisses it. The review button first records a "review" flag in preferences and, when
 * some activity handles market: links, opens this app's store page. newInstance stores the dismiss
 * listener in a static field that onDismiss calls. The overridden show re-adds the fragment while
 * allowing state loss.
 */
package com.melbeno.ptu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.utils.ChannelUtils;

import java.lang.reflect.Field;
import java.util.List;

public class ReviewDialog extends DialogFragment {
    private Unbinder unbinder;
    /**
     * This is static, so the listener from the latest newInstance serves every instance. onDismiss
     * skips it when it is null.
     */
    private static DismissListener dismissListener;
    Activity activity;

    /**
     * The activity goes into a plain field, not the arguments bundle, so it is set only on
     * instances made here.
     */
    public static ReviewDialog newInstance(Activity activity, DismissListener listener) {
        Bundle args = new Bundle();
        ReviewDialog fragment = new ReviewDialog();
        dismissListener = listener;
        fragment.setArguments(args);
        fragment.activity = activity;
        return fragment;
    }

    private void openAppMarket() {
        if (getActivity() == null)
            return;

        // The store link is built from the running package name, and FLAG_ACTIVITY_NEW_TASK lets
        // the store open as its own task.
        Uri uri = Uri.parse("market://details?id=" + BaseApplication.getInstance().getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // On the Huawei channel the intent targets that store's package. The catch repeats the
            // launch with any market app.
            if (ChannelUtils.isHuaweiChannel()) {
                intent.setPackage("com.huawei.appmarket");
            }
            startActivity(intent);
        } catch (Exception e) {
            intent.setPackage(null);
            startActivity(intent);
        }
    }

    /**
     * Returns true when at least one activity resolves an intent with a market: details URI; with
     * MATCH_DEFAULT_ONLY, only default-category matches count.
     */
    public boolean isMarketAvailable() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grade_dialog_layout, (ViewGroup) null, false);
        unbinder = ButterKnife.bind(this, view);
        // Since it is not cancelable, back presses and outside taps leave it open, and only the
        // three buttons close it.
        setCancelable(false);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whichever button caused it.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnim; // 添加动画
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                final Window window = dialog.getWindow();
                // The width is 80% of the activity's decor view, so 1080 px gives 864, and the
                // height wraps the content. Any failure here is printed and the dialog keeps its
                // default window.
                window.setLayout((int) (requireActivity().getWindow().getDecorView().getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT); // 设置窗口大小
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_review, R.id.tv_later, R.id.iv_close_dialog})
    public void onViewClick(View v) {
        if (v.getId() == R.id.btn_review) {
            // commit writes synchronously, so the flag is stored before the store opens, and it is
            // stored even when no store is found.
            BaseApplication.getPreferences().edit().putBoolean("review", true).commit();
            if (isMarketAvailable()) {
                openAppMarket();
            }
            // dismissAllowingStateLoss lets a tap close the dialog even after the activity has
            // saved its state.
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.iv_close_dialog) {
            dismissAllowingStateLoss();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        manager.beginTransaction();
        try {
            // Removing first lets show be called on an instance that is already added. Both
            // transactions allow state loss, so show does not throw after onSaveInstanceState.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // Reset DialogFragment's internal show flags before adding it again
            Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            Field shownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            dismissedField.setAccessible(true);
            // Setting these by reflection stands in for what the skipped super.show would set. If
            // either field is missing, the exception is printed and the add below never runs, so
            // nothing is shown.
            dismissedField.setBoolean(this, false);
            shownByMeField.setAccessible(true);
            shownByMeField.setBoolean(this, true);
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DismissListener {
        void onDismissed();
    }
}
