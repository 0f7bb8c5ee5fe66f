/*
 * Opens a writable SQLite database named by getDatabaseName and wraps it in a DAO for the given
 * class, which subclasses use through mBeanDao until close drops them.
 */
package com.miberia.canpoint.wenba.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.sqlite.dao.BasehibernateDao;

public abstract class BaseDBManager<T> {

	Context _context;
	private DatabaseHelper mDatabaseHelper;
	private SQLiteDatabase mSQLiteDatabase;
	protected BasehibernateDao<T> mBeanDao;

	public BaseDBManager(Class<?> cls) {
		_context = MChatApplication.getInstance();
		// getDatabaseName runs here, before subclass fields are set, so overrides must not read
		// them.
		mDatabaseHelper = new DatabaseHelper(_context, getDatabaseName());
		mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
		mBeanDao = new BasehibernateDao<T>(cls, mSQLiteDatabase);
	}
	
	/**
	 * Get default database name, one per current user
	 * 
	 * @return databaseName
	 */
	public String getDatabaseName() {
		// Needs a stored user first, because getCurrentUser returns null when the user table is
		// empty.
		return UserDBManager.getManager().getCurrentUser().getGuid() + ".db";
	}
	
	public void close() {
		_context = null;
		mDatabaseHelper = null;
		mSQLiteDatabase.close();
		mSQLiteDatabase = null;
		mBeanDao = null;
	}
}
