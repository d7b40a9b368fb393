/*
 * Uploads one file from a URI to the upload endpoint as a multipart POST through the shared Volley
 * queue. upload opens the file through the ContentResolver of AppContext's context, names the part
 * with a random UUID, and sends a URL-safe Base64 JSON packet as the content form field. Each
 * request's anonymous listeners hold its UploadRecord, so the reply reaches the right
 * UploadListener. A reply's decoded body field goes to onSuccess, while bad replies and transport
 * errors reach onFailure with errCode -2.
 */
package com.ralbenex.network;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadRequest {

    private Map<Long, UploadRecord> pendingUploads = null;
    private String signature;
    /**
     * Incremented before each upload and used as its queue tag; it counts separately from
     * ApiRequest's sequence.
     */
    private long sequence = 0;
    /**
     * Defaults to en, while ApiRequest starts at ch; language and pid have no setters here, so
     * uploads send en and an empty pid.
     */
    private String language = "en";
    private String pid = "";

    public FileUploadRequest() {
        if (pendingUploads == null) {
            init();
        }
    }

    private String getDefaultSignature() {
        String def = "4N7G34K+QOEN+/j0SzhorhPbzAnNfz315gNXEZu5s4vSIIXqi/sFVuRMO43sQpIaa9jUQu0YnB0tdrlWoqKzKA==";
        return def;
    }

    public void init() {
        pendingUploads = new HashMap<Long, UploadRecord>();
        setSignature(getDefaultSignature());
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }


    /**
     * A FileNotFoundException from opening the URI or a JSONException from the packet propagates
     * before anything is queued, after sequence has already advanced.
     */
    public void upload(String filePath, final int command, final UploadListener callback) throws FileNotFoundException, JSONException {

        sequence++;

        final UploadRecord record = new UploadRecord(command, filePath, callback);


        // 组包
        JSONObject jo = new JSONObject();
        // cmd carries the caller's raw int, not an ApiCommands code.
        jo.put("cmd", command);
        jo.put("subcmd", 0);
        // body is empty because the file itself travels as a separate multipart part.
        jo.put("body", "");
        jo.put("sequence", sequence);
        jo.put("cssig", signature);
        jo.put("language", language);
        jo.put("pid", pid);


        // base 64 组包
        String bd = Base64Util.encode(jo.toString().getBytes());


        // 附件内容
        String uuid = UUID.randomUUID().toString().replace("-", "");


        // filePath must parse to a URI the ContentResolver can open, such as a content or file
        // URI, and AppContext's context must be set; otherwise openInputStream throws
        // FileNotFoundException.
        InputStream is = null;
        Uri uri = Uri.parse(filePath);
        is = AppContext.getContext().getContentResolver().openInputStream(uri);

        HashMap<String, UploadFile> mFormImageMap = new HashMap<String, UploadFile>();
        // The part is named by the dash-free UUID, 32 hex characters; the two-argument constructor
        // sets JPEG and PNG as the accepted types.
        UploadFile formFile = new UploadFile(is, uuid);
        Log.d("upload", "formFile :" + formFile.getName());
        mFormImageMap.put("uploadFile",formFile);



        final String packet = bd;
        Response.Listener<String> listener = new Response.Listener<String>() {
            private long sequence;
            UploadRecord uploadRecord;

            {
                // Captures this upload's sequence number while upload builds the listener.
                sequence = FileUploadRequest.this.sequence;
                uploadRecord = record;
            }

            @Override
            public void onResponse(String response) {
                Log.d("upload", "response :" + response);

                String body = "";

                try {
                    // A reply that is not JSON or has no "body" throws JSONException, which is
                    // logged and reported through onFailure.
                    JSONObject recvJsonObj = new JSONObject(response);
                    body = recvJsonObj.getString("body");

                    Log.d("upload", "BodyBase64 :" + body);

                    // Decoded as URL_SAFE and UTF-8, unlike ApiRequest, which uses DEFAULT
                    // flags.
                    String strTxt = Base64Util.decode(body.toString().getBytes());

                    Log.d("upload", "Body :" + strTxt);

                    // An empty decoded body returns without calling either listener method.
                    if (strTxt .isEmpty()) {
                        return;
                    }

                    // 查找记录并回调
                    UploadRecord netcookie =  uploadRecord;
                    UploadListener callback;
                    if (netcookie == null) {
                        Log.d("upload", "onRecv: netcookie is null");
                        return;
                    }

                    callback = netcookie.listener;
                    if (callback == null) {
                        Log.d("upload", "onRecv: callback is null");
                        return;
                    }

                    // onSuccess gets the command passed to upload, not anything read from the
                    // reply.
                    callback.onSuccess(netcookie.command, strTxt);

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (uploadRecord != null && uploadRecord.listener != null) {
                        // JSONObject.quote escapes the raw reply, so the error text stays valid
                        // JSON even when the reply holds quotes or newlines.
                        uploadRecord.listener.onFailure(uploadRecord.command, "{\"errCode\":-2,\"err\":" + JSONObject.quote(response) + "}");
                    }
                }
            }
        };

        Response.ErrorListener error = new Response.ErrorListener() {
            private long sequence;
            UploadRecord uploadRecord;

            {
                sequence = FileUploadRequest.this.sequence;
                uploadRecord =  record;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Stays empty when the error carries no HTTP response body, unlike ApiRequest,
                // which falls back to the error's toString.
                String responseString = "";
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    responseString = new String(error.networkResponse.data,0, error.networkResponse.data.length);
                }
                Log.d("upload", "onErrorResponse.getcause : " + error.getCause());
                Log.d("upload", "onErrorResponse.getmessage : " + error.getMessage());
                Log.d("upload", "onErrorResponse.getlocalizedmessage : " + error.getLocalizedMessage());
                Log.d("upload", "onErrorResponse.networkResponse : " + responseString);
                Log.d("upload", "onErrorResponse.tostring : " + error.toString());
                Log.d("upload", "onErrorResponse.getstacktrace : " + error.getStackTrace().toString());


                error.printStackTrace();

                UploadRecord netcookie =  uploadRecord;
                UploadListener callback;
                if (netcookie == null) {
                    Log.d("upload", "onRecv: netcookie is null");
                    return;
                }

                callback = netcookie.listener;
                if (callback == null) {
                    Log.d("upload", "onRecv: callback is null");
                    return;
                }
                {
                    int requestCmd = netcookie.command;
                    try {
                        JSONObject recvJsonObj = new JSONObject();
                        recvJsonObj.put("errCode", -2);
                        recvJsonObj.put("err", responseString);
                        // The failure JSON holds errCode -2 and the HTTP body as err, matching the
                        // shape ApiRequest reports.
                        uploadRecord.listener.onFailure(requestCmd, recvJsonObj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        };

        String url = "https://service.example/modules/awsupload.php";
        // When ptu.server is set, it replaces the built-in upload address the same way it does for
        // API requests.
        url = ApiRequest.onServer(url, "modules/awsupload.php");
        final String encoded = packet;
        MultipartRequest request = new MultipartRequest( Request.Method.POST, url, mFormImageMap, listener, error) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The form cmd and subcmd are fixed at 1 whatever the command argument, which
                // reaches the server only inside content.
                params.put("cmd", "1");
                params.put("subcmd", "1");
                params.put("ver", "2");
                params.put("cver", "2"); 
                params.put("app", "13");
                params.put("ctype", "2"); 
                params.put("content",encoded);
                return params;
            }
        };

        // The sequence number as a string tags the request, so RequestManager.cancelAll2 with the
        // same string cancels it.
        RequestManager.getInstance().add2(request, String.valueOf(sequence));
    }

}
