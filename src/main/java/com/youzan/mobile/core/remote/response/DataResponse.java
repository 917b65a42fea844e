/*
 * Gson model for a body whose "response" object carries an "is_success" flag, read into
 * data.isSuccess.
 */
package com.youzan.mobile.core.remote.response;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

/**
 * @description: Api返回值格式之 Data 类型
 */
public class DataResponse extends BaseResponse {

    @SerializedName("response")
    public Data data;

    public static class Data {

        @SerializedName("is_success")
        public boolean isSuccess;

    }

}
