/*
 * Holds a clipboard share's text, toast flag and toast title in its own fields, overriding the
 * base accessors in pairs, so ShareInfo's setShowToast and setToastText write here through dynamic
 * dispatch.
 */
package com.youzan.ovulaovum.model;

/**
 * Class : ClipboardShareInfo
 */

public class ClipboardShareInfo extends ShareInfo {
    private String text;
    private boolean autoShare;
    private String title;

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setAutoShare(boolean autoShare) {
        this.autoShare = autoShare;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isAutoShare() {
        return autoShare;
    }

    @Override
    public String getTitle() {
        return this.title;
    }
}
