package com.melbeno.ptu.utility;

import com.melbeno.ptu.BaseApplication;

import java.io.File;

/**
 * Finds an editing session that was left unfinished: a cache draft folder (cache/draft/&lt;id&gt;)
 * that still holds its config file, the way the draft manager writes one while editing.
 */
public class DraftCacheDetector {
    private static final String DRAFT_FOLDER = "draft";
    private static final String DRAFT_CONFIG = "draft.knockout";

    public interface OnDraftFoundListener {
        void onDraftFound(File draftDir);
    }

    /**
     * Calls the listener with the newest such folder, on the calling thread; nothing when there is
     * none.
     */
    public void detect(OnDraftFoundListener listener) {
        File root = BaseApplication.createCacheFile(BaseApplication.getContext(), DRAFT_FOLDER);
        File[] dirs = root.listFiles();
        if (dirs == null) {
            return;
        }
        File newest = null;
        for (File dir : dirs) {
            if (dir.isDirectory() && new File(dir, DRAFT_CONFIG).isFile()
                    && (newest == null || dir.lastModified() > newest.lastModified())) {
                newest = dir;
            }
        }
        if (newest != null) {
            listener.onDraftFound(newest);
        }
    }
}
