/*
 * Builds a session's single ClusterDao from the config that ClusterDaoMaster registered and
 * registers it for KeyValue.
 */
package com.youzan.mobile.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class ClusterSession extends AbstractDaoSession {

	private final DaoConfig daoConfig;
	
	private final ClusterDao clusterDao;
	
	public ClusterSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
	{
		super(db);
		
		// Cloning gives each session its own identity scope of the requested type; the get needs
		// ClusterDao to be registered first.
		daoConfig = daoConfigMap.get(ClusterDao.class).clone();
        daoConfig.initIdentityScope(type);
		
        clusterDao = new ClusterDao(daoConfig, this);
        
        registerDao(KeyValue.class, clusterDao);
	}
	
	public ClusterDao getClusterDao()
	{
		return clusterDao;
	}
	
}
