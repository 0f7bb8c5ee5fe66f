/*
 * Maps an annotated entity class onto one SQLite table whose columns are all TEXT. The constructor
 * reads the annotations once, creates the table if absent and remembers column-to-field pairs;
 * writes turn an entity into ContentValues through those fields, and reads fill new instances from
 * cursor columns of the same names.
 */
package com.miberia.sqlite.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miberia.sqlite.annotation.Column;
import com.miberia.sqlite.annotation.Id;
import com.miberia.sqlite.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按 @Table/@Id/@Column 注解把实体的字符串字段存入 SQLite
 */
public class BasehibernateDao<T> {

	private Class<?> clazz;
	private SQLiteDatabase db;
	private String table;
	private String idColumn;
	private Map<String, Field> columns = new LinkedHashMap<String, Field>();

	public BasehibernateDao(Class<?> clazz, SQLiteDatabase db) {
		this.clazz = clazz;
		this.db = db;
		// The class must carry @Table, or getAnnotation returns null here.
		table = clazz.getAnnotation(Table.class).name();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
		for (Field field : clazz.getDeclaredFields()) {
			Id id = field.getAnnotation(Id.class);
			Column column = field.getAnnotation(Column.class);
			if (id == null && column == null) {
				continue;
			}
			field.setAccessible(true);
			// A field with both annotations counts as the id.
			String name = id != null ? id.name() : column.name();
			if (id != null) {
				idColumn = name;
			}
			columns.put(name, field);
			sql.append(name).append(id != null ? " TEXT PRIMARY KEY," : " TEXT,");
		}
		// Turns the trailing comma into the closing parenthesis, e.g. "... (uid TEXT PRIMARY
		// KEY,nick TEXT)".
		sql.setCharAt(sql.length() - 1, ')');
		db.execSQL(sql.toString());
	}

	public void insert(T entity) {
		// replace inserts, or on an existing primary key overwrites that row.
		db.replace(table, null, toValues(entity));
	}

	public void update(T entity) {
		ContentValues values = toValues(entity);
		db.update(table, values, idColumn + "=?", new String[] { values.getAsString(idColumn) });
	}

	public List<T> queryList() {
		return queryList(null);
	}

	/**
	 * where is raw SQL with no bound arguments.
	 */
	public List<T> queryList(String where) {
		return query(where, null);
	}

	public T get(String id) {
		List<T> list = query(idColumn + "=?", new String[] { id });
		return list.isEmpty() ? null : list.get(0);
	}

	public void truncate() {
		db.delete(table, null, null);
	}

	@SuppressWarnings("unchecked")
	private List<T> query(String where, String[] args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table, null, where, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				// Needs an accessible no-argument constructor; reflection failures surface as
				// RuntimeException.
				T entity = (T) clazz.newInstance();
				for (Map.Entry<String, Field> entry : columns.entrySet()) {
					entry.getValue().set(entity, cursor.getString(cursor.getColumnIndex(entry.getKey())));
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private ContentValues toValues(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Map.Entry<String, Field> entry : columns.entrySet()) {
				// Mapped fields must be String: the cast throws ClassCastException for any other
				// type.
				values.put(entry.getKey(), (String) entry.getValue().get(entity));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}
}
