/*
 * Gson model for a list of native menu entries. Each entry has an action, a title and a function
 * value that buildScript wraps in a bridge trigger call.
 */
package com.dornevik.pifa.business.web.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NativeMenuConfig {

    @SerializedName("configs")
    private List<MenuItem2> configs;

    public List<MenuItem2> getConfigs() {
        return configs;
    }

    public static class MenuItem2 {

        @SerializedName("action")
        private String action;
        @SerializedName("title")
        private String title;
        @SerializedName("function")
        private String function;

        public String getAction() {
            return action;
        }

        public String getTitle() {
            return title;
        }

        /**
         * For function {"a":1} this gives
         * javascript:window.YouzanJSBridge.trigger('userInfoReady', {"a":1}); a null function
         * becomes the text null.
         */
        public String buildScript() {
            String requestId = "userInfoReady";
            String head = "javascript";
            String trigger = "window.YouzanJSBridge.trigger";
            String formatter = "%s:%s('%s', %s);";
            return String.format(formatter, head, trigger, requestId, function);
        }
    }
}
