/*
 * Creates and drops the CLUSTER schema and hands out ClusterSession objects over one database.
 * OpenHelper creates the table when a new database file is made, and DevOpenHelper also rebuilds
 * it on a version change. The master's constructor registers ClusterDao, so that newSession can
 * pass its config on to each session.
 */
package com.youzan.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class ClusterDaoMaster extends AbstractDaoMaster {

	/**
	 * Passed to SQLiteOpenHelper; raising it makes DevOpenHelper's onUpgrade run on existing
	 * databases.
	 */
	public static final int SCHEMA_VERSION = 1;
	
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists)
	{
		ClusterDao.createTable(db, ifNotExists);
	}
	
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists)
	{
		ClusterDao.dropTable(db, ifExists);
	}
	
	/**
	 * WARNING: Drops all tables on upgrade.
	 */
	public static class DevOpenHelper extends OpenHelper
	{
		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
		{
			super(context, name,factory);
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db,int oldVersion, int newVersion)
		{
			 Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
		     // IF EXISTS keeps a missing table from failing the drop, and onCreate then recreates
		     // it; every stored row is lost.
		     dropAllTables(db, true);
		     onCreate(db);
		}
	}
	
	/**
	 * Calls {@link ClusterDaoMaster#createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase)}.
	 */
	public static abstract class OpenHelper extends SQLiteOpenHelper
	{
		public OpenHelper(Context context,String name, SQLiteDatabase.CursorFactory factory)
		{
			super(context, name, factory, SCHEMA_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			// ifNotExists is false because onCreate runs on a new file or right after the drop in
			// onUpgrade, so the table cannot exist yet.
			ClusterDaoMaster.createAllTables(db, false);
		}
	}
	
	public ClusterDaoMaster(SQLiteDatabase db)
	{
		super(db, SCHEMA_VERSION);
		registerDaoClass(ClusterDao.class);
	}
	
	@Override
	public ClusterSession newSession()
	{
		// Without an argument the session uses IdentityScopeType.Session.
		return new ClusterSession(db, IdentityScopeType.Session, daoConfigMap);
	}
	
	@Override
	public ClusterSession newSession(IdentityScopeType type)
	{
		return new ClusterSession(db, type, daoConfigMap);
	}
}
