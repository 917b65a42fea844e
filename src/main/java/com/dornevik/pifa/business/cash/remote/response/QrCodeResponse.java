/*
 * Response wrapper for QR code creation. Gson maps "response" onto a QrCodeInfo holding the URL.
 */
package com.dornevik.pifa.business.cash.remote.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.cash.entity.QrCodeInfo;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * qr response
 *
 */
public class QrCodeResponse extends BaseResponse {

    @SerializedName("response")
    public QrCodeInfo response;
}
