package com.miberia.canpoint.wenba.db;

import com.miberia.canpoint.wenba.entity.UserModel;

import java.util.List;

/**
 * Singleton for the stored user, kept in a fixed file so it can be opened before any per-user file
 * name is known.
 */
public class UserDBManager extends BaseDBManager<UserModel> {

	static UserDBManager manager;

	private UserDBManager() {
		super(UserModel.class);
	}

	/**
	 * get the user manager
	 * 
	 * @return UserDBManager default instance.
	 */
	public static UserDBManager getManager() {
		if (manager == null) {
			manager = new UserDBManager();
		}
		return manager;
	}
	
	/**
	 * Only one user in one database
	 */
	public void insert(UserModel user) {
		// Clearing first keeps at most one row, which getCurrentUser() relies on when it takes the
		// first.
		clear();
		mBeanDao.insert(user);
	}

	/**
	 * Query the stored user
	 * 
	 * @return the first stored user, or null if none
	 */
	public UserModel getCurrentUser() {
		List<UserModel> list = mBeanDao.queryList();
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}

	/**
	 * Update local database profile
	 * 
	 * @param user
	 */
	public void modifyProfile(UserModel user) {
		mBeanDao.update(user);
	}
	
	/**
	 * Update local database location
	 * 
	 * @param user
	 */
	public void modifyLocation(UserModel user) {
		mBeanDao.update(user);
	}
	
	/**
	 * Update local database password
	 * @param user
	 */
	public void modifyPassword(UserModel user) {
		mBeanDao.update(user);
	}

	public void clear() {
		mBeanDao.truncate();
	}
	
	/**
	 * Must stay overridden. The base name asks this same manager for its user, and while it is
	 * being built getManager() would construct it again without end.
	 */
	@Override
	public String getDatabaseName() {
		return "ichat.db";
	}
}
