/*
 * Saves an edited or blended bitmap through SaveHelper, then shows the saved dialog, shares the
 * file or passes it to another app, and also builds the SaveInfo and target list that a save menu
 * works from. Each save path, except a no-limit blend, first calls PurchaseGate.tryPostUsageEvent
 * and stops when it returns true. It then shows a loading toast, rewrites it with the percentage
 * on each progress callback and dismisses it on error. A successful save records the file and its
 * type in the shared static fields, and the two blend methods reuse that file instead of saving
 * again while the recorded type matches info.getType().
 */
package com.melbeno.ptu.ui.save;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentManager;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.dialog.DialogUtil;
import com.melbeno.ptu.utility.HighFunManager;
import com.melbeno.ptu.utility.ImageFileUtils2;
import com.melbeno.ptu.utility.PurchaseGate;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.utility.SettingsStore;
import com.melbeno.ptu.utility.ToastUtils;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utility.callback2.SaveHelper;
import com.norletor.photoerase.util.LogHelper;
import com.norletor.photoerase.util.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑/合成结果的保存入口。
 */
public class ResultSaver {
    // 已保存文件与其保存类型，保存/合成共用（复用上一次结果避免重复保存）
    public static File savedFile;
    /**
     * Type of the save that produced savedFile; -1 is the cleared value that resetLastSave
     * restores, and the blend methods reuse savedFile only while this equals the incoming
     * info.getType().
     */
    private static int lastSaveType = -1;

    /**
     * Destinations a save menu can offer; listTargets picks them per mode, and iconFor, titleFor
     * and typeFor map each one to an icon, a label and an int type.
     */
    public enum SaveTarget {
        ALBUM,
        STICKER_LIBRARY,
        DRAFT,
        SHARE_ALL
    }

    /**
     * Clears both shared fields together, so the next blend call saves a fresh file instead of
     * reusing the old one.
     */
    public static void resetLastSave() {
        savedFile = null;
        lastSaveType = -1;
    }

    /**
     * Builds a SaveInfo for one mode from the defaults stored in SettingsStore, then overrides
     * some of them per mode; type 0 keeps jpg false, while every other type sets it true.
     */
    static SaveInfo buildSaveParams(int type) {
        SettingsStore settings = new SettingsStore();
        SaveInfo saveInfo = new SaveInfo();
        saveInfo.setType(type);
        saveInfo.setSaveName(settings.getDefaultSaveName());
        saveInfo.setDefaultFormat(settings.shouldSaveDefaultFormat());
        saveInfo.setJpg(isNotFirstMode(type));
        saveInfo.setDefaultResolution(settings.isSaveDefaultResolution());
        // The stored low-resolution choice is used only when default resolution is on and
        // PurchaseGate reports locked, and low resolution is forced on in every other case; for
        // example, default resolution off gives lowResolution true whatever was stored.
        if (saveInfo.isDefaultResolution() && PurchaseGate.isLocked()) {
            saveInfo.setLowResolution(settings.isSaveDefaultLowResolution());
        } else {
            saveInfo.setLowResolution(true);
        }

        // 根据模式分别设置类型
        if (type == 0) {
            saveInfo.setShareVipType(1004);
            saveInfo.setChooseShareType(1005);
        } else if (type == 1) {
            saveInfo.setShareVipType(1005);
            saveInfo.setChooseShareType(1007);
        } else if (type == 2) {
            // Type 2 sets no share codes, turns low resolution off even if the branch above turned
            // it on, and marks the info no-limit, which makes the blend methods skip the
            // PurchaseGate check; a type outside 0 to 3 keeps only the shared defaults.
            saveInfo.setLowResolution(false);
            saveInfo.setNoLimit(true);
        } else if (type == 3) {
            saveInfo.setShareVipType(1006);
            saveInfo.setChooseShareType(1006);
        }
        return saveInfo;
    }

    private static boolean isNotFirstMode(int type) {
        return type != 0;
    }

