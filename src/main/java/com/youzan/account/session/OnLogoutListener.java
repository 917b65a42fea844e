package com.youzan.account.session;

/**
 * 登出监听
 */
public interface OnLogoutListener {

    /**
     * 登出操作， 用于扩展（例如退出操作时清空SessionId）
     */
    void onLogout();
}
