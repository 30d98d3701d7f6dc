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
import com.google.gson.JsonObject;
import com.vallevel.platform.bean.confirmorder.ConfirmOrderWarehouseBean;
import com.vallevel.platform.bean.confirmorder.ResponseConfirmLogisticsData;
import com.vallevel.platform.bean.main.shoppingcart.CartCountBean;
import com.vallevel.platform.bean.main.shoppingcart.CommonCartWarehouseBean;
import com.vallevel.platform.bean.main.shoppingcart.NormalCartDataResult;
import com.vallevel.platform.bean.main.shoppingcart.PayEarnestMoneyBean;
import com.vallevel.platform.bean.main.shoppingcart.PreCartDataResult;
import com.vallevel.platform.bean.pay.ChargeInitBean;
import com.vallevel.platform.bean.pay.PayOrderBean;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.IgnoreException;
import com.vallevel.platform.repository.util.Encrypt;
import java.math.BigDecimal;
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

/** Part P08's endpoints of the backend stand-in, read with the app's own repository and beans: the carts hold the
 *  seed's rows and change with edit/remove, confirm prices and flags changes (701), orders are placed with the
 *  server's prices, paying by balance needs the SMS code and lowers the fund account's balance, an online payment stays unpaid
 *  until the channel (here: the test) says so, and a recharge is credited once paid. Shares the repository
 *  sandbox of AppRepositoryBackendTest. */
@Config(instrumentedPackages = "backend.sandbox")
@RunWith(RobolectricTestRunner.class)
public class CartOrdersBackendTest {
    private Store store;

