/*
 * A Gson-stored description of one upload request, whose fields map to snake_case JSON names
 * through @SerializedName. Stored tasks parse back only while those names stay the same. Tasks are
 * built through Builder, which supplies defaults such as a random queueItemId, empty strings and
 * replaceType 1. The constructor copies those values and starts the result state empty: no result
 * images, error code 0, an empty message, zero retries and an empty upload id. Equality rests on
 * queueItemId alone, so a task read back from storage equals the task that was enqueued.
 */
package com.dornevik.pifa.medium.background;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UploadTask {
    @SerializedName("kdt_id")
    String kdtId;

    @SerializedName("request_params")
    Map<String, String> requestParams;

    @SerializedName("selected_images")
    ArrayList<String> selectedImages; //已经选择的图片的url

    /**
     * Filled by UploadQueueManager.appendResultImage, joined into requestParams under replaceKey
     * when the task is submitted, and cleared when the task fails.
     */
    @SerializedName("result_images")
    List<String> resultImages;

    @SerializedName("extra_data")
    Map<String, String> extraData;

    @SerializedName("request_host")
    String requestHost;

    @SerializedName("request_path")
    String requestPath;

    /**
     * Key in requestParams whose value receives the uploaded image URLs. Any "#PLACEHOLDER#"
     * tokens in that value are filled in order.
     */
    @SerializedName("replace_key")
    String replaceKey;

    /**
     * Selects which response URL field is collected: 1 attachmentFullUrl, 2 attachmentUrl, 3
     * thumbUrl.
     */
    @SerializedName("replace_type")
    int replaceType; //1.defualt,2.fancy,3.other(iconFile)

    //需要上传的key
    //重试一次之后，需要清空resultImages，以及upload id
    @SerializedName("upload_key")
    String uploadKey;

    /**
     * 错误信息
     */
    @SerializedName("error_code")
    int errorCode;

    @SerializedName("error_msg")
    String errorMsg;

    /**
     * Incremented on each failure. A value of 1 sends the task to the failed list, and 2 or more
     * sends it to the error list.
     */
    @SerializedName("retry_time")
    int retryTime;

    //生成的一个id,标记上传的图片/队列...
    @SerializedName("queue_item_id")
    String queueItemId;

    /**
     * Copied to RequestQueueEntity.dropIfError when the task is submitted.
     */
    @SerializedName("drop_if_error")
    boolean dropIfError;

    /**
     * Reset to an empty string when the task fails.
     */
    @SerializedName("upload_id")
    String uploadId;

    public UploadTask(Builder builder) {
        this.requestParams = builder.requestParams;
        this.selectedImages = builder.selectedImages;
        this.extraData = builder.extraData;
        this.requestHost = builder.requestHost;
        this.requestPath = builder.requestPath;
        this.queueItemId = builder.queueItemId;
        this.replaceKey = builder.replaceKey;
        this.replaceType = builder.replaceType;
        this.uploadKey = builder.uploadKey;
        this.resultImages = new ArrayList<>();
        this.errorCode = 0;
        this.errorMsg = "";
        this.retryTime = 0;
        this.uploadId = "";
        this.dropIfError = builder.dropIfError;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public ArrayList<String> getSelectedImages() {
        return selectedImages;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }



    public static class Builder {
        private Map<String, String> requestParams;
        private Map<String, String> extraData;
        private ArrayList<String> selectedImages;

        private String queueItemId;

        private String uploadKey;
        private String requestHost;
        private String requestPath;
        private String replaceKey;

        private int replaceType;

        private boolean dropIfError;

        /**
         * A new UUID is drawn once per builder, so two tasks built from the same builder share a
         * queueItemId and compare equal.
         */
        public Builder() {
            this.requestParams = new HashMap<>();
            this.extraData = new HashMap<>();
            this.selectedImages = new ArrayList<>();
            this.queueItemId = UUID.randomUUID().toString();
            this.uploadKey = "";
            this.requestHost = "";
            this.requestPath = "";
            this.replaceKey = "";
            this.replaceType = 1; //defaut 为1
            this.dropIfError = false;
        }

        public Builder enableDropIfError() {
            dropIfError = true;
            return this;
        }

        public Builder setRequestHost(String requestHost) {
            this.requestHost = requestHost;
            return this;
        }

        public Builder addRequestParam(String key, String value) {
            requestParams.put(key, value);
            return this;
        }

        /**
         * Appends to the images already added; a null or empty list changes nothing.
         */
        public Builder addSelectedImages(List<String> selectedImages) {
            if (selectedImages != null && !selectedImages.isEmpty()) {
                this.selectedImages.addAll(selectedImages);
            }
            return this;
        }

        public Builder addRequestParams(Map<String, String> params) {
            requestParams.putAll(params);
            return this;
        }

        /**
         * 3 makes appendResultImage collect thumbUrl instead of attachmentFullUrl.
         */
        public Builder setReplaceTypeOther() {
            replaceType = 3;
            return this;
        }

        /**
         * uploadKey follows the path only while it is still empty. Example: setUploadKey("k") and
         * then setRequestPath("/p") keeps "k". setRequestPath("/p") and then setUploadKey("k")
         * also ends with "k", and setRequestPath alone gives "/p".
         */
        public Builder setRequestPath(String requestPath) {
            this.requestPath = requestPath;
            if (StringUtils.isEmpty(uploadKey)) {
                uploadKey = requestPath;
            }
            return this;
        }

        /**
         * Entries with an empty key are dropped, and an empty value is stored as "".
         */
        public Builder addExtraData(String key, String value) {
            if (!StringUtils.isEmpty(key)) {
                if (StringUtils.isEmpty(value)) {
                    value = "";
                }

                extraData.put(key, value);
            }
            return this;
        }

        public Builder setUploadKey(String uploadKey) {
            this.uploadKey = uploadKey;
            return this;
        }

        public UploadTask build() {
            return new UploadTask(this);
        }


        /**
         * Empty input is stored as "", the same as the builder's default.
         */
        public Builder setReplaceKey(String replaceKey) {
            if (!StringUtils.isEmpty(replaceKey)) {
                this.replaceKey = replaceKey;
            } else {
                this.replaceKey = "";
            }

            return this;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UploadTask that = (UploadTask) o;

        // Only queueItemId is compared; every other field may differ between equal tasks.
        return queueItemId.equals(that.queueItemId);

    }

    public String getQueueItemId() {
        return queueItemId;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }

    public String getUploadKey() {
        return uploadKey;
    }
}
