package com.melbeno.ptu.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text for the album: a video's length and the date label shown while the grid scrolls.
 */
public class FileSizeFormat {

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour on; 75 000 gives "1:15".
     */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ROOT, "%d:%02d", minutes, secs);
    }

    /**
     * Milliseconds since the epoch as a local date, "yyyy-MM-dd".
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
