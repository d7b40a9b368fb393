/*
 * Thin front for FileUploadRequest: it creates one uploader when constructed and forwards
 * signature changes and upload calls to it, so all uploads through one client share its sequence
 * and signature.
 */
package com.ralbenex.network;

import java.io.FileNotFoundException;

import org.json.JSONException;

public class FileUploadClient {

    private static FileUploadClient instance;



    private FileUploadRequest uploader;

    public FileUploadClient() {
        if (uploader == null) {
            init();
        }
    }

    public void init() {
        uploader = new FileUploadRequest();
    }

    public void setSignature(String signature) {
        uploader.setSignature(signature);
    }

    public void upload(String filePath, int command, UploadListener callback) throws FileNotFoundException, JSONException {
        uploader.upload(filePath, command, callback);
    }


}
