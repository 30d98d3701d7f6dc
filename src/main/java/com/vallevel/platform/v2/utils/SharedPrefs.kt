/*
 * Wraps one private SharedPreferences file, named "app-prefs" unless another name is given, with
 * typed put and get calls. Each put opens its own editor and saves with apply(). That updates
 * memory at once and writes to disk in the background, so a get right after a put sees the new
 * value.
 */
package com.vallevel.platform.v2.utils

import android.content.Context
import android.content.SharedPreferences

class SharedPrefs @JvmOverloads constructor(context: Context,prefName:String = "app-prefs") {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    /**
     * Several puts in a row mean several separate edits, not one atomic batch.
     */
    fun putInt(key:String, value:Int){
        sharedPreferences.edit().putInt(key,value).apply()
    }
    fun putLong(key:String, value:Long){
        sharedPreferences.edit().putLong(key,value).apply()
    }
    fun putFloat(key:String, value:Float){
        sharedPreferences.edit().putFloat(key,value).apply()
    }
    fun putBoolean(key:String, value:Boolean){
        sharedPreferences.edit().putBoolean(key,value).apply()
    }
    fun putString(key:String, value:String){
        sharedPreferences.edit().putString(key,value).apply()
    }
    fun putStringSet(key:String, value:Set<String>){
        sharedPreferences.edit().putStringSet(key,value).apply()
    }

    /**
     * A missing key returns defaultValue, while a key stored under another type makes the platform
     * throw ClassCastException.
     */
    fun getInt(key: String, defaultValue:Int  = 0):Int{
        return sharedPreferences.getInt(key,defaultValue)
    }
    fun getLong(key: String, defaultValue: Long = 0):Long{
        return sharedPreferences.getLong(key,defaultValue)
    }
    fun getFloat(key: String, defaultValue: Float = 0f):Float{
        return sharedPreferences.getFloat(key,defaultValue)
    }
    fun getBoolean(key: String, defaultValue: Boolean = false):Boolean{
        return sharedPreferences.getBoolean(key,defaultValue)
    }
    /**
     * With the null default, an absent key returns null rather than an empty string.
     */
    fun getString(key: String, defaultValue: String? = null):String?{
        return sharedPreferences.getString(key,defaultValue)
    }
    /**
     * With the null default, an absent key returns null rather than an empty set.
     */
    fun getStringSet(key: String, defaultValue: Set<String>? = null):Set<String>?{
        return sharedPreferences.getStringSet(key,defaultValue)
    }

}
