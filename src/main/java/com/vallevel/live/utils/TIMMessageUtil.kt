/*
 * Converts between IM messages and the app's CustomMessage model. Parsing accepts only messages
 * with at most one element: a custom element's bytes are decoded as UTF-8 JSON, and a text
 * element's text is decoded as JSON. buildTextMessage writes that JSON into a single text element,
 * so parseCustomMessage reads it back through the text branch.
 */
package com.vallevel.live.utils

import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.vallevel.live.model.CustomMessage
import com.vallevel.live.model.MessageType
import com.dorletec.encode.json.JsonUtil

import kotlin.text.Charsets

object TIMMessageUtil {

    /**
     * Unlike the other parsers, this one accepts any number of elements.
     */
    fun parseTextMessageText(msg: TIMMessage): String {
        // Returns the text of the first text element, or an empty string when there is none.
        for (i in 0 until msg.elementCount) {
            val element = msg.getElement(i)
            if (element is TIMTextElem) return element.text ?: ""
        }
        return ""
    }

    fun parseCustomMessage(msg: TIMMessage): CustomMessage? {
        val elemCount = msg.elementCount
        // More than one element gives null. Zero elements skips the loop and also gives null.
        if (elemCount > 1) return null
        for(i in 0 until elemCount) {
            // Decode failures and cast errors are swallowed here, so a malformed payload yields
            // null rather than an exception.
            try {
                val element = msg.getElement(i)
                if(element.type == TIMElemType.Custom) {
                    val customMessage = element as TIMCustomElem
                    return JsonUtil.decode(String(customMessage.data, Charsets.UTF_8), CustomMessage::class.java)
                } else if(element.type == TIMElemType.Text) {
                    val textMessage = element as TIMTextElem
                    return JsonUtil.decode(textMessage.text, CustomMessage::class.java)
                } else {
                    // not supported yet
                }
            } catch (e: Exception){
                // At most one element exists at this point, so breaking ends parsing with null.
                break
            }
        }

        return null
    }

    fun isChatMessage(msg: TIMMessage): Boolean {
        val elemCount = msg.elementCount
        // For example, one custom element gives false, and one text element gives true, even when
        // its text is JSON from buildTextMessage.
        if (elemCount > 1) return false
        for(i in 0 until elemCount) {
            if(msg.getElement(i) is TIMTextElem) return true
        }
        return false
    }

    fun buildTextMessage(from: String, message: String): TIMMessage {
        val msg = TIMMessage()
        val element = TIMTextElem()
        // The payload carries the sender under login_name and the body under msg, tagged with the
        // NORMAL type value.
        element.text = CustomMessage.buildMessageJson(
            MessageType.NORMAL.value, mapOf<String, String>(
                Pair("login_name", from),
                Pair("msg", message)
            )
        )
        msg.addElement(element)
        return msg
    }

}