    /**
     * Returns a new list on each call, with order kept: modes 0, 3 and 5 get album, sticker
     * library and share; mode 1 puts draft first; any other mode, 2 included, gets album and share
     * only.
     */
    static List<SaveTarget> listTargets(int type) {
        List<SaveTarget> targets = new ArrayList<>();
        switch (type) {
            case 0:
            case 3:
            case 5:
                targets.add(SaveTarget.ALBUM);
                targets.add(SaveTarget.STICKER_LIBRARY);
                targets.add(SaveTarget.SHARE_ALL);
                break;
            case 1:
                targets.add(SaveTarget.DRAFT);
                targets.add(SaveTarget.ALBUM);
                targets.add(SaveTarget.SHARE_ALL);
                break;
            default:
                targets.add(SaveTarget.ALBUM);
                targets.add(SaveTarget.SHARE_ALL);
                break;
        }
        return targets;
    }

    @DrawableRes
    static int iconFor(SaveTarget target) {
        // Draft and share reuse the sticker icon; 0 comes back only for a null target, since all
        // four constants are matched above.
        if (target == SaveTarget.ALBUM) return R.drawable.ic_save_to_album;
        if (target == SaveTarget.STICKER_LIBRARY) return R.drawable.ic_custom_striker;
        if (target == SaveTarget.DRAFT) return R.drawable.ic_custom_striker;
        if (target == SaveTarget.SHARE_ALL) return R.drawable.ic_custom_striker;
        return 0;
    }

    /**
     * Labels are resolved through the application context, and a null target yields an empty
     * string.
     */
    static CharSequence titleFor(SaveTarget target) {
        CharSequence title = "";
        if (target == SaveTarget.ALBUM) {
            title = ResourceHelper.getString3(BaseApplication.getContext(), R.string.title_album);
        } else if (target == SaveTarget.STICKER_LIBRARY) {
            title = ResourceHelper.getString3(BaseApplication.getContext(), R.string.title_sticker);
        } else if (target == SaveTarget.DRAFT) {
            String str1 = ResourceHelper.getString3(BaseApplication.getContext(), R.string.alert_save_draft);
            // When PurchaseGate is not locked, the remaining V_DRAFT count is appended, so a count
            // of 3 is formatted into label_remaining_times and concatenated after
            // alert_save_draft; when locked, the plain label is used.
            if (!PurchaseGate.isLocked()) {
                int remain = HighFunManager.getUnUsedCount(HighFunManager.Feature.V_DRAFT);
                String str2 = ResourceHelper.getString3(BaseApplication.getContext(), R.string.label_remaining_times);
                String fmt = String.format(str2, remain);
                new SpannableString(fmt);
                title = TextUtils.concat(str1, fmt);
            } else {
                title = str1;
            }
        } else if (target == SaveTarget.SHARE_ALL) {
            title = ResourceHelper.getString3(BaseApplication.getContext(), R.string.label_share);
        }
        return title;
    }

    /**
     * Album, sticker library and share map to 1, draft maps to 2, and a null target maps to 0.
     */
    static int typeFor(SaveTarget target) {
        if (target == SaveTarget.ALBUM || target == SaveTarget.STICKER_LIBRARY) {
            return 1;
        }
        if (target == SaveTarget.DRAFT) {
            return 2;
        }
        if (target == SaveTarget.SHARE_ALL) {
            return 1;
        }

        return 0;
    }

    public static void onBitmapReady(Bitmap bitmap) {

    }

