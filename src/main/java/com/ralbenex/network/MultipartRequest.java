/*
 * Builds the whole multipart body in memory when Volley asks for it, using the same random
 * boundary that getBodyContentType announces. Subclasses supply the text fields by overriding
 * getParams. The reply is decoded with the charset its headers name and handed to the listener
 * given to the constructor.
 */
package com.ralbenex.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A Volley POST sent as multipart/form-data: the fields of getParams(), then each file under its
 * form field name (the file's stream is read to its end and closed). The reply is text.
 */
public abstract class MultipartRequest extends Request<String> {

    private final Response.Listener<String> listener;
    private final HashMap<String, UploadFile> files;
    /**
     * Made once per request, so the body and its content-type header name the same boundary.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public MultipartRequest(int method, String url, HashMap<String, UploadFile> files,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.files = files;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each part opens with -- and the boundary, then its headers, a blank line and
                    // the value, and ends with CRLF.
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                            + e.getValue() + "\r\n");
                }
            }
            // A null files map sends only the fields.
            if (files != null) {
                for (Map.Entry<String, UploadFile> e : files.entrySet()) {
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    try (InputStream in = e.getValue().getStream()) {
                        in.transferTo(out);
                    }
                    write(out, "\r\n");
                }
            }
            // The closing delimiter ends with -- to mark the last part.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a file that cannot be read is reported
            // as one.
            throw new AuthFailureError("cannot read the upload", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // UTF-8 is used so field values and file names outside ASCII keep their characters.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Volley's parseCharset takes the charset from Content-Type and defaults to
            // ISO-8859-1; a charset name the platform does not know falls back to the default
            // charset below.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
