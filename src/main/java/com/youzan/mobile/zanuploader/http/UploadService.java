/*
 * Retrofit declarations of the upload calls; each returns an Observable of the raw Response, so
 * callers can read the status code and headers as well as the parsed body. Only the token call
 * uses a path relative to the base URL that HttpFactory sets; the others take a full @Url. The
 * three block calls share one shape, with Host, Content-Type, Content-Length and Authorization
 * given per call.
 */
package com.youzan.mobile.zanuploader.http;

import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.http.response.UploadTokenResponse;
import com.youzan.mobile.zanuploader.http.response.UserResponse;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The upload calls: the upload token from the gateway, then the file to the upload host, in one
 * form post or as blocks (mkblk, bput) joined by mkfile.
 */
public interface UploadService {

    /**
     * Relative path, resolved against the base URL; the two values go as form fields.
     */
    @FormUrlEncoded
    @POST("kdt.utility.qiniu.uploadtoken/1.0.0/generate")
    Observable<Response<UploadTokenResponse>> requestUploadToken(@Field("access_token") String accessToken,
                                                                 @Field("scope_id") String scopeId);

    @Multipart
    @POST
    Observable<Response<QiNiuUploadResponse>> uploadForm(@Url String url, @Part MultipartBody.Part token,
                                                         @Part MultipartBody.Part file);

    /**
     * Sends a raw body with the headers given; the answer parses into a UserResponse whose ctx
     * names the block.
     */
    @POST
    Observable<Response<UserResponse>> makeBlock(@Url String url, @Header("Host") String host,
                                                 @Header("Content-Type") String contentType,
                                                 @Header("Content-Length") long length,
                                                 @Header("Authorization") String authorization,
                                                 @Body RequestBody body);

    /**
     * Same headers and answer type as makeBlock, at a different URL.
     */
    @POST
    Observable<Response<UserResponse>> putBlock(@Url String url, @Header("Host") String host,
                                                @Header("Content-Type") String contentType,
                                                @Header("Content-Length") long length,
                                                @Header("Authorization") String authorization,
                                                @Body RequestBody body);

    /**
     * Same header set as the block calls, but the answer parses into a QiNiuUploadResponse.
     */
    @POST
    Observable<Response<QiNiuUploadResponse>> makeFile(@Url String url, @Header("Host") String host,
                                                       @Header("Content-Type") String contentType,
                                                       @Header("Content-Length") long length,
                                                       @Header("Authorization") String authorization,
                                                       @Body RequestBody body);

    /**
     * A static interface method that delegates to HttpFactory; a null client gets a fresh default
     * builder there.
     */
    static UploadService create(OkHttpClient client) {
        return HttpFactory.create(client);
    }
}
