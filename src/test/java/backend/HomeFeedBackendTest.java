package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.cache.CacheDatabase;
import com.dorletec.repo.source.remote.ResponseException;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.IgnoreException;
import com.vallevel.platform.repository.util.Encrypt;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules behind the home feed, the component and channel pages, search, the message center and news (part
 *  P05), through the app's AppDataRepository to the backend stand-in: what each endpoint answers from the seed. */
@Config(instrumentedPackages = "backend.p05sandbox")
@RunWith(RobolectricTestRunner.class)
public class HomeFeedBackendTest {

    @Before
    public void setUp() {
        TestBackend.server().store().reset();
        Context context = RuntimeEnvironment.getApplication();
        CacheDatabase.Companion.init(context, null);
        AppDataRepository.Companion.init(context, System.getProperty("app.server"), null, null);
        SessionManager.Companion.get().updateSession(null);
    }

    @Test
    public void theHomePageListsItsControlsInOrderAndLoadsTheDeferredOnesOnTheirOwn() {
        JsonArray controls = ask("/platform_decorate/control/all_data", params("page_id", 0, "page_type", 1))
                .getAsJsonObject().getAsJsonArray("list");
        assertEquals(6, controls.size());
        assertEquals("banner", controls.get(0).getAsJsonObject().get("control_code").getAsString());
        assertEquals("waterfall_flow", controls.get(5).getAsJsonObject().get("control_code").getAsString());
        // a deferred control (load_type 1) comes without data in the list ...
        JsonObject product = controls.get(4).getAsJsonObject();
        assertEquals("1", product.get("load_type").getAsString());
        assertTrue(product.get("control_data") == null || product.get("control_data").isJsonNull());
        // ... and with it from control/data: the off-shelf product is left out, prices are the SKUs' lowest
        JsonObject data = ask("/platform_decorate/control/data",
                params("page_control_id", 105, "control_sort", 5)).getAsJsonObject().getAsJsonObject("control_data");
        JsonArray list = data.getAsJsonArray("product_list");
        assertEquals(3, list.size());
        assertEquals("21.50", list.get(0).getAsJsonObject().get("sale_price_min").getAsString());
        assertEquals(0, list.get(0).getAsJsonObject().get("product_state").getAsInt());
    }

    @Test
    public void aTabOfProductsComesInPages() {
        JsonArray first = productList(ask("/platform_decorate/control/page_data",
                params("page_control_id", 106, "select_index", 1, "page_index", 1, "page_size", 3)));
        JsonArray second = productList(ask("/platform_decorate/control/page_data",
                params("page_control_id", 106, "select_index", 1, "page_index", 2, "page_size", 3)));
        assertEquals(3, first.size());
        assertEquals(1, second.size());
        assertEquals("5004", second.get(0).getAsJsonObject().get("sale_product_id").getAsString());
        JsonArray other = productList(ask("/platform_decorate/control/page_data",
                params("page_control_id", 106, "select_index", 2, "page_index", 1, "page_size", 20)));
        assertEquals(2, other.size());
    }

    @Test
    public void aPageGroupAndASinglePageComeFromTheGroups() {
        JsonObject group = ask("/platform_decorate/top_menu", params("nav_group_id", "3")).getAsJsonObject();
        assertEquals(2, group.getAsJsonArray("menu_list").size());
        JsonObject page = ask("/platform_decorate/page", params("page_id", "8")).getAsJsonObject();
        assertEquals(32, page.get("nav_id").getAsInt());
        assertEquals(0, page.get("is_original").getAsInt());
        assertEquals(401, refusal("/platform_decorate/top_menu", params("nav_group_id", "99")));
    }

    @Test
    public void searchSuggestsOnShelfProductNamesAndHotWordsCarryTheirQuery() {
        JsonArray hot = ask("/product/words_list", params()).getAsJsonArray();
        assertEquals(3, hot.size());
        assertEquals("抽纸", hot.get(0).getAsJsonObject().getAsJsonObject("params_json").get("keyword").getAsString());
        JsonArray entries = ask("/search/entry", params("keyword", "柠檬")).getAsJsonArray();
        assertEquals(1, entries.size());
        assertEquals("柠檬茶 500ml", entries.get(0).getAsJsonObject().get("entry").getAsString());
        assertEquals(0, ask("/search/entry", params("keyword", "毛巾")).getAsJsonArray().size());
    }

    @Test
    public void theMessageCenterCountsUnreadByCategoryAndReadingClearsThem() {
        // a visitor has no messages; the message lists need a session
        assertEquals("0", ask("/message/count", params("state", 1)).getAsString());
        assertEquals(403, refusal("/message/message_center/list", params()));
        login();
        assertEquals("4", ask("/message/count", params("state", 1)).getAsString());
        JsonArray rows = ask("/message/message_center/list", params()).getAsJsonObject().getAsJsonArray("data_list");
        assertEquals(3, rows.size());
        JsonObject activity = rows.get(0).getAsJsonObject();
        assertEquals(1, activity.get("message_type").getAsInt());
        assertEquals(3, activity.get("unread_count").getAsInt());
        assertEquals("柠檬茶整箱直降 5 元，点击查看", activity.get("message_content").getAsString());
        assertEquals(1, rows.get(1).getAsJsonObject().get("unread_count").getAsInt());

        // activity messages: newest first, an ended one is marked
        JsonArray page = ask("/message/message_activity/list", params("page_index", 1, "page_size", 10))
                .getAsJsonObject().getAsJsonArray("data_list");
        assertEquals(4, page.size());
        assertEquals(4, page.get(0).getAsJsonObject().get("message_id").getAsInt());
        assertEquals(1, page.get(3).getAsJsonObject().get("expire_state").getAsInt());

        ask("/message/read", params("message_id", 0, "message_type", 1));
        assertEquals("1", ask("/message/count", params("state", 1)).getAsString());
        ask("/message/read", params("message_id", 0, "message_type", 0));
        assertEquals("0", ask("/message/count", params("state", 1)).getAsString());
    }

