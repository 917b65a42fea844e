/*
 * Generic Gson envelope that serializes as {"datatype": type, "data": payload}; it has setters
 * only and is filled by subclasses such as UserInfoWrapper.
 */
package com.dornevik.pifa.business.web.model;

import com.google.gson.annotations.SerializedName;

public class DataWrapper<T> {

    @SerializedName("datatype")
    private String dataType;

    @SerializedName("data")
    private T data;

    public DataWrapper() {
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

}
