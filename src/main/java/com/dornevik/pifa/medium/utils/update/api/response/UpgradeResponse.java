package com.dornevik.pifa.medium.utils.update.api.response;

import com.dornevik.pifa.medium.utils.update.model.VersionResponse;
import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * The version service's answer (youni.app.version upgrade): the newest version under "response",
 * where UpgradeRequest reads it too.
 */
public class UpgradeResponse extends BaseResponse {

    @SerializedName("response")
    public VersionResponse data;
}
