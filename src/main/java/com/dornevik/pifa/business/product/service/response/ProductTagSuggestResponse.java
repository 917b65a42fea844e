/*
 * Gson model for suggested labels. @Keep stops code shrinking from removing or renaming the class,
 * and the response object is parsed into a LabelsEntity.
 */
package com.dornevik.pifa.business.product.service.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.LabelsEntity;
import com.youzan.mobile.core.remote.BaseResponse;

@Keep
public class ProductTagSuggestResponse extends BaseResponse {

    @SerializedName("response")
    public LabelsEntity response;
}
