/*
 * Gson-mapped menu entry used by the plugin list and inside more-menu groups, exposing its fields
 * through plain getters.
 */
package com.dornevik.pifa.business.main.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 服务平台菜单工具entity
 */
public class ToolItem {

    /**
     * 类型
     */
    @SerializedName("tool_type")
    public String toolType;
    /**
     * 参数
     */
    @SerializedName("tool_value")
    public String toolValue;
    /**
     * 标题
     */
    @SerializedName("tool_title")
    public String toolTitle;
    /**
     * 图标
     */
    @SerializedName("tool_icon")
    public String toolIcon;
    /**
     * 置顶
     */
    @SerializedName("stick_top")
    public boolean stickTop;
    /**
     * 是否显示new标志
     */
    @SerializedName("new_sign")
    public int newSign;

    /**
     * Kept as a raw string; nothing here parses it.
     */
    @SerializedName("tool_parameter")
    public String toolParameter;

    /**
     * Returns the raw int flag; this class does not restrict it to 0 or 1.
     */
    public int getNewSign() {
        return newSign;
    }

    /**
     * The only setter, so the icon is the one field callers can replace after Gson has filled the
     * item.
     */
    public void setToolIcon(String toolIcon) {
        this.toolIcon = toolIcon;
    }

    public String getToolIcon() {
        return toolIcon;
    }

    public String getToolType() {
        return toolType;
    }

    public String getToolValue() {
        return toolValue;
    }

    public String getToolParameter() {
        return toolParameter;
    }

    public String getToolTitle() {
        return toolTitle;
    }

    public boolean isStickTop() {
        return stickTop;
    }
}
