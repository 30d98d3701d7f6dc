/*
 * Holds one fixed JSON array of three product records and offers it in two forms. The first form
 * is parsed once into ComponentProduct objects when the object is initialized. The second form is
 * a generic JsonElement that is parsed again on every read. Both forms come from the same private
 * string, so editing a field in it changes both.
 */
package com.vallevel.components

import com.google.gson.JsonElement
import com.vallevel.components.model.ComponentProduct
import com.dorletec.encode.json.JsonUtil

object MockData {
    /**
     * All three entries carry the same values, including row_number 1 and sale_product_id 20569,
     * so code that keys on either field will see duplicates. Prices are strings, product_count is
     * a number, and each tag_list holds one tag with a text and a hex color.
     */
    private val productListStr: String = "[        {\n" +
            "            \"row_number\":1,\n" +
            "            \"sale_product_id\":20569,\n" +
            "            \"product_name\":\"泥泥狗童鞋\",\n" +
            "            \"product_img_url\":\"www.baidu.com/1.jpg\",\n" +
            "            \"sale_price_min\":\"56.00\",\n" +
            "            \"old_price_min\":\"89.00\",\n" +
            "            \"product_count\":1500,\n" +
            "            \"show_tag_title\":\"近15天已售\",\n" +
            "            \"show_tag_content\":\"1500件\",\n" +
            "            \"tag_list\":[\n" +
            "                {\n" +
            "                    \"tag_text\":\"补货\",\n" +
            "                    \"tag_color\":\"#FFB6C1\"\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"row_number\":1,\n" +
            "            \"sale_product_id\":20569,\n" +
            "            \"product_name\":\"泥泥狗童鞋\",\n" +
            "            \"product_img_url\":\"www.baidu.com/1.jpg\",\n" +
            "            \"sale_price_min\":\"56.00\",\n" +
            "            \"old_price_min\":\"89.00\",\n" +
            "            \"product_count\":1500,\n" +
            "            \"show_tag_title\":\"近15天已售\",\n" +
            "            \"show_tag_content\":\"1500件\",\n" +
            "            \"tag_list\":[\n" +
            "                {\n" +
            "                    \"tag_text\":\"补货\",\n" +
            "                    \"tag_color\":\"#FFB6C1\"\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"row_number\":1,\n" +
            "            \"sale_product_id\":20569,\n" +
            "            \"product_name\":\"泥泥狗童鞋\",\n" +
            "            \"product_img_url\":\"www.baidu.com/1.jpg\",\n" +
            "            \"sale_price_min\":\"56.00\",\n" +
            "            \"old_price_min\":\"89.00\",\n" +
            "            \"product_count\":1500,\n" +
            "            \"show_tag_title\":\"近15天已售\",\n" +
            "            \"show_tag_content\":\"1500件\",\n" +
            "            \"tag_list\":[\n" +
            "                {\n" +
            "                    \"tag_text\":\"补货\",\n" +
            "                    \"tag_color\":\"#FFB6C1\"\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ]\n"

    /**
     * This is decoded eagerly when MockData is first touched. If the decode returns null, the !!
     * throws during object initialization, so the first access to any member of MockData fails,
     * not only this one.
     */
    val productList: Array<com.vallevel.components.model.ComponentProduct> =
                JsonUtil.decodeArray(
                        productListStr,
                        com.vallevel.components.model.ComponentProduct::class.java
                )!!

    /**
     * This is a getter, not a stored value. Each read calls JsonUtil.decode on the string again
     * instead of keeping an earlier result.
     */
    val encodedProductList: JsonElement
        get() = JsonUtil.decode(productListStr)!!
}
