/*
 * Response whose customer list sits one level deeper, under the "user" key, with a getter that
 * reaches through the wrapper.
 */
package com.dornevik.pifa.business.customer.response;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.youzan.mobile.core.remote.BaseResponse;

import java.util.List;

//response里面的response不是个简单的List，而是又嵌了一层user：List
public class CustomerUserListResponse extends BaseResponse {
    @SerializedName("response")
    private CustomerUserWrapper data;

    /**
     * Assumes the "response" key was present. If it was absent, data is null and this call throws
     * a NullPointerException.
     */
    public List<CustomerEntity> getCustomers() {
        return data.users;
    }

    private class CustomerUserWrapper {
        @SerializedName("user")
        List<CustomerEntity> users;
    }
}
