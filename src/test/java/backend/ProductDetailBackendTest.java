package backend;

import static org.junit.Assert.assertEquals;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.IgnoreException;
import com.vallevel.platform.repository.util.Encrypt;
import com.vallevel.platform.bean.share.SharePriceBean;
import com.vallevel.platform.bean.share.ShareQrCodeBean;
import com.vallevel.platform.v2.ui.productdetail.ProductInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Part P07 through the app's AppDataRepository (the path ProductDetailViewModel takes) against the backend stand-in:
 *  the product page's ProductInfo and its ext come from the seed's footwear product, and adding sizes to the
 *  purchase list keeps them in the server's cart, refusing a count above a size's stock as a whole.
 *  A sandbox of its own (see AppRepositoryBackendTest): AppDataRepository binds its address once per class loader. */
@Config(instrumentedPackages = "backend.p07")
@RunWith(RobolectricTestRunner.class)
public class ProductDetailBackendTest {

    @Before
    public void setUp() {
        TestBackend.server().store().reset();
        Context context = RuntimeEnvironment.getApplication();
        CacheDatabase.Companion.init(context, null);
        AppDataRepository.Companion.init(context, System.getProperty("app.server"), null, null);
        SessionManager.Companion.get().updateSession(null);
    }

    @Test
    public void theProductPageReadsTheProductItsColoursAndItsShopFromTheServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("sale_product_id", "5010");
        params.put("custom_type", 0);
        ProductInfo info = success(AppDataRepository.Companion.get().requestObjectResult("product/detail/info", params, ProductInfo.class));
        assertEquals("男士休闲板鞋", info.getName());
        assertEquals("89.00", info.getSalePrice());
        assertEquals(0, info.getState());
        assertEquals(2, info.getColors().size());
        assertEquals("黑色", info.getColors().get(0).getName());
        assertEquals(Integer.valueOf(2), info.getStartCount());
        assertEquals("A配", info.getPackageControl().get(0).getTitle());

        ProductInfo.ProductDetailExt ext = success(AppDataRepository.Companion.get()
                .requestObjectResult("product/detail/expand", params, ProductInfo.ProductDetailExt.class));
        assertEquals("优选日用旗舰店", ext.getShopInfo().getName());
        assertEquals(1, ext.getDetailImages().size());

        params.put("sale_product_id", "nope");
        assertEquals(601, refusal(AppDataRepository.Companion.get().requestObjectResult("product/detail/info", params, ProductInfo.class)));
    }

    @Test
    public void sizesAddedToThePurchaseListAreKeptAndACountOverTheStockIsRefused() {
        login();
        List<Map<String, Object>> skus = new ArrayList<>();
        skus.add(cartRow("50101", 3));   // 黑色 39码, stock 20
        skus.add(cartRow("50102", 4));   // 黑色 40码, stock 30
        Map<String, Object> add = new HashMap<>();
        add.put("skus", skus);
        success(AppDataRepository.Companion.get().requestObjectResult("/user_cart/add", add, String.class));
        assertEquals(3, countInCart(50101));
        assertEquals(4, countInCart(50102));

        skus.clear();
        skus.add(cartRow("50102", 1));
        skus.add(cartRow("50104", 6));   // 黑色 42码, stock 5
        assertEquals(601, refusal(AppDataRepository.Companion.get().requestObjectResult("/user_cart/add", add, String.class)));
        assertEquals(4, countInCart(50102));
        assertEquals(0, countInCart(50104));

        SessionManager.Companion.get().updateSession(null);
        assertEquals(403, refusal(AppDataRepository.Companion.get().requestObjectResult("/user_cart/add", add, String.class)));
    }

    @Test
    public void aShareIsPricedBetweenTheWholesaleAndTheHighestPriceAndRecordsWhereItWent() {
        login();
        Map<String, Object> params = new HashMap<>();
        params.put("sale_product_id", "5010");
        SharePriceBean prices = success(AppDataRepository.Companion.get().requestObjectResult("/product_detail/spec_list", params, SharePriceBean.class));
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
        assertEquals(601, refusal(AppDataRepository.Companion.get().requestObjectResult("/product_share/add", share, ShareQrCodeBean.class)));
        share.put("share_price", "2");
        share.put("share_price_json", "[{\"product_spec\":\"39码\",\"share_price\":\"99.00\"},{\"product_spec\":\"40码\",\"share_price\":\"109.00\"}]");
        ShareQrCodeBean qr = success(AppDataRepository.Companion.get().requestObjectResult("/product_share/add", share, ShareQrCodeBean.class));
        assertTrue(qr.getUrl().endsWith("/share/product?share_id=" + qr.getShare_id()));

        Map<String, Object> way = new HashMap<>();
        way.put("product_share_id", qr.getShare_id());
        way.put("share_way", 1);
        success(AppDataRepository.Companion.get().requestObjectResult("/product_share/add_detail", way, String.class));
        JsonObject stored = TestBackend.server().store().find("product_shares", "id", qr.getShare_id());
        assertEquals("1", stored.getAsJsonArray("ways").get(0).getAsString());
    }

    private static Map<String, Object> cartRow(String skuId, int count) {
        Map<String, Object> row = new HashMap<>();
        row.put("user_name", "shop001");
        row.put("product_sku_id", skuId);
        row.put("warehouse_id", "0");
        row.put("count", count);
        return row;
    }

    private static int countInCart(long skuId) {
        int n = 0;
        for (JsonElement e : TestBackend.server().store().table("cart_items")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("user_id").getAsLong() == 1001 && row.get("sku_id").getAsLong() == skuId) n += row.get("count").getAsInt();
        }
        return n;
    }

    private static void login() {
        Map<String, Object> login = new HashMap<>();
        login.put("login_name", "shop001");
        login.put("user_pwd", Encrypt.INSTANCE.encrypt2Md5String("abc12345").toLowerCase());
        success(AppDataRepository.Companion.get().requestObjectResult("/login", login, JsonObject.class));
    }

    private static <T> T success(LiveData<Resource<T>> live) {
        Resource<T> r = await(live);
        if (r instanceof Resource.Error) throw new AssertionError("refused", ((Resource.Error<T>) r).getReason());
        assertTrue(r instanceof Resource.Success);
        assertNotNull(r.getData());
        return r.getData();
    }

    private static <T> int refusal(LiveData<Resource<T>> live) {
        Resource<T> r = await(live);
        assertTrue("expected a refusal, got " + r, r instanceof Resource.Error);
        Throwable reason = ((Resource.Error<T>) r).getReason();
        if (reason instanceof IgnoreException) reason = ((IgnoreException) reason).getOrigin();
        assertTrue("not a server refusal: " + reason, reason instanceof ResponseException);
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
