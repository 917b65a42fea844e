/*
 * Wraps a single share name string for display, with no other behaviour.
 */
package com.dornevik.pifa.medium.manager.share.item;

/**
 * 占位符类， 显示分享名称
 */
public class ShareText {
    private String text;


    public ShareText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
