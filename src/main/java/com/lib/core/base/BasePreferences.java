/*
 * Wraps SharedPreferences with typed getters and setters, using a file named after the package by
 * default or a given name, always in private mode. Each setter commits one value at a time, and
 * the one-argument getters fall back to "" for strings, false for booleans and -1 for numbers.
 */
package com.lib.core.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储类
 */
public class BasePreferences {
    private SharedPreferences sharedPreferences;

    public BasePreferences() {
        // Reads BaseApp.context, so it must be set before any instance is created.
        sharedPreferences = BaseApp.context.getSharedPreferences(BaseApp.context.getPackageName(), Context.MODE_PRIVATE);
    }

    public BasePreferences(String name) {
        sharedPreferences = BaseApp.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setString(String key, String val) {
        SharedPreferences.Editor prefsWriter = sharedPreferences.edit();
        prefsWriter.putString(key, val);
        // commit() writes to storage synchronously on the calling thread before returning.
        prefsWriter.commit();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public String getString(String key, String val) {
        return sharedPreferences.getString(key, val);
    }

    public void setBoolean(String key, Boolean val) {
        SharedPreferences.Editor prefsWriter = sharedPreferences.edit();
        // val is a boxed Boolean, so passing null throws a NullPointerException when it is
        // unboxed.
        prefsWriter.putBoolean(key, val);
        prefsWriter.commit();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sharedPreferences.getBoolean(key, def);
    }

    public void setInt(String key, int val) {
        SharedPreferences.Editor prefsWriter = sharedPreferences.edit();
        prefsWriter.putInt(key, val);
        prefsWriter.commit();
    }

    public int getInt(String key) {
        // The -1 fallback cannot be told apart from a stored -1; the two-argument overload takes a
        // different default.
        return sharedPreferences.getInt(key, -1);
    }

    public int getInt(String key, int val) {
        return sharedPreferences.getInt(key, val);
    }

    public void setFloat(String key, float val) {
        SharedPreferences.Editor prefsWriter = sharedPreferences.edit();
        prefsWriter.putFloat(key, val);
        prefsWriter.commit();
    }

    public float getFloat(String key) {
        return sharedPreferences.getFloat(key, -1);
    }

    public float getFloat(String key, float def) {
        return sharedPreferences.getFloat(key, def);
    }

    public void setLong(String key, long val) {
        SharedPreferences.Editor prefsWriter = sharedPreferences.edit();
        prefsWriter.putLong(key, val);
        prefsWriter.commit();
    }

    public long getLong(String key) {
        return sharedPreferences.getLong(key, -1);
    }

    public long getLong(String key, long def) {
        return sharedPreferences.getLong(key, def);
    }
}
