/*
 * Converts between JSON and Kotlin objects through one shared Gson instance. Every public decode
 * overload wraps its Class in a TypeToken and ends in one of two private decode functions. Text
 * input goes through the adapter's fromJson, and JsonElement input through fromJsonTree. Null
 * input returns null before Gson is touched, and encode serialises with the same instance.
 */
package com.dorletec.encode.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.json.JSONException

class JsonUtil {

    companion object {
        /**
         * The instance is built with default settings on first use and then reused by every call,
         * and Kotlin's default lazy initialisation is synchronized.
         */
        private val sGson by lazy {
            GsonBuilder().create()
        }

        @Throws(JsonSyntaxException::class)
        fun <T> decode(data: String?, type: Class<T>): T? {
            return decode(data, TypeToken.get(type))
        }

        @Suppress("UNCHECKED_CAST")
        @Throws(JsonSyntaxException::class)
        fun <T> decodeArray(data: String?, type: Class<T>): Array<T>? {
            // TypeToken.getArray asks Gson for an array of the element type, so a JSON array of
            // two objects yields a two-element Array<T>; the safe cast gives null instead of
            // throwing.
            return decode(data, TypeToken.getArray(type)) as? Array<T>
        }

        @Throws(JSONException::class)
        fun decode(data: String?): JsonElement? {
            // Without a target class the text becomes a generic tree, so "[1,2]" yields a
            // JsonArray.
            return decode(data, TypeToken.get(JsonElement::class.java))
        }

        @Throws(JsonSyntaxException::class)
        fun <T> decode(data: String?, typeToken: TypeToken<T>): T? {
            return decode(sGson, data, typeToken)
        }

        @Throws(JsonSyntaxException::class)
        fun <T> decode(json: JsonElement?, type: Class<T>): T? {
            return decode(json, TypeToken.get(type))
        }

        @Throws(JsonSyntaxException::class)
        fun <T> decode(json: JsonElement?, typeToken: TypeToken<T>): T? {
            return decode(sGson, json, typeToken)
        }

        @Throws(JsonSyntaxException::class)
        private fun <T> decode(gson: Gson, data: String?, typeToken: TypeToken<T>): T? {
            if (data == null) return null
            // getAdapter returns the adapter for this exact token, then fromJson parses the whole
            // string.
            return gson.getAdapter(typeToken).fromJson(data)
        }

        @Throws(JsonSyntaxException::class)
        private fun <T> decode(gson: Gson, data: JsonElement?, typeToken: TypeToken<T>): T? {
            if (data == null) return null
            // The input is already a parsed tree, so this only maps elements onto the target type.
            return gson.getAdapter(typeToken).fromJsonTree(data)
        }

        fun encode(obj: Any): String {
            return encode(sGson, obj)
        }

        private fun encode(gson: Gson, obj: Any): String {
            // Default Gson settings leave fields that hold null out of the output.
            return gson.toJson(obj)
        }

    }
}