    /**
     * SaveHelper obtains the bitmap from valueProvider; on success the result is only recorded and
     * DialogUtil.onSaved is called, with no sharing.
     */
    public static void saveWithProgress(SaveInfo info, Activity activity, SaveHelper.ValueProvider<Bitmap, Integer> valueProvider) {
        // A true result from the gate ends the call before any toast or save starts.
        if (PurchaseGate.tryPostUsageEvent(info.getShareVipType(), info.getChooseShareType())) return;

        ToastUtils2.showLoading(BaseApplication.getContext().getString(R.string.label_saving));
        SaveHelper.save(new SaveHelper.SaveTaskUi(info, valueProvider) {
            String unformattedMessage;

            @Override
            public void onProgress(int percent) {
                // The progress template is read once and cached in the anonymous task, then
                // formatted with the percent passed as a string, so 45 becomes "45%".
                if (unformattedMessage == null) {
                    unformattedMessage = BaseApplication.getContext().getResources().getString(R.string.label_saving_progress);
                }
                String message = String.format(unformattedMessage, percent + "%");
                ToastUtils2.showLoading(message);
            }

            @Override
            public void onError(Throwable e) {
                // Only the loading toast is dismissed; savedFile and lastSaveType keep their
                // previous values, so an earlier result stays reusable.
                ToastUtils2.dismissLoading();
            }

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                // Recording the file and type here lets a later blend call with the same info type
                // share this file without saving again.
                savedFile = file;
                lastSaveType = info.getType();
                DialogUtil.onSaved(activity);
            }
        });
    }

    /**
     * 异步保存，按需分享
     */
    public static void saveBitmapAndShare(SaveInfo info, Bitmap bitmap, Activity activity, FragmentManager fm) {
        // A null bitmap returns silently, with no toast or callback.
        if (bitmap == null) return;
        if (PurchaseGate.tryPostUsageEvent(info.getShareVipType(), info.getChooseShareType())) return;

        ToastUtils2.showLoading(BaseApplication.getContext().getString(R.string.label_saving));
        SaveHelper.save(new SaveHelper.SaveTaskUi(info, bitmap) {
            String unformattedMessage;

            @Override
            public void onProgress(int percent) {
                if (unformattedMessage == null) {
                    unformattedMessage = BaseApplication.getContext().getResources().getString(R.string.label_saving_progress);
                }
                String message = String.format(unformattedMessage, percent + "%");
                ToastUtils2.showLoading(message);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils2.dismissLoading();
            }

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                savedFile = file;
                lastSaveType = info.getType();
                DialogUtil.onSaved(activity);
                ToastUtils.showMessage("保存成功");
                // Sharing happens only for share-only infos and uses the file just stored in
                // savedFile; any exception from ShareUtils is logged and swallowed after the
                // success toast has already shown.
                if (info.isShareOnly()) {
                    try {
                        ShareUtils.share(activity, 0, 2002, activity.getPackageName(), savedFile.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.debugLog(getClass().getName(), "----share------> error: " + e.toString());
                    }
                }
            }
        });
    }

    /**
     * Persists a SaveInfo's choices as the new defaults. The name and both default flags are
     * always written, but jpg and low resolution are written only when their matching default flag
     * is on, so turning a default off leaves the earlier stored value in place.
     */
    static void saveSettings(SaveInfo params) {
        SettingsStore settings = new SettingsStore();
        settings.setSaveDefaultName(params.getSaveName());
        settings.setSaveDefaultFormat(params.isDefaultFormat());
        settings.setSaveDefaultResolution(params.isDefaultResolution());
        if (params.isDefaultFormat()) {
            settings.setSaveDefaultJpg(params.isJpg());
        }
        if (params.isDefaultResolution()) {
            settings.setSaveDefaultLowResolution(params.isLowResolution());
        }
        settings.commit2();
    }

    /**
     * 合成：已有保存结果时直接复用，否则走保存回调
     */
    public static void saveBlended(SaveInfo info, int type, int requestCode, String targetPackage,
                                   Bitmap bitmap, Activity activity, FragmentManager fm) {
        SettingsStore settings = new SettingsStore();
        // A fresh save runs when nothing is recorded or the recorded type differs from
        // info.getType(); otherwise the else branch shares the existing file at once, with no
        // save, no gate check and no onSaved dialog.
        if (savedFile == null || lastSaveType != info.getType()) {
            if (bitmap == null) return;
            // No-limit infos, such as type 2 from buildSaveParams, skip the PurchaseGate usage
            // check.
            if (!info.isNoLimit()) {
                if (PurchaseGate.tryPostUsageEvent(info.getShareVipType(), info.getChooseShareType())) return;
            }
            ToastUtils2.showLoading(BaseApplication.getContext().getString(R.string.label_saving));
            SaveHelper.save(new SaveHelper.SaveTaskUi(info, bitmap) {
                String unformattedMessage;

                @Override
                public void onProgress(int percent) {
                    if (unformattedMessage == null) {
                        unformattedMessage = BaseApplication.getContext().getResources().getString(R.string.label_saving_progress);
                    }
                    String message = String.format(unformattedMessage, percent + "%");
                    ToastUtils2.showLoading(message);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils2.dismissLoading();
                }

                @Override
                public void onSuccess(File file) {
                    super.onSuccess(file);
                    savedFile = file;
                    // Here the recorded type is the type parameter rather than info.getType(), and
                    // the next call compares it against info.getType(), so reuse happens only when
                    // the two agree.
                    lastSaveType = type;
                    try {
                        // A false result or an exception from share shows blend_error_2, and the
                        // saved dialog still follows.
                        if (!ImageFileUtils2.share(activity, type, requestCode, targetPackage, savedFile)) {
                            DialogUtil.showMessage(fm, R.string.blend_error_2, true, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.showMessage(fm, R.string.blend_error_2, true, true);
                    }
                    DialogUtil.onSaved(activity);
                }
            });
        } else {
            try {
                if (!ImageFileUtils2.share(activity, type, requestCode, targetPackage, savedFile)) {
                    DialogUtil.showMessage(fm, R.string.blend_error_2, true, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.showMessage(fm, R.string.blend_error_2, true, true);
            }
        }
    }

    /**
     * Follows the same flow as saveBlended, except that SaveHelper obtains the bitmap from
     * valueProvider and a null provider ends the call silently.
     */
    public static void saveBlendedWithCallback(SaveInfo info, int type, int requestCode, String targetPackage,
                                               SaveHelper.ValueProvider<Bitmap, Integer> valueProvider,
                                               Activity activity, FragmentManager fm) {
        SettingsStore settings = new SettingsStore();
        if (savedFile == null || lastSaveType != info.getType()) {
            if (valueProvider == null) return;
            if (!info.isNoLimit()) {
                if (PurchaseGate.tryPostUsageEvent(info.getShareVipType(), info.getChooseShareType())) return;
            }
            ToastUtils2.showLoading(BaseApplication.getContext().getString(R.string.label_saving));
            SaveHelper.save(new SaveHelper.SaveTaskUi(info, valueProvider) {
                String unformattedMessage;

                @Override
                public void onProgress(int percent) {
                    if (unformattedMessage == null) {
                        unformattedMessage = BaseApplication.getContext().getResources().getString(R.string.label_saving_progress);
                    }
                    String message = String.format(unformattedMessage, percent + "%");
                    ToastUtils2.showLoading(message);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils2.dismissLoading();
                }

                @Override
                public void onSuccess(File file) {
                    super.onSuccess(file);
                    savedFile = file;
                    lastSaveType = type;
                    try {
                        if (!ImageFileUtils2.share(activity, type, requestCode, targetPackage, savedFile)) {
                            DialogUtil.showMessage(fm, R.string.blend_error_2, true, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.showMessage(fm, R.string.blend_error_2, true, true);
                    }
                    DialogUtil.onSaved(activity);
                }
            });
        } else {
            try {
                if (!ImageFileUtils2.share(activity, type, requestCode, targetPackage, savedFile)) {
                    DialogUtil.showMessage(fm, R.string.blend_error_2, true, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.showMessage(fm, R.string.blend_error_2, true, true);
            }
        }
    }
}
