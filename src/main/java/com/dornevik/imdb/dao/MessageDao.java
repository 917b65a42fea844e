/*
 * Writes chat messages to SQLite. save copies a message into an entity, maps each field to its
 * column, inserts the row and returns its row id or -1. updateMessage changes the rows matched on
 * a given column and reports through MainThreadDispatcher, using a callback id the caller
 * registered beforehand, instead of returning a value.
 */
package com.dornevik.imdb.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dornevik.imdb.dispatch.MainThreadDispatcher;
import com.dornevik.imdb.model.ChatMessageModel;
import com.dornevik.imdb.model.MessageEntity;
import com.dornevik.imdb.model.error.ResultModel;

public class MessageDao extends AbstractDbMapper<ChatMessageModel> {
    /**
     * Takes Object and casts it, so an argument that is not a message throws ClassCastException. A
     * null message skips the insert and returns -1.
     */
    private long insertRow(Object messageObj, SQLiteDatabase database) {
        long rowId = -1;
        ContentValues row = new ContentValues();
        ChatMessageModel message = (ChatMessageModel)messageObj;
        if(message != null) {
            MessageEntity messageEntity = toEntity(message);
            row.put("msg_id", messageEntity.msgId);
            row.put("msg_type", messageEntity.msgType);
            row.put("msg_content", messageEntity.msgContent);
            row.put("msg_resource_sdcard_path", messageEntity.msgResourceSdcardPath);

            row.put("msg_create_time", messageEntity.msgCreateTime);
            row.put("msg_operate_time", messageEntity.msgOperateTime);

            row.put("msg_status_code", messageEntity.msgStatusCode);
            row.put("msg_is_self", messageEntity.msgIsSelf);

            row.put("msg_automate", messageEntity.msgAutomate);
            row.put("msg_is_event", messageEntity.msgIsEvent);
            row.put("conversation_id", messageEntity.conversationId);
            row.put("req_id", messageEntity.reqId);
            row.put("kdt_id", messageEntity.kdtId);
            row.put("sender_id", messageEntity.senderId);
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so -1 is the
            // failure value that callers check.
            rowId = database.insert(tableName, null, row);
        }
        return rowId;
    }

    /**
     * Synchronized on this DAO so saves from several executor threads insert one at a time. A
     * closed database returns -1 without being touched.
     */
    public synchronized long save(ChatMessageModel message, SQLiteDatabase database) {
        long rowId = -1;
        if(database.isOpen()) {
            rowId =  insertRow(message, database);
        }
        return rowId;
    }

    public void updateMessage(int callbackId, String updateField, String updateId, ContentValues row, SQLiteDatabase database) {
        if(database.isOpen()) {
            int count;
            try {
                // updateId is bound as an argument, so its value is never parsed as SQL.
                // updateField is concatenated into the clause, so it must be a column name.
                count = database.update("tb_message", row, updateField + " = ?", new String[]{String.valueOf(updateId)});
            } catch (Exception e) {
                e.printStackTrace();
                // 3002: database exception
                MainThreadDispatcher.getInstance().notifyResult(callbackId, buildResult(3002, null));
                return;
            }
            // Zero matched rows, such as an id that no row holds, is reported as a parameter
            // error.
            if(count != 0) {
                MainThreadDispatcher.getInstance().notifyComplete(callbackId);
            } else {
                // 3003: invalid parameters
                ResultModel result = buildResult(3003, null);
                MainThreadDispatcher.getInstance().notifyResult(callbackId, result);
            }
        } else {
            // 3004: database closed
            ResultModel result = buildResult(3004, null);
            MainThreadDispatcher.getInstance().notifyResult(callbackId, result);
        }
    }
}
