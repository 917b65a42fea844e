/*
 * Gson places the JSON field response of the advertisement-list reply into an AdvertisementConfig,
 * alongside what this class inherits from BaseResponse.
 */
package com.dornevik.pifa.medium.view.advertisement.entity;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

/** What youni.app.ad/1.0.0/getadlist answers. */
public class AdvertisementResponse extends BaseResponse {

    @SerializedName("response")
    public AdvertisementConfig response;
}
