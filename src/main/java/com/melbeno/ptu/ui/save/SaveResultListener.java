/*
 * Notified by SaveImageTask with the written file and the SaveInfo type after a successful save.
 */
package com.melbeno.ptu.ui.save;

import java.io.File;

/**
 * 结果监听
 */
public interface SaveResultListener {

    void onSaveFinished(File saveFile, int type);
}
