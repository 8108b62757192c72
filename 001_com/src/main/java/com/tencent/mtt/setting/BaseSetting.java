/*
 * Wraps one private SharedPreferences file, named by the subclass, with typed getters and setters.
 * The file is looked up again through ContextHolder's app context on each call, so that context
 * has to be available whenever a setting is read or written.
 */
package com.tencent.mtt.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mtt.ContextHolder;

/**
 * The shared base of the settings classes: one SharedPreferences file each, found through the app
 * context on every call.
 */
public class BaseSetting {
    private final String fileName;

    protected BaseSetting(String fileName) {
        this.fileName = fileName;
    }

    protected SharedPreferences preferences() {
        return ContextHolder.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException. A missing key
     * gives defValue.
     */
    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a read straight
        // after the set already sees the new value.
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
