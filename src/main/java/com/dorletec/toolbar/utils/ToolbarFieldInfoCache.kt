/*
 * Looks up declared fields by reflection, makes them accessible and keeps them in one shared map
 * so repeated reads skip the lookup.
 */
package com.dorletec.toolbar.utils

import java.lang.reflect.Field
import java.util.HashMap

/**
 * Desc:获取属性信息
 */
class ToolbarFieldInfoCache {

    /**
     * 缓存字段
     */
    private val mCachedFields: HashMap<String, Field> = HashMap()

    fun getField(fieldName: String, clazz: Class<*>): Field? {
        // Keyed by field name only, so a later call with the same name returns the cached field
        // whatever class is passed. Lookup failures return null and are not cached, so they are
        // retried on each call.
        val cacheField = mCachedFields[fieldName]
        if (cacheField != null) return cacheField
        return try {
            val field = clazz.getDeclaredField(fieldName)
            field.isAccessible = true
            mCachedFields[fieldName] = field
            field
        } catch (e: NoSuchFieldException) {
            null
        } catch (e: NullPointerException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    companion object {

        /** 单例  */
        @JvmStatic
        val sInstance: ToolbarFieldInfoCache = ToolbarFieldInfoCache()
    }

}
