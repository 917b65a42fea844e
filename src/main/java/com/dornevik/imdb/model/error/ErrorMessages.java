/*
 * Static lookup from result code to display text, filled once when the class loads and read by
 * both error builders.
 */
package com.dornevik.imdb.model.error;

import android.util.SparseArray;

public class ErrorMessages {
    public static SparseArray<String> errorMessages = new SparseArray<>();
    static {
        errorMessages.put(3001, "数据库操作失败！");
        errorMessages.put(3002, "数据库操作异常！");
        errorMessages.put(3003, "数据库参数错误！");
        errorMessages.put(3004, "数据库已关闭！");
    }
}
