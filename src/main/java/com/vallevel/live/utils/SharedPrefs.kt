/*
 * Wraps one SharedPreferences file opened in private mode, named "app-prefs" unless another name
 * is given. Each put opens its own editor and applies it, so consecutive puts are separate commits
 * written asynchronously. Each getter returns the caller's default when the key is missing; the
 * built-in defaults are 0, false or null. Observer registration passes straight through to the
 * preferences' listener mechanism.
 */
package com.vallevel.live.utils

import android.content.Context
import android.content.SharedPreferences

class SharedPrefs @JvmOverloads constructor(context: Context, prefName: String = "app-prefs") {

    private val sharedPreferences : SharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    fun putInt(key: String, value: Int) {
        // apply() updates memory at once and writes to disk in the background, so no write failure
        // reaches the caller.
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun putLong(key: String, value: Long){
        sharedPreferences.edit().putLong(key, value).apply()
    }

    fun putFloat(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun putStringSet(key: String, value: Set<String>) {
        sharedPreferences.edit().putStringSet(key, value).apply()
    }

    /**
     * Reading a key stored under a different type throws ClassCastException instead of returning
     * the default.
     */
    fun getInt(key: String, defaultValue: Int = 0): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    /**
     * SharedPreferences requires that the returned set not be modified; copy it before changing
     * it.
     */
    fun getStringSet(key: String, defaultValue: Set<String>? = null): Set<String>? {
        return sharedPreferences.getStringSet(key, defaultValue)
    }

    /**
     * SharedPreferences keeps listeners weakly referenced, so the caller must hold a strong
     * reference to the observer.
     */
    fun registerObserver(observer: SharedPreferences.OnSharedPreferenceChangeListener) {
        return sharedPreferences.registerOnSharedPreferenceChangeListener(observer)
    }

    fun unregisterObserver(observer: SharedPreferences.OnSharedPreferenceChangeListener) {
        return sharedPreferences.unregisterOnSharedPreferenceChangeListener(observer)
    }

}
