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
import com.vallevel.live.api.LiveApi;
import com.vallevel.live.model.LiveInfo;
import com.vallevel.live.model.SaleProductInfo;
import com.vallevel.live.model.ShareInfo;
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

/** Part P12: product videos (job 52), the live tab (53) and the live room (54), through the live module's LiveApi
 *  and the app's AppDataRepository to the backend stand-in. */
@Config(instrumentedPackages = "backend.p12sandbox")
@RunWith(RobolectricTestRunner.class)
public class LiveBackendTest {

    @Before
    public void setUp() {
        TestBackend.server().store().reset();
        Context context = RuntimeEnvironment.getApplication();
        CacheDatabase.Companion.init(context, null);
        AppDataRepository.Companion.init(context, System.getProperty("app.server"), null, null);
        SessionManager.Companion.get().updateSession(null);
    }

    @Test
    public void productVideosComeByCategoryAndCountTheirPlays() {
        JsonArray categories = ask("/product/videos/category", params()).getAsJsonArray();
        assertEquals("商品讲解", categories.get(0).getAsJsonObject().get("category_name").getAsString());
        JsonArray all = ask("/product/videos", params("category_id", "0", "index", 1, "pageSize", 10)).getAsJsonArray();
        assertEquals(2, all.size());
        JsonArray first = ask("/product/videos", params("category_id", "1", "index", 1, "pageSize", 10)).getAsJsonArray();
        assertEquals(1, first.size());
        JsonObject video = first.get(0).getAsJsonObject();
        assertEquals("5001", video.get("sale_product_id").getAsString());
        assertEquals("10", video.get("play_count").getAsString());
        ask("/product/videos/update_count", params("sale_product_id", "5001"));
        JsonObject again = ask("/product/videos", params("category_id", "1", "index", 1, "pageSize", 10))
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("11", again.get("play_count").getAsString());
    }

    @Test
    public void theLiveTabListsRoomsNowPreviewsAndReplaysAndAPreviewCanBeSubscribed() {
        JsonObject tab = ask("/live/special/live_list", params("live_id", "", "pageIndex", 1, "pageSize", 10)).getAsJsonObject();
        assertEquals("L1", tab.getAsJsonArray("live").get(0).getAsJsonObject().get("live_id").getAsString());
        assertEquals("L3", tab.getAsJsonArray("live_preview").get(0).getAsJsonObject().get("live_id").getAsString());
        assertEquals("L2", tab.getAsJsonArray("live_playback").get(0).getAsJsonObject().get("live_id").getAsString());
        // subscribing needs a session, and only a preview can be subscribed
        assertEquals(403, refusal("/live/subscribe", params("live_id", "L3")));
        login();
        ask("/live/subscribe", params("live_id", "L3"));
        JsonObject preview = ask("/live/special/live_list", params("live_id", "", "pageIndex", 1, "pageSize", 10))
                .getAsJsonObject().getAsJsonArray("live_preview").get(0).getAsJsonObject();
        assertEquals(1, preview.get("subscribe_count").getAsInt());
        assertEquals(1, preview.get("is_subscribe").getAsInt());
        assertEquals(401, refusal("/live/subscribe", params("live_id", "L1")));
    }

    @Test
    public void enteringALiveRoomShowsItsInfoAndItsProductsOnSale() {
        LiveApi api = new LiveApi();
        LiveInfo info = await(api.getLiveInfo("L1", "")).getData();
        assertNotNull(info);
        assertEquals("小美", info.anchorName());
        assertEquals(Integer.valueOf(2), info.getState());
        assertEquals("group_L1", info.getImGroupId());
        assertTrue(info.peekLiveUrl().endsWith("/files/live.flv"));
        LiveApi.LiveProductInfo products = await(api.getLiveProductList("L1", "")).getData();
        assertEquals(2, products.getProductList().size());
        SaleProductInfo first = products.getProductList().get(0);
        assertEquals("5001", first.saleId());
        assertEquals(1, first.index());
        assertEquals(21.5f, first.price(), 0.001f);
        // the replay room reads as ended and carries its recording
        LiveInfo replay = await(api.getReplayInfo("L2", "")).getData();
        assertEquals(Integer.valueOf(3), replay.getState());
        assertTrue(replay.getRecordUrl().endsWith("/files/video.mp4"));
    }

    @Test
    public void likesAddUpAndShareInfoNamesTheRoom() {
        LiveApi api = new LiveApi();
        assertEquals("15", await(api.addLike("L2", 3)).getData());
        assertEquals("18", await(api.addLike("L2", 3)).getData());
        assertEquals(Integer.valueOf(18), await(api.getReplayInfo("L2", "")).getData().getLikeCount());
        ShareInfo share = await(api.getShareInfo("L1", "")).getData();
        assertNotNull(share);
        assertEquals("日用百货专场", share.getTitle());
    }

    @Test
    public void anUnknownRoomAndAnEmptyLikeAreRefused() {
        Resource<LiveInfo> missing = await(new LiveApi().getLiveInfo("L9", ""));
        assertTrue(missing instanceof Resource.Error);
        assertEquals(401, refusal("/live/praise_count/add", params("live_id", "L1", "praise_count", 0)));
    }

    // ---- helpers ----

    private static void login() {
        Map<String, Object> login = new HashMap<>();
        login.put("login_name", "shop001");
        login.put("user_pwd", Encrypt.INSTANCE.encrypt2Md5String("abc12345").toLowerCase());
        ask("/login", login);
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
        assertNotNull("no answer", last.get());
        return last.get();
    }
}
