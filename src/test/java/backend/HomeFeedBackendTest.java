/*
 * Calls the feed, channel, search, message, news and new-product endpoints through TestBackend's
 * helpers and checks paging, unread counts, ordering and refusals against the seed. Each test
 * starts with TestBackend.start(); tests that need a user sign in with login, and calls made
 * before that show what a visitor gets. Some tests change server state (reading messages, removing
 * a replenishment item, adding news rows straight into the store's table) and then read it back
 * through the same endpoints. productList digs the products out of a page control's answer.
 */
package backend;

import static backend.TestBackend.login;
import static backend.TestBackend.ok;
import static backend.TestBackend.params;
import static backend.TestBackend.refused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules behind the home feed, the channel pages, search, the message center and news that the
 *  screen tests (HomeJobsTest, MessageAndH5JobsTest) don't reach: paging, unread counts, ordering and refusals,
 *  through the app's AppDataRepository to the backend stand-in. */
@Config(instrumentedPackages = "backend.feed")
@RunWith(RobolectricTestRunner.class)
public class HomeFeedBackendTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void aTabOfProductsComesInPages() {
        // Control 106, tab 1, in pages of 3: four products come back as 3 and then 1, the last
        // being 5004.
        JsonArray first = productList(ok("/platform_decorate/control/page_data",
                params("page_control_id", 106, "select_index", 1, "page_index", 1, "page_size", 3)));
        JsonArray second = productList(ok("/platform_decorate/control/page_data",
                params("page_control_id", 106, "select_index", 1, "page_index", 2, "page_size", 3)));
        assertEquals(3, first.size());
        assertEquals(1, second.size());
        assertEquals("5004", second.get(0).getAsJsonObject().get("sale_product_id").getAsString());
        // Tab 2 of the same control holds two products, and page_size 20 fetches both in one page.
        JsonArray other = productList(ok("/platform_decorate/control/page_data",
                params("page_control_id", 106, "select_index", 2, "page_index", 1, "page_size", 20)));
        assertEquals(2, other.size());
    }

    @Test
    public void aPageGroupAndASinglePageComeFromTheGroups() {
        // nav_group_id is sent as a string; group 3 has two menus.
        JsonObject group = ok("/platform_decorate/top_menu", params("nav_group_id", "3")).getAsJsonObject();
        assertEquals(2, group.getAsJsonArray("menu_list").size());
        JsonObject page = ok("/platform_decorate/page", params("page_id", "8")).getAsJsonObject();
        assertEquals(32, page.get("nav_id").getAsInt());
        assertEquals(0, page.get("is_original").getAsInt());
        // An unknown group is refused with 401 rather than answered with an empty list.
        assertEquals(401, refused("/platform_decorate/top_menu", params("nav_group_id", "99")));
    }

    @Test
    public void searchSuggestsNoOffShelfProduct() {
        assertEquals(0, ok("/search/entry", params("keyword", "毛巾")).getAsJsonArray().size());
    }

    @Test
    public void theMessageCenterCountsUnreadByCategoryAndReadingClearsThem() {
        // a visitor has no messages; the message lists need a session
        assertEquals("0", ok("/message/count", params("state", 1)).getAsString());
        assertEquals(403, refused("/message/message_center/list", params()));
        login("shop001", "abc12345");
        JsonArray rows = ok("/message/message_center/list", params()).getAsJsonObject().getAsJsonArray("data_list");
        // Rows go by category: type 1 comes first with 3 unread, then the next category with 1,
        // making 4 in all.
        assertEquals(1, rows.get(0).getAsJsonObject().get("message_type").getAsInt());
        assertEquals(3, rows.get(0).getAsJsonObject().get("unread_count").getAsInt());
        assertEquals(1, rows.get(1).getAsJsonObject().get("unread_count").getAsInt());

        // activity messages: newest first, an ended one is marked
        JsonArray page = ok("/message/message_activity/list", params("page_index", 1, "page_size", 10))
                .getAsJsonObject().getAsJsonArray("data_list");
        assertEquals(4, page.size());
        // Newest first, so the highest id, 4, leads, and the last row is the ended one, marked by
        // expire_state 1.
        assertEquals(4, page.get(0).getAsJsonObject().get("message_id").getAsInt());
        assertEquals(1, page.get(3).getAsJsonObject().get("expire_state").getAsInt());

        // message_id 0 with a type marks that whole type as read: the 4 unread drop to 1 once type
        // 1's three are cleared, then to 0 after type 0.
        ok("/message/read", params("message_id", 0, "message_type", 1));
        assertEquals("1", ok("/message/count", params("state", 1)).getAsString());
        ok("/message/read", params("message_id", 0, "message_type", 0));
        assertEquals("0", ok("/message/count", params("state", 1)).getAsString());
    }

    @Test
    public void newsComeTenAPage() {
        // The store's news table is changed in place, so the rows added here are served by
        // /news/list.
        JsonArray news = TestBackend.server().store().table("news");
        // Eleven copies of the first row, with ids 3 to 13, are added; the two pages below then
        // hold 13 rows, 10 and 3.
        for (int i = 3; i <= 13; i++) {
            JsonObject n = news.get(0).getAsJsonObject().deepCopy();
            n.addProperty("id", i);
            news.add(n);
        }
        // No pageSize is sent; pageIndex starts at 1 and the server uses pages of ten.
        assertEquals(10, ok("/news/list", params("pageIndex", 1)).getAsJsonArray().size());
        assertEquals(3, ok("/news/list", params("pageIndex", 2)).getAsJsonArray().size());
    }

    @Test
    public void theNewProductsPageListsItsMenusProductsNewestFirstAndTheFirstSales() {
        JsonObject banner = ok("/social_homepage/decorate_data", params()).getAsJsonObject()
                .getAsJsonArray("data_list").get(0).getAsJsonObject();
        assertEquals("new_banner", banner.get("control_code").getAsString());
        assertEquals(2, ok("/social_homepage/new/product_menu", params("user_id", "")).getAsJsonArray().size());
        JsonObject top = ok("/social_homepage/top_product", params()).getAsJsonObject();
        assertEquals(2, top.getAsJsonArray("product_list").size());
        assertNotNull(top.get("current_time"));

        JsonArray drinks = ok("/social_homepage/product", params("menu_value", "drinks", "pageIndex", 1, "pageSize", 10)).getAsJsonArray();
        assertEquals(2, drinks.size());
        // 5003 comes first among the drinks, in the same newest-first order as the list's new
        // sort.
        assertEquals("5003", drinks.get(0).getAsJsonObject().get("sale_product_id").getAsString());
        assertEquals(2, drinks.get(0).getAsJsonObject().get("activity_tag_level").getAsInt());
        // every menu: the off-shelf product is left out; two a page
        assertEquals(2, ok("/social_homepage/product", params("menu_value", "", "pageIndex", 1, "pageSize", 2)).getAsJsonArray().size());
        assertEquals(1, ok("/social_homepage/product", params("menu_value", "", "pageIndex", 2, "pageSize", 2)).getAsJsonArray().size());
    }

    @Test
    public void theReplenishmentListIsTheUsersAndARemovedProductLeavesIt() {
        // The replenishment list needs a session, so a visitor gets 403.
        assertEquals(403, refused("/social_homepage/replenish_product", params("replenish_type", 1)));
        login("shop001", "abc12345");
        JsonArray collected = ok("/social_homepage/replenish_product",
                params("replenish_type", 1, "pageIndex", 1, "pageSize", 10)).getAsJsonArray();
        assertEquals(2, collected.size());
        // The second collected product is off the shelf but still listed, with its state given as
        // text.
        assertEquals("已下架", collected.get(1).getAsJsonObject().get("product_state").getAsString());
        assertEquals("12", ok("/social_homepage/replenish_product", params("replenish_type", 2, "pageIndex", 1))
                .getAsJsonArray().get(0).getAsJsonObject().get("purchase_quantity").getAsString());

        // Removing 5001 leaves one of the two; removing it again finds nothing and is refused with
        // 401.
        ok("/social_homepage/remove_replenish_product", params("replenish_type", 1, "sale_product_id", "5001"));
        assertEquals(1, ok("/social_homepage/replenish_product", params("replenish_type", 1, "pageIndex", 1)).getAsJsonArray().size());
        assertEquals(401, refused("/social_homepage/remove_replenish_product", params("replenish_type", 1, "sale_product_id", "5001")));
    }

    /**
     * Takes the products from a page control's answer at control_data.product_list.
     */
    private static JsonArray productList(JsonElement control) {
        return control.getAsJsonObject().getAsJsonObject("control_data").getAsJsonArray("product_list");
    }
}
