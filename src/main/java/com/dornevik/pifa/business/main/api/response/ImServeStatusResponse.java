/*
 * Unwraps the nested response.serve_status boolean; isServing reads it straight from the private
 * holder class that Gson fills.
 */
package com.dornevik.pifa.business.main.api.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class ImServeStatusResponse extends BaseResponse {
    @SerializedName("response")
    private ServeStatus response;

    public boolean isServing() {
        return response.serveStatus;
    }

    private static class ServeStatus {
        @SerializedName("serve_status")
        public boolean serveStatus;
    }
}
