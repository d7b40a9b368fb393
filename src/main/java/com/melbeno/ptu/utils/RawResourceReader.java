package com.melbeno.ptu.utils;

import androidx.annotation.RawRes;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a raw resource as UTF-8 text.
 */
public class RawResourceReader {

    /**
     * Returns the whole text, or "" when the resource cannot be read.
     */
    public static String readRaw(@RawRes int resId) {
        try (InputStream in = Utils.getApp().getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
