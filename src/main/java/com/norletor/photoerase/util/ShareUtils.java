/*
 * Builds and starts an Android send Intent for text, an image or a video. share shapes the intent
 * by shareType, adjusts action, package and extras by channel, then, when a package name is given,
 * launches only if isPackageInstalled finds that package. getSharePackage maps app channels to the
 * package names in PackageNames, which callers can pass as pkgName. The two annotation types serve
 * as constant holders.
 */
package com.norletor.photoerase.util;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享实用类
 */
public class ShareUtils {

    public static boolean share(Context context, int channel, int shareType, String pkgName, Object content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A shareType other than the three defined types leaves a bare ACTION_SEND with no type
        // set.
        if (shareType != ShareChannel.TYPE_IMAGE && shareType != ShareChannel.TYPE_VIDEO) {
            if (shareType == ShareChannel.TYPE_TEXT) {
                if (content != null && content instanceof String[]) {
                    // Only the first array element is used, as the mailto: recipient of an
                    // ACTION_SENDTO intent.
                    Uri url = Uri.parse("mailto:" + ((String[]) content)[0]);
                    intent = new Intent(Intent.ACTION_SENDTO, url);
                } else {
                    intent.setType("text/plain");
                }
                intent.putExtra(Intent.EXTRA_TEXT, "#Photo Retouch android\t");
            }
        } else {
            // For image and video, content must be a File or a path String; any other type leaves
            // videoFile null and the Uri steps below throw.
            File videoFile = null;
            if (content instanceof File) {
                videoFile = (File) content;
            } else if (content instanceof String) {
                videoFile = new File((String) content);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
            } else {
                ContentValues values = new ContentValues(1);
                values.put("_data", videoFile.getAbsolutePath());
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".utilcode.provider", videoFile);
                // These grants let the receiving app open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            if (shareType == ShareChannel.TYPE_IMAGE) {
                intent.setType("image/*");
            } else {
                intent.setType("video/*");
            }
        }
        switch (channel) {
            case ShareChannel.CHANNEL_DEFAULT:
                // Resets the action to ACTION_SEND, replacing the ACTION_SENDTO chosen for a
                // mailto address.
                intent.setAction(Intent.ACTION_SEND);
                break;
            case ShareChannel.CHANNEL_EMAIL:
                intent.putExtra(Intent.EXTRA_SUBJECT, "#Photo Retouch android\t");
                intent.putExtra(Intent.EXTRA_TEXT, "#Photo Retouch android\t");
                Intent.createChooser(intent, "Choose Email Client");
                break;
            case ShareChannel.CHANNEL_FACEBOOK:
            case ShareChannel.CHANNEL_TUMBLR:
            case ShareChannel.CHANNEL_TWITTER:
            case ShareChannel.CHANNEL_INSTAGRAM:
            case ShareChannel.CHANNEL_WEIBO:
            case ShareChannel.CHANNEL_QZONE:
            case ShareChannel.CHANNEL_QQ:
            case ShareChannel.CHANNEL_WECHAT:
                // App channels keep ACTION_SEND and pin the intent to pkgName.
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage(pkgName);
                break;
            default:
                break;
        }
        // With a package name, an uninstalled app gives false without launching; an installed one
        // gives true even if the launch threw.
        if (pkgName != null) {
            if (isPackageInstalled(context, pkgName)) {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    if (PackageNames.FACEBOOK_PACKAGE.equals(intent.getPackage())) {
                        // When the pinned package is FACEBOOK_PACKAGE, a failed launch is retried
                        // once with FACEBOOK_APP_MANAGER_PACKAGE.
                        intent.setPackage(PackageNames.FACEBOOK_APP_MANAGER_PACKAGE);
                        context.startActivity(intent);
                    }
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
        // Without a package name, false means no activity handled the intent; other exceptions
        // propagate.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        PackageManager pckMan = context.getPackageManager();
        // Lists every installed package and checks the name against that list.
        List<PackageInfo> packageInfoList = pckMan.getInstalledPackages(0);
        List<String> nameList = new ArrayList<>();
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                nameList.add(packageInfoList.get(i).packageName);
            }
        }
        return nameList.contains(pkgName);
    }

    public static String getSharePackage(int channel) {
        String sharePkg;
        switch (channel) {
            case ShareChannel.CHANNEL_FACEBOOK:
                sharePkg = PackageNames.FACEBOOK_PACKAGE;
                break;
            case ShareChannel.CHANNEL_TUMBLR:
                sharePkg = PackageNames.TUMBLR_PACKAGE;
                break;
            case ShareChannel.CHANNEL_TWITTER:
                sharePkg = PackageNames.TWITTER_PACKAGE;
                break;
            case ShareChannel.CHANNEL_INSTAGRAM:
                sharePkg = PackageNames.INSTAGRAM_PACKAGE;
                break;
            case ShareChannel.CHANNEL_WEIBO:
                sharePkg = PackageNames.WEIBO_PACKAGE;
                break;
            case ShareChannel.CHANNEL_QZONE:
                sharePkg = PackageNames.QZONE_PACKAGE;
                break;
            case ShareChannel.CHANNEL_QQ:
                sharePkg = PackageNames.QQ_PACKAGE;
                break;
            case ShareChannel.CHANNEL_WECHAT:
                sharePkg = PackageNames.WECHAT_PACKAGE;
                break;
            // DEFAULT, EMAIL and unknown channels map to null, so share takes its unpinned path.
            default:
                sharePkg = null;
                break;
        }
        return sharePkg;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PackageNames {
        String FACEBOOK_PACKAGE = "com.facebook.katana";
        String FACEBOOK_APP_MANAGER_PACKAGE = "com.facebook.appmanager";
        String INSTAGRAM_PACKAGE = "com.instagram.android";
        String TUMBLR_PACKAGE = "com.tumblr";
        String TWITTER_PACKAGE = "com.twitter.android";
        String WEIBO_PACKAGE = "com.sina.weibo";
        String QZONE_PACKAGE = "com.qzone";
        String QQ_PACKAGE = "com.tencent.mobileqq";
        String WECHAT_PACKAGE = "com.tencent.mm";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareChannel {
        /**
         * Channel codes run 1000 to 1009 and type codes 2001 to 2003, so the two groups do not
         * overlap.
         */
        int CHANNEL_DEFAULT = 1000;
        int CHANNEL_EMAIL = 1001;
        int CHANNEL_FACEBOOK = 1002;
        int CHANNEL_TUMBLR = 1003;
        int CHANNEL_TWITTER = 1004;
        int CHANNEL_INSTAGRAM = 1005;
        int CHANNEL_WEIBO = 1006;
        int CHANNEL_QZONE = 1007;
        int CHANNEL_QQ = 1008;
        int CHANNEL_WECHAT = 1009;

        int TYPE_TEXT = 2001;
        int TYPE_IMAGE = 2002;
        int TYPE_VIDEO = 2003;
    }
}
