/*
 * Snapshot of the signed-in user in the JSON shape that web pages receive.
 */
package com.dornevik.pifa.business.web.model;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.account.data.UserStorage;

public class UserInfo {

    @SerializedName("gender")
    private String gender;

    //请使用手机号
    @SerializedName("user_id")
    private String userId;

    //请使用昵称
    @SerializedName("user_name")
    private String userName;

    //手机号
    @SerializedName("telephone")
    private String telephone;

    //昵称
    @SerializedName("nick_name")
    private String nickName;

    //头像
    @SerializedName("avatar")
    private String avatar;

    public UserInfo() {
        /**
         * 使用工厂模式, 此处无需实现
         * @see {@link UserInfo#current()}
         */
    }

    /**
     * 静态工厂方法, 获取用户信息
     *
     * @return 实例化[UserInfo]
     */
    public static UserInfo current() {
        // Each call reads UserStorage again. user_id and telephone both take the account name,
        // user_name and nick_name both take the nickname, and gender is always the string 0.
        UserInfo userInfo = new UserInfo();
        userInfo.gender = "0";
        userInfo.userId = UserStorage.getAccountName();
        userInfo.userName = UserStorage.getNickName();
        userInfo.telephone = UserStorage.getAccountName();
        userInfo.nickName = UserStorage.getNickName();
        userInfo.avatar = UserStorage.getAvatar();
        return userInfo;
    }
}
