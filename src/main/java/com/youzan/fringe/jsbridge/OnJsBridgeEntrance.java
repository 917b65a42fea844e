package com.youzan.fringe.jsbridge;

/**
 * Callbacks for JS bridge calls; every method takes the call's payload as one string.
 */
public interface OnJsBridgeEntrance {

    /**
     * 跳转 native
     */
    void gotoNative(String data);

    /**
     * 跳转 webview
     */
    void gotoWebview(String data);

    /**
     * 获取数据
     */
    void getData(String data);


    /**
     * 执行动作
     */
    void doAction(String data);


    /**
     * 用于通知native put部分信息
     */
    void putData(String data);


    /**
     * 设置 某些属性
     */
    void configNative(String data);


}
