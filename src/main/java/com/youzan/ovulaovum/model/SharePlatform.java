/*
 * The targets share switches on; CLIPBOARD and SMS have no SDK registration.
 */
package com.youzan.ovulaovum.model;

/**
 * Class : SharePlatform
 */

public enum SharePlatform {
    WX_SESSION,
    WX_TIMELINE,
    WEIBO,
    QQ,
    QZONE,
    CLIPBOARD,      // 复制到剪切板
    SMS,            // 短信分享

}
