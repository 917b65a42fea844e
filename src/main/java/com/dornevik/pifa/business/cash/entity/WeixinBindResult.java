package com.dornevik.pifa.business.cash.entity;

/**
 * 微信绑定响应解析实体类
 * 当前响应字段无用。
 */
public class WeixinBindResult {
}
