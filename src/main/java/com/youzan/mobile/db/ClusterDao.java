/*
 * Maps KeyValue entities to the CLUSTER table for greenDAO, with a text KEY primary key and a
 * nullable text VALUE. Column positions are shared by the Properties ordinals (0, 1), the cursor
 * offsets in the read methods and the bind indexes in bindValues (1, 2), so all three must change
 * together.
 */
package com.youzan.mobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ClusterDao extends AbstractDao<KeyValue, String>{

	public static final String TABLENAME = "CLUSTER";
	
	/**
	 * Properties of entity KeyValue
	 */
	public static class Properties
	{
		public final static Property key = new Property(0, String.class, "key", true, "KEY");
		public final static Property value = new Property(1, String.class, "value", false, "VALUE");
	}
	
	public ClusterDao(DaoConfig config, ClusterSession session)
	{
		super(config, session);
	}
	
	/** Create the underlying database table */
	public static void createTable(SQLiteDatabase db,boolean ifNotExists)
	{
		// With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CLUSTER" (...), so
		// running it on an existing table does nothing instead of failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE "+constraint+"\""+ TABLENAME +"\" (" + 
				"\"KEY\" TEXT PRIMARY KEY NOT NULL ,"+
				"\"VALUE\" TEXT);");
	}
	
	/* Drop the underlying database table */
	public static void dropTable(SQLiteDatabase db,boolean ifExists){
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
		db.execSQL(sql);
	}
	
	@Override
	public String readKey(Cursor cursor,int offset)
	{
		return cursor.getString(offset+0);
	}
	
	@Override
	public String getKey(KeyValue entity)
	{
		return (entity!=null?entity.getKey():null);
	}
	
	
	@Override
	public void readEntity(Cursor cursor,KeyValue entity,int offset)
	{
		entity.setKey(cursor.getString(offset+0));
		// A NULL VALUE column is read back as null instead of going through getString.
		entity.setValue(cursor.isNull(offset+1)? null :cursor.getString(offset+1));
	}
	
	@Override
	protected String updateKeyAfterInsert(KeyValue entity, long rowId)
	{
		// The key is the caller's text KEY, so the SQLite rowId is ignored.
		return entity.getKey();
	}
	 
	@Override
	protected boolean isEntityUpdateable()
	{
		return true;
	}
	
	@Override
	public KeyValue readEntity(Cursor cursor,int offset)
	{
		return new KeyValue(cursor.getString(offset+0),
				cursor.isNull(offset+1) ? null : cursor.getString(offset+1));
	}

	@Override
	protected void bindValues(SQLiteStatement stmt,KeyValue entity)
	{
		// The statement is reused, so old bindings are cleared first; a null value then leaves
		// index 2 unbound, and SQLite stores NULL.
		stmt.clearBindings();
		 
		stmt.bindString(1, entity.getKey());
		String value = entity.getValue();
		
		if(value !=null)
		{
			stmt.bindString(2, value);
		}
		
	}	 
	
}
