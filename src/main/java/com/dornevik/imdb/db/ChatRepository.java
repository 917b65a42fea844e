/*
 * Single shared entry point for storing chat messages. Each save or update is queued on a thread
 * pool, registers the caller's callback under a fresh id, and does its database work off the
 * calling thread. save writes the message and its sender in one transaction, so both are kept or
 * neither is. Outcomes reach the callback on the main thread through MainThreadDispatcher.
 */
package com.dornevik.imdb.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dornevik.imdb.callback.ChatDataSource;
import com.dornevik.imdb.callback.SimpleCallback;
import com.dornevik.imdb.dao.MessageDao;
import com.dornevik.imdb.dao.UserDao;
import com.dornevik.imdb.dispatch.MainThreadDispatcher;
import com.dornevik.imdb.error.ErrorResultFactory;
import com.dornevik.imdb.model.ChatMessageModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatRepository implements ChatDataSource<ChatMessageModel> {
    private SQLiteDatabase database;
    private MessageDao messageDao;
    private UserDao userDao;
    /**
     * A cached pool creates threads as needed, so several operations can run at the same time.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private ChatRepository() {
    }

    /**
     * The holder class delays creating the singleton until getInstance is first called, and class
     * initialization guarantees it is created only once.
     */
    private static class InstanceHolder {
        private static final ChatDataSource INSTANCE = new ChatRepository();
    }
    public static final ChatDataSource getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void save(final ChatMessageModel message, final SimpleCallback callback){
        executor.execute(new Runnable(){
            @Override
            public void run() {
                // The id is taken and the callback registered before any work, so each later
                // notification for this id finds the callback.
                int callbackId = MainThreadDispatcher.getInstance().nextId();
                MainThreadDispatcher.getInstance().registerCallback(callbackId, callback);
                if (message != null) {
                    database.beginTransaction();
                    try{
                        long messageRowId = messageDao.save(message, database);
                        long userRowId = userDao.save(userDao.toUserModel(message), database);
                        // A -1 from either DAO means that write failed. Skipping
                        // setTransactionSuccessful makes endTransaction roll back the other write
                        // as well.
                        if(messageRowId == -1 || userRowId == -1) {
                            // 3001: database operation failed
                            MainThreadDispatcher.getInstance().notifyResult(callbackId, ErrorResultFactory.buildErrorResult(3001));
                        } else {
                            database.setTransactionSuccessful();
                            MainThreadDispatcher.getInstance().notifyComplete(callbackId);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        // 3002: database exception
                        MainThreadDispatcher.getInstance().notifyResult(callbackId, ErrorResultFactory.buildErrorResult(3002));
                    } finally {
                        // Commits only if the transaction was marked successful, and otherwise
                        // rolls back, for example after an exception.
                        database.endTransaction();
                    }
                } else {
                    // 3003: invalid parameters
                    MainThreadDispatcher.getInstance().notifyResult(callbackId, ErrorResultFactory.buildErrorResult(3003));
                }
            }
        });
    }

    @Override
    public void update(final String updateId, final ContentValues row, final SimpleCallback<Integer> callback){
        executor.execute(new Runnable(){
            @Override
            public void run() {
                int callbackId = MainThreadDispatcher.getInstance().nextId();
                MainThreadDispatcher.getInstance().registerCallback(callbackId, callback);
                // Rows are matched on req_id, so updateId is a request id and not a message id.
                messageDao.updateMessage(callbackId, "req_id", updateId, row, database);
            }
        });
    }
}
