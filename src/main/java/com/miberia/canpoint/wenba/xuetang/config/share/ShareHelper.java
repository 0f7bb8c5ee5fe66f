/*
 * Wraps one SharedPreferences file. init opens it for reading, build also opens an editor, the put
 * overloads stage values on that editor, and builder writes them. Each instance holds its own file
 * and editor. put, builder and clear need build to have run first; the getters need init or build.
 */
package com.miberia.canpoint.wenba.xuetang.config.share;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences：init 读，build 读写，put 后 builder 保存
 */
public class ShareHelper {
    private SharedPreferences share;
    private SharedPreferences.Editor editor;

    /**
     * Returns a new helper on every call, so no state is shared between helpers.
     */
    public static ShareHelper newInstance() {
        return new ShareHelper();
    }

    public ShareHelper init(Context context, String name) {
        share = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return this;
    }

    public ShareHelper build(Context context, String name) {
        init(context, name);
        // Calling build again replaces the editor and drops any values put on the old one but not
        // yet applied.
        editor = share.edit();
        return this;
    }

    public ShareHelper put(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public ShareHelper put(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    public ShareHelper put(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    public void builder() {
        // apply updates the in-memory values at once and writes the file in the background, with
        // no success result returned.
        editor.apply();
    }

    public void clear() {
        // Removes every key in the file. Values already put on this editor still land, because the
        // editor applies clear before its puts.
        editor.clear().apply();
    }

    public String getString(String key, String defValue) {
        // Returns defValue when the key is missing. A key stored with another type, such as an
        // int, throws ClassCastException.
        return share.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return share.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return share.getLong(key, defValue);
    }

    public Map<String, ?> getAll() {
        return share.getAll();
    }
}
