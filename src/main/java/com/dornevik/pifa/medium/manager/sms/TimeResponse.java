/*
 * Gson model of the time reply: the response object carries the server time in milliseconds under
 * stamp_millisecond.
 */
package com.dornevik.pifa.medium.manager.sms;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.remote.BaseResponse;

public class TimeResponse extends BaseResponse {
    @SerializedName("response")
    public TimeInfo response;

    public static class TimeInfo {
        @SerializedName("stamp_millisecond")
        public long timestampMillis;
    }
}
