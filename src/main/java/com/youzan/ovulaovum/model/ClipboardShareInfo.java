package com.youzan.ovulaovum.model;

/**
 * Class : ClipboardShareInfo
 */

public class ClipboardShareInfo extends ShareInfo {
    /**
     * Text, title and the auto-share flag live here; all other fields keep the ShareInfo storage.
     */
    private String text2;
    private boolean autoShare2;
    private String title2;

    @Override
    public String getText() {
        return this.text2;
    }

    @Override
    public void setText(String text) {
        this.text2 = text;
    }

    @Override
    public void setAutoShare(boolean autoShare) {
        this.autoShare2 = autoShare;
    }

    @Override
    public void setTitle(String title) {
        this.title2 = title;
    }

    @Override
    public boolean isAutoShare() {
        return autoShare2;
    }

    @Override
    public String getTitle() {
        return this.title2;
    }
}
