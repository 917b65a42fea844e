/*
 * Static lookup table from numeric error codes to user-facing messages, filled once when
 * MessageTable is first initialized.
 */
package com.dornevik.imsdk.error;

import android.util.SparseArray;

public class ErrorMessages {
    //消息码表
    public static class MessageTable {
        //错误信息表
        public static SparseArray<String> messages = new SparseArray<String>();

        static {
            // The map is public, mutable and static, so entries can be added or overwritten at
            // runtime, and a repeated key would replace the earlier message.
            messages.put(1001, "请求失败！");
            messages.put(1002, "入参错误！");
            messages.put(1003, "请求超时！");
            messages.put(1004, "用户状态丢失！");
            messages.put(1005, "鉴权失败(Token失效)！");

            messages.put(2001, "网络断开！");
            messages.put(2002, "本地请求超时！");
            messages.put(2003, "本地入参错误！");
            messages.put(2004, "JSON解析错误！");
            messages.put(2005, "返回数据为空！");
            messages.put(2101, "读写IO异常！");
            messages.put(2901, "Socket连接失败！");
            messages.put(2006, "Socket连接被断开!");
            messages.put(2102, "文件上传时，文件为空!");
        }
    }
}
