package com.miberia.canpoint.wenba.db;

import com.miberia.canpoint.wenba.entity.TempIdModel;
import com.miberia.canpoint.wenba.util.SPLog;

import java.util.List;

/**
 * Lazily built singleton. Its file is named after the current user's guid, so it must be created
 * only after a user is stored.
 */
public class TempDBManager extends BaseDBManager<TempIdModel> {

	static TempDBManager manager;

	private TempDBManager() {
		super(TempIdModel.class);
	}

	/**
	 * get the temp id manager
	 * 
	 * @return TempDBManager default instance.
	 */
	public static TempDBManager getManager() {
		if (manager == null) {
			manager = new TempDBManager();
		}
		return manager;
	}

	/**
	 * Query all stored ids
	 * 
	 * @return
	 */
	public List<TempIdModel> queryIdsList() {
		return mBeanDao.queryList(null);
	}
	
	/**
	 * saveId
	 * 
	 * @param value
	 */
	public void saveId(String value) {
		SPLog.log("id ========= "+value);
		TempIdModel model = new TempIdModel();
		model.id = value;
		mBeanDao.insert(model);
	}
	
	/**
	 * queryValue
	 * 
	 * @param _key
	 * @return
	 */
	public String queryValue(String _key) {
		TempIdModel idModel = mBeanDao.get(_key);
		if (idModel == null) return null;
		return idModel.id;
	}

	/**
	 * Manager object destroy
	 */
	public static void destory() {
		// Closing and nulling lets the next getManager() open a fresh connection, for example on a
		// different current user's file.
		if (manager != null) {
			manager.close();
			manager = null;
		}
	}
}
