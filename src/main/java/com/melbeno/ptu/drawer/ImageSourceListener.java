/*
 * Receives a chosen image source, either as a File or as a Uri.
 */
package com.melbeno.ptu.drawer;

import android.net.Uri;

import java.io.File;

public interface ImageSourceListener {
     void onFileChosen(File file);
     void onUriChosen(Uri uri);
}
