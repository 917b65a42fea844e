/*
 * Reply body of the admin GET: Gson fills account from the JSON key "response", beside the fields
 * inherited from BaseResponse.
 */
package com.dornevik.pifa.business.account.api.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.account.data.AccountInfo;
import com.youzan.mobile.core.remote.BaseResponse;

public class AdminResponse extends BaseResponse {

    @SerializedName("response")
    public AccountInfo account;
}
