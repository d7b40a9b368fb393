/*
 * Null-tolerant helpers that show or dismiss a ConfirmDialog and report by their result whether
 * they acted on it.
 */
package com.norletor.photoerase.util;

import com.norletor.photoerase.dialog.ConfirmDialog;

public class MediaControls {

    public static boolean pauseIfPlaying(ConfirmDialog player) {
        if (player != null && player.isShowing()) {
            player.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Returns true for any non-null dialog, whether it was shown or dismissed.
     */
    public static boolean toggle(ConfirmDialog player) {
        if(player != null) {
            if (player.isShowing()) {
                player.dismiss();
            } else {
                player.show();
            }
            return true;
        }
        return false;
    }

    public static void resume(ConfirmDialog player) {
        if (player != null) {
            player.show();
        }
    }

}
