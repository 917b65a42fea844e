package com.youzan.ovulaovum.model;

/**
 * Class : ShareType
 */

public enum ShareType {
    /**
     * QQ, QZone and Weibo dispatch handle only WEB_PAGE.
     */
    SINGLE_PIC,     // 单张图片
    MULTIPLE_PICS,  // 多张图片
    WEB_PAGE        // 网页
}