    @Test
    public void newsComeTenAPageNewestFirstWithTheirTotal() {
        JsonArray news = ask("/news/list", params("pageIndex", 1)).getAsJsonArray();
        assertEquals(2, news.size());
        assertEquals("新品上架：柠檬茶", news.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(0, ask("/news/list", params("pageIndex", 2)).getAsJsonArray().size());
    }

    @Test
    public void theNewProductsPageListsItsMenusProductsNewestFirstAndTheFirstSales() {
        JsonObject banner = ask("/social_homepage/decorate_data", params()).getAsJsonObject()
                .getAsJsonArray("data_list").get(0).getAsJsonObject();
        assertEquals("new_banner", banner.get("control_code").getAsString());
        assertEquals(2, ask("/social_homepage/new/product_menu", params("user_id", "")).getAsJsonArray().size());
        JsonObject top = ask("/social_homepage/top_product", params()).getAsJsonObject();
        assertEquals(2, top.getAsJsonArray("product_list").size());
        assertNotNull(top.get("current_time"));

        JsonArray drinks = ask("/social_homepage/product", params("menu_value", "drinks", "pageIndex", 1, "pageSize", 10)).getAsJsonArray();
        assertEquals(2, drinks.size());
        assertEquals("5003", drinks.get(0).getAsJsonObject().get("sale_product_id").getAsString());
        assertEquals(2, drinks.get(0).getAsJsonObject().get("activity_tag_level").getAsInt());
        // every menu: the off-shelf product is left out; two a page
        assertEquals(2, ask("/social_homepage/product", params("menu_value", "", "pageIndex", 1, "pageSize", 2)).getAsJsonArray().size());
        assertEquals(1, ask("/social_homepage/product", params("menu_value", "", "pageIndex", 2, "pageSize", 2)).getAsJsonArray().size());
    }

    @Test
    public void theReplenishmentListIsTheUsersAndARemovedProductLeavesIt() {
        assertEquals(403, refusal("/social_homepage/replenish_product", params("replenish_type", 1)));
        login();
        JsonArray collected = ask("/social_homepage/replenish_product",
                params("replenish_type", 1, "pageIndex", 1, "pageSize", 10)).getAsJsonArray();
        assertEquals(2, collected.size());
        assertEquals("已下架", collected.get(1).getAsJsonObject().get("product_state").getAsString());
        assertEquals("12", ask("/social_homepage/replenish_product", params("replenish_type", 2, "pageIndex", 1))
                .getAsJsonArray().get(0).getAsJsonObject().get("purchase_quantity").getAsString());

        ask("/social_homepage/remove_replenish_product", params("replenish_type", 1, "sale_product_id", "5001"));
        assertEquals(1, ask("/social_homepage/replenish_product", params("replenish_type", 1, "pageIndex", 1)).getAsJsonArray().size());
        assertEquals(401, refusal("/social_homepage/remove_replenish_product", params("replenish_type", 1, "sale_product_id", "5001")));
    }

    // ---- helpers ----

    private static void login() {
        Map<String, Object> login = new HashMap<>();
        login.put("login_name", "shop001");
        login.put("user_pwd", Encrypt.INSTANCE.encrypt2Md5String("abc12345").toLowerCase());
        ask("/login", login);
    }

    private static JsonArray productList(JsonElement control) {
        return control.getAsJsonObject().getAsJsonObject("control_data").getAsJsonArray("product_list");
    }

    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static JsonElement ask(String path, Map<String, Object> params) {
        Resource<JsonElement> r = await(AppDataRepository.Companion.get().requestObjectResult(path, params, JsonElement.class));
        if (r instanceof Resource.Error) throw new AssertionError(path + " refused", ((Resource.Error<JsonElement>) r).getReason());
        assertNotNull(path + " gave no data", r.getData());
        return r.getData();
    }

    private static int refusal(String path, Map<String, Object> params) {
        Resource<JsonElement> r = await(AppDataRepository.Companion.get().requestObjectResult(path, params, JsonElement.class));
        assertTrue("expected a refusal, got " + r, r instanceof Resource.Error);
        Throwable reason = ((Resource.Error<JsonElement>) r).getReason();
        if (reason instanceof IgnoreException) reason = ((IgnoreException) reason).getOrigin();
        assertFalse("not a server refusal: " + reason, !(reason instanceof ResponseException));
        return ((ResponseException) reason).getCode();
    }

    private static <T> Resource<T> await(LiveData<Resource<T>> live) {
        AtomicReference<Resource<T>> last = new AtomicReference<>();
        Observer<Resource<T>> observer = r -> {
            if (!(r instanceof Resource.Loading)) last.set(r);
        };
        live.observeForever(observer);
        try {
            for (int i = 0; i < 1000 && last.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            live.removeObserver(observer);
        }
        assertNotNull("no answer in 10 s", last.get());
        return last.get();
    }
}
