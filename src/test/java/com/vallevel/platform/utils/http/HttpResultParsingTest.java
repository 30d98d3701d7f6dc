/*
 * Feeds literal JSON answers through the GsonUtil singleton and checks each reading shape. One
 * shape keeps the whole HttpResult envelope with a typed obj, one returns only obj as an object or
 * list, and one reaches into a paged obj.list. Error answers must still parse when obj is absent.
 * Item is the shared target type for every shape.
 */
package com.vallevel.platform.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vallevel.platform.bean.list.ListBean;
import com.vallevel.platform.utils.gson.GsonUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The decrypted answer envelope, read the way the transformers and presenters read it. */
public class HttpResultParsingTest {

    /**
     * Gson fills these package-private fields by their JSON names; stock stays 0 where the JSON
     * omits it.
     */
    public static class Item {
        String name;
        int stock;
    }

    private final GsonUtil gson = GsonUtil.getInstance();

    @Test
    public void successCarriesTheTypedObjAndTheListFields() {
        String json = "{\"state\":true,\"code\":200,\"message\":\"ok\",\"total\":7,\"pay_type\":[1,3],"
                + "\"obj\":[{\"name\":\"shoe\",\"stock\":4},{\"name\":\"bag\",\"stock\":0}]}";
        // total and pay_type sit beside obj at the top level, and the envelope reads them
        // alongside the typed list.
        HttpResult<List<Item>> result = gson.fromhttpResultListParsing(json, Item.class);
        assertTrue(result.isState());
        assertEquals(200, result.getCode());
        assertEquals(7, result.getTotal());
        assertEquals(Arrays.asList(1, 3), result.getPay_type());
        assertEquals("bag", result.getObj().get(1).name);

        // The same JSON read by fromListParsing yields only obj as a list, without state, code or
        // the other envelope fields.
        List<Item> items = gson.fromListParsing(json, Item.class);
        assertEquals(2, items.size());
        assertEquals(4, items.get(0).stock);
    }

    @Test
    public void objectAndPagedListShapes() {
        // An object-shaped obj is unwrapped straight to the item.
        Item item = gson.fromHttpParsing("{\"state\":true,\"code\":200,\"obj\":{\"name\":\"hat\",\"stock\":2}}", Item.class);
        assertEquals("hat", item.name);

        // Paged answers nest the items under obj.list. fromJsonObjectList keeps the envelope
        // around a ListBean, while fromObjListParsing returns only the inner list.
        String paged = "{\"state\":true,\"code\":200,\"obj\":{\"list\":[{\"name\":\"a\"},{\"name\":\"b\"}]}}";
        HttpResult<ListBean<Item>> page = gson.fromJsonObjectList(paged, Item.class);
        assertEquals("b", page.getObj().getList().get(1).name);
        assertEquals(2, gson.fromObjListParsing(paged, Item.class).size());
    }

    @Test
    public void errorCodesKeepMessageAndLinkWithoutObj() {
        // A failed answer with code 405 carries no obj, yet it parses and keeps its message, with
        // obj left null.
        HttpResult<Item> expired = gson.fromHttpResultParsing(
                "{\"state\":false,\"code\":405,\"message\":\"登录已失效\"}", Item.class);
        assertFalse(expired.isState());
        assertEquals(405, expired.getCode());
        assertEquals("登录已失效", expired.getMessage());
        assertNull(expired.getObj());

        // Reading into the raw HttpResult class still fills code and linkUrl, which a 900 answer
        // carries in place of obj.
        HttpResult<?> h5 = gson.fromJson("{\"state\":false,\"code\":900,\"linkUrl\":\"https://m.shop.example/pay\"}", HttpResult.class);
        assertEquals(900, h5.getCode());
        assertEquals("https://m.shop.example/pay", h5.getLinkUrl());
    }
}
