/*
 * Checks the product detail rules through AppDataRepository against the test backend. Each call
 * builds a parameter map and sends it, then either unwraps the answer or reads the refusal code.
 * Sign-in happens per test, so the unknown-product check runs without it. The cart check reads
 * counts before and after a refused add to show nothing was kept, then drops the session to show
 * that visitors get 403. The share check reads the spec prices, tries a share price above the
 * highest price, then a per-size one, and finally records a share way on the stored share.
 */
package backend;

import static backend.TestBackend.answer;
import static backend.TestBackend.ok;
import static backend.TestBackend.params;
import static backend.TestBackend.refusal;
import static backend.TestBackend.refused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.JsonObject;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.bean.share.SharePriceBean;
import com.vallevel.platform.bean.share.ShareQrCodeBean;
import com.vallevel.platform.v2.ui.productdetail.ProductInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the product detail screens rest on, through the app's AppDataRepository (the path ProductDetailViewModel takes)
 *  against the backend stand-in: an unknown product is refused; the purchase list refuses a count above a size's
 *  stock as a whole; a share's prices and where it went.
 *  A sandbox of its own (see AppRepositoryBackendTest): AppDataRepository binds its address once per class loader. */
@Config(instrumentedPackages = "backend.productdetail")
@RunWith(RobolectricTestRunner.class)
public class ProductDetailBackendTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void anUnknownProductIsRefused() {
        // user_id is empty, so the product lookup is refused here without any signed-in user.
        assertEquals(601, refusal(AppDataRepository.Companion.get().requestObjectResult("product/detail/info",
                params("user_id", "", "sale_product_id", "nope", "custom_type", 0), ProductInfo.class)));
    }

    /** (Adding sizes goes through the SKU dialog: ProductDetailJobsTest.) */
    @Test
    public void aCountOverASizesStockRefusesTheWholeAddAndAVisitorCannotAdd() {
        TestBackend.login("shop001", "abc12345");
        // The count for 50102 is taken before the add because the cart may already hold it; a
        // refused add must leave that count unchanged.
        int before = TestBackend.countInCart(50102);
        List<Map<String, Object>> skus = new ArrayList<>();
        skus.add(cartRow("50102", 1));
        skus.add(cartRow("50104", 6));   // 黑色 42码, stock 5
        Map<String, Object> add = params("skus", skus);
        // One row over stock fails the whole list, so the in-stock 50102 row is not added either.
        assertEquals(601, refused("/user_cart/add", add));
        assertEquals(before, TestBackend.countInCart(50102));
        assertEquals(0, TestBackend.countInCart(50104));

        SessionManager.Companion.get().updateSession(null);
        // The same body is sent again with the session cleared and must be answered 403.
        assertEquals(403, refused("/user_cart/add", add));
    }

    @Test
    public void aShareIsPricedBetweenTheWholesaleAndTheHighestPriceAndRecordsWhereItWent() {
        TestBackend.login("shop001", "abc12345");
        Map<String, Object> params = new HashMap<>();
        params.put("sale_product_id", "5010");
        SharePriceBean prices = answer(AppDataRepository.Companion.get().requestObjectResult("/product_detail/spec_list", params, SharePriceBean.class));
        assertEquals("89.00", prices.getSale_price());
        assertEquals("129.00", prices.getMax_price());
        assertEquals(4, prices.getSpecs_list().size());
        assertEquals("39码", prices.getSpecs_list().get(0).getProduct_spec());

        Map<String, Object> share = new HashMap<>();
        share.put("keywords", "5010");
        share.put("share_type", "1");
        share.put("share_form", "1");
        share.put("share_price", "1");
        share.put("share_price_json", "130.00");
        // A single price of 130.00 under share_price 1 lies above the 129.00 highest price, so it
        // is refused with 601.
        assertEquals(601, refusal(AppDataRepository.Companion.get().requestObjectResult("/product_share/add", share, ShareQrCodeBean.class)));
        share.put("share_price", "2");
        // With share_price 2 the prices go per size as a JSON array, and both 99.00 and 109.00 lie
        // between 89.00 and 129.00.
        share.put("share_price_json", "[{\"product_spec\":\"39码\",\"share_price\":\"99.00\"},{\"product_spec\":\"40码\",\"share_price\":\"109.00\"}]");
        ShareQrCodeBean qr = answer(AppDataRepository.Companion.get().requestObjectResult("/product_share/add", share, ShareQrCodeBean.class));
        // The answered URL must end with the answer's own share id, which ties the link to the
        // stored share.
        assertTrue(qr.getUrl().endsWith("/share/product?share_id=" + qr.getShare_id()));

        Map<String, Object> way = new HashMap<>();
        way.put("product_share_id", qr.getShare_id());
        way.put("share_way", 1);
        ok("/product_share/add_detail", way);
        // The store keeps share ways as strings in a ways array, so way 1, sent as a number, reads
        // back as "1".
        JsonObject stored = TestBackend.server().store().find("product_shares", "id", qr.getShare_id());
        assertEquals("1", stored.getAsJsonArray("ways").get(0).getAsString());
    }

    private static Map<String, Object> cartRow(String skuId, int count) {
        // warehouse_id goes as the string "0" and count as a number, with the signed-in shop as
        // user_name.
        return params("user_name", "shop001", "product_sku_id", skuId, "warehouse_id", "0", "count", count);
    }
}
