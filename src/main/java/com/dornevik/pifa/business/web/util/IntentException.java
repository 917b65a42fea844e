/*
 * Checked exception that carries a user-facing reason for a failed app launch; getReason returns
 * the same text as getMessage.
 */
package com.dornevik.pifa.business.web.util;

/**
 * intent 启动异常
 */
@SuppressWarnings("serial")
public final class IntentException extends Exception {
    private final String reason;

    public IntentException(String reason) {
        super(reason);
        this.reason = reason;
    }

    /**
     * 获取异常消息
     */
    public String getReason() {
        return this.reason;
    }
}