    @Before
    public void setUp() {
        BackendServer server = TestBackend.server();
        store = server.store();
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
    public void theNormalCartHoldsTheSeedsRowsAndFollowsEditsAndRemoves() {
        NormalCartDataResult cart = success(repo().requestObjectResult("/user_cart/list", new HashMap<>(), NormalCartDataResult.class));
        assertEquals(2, cart.getValidProducts().size());
        CommonCartWarehouseBean shanghai = cart.getValidProducts().get(0);
        assertEquals(Long.valueOf(11), shanghai.getWarehouseId());
        assertEquals(2, shanghai.getProduct_list().size());
        assertEquals(2, shanghai.getProduct_list().get(0).getProduct_size_list().get(0).getCount());
        assertEquals(1, cart.getInvalidProducts().size());
        assertEquals(Long.valueOf(5005), cart.getInvalidProducts().get(0).getProductId());
        assertEquals(Integer.valueOf(8), cart.getPreCartInfo().getTotalCount());

        Map<String, Object> edit = new HashMap<>();
        edit.put("product_sku_id", "50011");
        edit.put("warehouse_id", 11);
        edit.put("stationed_user_id", 1);
        edit.put("count", "5");
        success(repo().requestObjectResult("/user_cart/edit", edit, String.class));
        edit.put("count", "201");
        assertEquals(ApiError.PRODUCT_ERROR, refusal(repo().requestObjectResult("/user_cart/edit", edit, String.class)));

        Map<String, Object> count = new HashMap<>();
        count.put("count_type", 2);
        CartCountBean counts = success(repo().requestObjectResult("/user_cart/count", count, CartCountBean.class));
        assertEquals(5 + 3 + 1 + 1, counts.getProduct_count());
        assertEquals(8, counts.getPre_product_count());

        Map<String, Object> remove = new HashMap<>();
        remove.put("cart_product_ids", "4");
        success(repo().requestObjectResult("/user_cart/remove", remove, String.class));
        cart = success(repo().requestObjectResult("/user_cart/list", new HashMap<>(), NormalCartDataResult.class));
        assertTrue(cart.getInvalidProducts().isEmpty());
        assertEquals(5, cart.getValidProducts().get(0).getProduct_list().get(0).getProduct_size_list().get(0).getCount());
    }

    @Test
    public void aBookingPaidByDepositAsksTheActivitysShareOfTheLadderPricedGoods() {
        PreCartDataResult cart = success(repo().requestObjectResult("/user_cart/pre_list", new HashMap<>(), PreCartDataResult.class));
        assertEquals(1, cart.getValidProducts().size());
        assertEquals("0.3", cart.getValidProducts().get(0).getDeposit_percent());
        assertEquals(2, cart.getValidProducts().get(0).getProduct_list().get(0).getProduct_specs_list().get(0).getSpec_price_rule().size());

        Map<String, Object> order = new HashMap<>();
        order.put("order_skus", "50021");
        order.put("order_counts", "10");
        order.put("activity_id", 301);
        order.put("product_money", "0");
        order.put("product_money_original", "0");
        order.put("mbr_card", 1);
        PayEarnestMoneyBean deposit = success(repo().requestObjectResult("/pre_order/add", order, PayEarnestMoneyBean.class));
        List<PayOrderBean> toPay = success(repo().requestListResult("/pay/get/order_list", payId(deposit.getOrder_number()), PayOrderBean.class));
        assertEquals("1", toPay.get(0).getOrder_type());
        // 10 pieces reach the 10-piece step (11.50): 115.00, of which 30 % now
        assertEquals(new BigDecimal("34.50"), toPay.get(0).getEarnest_money());
    }

    @Test
    public void confirmingFlagsAChangedPriceAndSubmittingPlacesAnOrderPaidByBalance() {
        JsonObject address = success(repo().requestObjectResult("/personal_user_address/default", new HashMap<>(), JsonObject.class));
        assertEquals("张三", address.get("receiving_name").getAsString());
        assertEquals(310000, address.get("receiving_address_province_id").getAsInt());

        Map<String, Object> confirm = new HashMap<>();
        confirm.put("confirm_type", 1);
        confirm.put("order_list", Arrays.asList(orderGroup("39.90")));
        List<ConfirmOrderWarehouseBean> warehouses = success(repo().requestListResult("/order/new/confirm", confirm, ConfirmOrderWarehouseBean.class));
        assertEquals(new BigDecimal("79.80"), warehouses.get(0).getProduct_money());
        confirm.put("order_list", Arrays.asList(orderGroup("35.00")));
        assertEquals(701, refusal(repo().requestListResult("/order/new/confirm", confirm, ConfirmOrderWarehouseBean.class)));

        Map<String, Object> carriers = new HashMap<>();
        carriers.put("user_id", "1001");
        carriers.put("province_id", "310000");
        Map<String, Object> freight = new HashMap<>();
        freight.put("warehouse_id", "11");
        freight.put("order_sku_ids", "50011");
        freight.put("order_sku_counts", "2");
        carriers.put("freight_list", Arrays.asList(freight));
        ResponseConfirmLogisticsData offered = success(repo().requestObjectResult("/order/batch_logistics", carriers, ResponseConfirmLogisticsData.class));
        assertEquals(3, offered.getLogisticsList().size());
        assertEquals("SF", offered.getLogisticsList().get(0).getCode());
        assertEquals("13.00", offered.getLogisticsList().get(0).getFreightMoney());
        assertEquals("5.00", offered.getLogisticsList().get(0).getDfMoney());

        String payId = success(repo().requestObjectResult("/order/new/submit", submission(), String.class));
        List<PayOrderBean> toPay = success(repo().requestListResult("/pay/get/order_list", payId(payId), PayOrderBean.class));
        BigDecimal due = new BigDecimal("79.80").add(new BigDecimal("13.00")).add(new BigDecimal("5.00"));
        assertEquals("3", toPay.get(0).getOrder_type());
        assertEquals(198, productStock(50011));

        Map<String, Object> byBalance = gateway(payId, due, "balance_fee");
        byBalance.put("verify_code", "000000");
        assertEquals(ApiError.CODE_ERROR, refusal(repo().requestObjectResult("pay/gateway", byBalance, JsonObject.class)));
        byBalance.put("verify_code", smsCode());
        success(repo().requestObjectResult("pay/gateway", byBalance, JsonObject.class), true);

        assertEquals(Integer.valueOf(1), success(repo().requestObjectResult("pay/check", payId(payId), Integer.class)));
        assertEquals("4902.20", store.find("fund_accounts", "user_id", 1001).get("account_balance").getAsString());
        assertEquals(1, store.find("orders", "pay_id", payId).get("order_state").getAsInt());
    }

    @Test
    public void anOnlinePaymentStaysUnpaidUntilTheChannelSaysSo() {
        String payId = success(repo().requestObjectResult("/order/new/submit", submission(), String.class));
        Map<String, Object> online = gateway(payId, new BigDecimal("97.80"), "other_fee");
        online.put("pay_type", 4);
        JsonObject alipay = success(repo().requestObjectResult("pay/gateway", online, JsonObject.class));
        assertTrue(alipay.get("orderStr").getAsString().contains(payId));
        assertEquals(Integer.valueOf(0), success(repo().requestObjectResult("pay/check", payId(payId), Integer.class)));
        assertEquals("5000.00", store.find("fund_accounts", "user_id", 1001).get("account_balance").getAsString());

        CartOrders.markPaid(store, payId, "alipay");
        assertEquals(Integer.valueOf(1), success(repo().requestObjectResult("pay/check", payId(payId), Integer.class)));
    }

    @Test
    public void aRechargeIsPaidOnlineOnlyAndCreditedOncePaid() {
        Map<String, Object> init = new HashMap<>();
        init.put("charge_type", 1);
        init.put("record_channel", 1);
        init.put("recharge_money", "100");
        init.put("remark", "");
        ChargeInitBean charge = success(repo().requestObjectResult("/personal/charge/init", init, ChargeInitBean.class));
        assertEquals("1", charge.getState());
        assertEquals("100.00", charge.getPay_money());

        Map<String, Object> byBalance = gateway(charge.getPay_id(), new BigDecimal("100"), "balance_fee");
        byBalance.put("operate_type", 2);
        assertEquals(ApiError.PRODUCT_ERROR, refusal(repo().requestObjectResult("pay/gateway", byBalance, JsonObject.class)));

        Map<String, Object> check = new HashMap<>();
        check.put("order_number", charge.getPay_id());
        assertEquals(Integer.valueOf(0), success(repo().requestObjectResult("/personal/charge/check", check, Integer.class)));
        CartOrders.markPaid(store, charge.getPay_id(), "pos");
        assertEquals(Integer.valueOf(1), success(repo().requestObjectResult("/personal/charge/check", check, Integer.class)));
        assertEquals("5100.00", store.find("fund_accounts", "user_id", 1001).get("account_balance").getAsString());
    }

    // ---- requests ----

    private static AppDataRepository repo() {
        return AppDataRepository.Companion.get();
    }

    private static Map<String, Object> payId(String payId) {
        Map<String, Object> m = new HashMap<>();
        m.put("payid", payId);
        return m;
    }

    private static Map<String, Object> orderGroup(String pagePrice) {
        Map<String, Object> product = new HashMap<>();
        product.put("sale_product_id", "5001");
        product.put("product_sku_ids", "50011");
        product.put("product_sku_counts", "2");
        product.put("product_sku_moneys", pagePrice);
        Map<String, Object> group = new HashMap<>();
        group.put("warehouse_id", 11);
        group.put("stationed_user_id", 1);
        group.put("product_list", Arrays.asList(product));
        return group;
    }

    private static Map<String, Object> submission() {
        Map<String, Object> group = orderGroup("39.90");
        group.put("logistics_company_code", "SF");
        group.put("logistics_money", "13.00");
        group.put("df_money", "5.00");
        group.put("freight_payment_type", 1);
        group.put("order_remark", "");
        Map<String, Object> order = new HashMap<>();
        order.put("receiving_name", "张三");
        order.put("receiving_phone", "13800000001");
        order.put("user_province_id", 310000);
        order.put("receiving_address", "上海市,上海市,浦东新区,世纪大道 100 号");
        order.put("order_list", Arrays.asList(group));
        order.put("order_position", 2);
        order.put("live_id", "");
        return order;
    }

    private static Map<String, Object> gateway(String payId, BigDecimal total, String feeKind) {
        Map<String, Object> m = new HashMap<>();
        m.put("payid", payId);
        m.put("total_fee", total.toPlainString());
        m.put(feeKind, total.toPlainString());
        m.put("operate_type", 1);
        m.put("order_name", "童库平台订单");
        return m;
    }

    /** Sends the pay code, as PaySmsCodeFragment does; answers the code the log shows (the cashier sends it with the payment). */
    private String smsCode() {
        success(repo().requestObjectResult("/pay/get/verify", new HashMap<>(), String.class), true);
        String code = null;
        for (String line : store.logLines()) {
            if (line.startsWith("verify code for 13800000001 (pay)")) code = line.substring(line.lastIndexOf(' ') + 1);
        }
        assertNotNull("no pay code in the log", code);
        return code;
    }

    private int productStock(long skuId) {
        return CartOrders.sku(CartOrders.productOfSku(store, skuId), skuId).get("stock").getAsInt();
    }

    // ---- answers ----

    private static <T> T success(LiveData<Resource<T>> live) {
        return success(live, false);
    }

    private static <T> T success(LiveData<Resource<T>> live, boolean mayBeEmpty) {
        Resource<T> r = await(live);
        if (r instanceof Resource.Error) throw new AssertionError("refused", ((Resource.Error<T>) r).getReason());
        assertTrue(r instanceof Resource.Success);
        if (!mayBeEmpty) assertNotNull(r.getData());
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
