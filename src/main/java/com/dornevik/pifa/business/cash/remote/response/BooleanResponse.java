/*
 * Response wrapper whose "response" key holds a boolean. The boxed Boolean stays null, not false,
 * when the key is missing.
 */
package com.dornevik.pifa.business.cash.remote.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * BooleanResponse
 *
 */

public class BooleanResponse extends BaseResponse{

    @SerializedName("response")
    public Boolean response;
}
