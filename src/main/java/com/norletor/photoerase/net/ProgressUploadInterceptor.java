/*
 * Wraps each request body in a counting body, so the listener hears upload progress in percent as
 * the bytes are written. A request without a body, or one made when no listener was given, passes
 * through unchanged.
 */
package com.norletor.photoerase.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Reports how much of a request's body has been sent, in percent, to the listener.
 */
public class ProgressUploadInterceptor implements Interceptor {

    private final ProgressListener listener;

    public ProgressUploadInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (listener == null || request.body() == null) {
            return chain.proceed(request);
        }
        RequestBody body = request.body();
        RequestBody counting = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // An unknown length (-1) or an empty body gives a total of 0 or less, and then no
                // progress is reported.
                long total = contentLength();
                Sink forwarding = new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        // Bytes are counted only after the delegate write succeeds, so 500 of 2000
                        // bytes reports 25.
                        written += byteCount;
                        if (total > 0) {
                            listener.onProgress(written * 100f / total);
                        }
                    }
                };
                BufferedSink buffered = Okio.buffer(forwarding);
                body.writeTo(buffered);
                // The flush pushes the buffer's last bytes through the counting sink, so the final
                // report reaches 100.
                buffered.flush();
            }
        };
        // The request keeps the same method and headers; only the body is swapped.
        return chain.proceed(request.newBuilder().method(request.method(), counting).build());
    }
}
