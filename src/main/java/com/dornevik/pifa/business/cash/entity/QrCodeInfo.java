/*
 * Gson model carrying only the QR code URL, read from the "qr_url" key.
 */
package com.dornevik.pifa.business.cash.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 二维码实体类
 *
 */
public class QrCodeInfo {

    @SerializedName("qr_url")
    private String qrUrl;

    public String getQrUrl() {
        return qrUrl;
    }
}
