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
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.order.OrderActionHelper;
import com.vallevel.platform.bean.main.my.order.MergeOrderResponseInfo;
import com.vallevel.platform.bean.main.my.order.OrderInfo;
import com.vallevel.platform.bean.main.my.order.RefundResult;
import com.vallevel.platform.bean.main.my.preorder.PreDetailBean;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.IgnoreException;
import com.vallevel.platform.repository.util.Encrypt;
import com.vallevel.platform.v2.repo.entity.UndeliveredInfo;
import java.util.ArrayList;
import java.util.Arrays;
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

/** Part P09 (my orders): an order placed through the cart shows under its state in the order list the app reads
 *  (MergeOrderResponseInfo / OrderInfo), with the actions OrderActionHelper offers for that state; cancelling and
 *  confirming receipt move it; the undelivered board counts paid goods not shipped. Through the app's repository
 *  to the backend stand-in; shares the repository sandbox of AppRepositoryBackendTest. */
@Config(instrumentedPackages = "backend.sandbox")
@RunWith(RobolectricTestRunner.class)
public class OrdersBackendTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.server().store();
        store.reset();
        Context context = RuntimeEnvironment.getApplication();
        CacheDatabase.Companion.init(context, null);
        AppDataRepository.Companion.init(context, System.getProperty("app.server"), null, null);
        SessionManager.Companion.get().updateSession(null);
        Map<String, Object> login = new HashMap<>();
        login.put("login_name", "shop001");
        login.put("user_pwd", Encrypt.INSTANCE.encrypt2Md5String("abc12345").toLowerCase());
        success(repo().requestObjectResult("/login", login, JsonObject.class));
    }

    @Test
    public void anOrderFromTheCartShowsUnderItsStateAndMovesOnAsItIsPaidShippedAndReceived() {
        String payId = placeOrder();
        String number = store.find("orders", "pay_id", payId).get("order_number").getAsString();
        OrderInfo unpaid = only(list(1), number);
        assertEquals(0, unpaid.getOrderState());
        assertEquals("待付款", unpaid.getStateName());
        assertEquals(Arrays.asList(R.id.order_action_cancel, R.id.order_action_pay), actions(unpaid));
        assertTrue(list(2).isEmpty());

        CartOrders.markPaid(store, payId, "test");
        assertTrue(list(1).isEmpty());
        assertEquals(Arrays.asList(R.id.order_action_refund_apply), actions(only(list(2), number)));

        Orders.ship(store, number);
        OrderInfo shipped = only(list(3), number);
        assertEquals(Arrays.asList(R.id.order_action_view_logistics, R.id.order_action_confirm), actions(shipped));
        JsonObject express = success(repo().requestObjectResult("/personal/order/last_express", orderNumber(number), JsonObject.class));
        assertTrue(express.get("status").getAsString().contains("上海仓"));

        success(repo().requestObjectResult("/order/confirm_receipt", orderNumber(number), String.class));
        assertTrue(list(3).isEmpty());
        OrderInfo done = only(list(4), number);
        assertEquals("已完成", done.getStateName());
        assertEquals(Arrays.asList(R.id.order_action_buy_again, R.id.order_action_view_logistics), actions(done));
        assertEquals(601, refusal(repo().requestObjectResult("/order/confirm_receipt", orderNumber(number), String.class)));
    }

    @Test
    public void cancellingAnUnpaidOrderMovesItOutOfItsTabAndGivesTheStockBack() {
        int stock = stock(50011);
        String number = store.find("orders", "pay_id", placeOrder()).get("order_number").getAsString();
        assertEquals(stock - 2, stock(50011));
        assertEquals(401, refusal(repo().requestObjectResult("/order/confirm_receipt", orderNumber("D0"), String.class)));
        assertEquals(601, refusal(repo().requestObjectResult("/order/confirm_receipt", orderNumber(number), String.class)));

        Map<String, Object> cancel = orderNumber(number);
        cancel.put("cancel_reason", "不想要了");
        cancel.put("cancel_remark", "");
        assertNotNull(success(repo().requestObjectResult("/order/remove", cancel, RefundResult.class)));
        assertTrue(list(1).isEmpty());
        OrderInfo cancelled = only(list(0), number);
        assertEquals(-1, cancelled.getOrderState());
        assertEquals(Arrays.asList(R.id.order_action_buy_again), actions(cancelled));
        assertEquals(stock, stock(50011));
        assertEquals(601, refusal(repo().requestObjectResult("/order/remove", cancel, RefundResult.class)));
    }

    @Test
    public void buyingAgainPutsTheGoodsBackInTheCartAndPaidGoodsShowOnTheUndeliveredBoard() {
        String payId = placeOrder();
        String number = store.find("orders", "pay_id", payId).get("order_number").getAsString();
        int before = store.where("cart_items", "user_id", 1001).stream().filter(r -> r.get("sku_id").getAsLong() == 50011)
                .mapToInt(r -> r.get("count").getAsInt()).sum();
        success(repo().requestObjectResult("/personal/order/repurchase", orderNumber(number), String.class));
        int after = store.where("cart_items", "user_id", 1001).stream().filter(r -> r.get("sku_id").getAsLong() == 50011)
                .mapToInt(r -> r.get("count").getAsInt()).sum();
        assertEquals(before + 2, after);

        Map<String, Object> all = new HashMap<>();
        all.put("receiving_key", "");
        assertEquals(0, success(repo().requestObjectResult("/personal/order/undelivered_count", all, UndeliveredInfo.UndeliveredBean.class)).getTotal_count());
        CartOrders.markPaid(store, payId, "test");
        UndeliveredInfo.UndeliveredBean board = success(repo().requestObjectResult("/personal/order/undelivered_count", all, UndeliveredInfo.UndeliveredBean.class));
        assertEquals(2, board.getTotal_count());
        assertEquals("5001", board.getProducts().get(0).getSale_product_id());
        UndeliveredInfo.UndeliveredAddressList receivers = success(repo().requestObjectResult(
                "/personal/order/undelivered_count/receiving_list", new HashMap<>(), UndeliveredInfo.UndeliveredAddressList.class));
        assertEquals("张三", receivers.getData_list().get(0).getName());
        Orders.ship(store, number);
        assertEquals(0, success(repo().requestObjectResult("/personal/order/undelivered_count", all, UndeliveredInfo.UndeliveredBean.class)).getTotal_count());
    }

    @Test
    public void aPreOrderWaitsForItsDepositThenForItsTailOrder() {
        Map<String, Object> booking = new HashMap<>();
        booking.put("order_skus", "50021");
        booking.put("order_counts", "10");
        booking.put("activity_id", 301);
        booking.put("product_money", "0");
        booking.put("product_money_original", "0");
        booking.put("mbr_card", 1);
        String payId = success(repo().requestObjectResult("/pre_order/add", booking, JsonObject.class)).get("order_number").getAsString();
        String number = store.find("orders", "pay_id", payId).get("order_number").getAsString();
        OrderInfo waiting = only(success(repo().requestObjectResult("/personal/order/pre_order/wait_list", new HashMap<>(), MergeOrderResponseInfo.class)).getOrderList(), number);
        assertTrue(waiting.isPreOrder());
        assertEquals(Arrays.asList(R.id.order_action_cancel, R.id.order_pre_action_pay_deposit), actions(waiting));
        PreDetailBean detail = success(repo().requestObjectResult("/personal/pre_order/detail", orderNumber(number), PreDetailBean.class));
        assertEquals(1, detail.getIs_payment());
        assertEquals(10, detail.getProductList().get(0).getPreorder_num());
        assertEquals(601, refusal(repo().requestListResult("/personal/pre_order/tail_detail", orderNumber(number), JsonObject.class)));

        CartOrders.markPaid(store, payId, "test");
        waiting = only(success(repo().requestObjectResult("/personal/order/pre_order/wait_list", new HashMap<>(), MergeOrderResponseInfo.class)).getOrderList(), number);
        assertEquals(Arrays.asList(R.id.order_pre_action_pay_final), actions(waiting));
        assertEquals(1, success(repo().requestListResult("/personal/pre_order/tail_detail", orderNumber(number), JsonObject.class)).size());
        Map<String, Object> tail = orderNumber(number);
        tail.put("pre_order_number", number);
        tail.put("receiving_name", "张三");
        tail.put("receiving_address", "上海市,上海市,浦东新区,世纪大道 100 号");
        tail.put("logistics_company_code", "SF");
        success(repo().requestObjectResult("/pre_order/add/tail", tail, String.class));
        assertTrue(success(repo().requestObjectResult("/personal/order/pre_order/wait_list", new HashMap<>(), MergeOrderResponseInfo.class)).getOrderList().isEmpty());
        detail = success(repo().requestObjectResult("/personal/pre_order/detail", orderNumber(number), PreDetailBean.class));
        assertEquals(1, detail.getOrderList().size());
        assertEquals(1, detail.getOrderList().get(0).getOrder_state());
    }

    @Test
    public void theOrderAnalysisCountsThePaidOrdersOfThePeriod() {
        String payId = placeOrder();
        Map<String, Object> year = new HashMap<>();
        year.put("search_date", String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)));
        JsonObject total = success(repo().requestObjectResult("/user_analysis/total_data", year, JsonObject.class));
        assertEquals(0, total.getAsJsonObject("overview_total").get("order_count").getAsInt());
        CartOrders.markPaid(store, payId, "test");
        total = success(repo().requestObjectResult("/user_analysis/total_data", year, JsonObject.class));
        assertEquals(2, total.getAsJsonObject("overview_total").get("order_count").getAsInt());
        year.put("type", 4);
        JsonObject sizes = success(repo().requestObjectResult("/user_analysis/data_list", year, JsonObject.class));
        JsonObject size = sizes.getAsJsonArray("all_type_total").get(0).getAsJsonObject();
        assertEquals("24 包/箱", size.get("name").getAsString());
        assertEquals(79.8, size.get("order_money").getAsDouble(), 0.001);
    }

    // ---- requests ----

    private static AppDataRepository repo() {
        return AppDataRepository.Companion.get();
    }

    private int stock(long skuId) {
        return CartOrders.sku(CartOrders.productOfSku(store, skuId), skuId).get("stock").getAsInt();
    }

    /** Two of SKU 50011 from the Shanghai warehouse, as the confirm page submits them; answers the pay id. */
    private static String placeOrder() {
        Map<String, Object> product = new HashMap<>();
        product.put("sale_product_id", "5001");
        product.put("product_sku_ids", "50011");
        product.put("product_sku_counts", "2");
        Map<String, Object> group = new HashMap<>();
        group.put("warehouse_id", 11);
        group.put("product_list", Arrays.asList(product));
        group.put("logistics_company_code", "SF");
        group.put("freight_payment_type", 1);
        Map<String, Object> order = new HashMap<>();
        order.put("receiving_name", "张三");
        order.put("receiving_phone", "13800000001");
        order.put("receiving_address", "上海市,上海市,浦东新区,世纪大道 100 号");
        order.put("order_list", Arrays.asList(group));
        return success(repo().requestObjectResult("/order/new/submit", order, String.class));
    }

    private static Map<String, Object> orderNumber(String number) {
        Map<String, Object> m = new HashMap<>();
        m.put("order_number", number);
        return m;
    }

    /** One tab of the order list (0 all, 1 待付款 ... 4 已完成), as OrderModelImpl.getMergeOrderList asks for it. */
    private static List<OrderInfo> list(int tab) {
        Map<String, Object> m = new HashMap<>();
        m.put("page_index", 1);
        m.put("page_size", 10);
        if (tab != 0) m.put("order_state", tab);
        return success(repo().requestObjectResult("/personal/order/order/page_list", m, MergeOrderResponseInfo.class)).getOrderList();
    }

    private static OrderInfo only(List<OrderInfo> list, String number) {
        assertEquals(1, list.size());
        assertEquals(number, list.get(0).getOrderNumber());
        return list.get(0);
    }

    private static List<Integer> actions(OrderInfo info) {
        List<Integer> ids = new ArrayList<>();
        for (OrderActionHelper.ActionItem a : new OrderActionHelper(info).buildActions(RuntimeEnvironment.getApplication())) ids.add(a.getActionId());
        return ids;
    }

    // ---- answers ----

    private static <T> T success(LiveData<Resource<T>> live) {
        Resource<T> r = await(live);
        if (r instanceof Resource.Error) throw new AssertionError("refused", ((Resource.Error<T>) r).getReason());
        assertNotNull(r.getData());
        return r.getData();
    }

    private static <T> int refusal(LiveData<Resource<T>> live) {
        Resource<T> r = await(live);
        assertTrue("expected a refusal, got " + r, r instanceof Resource.Error);
        Throwable reason = ((Resource.Error<T>) r).getReason();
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
