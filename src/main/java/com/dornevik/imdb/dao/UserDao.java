/*
 * Keeps one user row per sender id. Saving looks the sender up and inserts a row when none exists.
 * It rewrites the row only when the avatar or nickname differ, and otherwise leaves it as it is.
 * toUserModel pulls the sender fields out of a chat message so the repository can store a message
 * and its sender together.
 */
package com.dornevik.imdb.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dornevik.imdb.model.ChatMessageModel;
import com.dornevik.imdb.model.UserModel;

public class UserDao extends AbstractDbMapper<UserModel>{
    /**
     * Returns the insert row id, the count of rows the update affected, or 1 when nothing changed,
     * so any value other than -1 means success. Any exception is printed and gives -1.
     */
    private long upsertRow(Object userObj, SQLiteDatabase database) {
        Cursor result = null;
        long rowId = -1;
        try{
            UserModel user = (UserModel)userObj;
            result = database.rawQuery("SELECT * FROM " + tableName + " WHERE " + "sender_id = ?",
                    new String[] { user.senderId });
            if(result.moveToNext()) {
                String userAvatar = result.getString(result.getColumnIndex("user_avatar"));
                String userNickName = result.getString(result.getColumnIndex("user_nickname"));

                // only rewrite the row when avatar or nickname changed
                if(!TextUtils.equals(user.userAvatar, userAvatar) || !TextUtils.equals(user.userNickname, userNickName)) {
                    // On a change, all five columns are rewritten, not only the two that were
                    // compared.
                    ContentValues row = new ContentValues();
                    row.put("sender_id", user.senderId);
                    row.put("user_id", user.userId);
                    row.put("user_type", user.userType);
                    row.put("user_nickname", user.userNickname);
                    row.put("user_avatar", user.userAvatar);
                    String whereClause = "sender_id=?";
                    String[] whereArgs = {user.senderId};
                    rowId = database.update(tableName,row,whereClause,whereArgs);
                } else {
                    // An unchanged user counts as success, so the caller's -1 check does not fail
                    // the save.
                    rowId = 1;
                }
            } else {
                ContentValues row = new ContentValues();
                row.put("sender_id", user.senderId);
                row.put("user_id", user.userId);
                row.put("user_type", user.userType);
                row.put("user_nickname", user.userNickname);
                row.put("user_avatar", user.userAvatar);
                rowId = database.insert(tableName, null, row);
            }

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if(result != null) {
                result.close();
            }
        }

        return rowId;
    }


    /**
     * Synchronized so the lookup and the write that follows it are not interleaved with another
     * save on this DAO. A closed database returns -1.
     */
    public synchronized long save(UserModel user, SQLiteDatabase database) {
        long rowId = -1;
        if(database.isOpen()) {
            rowId =  upsertRow(user, database);
        }
        return rowId;
    }

    /**
     * A null message yields a user whose fields are all null.
     */
    public UserModel toUserModel(ChatMessageModel message) {
        UserModel user = new UserModel();
        if(message != null) {
            user.senderId = message.senderId;
            user.userId = message.userId;
            user.userType = message.userType;
            user.userAvatar = message.userAvatar;
            user.userNickname = message.userNickname;
        }
        return  user;
    }
}
