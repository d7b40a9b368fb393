package com.norletor.photoerase.net.api;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The upload server: a multipart form posted to a folder path of the server.
 */
public interface CloudService {
    @POST
    Observable<ResponseBody> uploadToPath(@Url String path, @Body MultipartBody body);
}
