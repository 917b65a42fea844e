/*
 * Describes one button offered for a trade from button_list: its type, a parameter string, a title
 * and an icon, each returned exactly as read.
 */
package com.dornevik.pifa.business.order.entity;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.medium.base.BaseMarker;

public class TradeTool extends BaseMarker {

    @SerializedName("tool_type")
    private String toolType;

    /**
     * Kept as a raw string; any parsing of it is left to the caller.
     */
    @SerializedName("tool_parameter")
    private String toolParameter;

    @SerializedName("tool_title")
    private String toolTitle;

    @SerializedName("tool_icon")
    private String toolIcon;

    public String getToolIcon() {
        return toolIcon;
    }

    public String getToolParameter() {
        return toolParameter;
    }

    public String getToolTitle() {
        return toolTitle;
    }

    public String getToolType() {
        return toolType;
    }
}
