/*
 * Checks the catalog rules the test backend applies to its seeded products by calling endpoints
 * and comparing the ids or fields that come back. Each test starts with TestBackend.start(). ok
 * gives the result of a successful call, refused gives a refusal code, and params pairs
 * alternating names and values into the request. ids reduces a returned array to one field per
 * row, so whole lists can be compared in order. The template and custom-order tests sign in first,
 * and the custom order raises a product's sale count, which a later list call reads back.
 */
package backend;

import static backend.TestBackend.ok;
import static backend.TestBackend.params;
import static backend.TestBackend.refused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the catalog screens rest on, as the backend stand-in answers them from its seed: which products a
 *  filter, a sort and a page give, the filter groups, a shop's products, material templates and the custom order's
 *  checks. */
@Config(instrumentedPackages = "backend.catalog")
@RunWith(RobolectricTestRunner.class)
public class CatalogBackendTest {

    @Before
    public void setUp() {
        // Brings the backend up before each test; every expected id below comes from its seed
        // data.
        TestBackend.start();
    }

    /**
     * Collects one field of every row as a string, in the order of the answer; the argument must
     * be a JSON array of objects, or Gson throws.
     */
    private static List<String> ids(JsonElement list, String field) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) out.add(e.getAsJsonObject().get(field).getAsString());
        return out;
    }

    @Test
    public void productListFiltersSortsAndPages() {
        // (a category with the ones under it, by price: ProductListTest)
        // several values of one filter: any of them
        assertEquals(List.of("5001", "5003"), ids(ok("/product/list", params("category_id", "11,21", "index", 1, "pageSize", 10)), "sale_product_id"));
        // price range on the cheapest SKU, in-stock, keyword on name or item number
        assertEquals(List.of("5002"), ids(ok("/product/list", params("category_id", 10, "price_range", "0-20", "index", 1, "pageSize", 10)), "sale_product_id"));
        assertEquals(List.of("5003"), ids(ok("/product/list", params("keyword", "柠檬", "index", 1, "pageSize", 10)), "sale_product_id"));
        assertEquals(List.of("5004"), ids(ok("/product/list", params("keyword", "p5004", "index", 1, "pageSize", 10)), "sale_product_id"));
        // new: newest first
        assertEquals(List.of("5010", "5004", "5003", "5002", "5001"), ids(ok("/product/list", params("sort", "new_sort_value", "index", 1, "pageSize", 10)), "sale_product_id"));
        // pages from 1; past the end is empty
        assertEquals(List.of("5003", "5004"), ids(ok("/product/list", params("index", 2, "pageSize", 2)), "sale_product_id"));
        // There are five products in all (see the new-sort list), so page 4 of size 2 would start
        // at the seventh row and is empty, while page 3 would hold just one.
        assertEquals(0, ok("/product/list", params("index", 4, "pageSize", 2)).getAsJsonArray().size());
        JsonObject item = ok("/product/list", params("keyword", "抽纸", "index", 1, "pageSize", 10)).getAsJsonArray().get(0).getAsJsonObject();
        // Prices come as two-decimal strings; 21.50 is the lower of the two SKU prices used in the
        // custom order test, 39.90 and 21.50.
        assertEquals("21.50", item.get("sale_price").getAsString());
        assertEquals("P5001", item.get("product_itemnumber").getAsString());
    }

    @Test
    public void filterGroupsComeFromTheCategoriesShopsAndPrices() {
        JsonObject groups = ok("/product/params", params()).getAsJsonObject();
        // Gson's JsonObject keeps the server's key order, so the order of the groups is asserted
        // as well.
        assertEquals(List.of("category_id", "shop_id", "price_range", "in_stock"), new ArrayList<>(groups.keySet()));
        // The category group lists 11, 12, 21 and 22; 10, used as a filter above, is not among
        // them.
        assertEquals(List.of("11", "12", "21", "22"), ids(groups.getAsJsonObject("category_id").get("list"), "id"));
        assertEquals(1, groups.getAsJsonObject("price_range").get("type").getAsInt());
        assertEquals("优选日用旗舰店", groups.getAsJsonObject("shop_id").getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void theStoreSearchFindsTheShopsOwnProductsAndAnUnknownShopIsRefused() {
        // (its card and its products by sort: ShopTest) the store search
        assertEquals(List.of("5003"), ids(ok("/shopping_mall/product", params("mall_id", 2, "pageIndex", 1, "pageSize", 10, "keyword", "柠檬", "sort_type", 1))
                .getAsJsonObject().get("product_list"), "sale_product_id"));
        // The seed has no shop with mall_id 99, so its info is refused with 404.
        assertEquals(404, refused("/shopping_mall/info", params("mall_id", 99)));
    }

    @Test
    public void templatesBelongToTheSignedInUserAndNeedAUniqueName() {
        // Templates need a session, so the call is refused with 403 before login.
        assertEquals(403, refused("/custom/template/list", params()));
        TestBackend.login("shop001", "abc12345");
        // A name alone is refused with 401; the accepted call below also sends brand_name.
        assertEquals(401, refused("/custom/template/add", params("template_name", "空模板")));
        // (saving, listing, loading and removing one: BrandCustomOrderTest, CustomTemplatePopTest) one name once
        ok("/custom/template/add", params("template_name", "夏季款", "brand_name", "好鞋"));
        // The same name with a different brand is refused with 404, so the name alone has to be
        // unique.
        assertEquals(404, refused("/custom/template/add", params("template_name", "夏季款", "brand_name", "别的")));
    }

    @Test
    public void aCustomOrderIsCheckedAgainstThePricesAndAsksAThirdFirst() {
        TestBackend.login("shop001", "abc12345");
        // Each code row gives the skucode (the item number joined to the SKU id) and the barcode.
        JsonArray codes = ok("/custom/product/code", params("sale_product_id", "5001")).getAsJsonArray();
        assertEquals("P5001-50011", codes.get(0).getAsJsonObject().get("skucode").getAsString());
        assertEquals("6900000050011", codes.get(0).getAsJsonObject().get("product_gbcode").getAsString());

        // 2 x 39.90 + 1 x 21.50 = 101.30
        assertEquals(601, refused("/custom/submit/order", params("custom_type", 2, "order_skus", "50011,50012",
                "order_counts", "2,1", "order_gbcodes", "A,B", "product_money", "90.00", "product_money_original", "90.00", "mbr_card", 1)));
        // order_counts has one entry for two SKUs, and the order is refused with 401 even though
        // the money is right.
        assertEquals(401, refused("/custom/submit/order", params("custom_type", 2, "order_skus", "50011,50012",
                "order_counts", "2", "order_gbcodes", "A,B", "product_money", "101.30", "product_money_original", "101.30", "mbr_card", 1)));
        JsonObject order = ok("/custom/submit/order", params("custom_type", 2, "order_skus", "50011,50012",
                "order_counts", "2,1", "order_gbcodes", "A,B", "product_money", "101.30", "product_money_original", "101.30", "mbr_card", 1))
                .getAsJsonObject();
        assertTrue(order.get("order_number").getAsString().startsWith("C"));
        // 30.39 is 30% of the 101.30 total.
        assertEquals("30.39", order.get("earnest_money").getAsString());
        // what a custom order took counts as sold
        assertEquals(3, ok("/product/list", params("keyword", "抽纸", "index", 1, "pageSize", 10)).getAsJsonArray()
                .get(0).getAsJsonObject().get("sale_count").getAsInt());
    }
}
