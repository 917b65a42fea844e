package com.dornevik.imsdk.model2;

/**
 * The four upload settings of a media message, handed to the uploader's config in this order.
 */
public class UploadParams {
    public String firstConfigValue;
    public String secondConfigValue;
    public String thirdConfigValue;
    public String fourthConfigValue;

    public UploadParams(String firstConfigValue, String secondConfigValue, String thirdConfigValue,
                        String fourthConfigValue) {
        this.firstConfigValue = firstConfigValue;
        this.secondConfigValue = secondConfigValue;
        this.thirdConfigValue = thirdConfigValue;
        this.fourthConfigValue = fourthConfigValue;
    }
}
