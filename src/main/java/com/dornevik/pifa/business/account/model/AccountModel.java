/*
 * Holds an avatar or nickname value to be posted on the event bus. Each setter stores its value
 * and then tags the model with an event key for the field it changed.
 */
package com.dornevik.pifa.business.account.model;

import com.youzan.mobile.core.bus.KeyedBase;

public class AccountModel extends KeyedBase {

    private String avatar;
    private String nickName;

    public AccountModel() {
        // Passes an empty key to the base class.
        super("");
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        // Set after the field, so the value is in place when the event key is set.
        setEvent("avatar_event");
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        setEvent("nick_name_event");
    }
}
