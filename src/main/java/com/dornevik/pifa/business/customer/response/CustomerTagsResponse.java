/*
 * Response whose "response" JSON key is a JSON array of tags, decoded as an ArrayList.
 */
package com.dornevik.pifa.business.customer.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.ArrayList;

public class CustomerTagsResponse extends BaseResponse {
    @SerializedName("response")
    public ArrayList<CustomerTagEntity> data;
}
