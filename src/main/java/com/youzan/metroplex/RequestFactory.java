/*
 * Turns RequestParams into OkHttp Requests. Every request gets its URL, headers and tag from
 * buildRequestBuilder; buildGetRequest and buildPlainRequest return identical bodyless requests,
 * which OkHttp sends as GET. buildRequestWithBody encodes the merged params as a form, or as
 * multipart when files are set, and picks PUT, DELETE or POST from the method.
 */
package com.youzan.metroplex;

import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestFactory {

    /**
     * The URL comes from buildUrl, which for GET already carries the query and body params.
     */
    private Request.Builder buildRequestBuilder(RequestParams requestParams) {
        String url = requestParams.buildUrl();
        Logger.debug("request url:" + url);
        Request.Builder requestBuilder = new Request.Builder().url(url);

        if (requestParams.getHeaders() != null) {
            Map<String, List<String>> map =
                    requestParams.getHeaders().toMultimap();

            // addHeader appends rather than replaces, so a name with several values becomes
            // several header lines.
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                for (String value : entry.getValue()) {
                    requestBuilder.addHeader(entry.getKey(), value);
                }
            }
        }

        if (!TextUtils.isEmpty(requestParams.getTag())) {
            requestBuilder.tag(requestParams.getTag());
        }

        return requestBuilder;
    }

    public Request buildGetRequest(RequestParams params) {
        Request.Builder builder = buildRequestBuilder(params);
        return builder.build();
    }

    public Request buildPlainRequest(RequestParams params) {
        Request.Builder builder = buildRequestBuilder(params);
        return builder.build();
    }

    public Request buildRequestWithBody(RequestParams params) {
        RequestBody requestBody;

        // Multipart branch: all params (body values win over query values with the same key) go
        // into one form part, then each file becomes a part named by its map key, carrying the
        // file name and type application/octet-stream.
        if (params.getFiles() != null && params.getFiles().size() > 0) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();

            for (Map.Entry<String, String> entry : params.getAllParams().entrySet()) {
                // Entries with a null key or value are skipped.
                if (entry.getKey() != null && entry.getValue() != null) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }

            FormBody formBody = formBuilder.build();
            multipartBuilder.addPart(formBody);

            for (Map.Entry<String, File> entry : params.getFiles().entrySet()) {
                multipartBuilder.addFormDataPart(entry.getKey(),
                        entry.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"),
                                entry.getValue())
                );
            }

            // FORM makes the body multipart/form-data.
            requestBody = multipartBuilder.setType(MultipartBody.FORM).build();
        } else {
            // Without files the params become a urlencoded form; an empty map gives an empty form
            // body.
            FormBody.Builder formBuilder = new FormBody.Builder();

            for (Map.Entry<String, String> entry : params.getAllParams().entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }

            requestBody = formBuilder.build();
        }

        Request.Builder builder = buildRequestBuilder(params);

        // Case-sensitive match; any other method string, "GET" included, is sent as POST.
        if ("PUT".equals(params.getMethod())) {
            builder.put(requestBody);
        } else if ("DELETE".equals(params.getMethod())) {
            builder.delete(requestBody);
        } else {
            builder.post(requestBody);
        }

        return builder.build();
    }
}
