/*
 * Pairs a fresh UserInfo snapshot with the data type userInfo to give the wrapped JSON form.
 */
package com.dornevik.pifa.business.web.model;

public class UserInfoWrapper extends DataWrapper<UserInfo> {
    public UserInfoWrapper(String dataType, UserInfo data) {
        setDataType(dataType);
        setData(data);
    }

    public static UserInfoWrapper current() {
        return new UserInfoWrapper("userInfo", UserInfo.current());
    }
}
