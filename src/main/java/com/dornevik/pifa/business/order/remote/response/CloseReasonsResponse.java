/*
 * Unwraps the close reason list nested at response.close_reasons into CloseReason objects.
 */
package com.dornevik.pifa.business.order.remote.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.order.entity.CloseReason;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

public class CloseReasonsResponse extends BaseResponse {

    @SerializedName("response")
    private CloseReasonsWrapper response;

    /**
     * Reads through the wrapper without a null check, so the reply must contain the response
     * object.
     */
    public List<CloseReason> getCloseReasons() {
        return response.closeReasons;
    }

    private class CloseReasonsWrapper {
        @SerializedName("close_reasons")
        List<CloseReason> closeReasons;
    }
}
