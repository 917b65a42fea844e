/*
 * Keeps the SMS body in its own field; setSmsBody writes it here through the override.
 */
package com.youzan.ovulaovum.model;

/**
 * Class : SmsShareInfo
 */

public class SmsShareInfo extends ShareInfo {
    private String extraText;

    @Override
    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    @Override
    public String getExtraText() {
        return this.extraText;
    }
}
