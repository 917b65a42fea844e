/*
 * Keeps string settings in the CLUSTER table of "cluster-db" behind one process-wide instance. The
 * constructor opens the database and a session once, and getValue and putValue then share that
 * ClusterDao.
 */
package com.youzan.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.youzan.mobile.error.MobileException;

import java.util.List;

public class ClusterStore {

	private static volatile ClusterStore instance;
	
	private SQLiteDatabase database;
	private ClusterDao dao;
	
	public ClusterStore(Context ctx)
	{
		initDatabase(ctx);
	}
	
	public static ClusterStore getInstance(Context ctx)
	{
		// Double-checked locking on the volatile field; only the first caller's context opens the
		// database.
		if(instance == null)
		{
			synchronized(ClusterStore.class)
			{
				if(instance == null)
				{
					instance = new ClusterStore(ctx);
				}
			}
		}
		
		return instance;
	}
	
	private void initDatabase(Context ctx)
	{
		 SQLiteOpenHelper helper = new ClusterDaoMaster.DevOpenHelper(ctx, "cluster-db", null);
	     database = helper.getWritableDatabase();
	     ClusterDaoMaster daoMaster = new ClusterDaoMaster(database);
	     ClusterSession daoSession = daoMaster.newSession();
	     dao = daoSession.getClusterDao();
	}
	
	public String getValue(String key, String defaultValue)
	{
		final List<KeyValue> kvList =  dao.queryBuilder()
				                          .where(ClusterDao.Properties.key.eq(key))
				                          .list();
		// KEY is the primary key, so at most one row matches. Null or empty values also yield
		// defaultValue: after putValue("k", ""), getValue("k", "x") returns "x".
		if(kvList.size() > 0)
		{
			final String value = kvList.get(0).getValue();
			
			if(!TextUtils.isEmpty(value))
			{
				return value;
			}
		}
		
		return defaultValue;
	}
	
	public ClusterStore putValue(String k, String v) throws MobileException
	{
		// insertOrReplace overwrites a row with the same key. A negative row id counts as failure,
		// and returning this allows chained puts.
		if(dao.insertOrReplace(new KeyValue(k, v)) < 0)
		{
			throw new MobileException("database insert fail");
		}
		
		return this;
	}
	
}
