package com.vallevel.platform.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import backend.Store;
import backend.TestBackend;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.cache.CacheDatabase;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ExchangeDetailBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.bean.main.my.refund.RefundCostBean;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.module.main.my.exchangeproduct.ExchangeDetailActivity;
import com.vallevel.platform.module.main.my.exchangeproduct.model.ExchangeModelImpl;
import com.vallevel.platform.module.main.my.refund.model.RefundApplyModelImpl;
import com.vallevel.platform.module.main.my.refund.model.RefundCostModelImpl;
import com.vallevel.platform.module.main.my.refund.model.RefundListModelImpl;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.util.Encrypt;
import com.vallevel.platform.utils.http.BaseException;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.v2.api.RefundApi;
import com.vallevel.platform.v2.api.ReturnRefundApi;
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.RefundApplyViewModel;
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.RefundProcessViewModel;
import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** P10's jobs through the app's models, APIs and view models to the backend stand-in: only-refund of an order (33),
 *  a return across orders (34), the return's progress, detail and revoke (35). shop001 has a paid order D1 with 3
 *  pieces of SKU 50011. */
@Config(instrumentedPackages = "backend.p10")
@RunWith(RobolectricTestRunner.class)
public class AfterSalesJobsTest {

    @Before
    public void setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Store store = TestBackend.server().store();
        store.reset();
        Context context = RuntimeEnvironment.getApplication();
        CacheDatabase.Companion.init(context, null);
        AppDataRepository.Companion.init(context, System.getProperty("app.server"), null, null);
        try {
            RetrofitUtil.init(context);
        } catch (IllegalStateException once) {
            // one OkHttp client per sandbox
        }
        SessionManager.Companion.get().updateSession(null);
        Map<String, Object> login = new HashMap<>();
        login.put("login_name", "shop001");
        login.put("user_pwd", Encrypt.INSTANCE.encrypt2Md5String("abc12345").toLowerCase());
        LiveData<Resource<JsonObject>> signIn = AppDataRepository.Companion.get().requestObjectResult("/login", login, JsonObject.class);
        AtomicReference<Resource<JsonObject>> answer = new AtomicReference<>();
        signIn.observeForever(r -> {
            if (!(r instanceof Resource.Loading)) answer.set(r);
        });
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue(answer.get() instanceof Resource.Success);
        // the view models post their answers from the io threads: deliver them at once
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable r) { r.run(); }
            @Override public void postToMainThread(Runnable r) { r.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        JsonObject order = new JsonObject();
        order.addProperty("id", 1);
        order.addProperty("order_number", "D1");
        order.addProperty("user_id", 1001);
        order.addProperty("order_state", 1);
        JsonObject line = new JsonObject();
        line.addProperty("sku_id", 50011);
        line.addProperty("count", 3);
        line.addProperty("price", "39.90");
        JsonArray items = new JsonArray();
        items.add(line);
        order.add("items", items);
        store.table("orders").add(order);
    }

    @Test
    public void job33_anOnlyRefundOfSomePiecesIsListedAndCanBeRevoked() {
        List<RefundInfoBean> products = new RefundApplyModelImpl().getRefundApplydata("D1").blockingFirst();
        assertEquals(1, products.size());
        assertEquals(3, products.get(0).getSku_list().get(0).getCan_refund_count());

        RefundCostModelImpl cost = new RefundCostModelImpl();
        String number = cost.applyRefund("D1", null, "0", "0", "不想要了", skus(2)).blockingFirst().getReturn_number();
        assertEquals(404, refusal(cost.applyRefund("D1", null, "0", "0", "", skus(2))));
        assertEquals(1, new RefundApplyModelImpl().getRefundApplydata("D1").blockingFirst().get(0).getSku_list().get(0).getCan_refund_count());
        assertEquals(number, new RefundListModelImpl().getRefundOrderData("", 1).blockingFirst().get(0).getReturn_number());

        RefundApi api = new RefundApi();
        assertEquals(1, api.getOrderRefundDetail(number).blockingFirst().getInfo().getState());
        api.cancelRefundApply(number).blockingFirst();
        assertEquals("已撤销", api.getOrderRefundDetail(number).blockingFirst().getInfo().getStateName());
        assertEquals(3, new RefundApplyModelImpl().getRefundApplydata("D1").blockingFirst().get(0).getSku_list().get(0).getCan_refund_count());
    }

    @Test
    public void job34_aReturnPicksAProductAndItsSkuThenApplies() {
        RefundApplyViewModel vm = new RefundApplyViewModel();
        vm.getProductList(ReturnRefundApi.RETURN_QUALITY, null, false);
        List<ReturnRefundApi.ReturnProductInfo> list = value(vm.getMDataLiveData());
        assertEquals("5001", list.get(0).getSaleProductId());
        assertEquals(1, list.get(0).isCanReturn());

        ReturnRefundApi api = new ReturnRefundApi();
        ReturnProductBean product = api.getReturnProductDetail(ReturnRefundApi.RETURN_QUALITY, "5001", null).blockingFirst();
        assertEquals(3, product.getColor_list().get(0).getSku_list().get(0).getSkuMaxCount());
        List<ReturnRefundApi.PostReturnSku> one = Collections.singletonList(new ReturnRefundApi.PostReturnSku("P5001", "50011", 1));
        assertEquals(404, refusal(api.returnRefundNewApply(ReturnRefundApi.RETURN_QUALITY, null, " ", one, Collections.emptyList())));
        String number = api.returnRefundNewApply(ReturnRefundApi.RETURN_QUALITY, null, "外包装破损", one, Collections.emptyList()).blockingFirst();
        assertTrue(number.startsWith("R"));
        assertEquals(2, api.getReturnProductDetail(ReturnRefundApi.RETURN_QUALITY, "5001", null).blockingFirst()
                .getColor_list().get(0).getSku_list().get(0).getSkuMaxCount());
    }

    @Test
    public void job35_aPendingReturnShowsInProgressWithItsDetailUntilRevoked() {
        ReturnRefundApi api = new ReturnRefundApi();
        String number = api.returnRefundNewApply(ReturnRefundApi.RETURN_POLICY, "D1", "尺码不合适",
                Collections.singletonList(new ReturnRefundApi.PostReturnSku("P5001", "50011", 2)), Collections.emptyList()).blockingFirst();
        RefundProcessViewModel vm = new RefundProcessViewModel();
        vm.getReturnOrderList(ReturnRefundApi.STATE_PROCESS, "", false);
        ReturnRefundApi.ReturnRefundOrderInfo row = value(vm.getMDataLiveData()).get(0);
        assertEquals(number, row.getReturn_number());
        assertEquals("2", row.getReturn_count());

        // the return detail screen shows it (its views bound through ExchangeDetailActivity_ViewBinding)
        RxAndroidPlugins.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeDetailActivity.class).putExtra("return_number", number);
        TextView state = Robolectric.buildActivity(ExchangeDetailActivity.class, intent).setup().get().findViewById(R.id.tv_order_state_type);
        for (int i = 0; i < 500 && state.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals("待受理", state.getText().toString());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());

        ExchangeModelImpl model = new ExchangeModelImpl();
        ExchangeDetailBean detail = model.getDetailInfo(number).blockingFirst();
        assertEquals(1, detail.getReturn_info().getApply_state());
        assertEquals("P5001", detail.getApply_return_product().get(0).getItemNumber());
        model.revokeReturnApply(number).blockingFirst();
        assertEquals(4, model.getDetailInfo(number).blockingFirst().getReturn_info().getApply_state());
        assertEquals(404, refusal(model.revokeReturnApply(number)));
        assertTrue(api.getReturnRefundsOrderList(ReturnRefundApi.STATE_PROCESS, "", 1).blockingFirst().isEmpty());
    }

    private static List<RefundCostBean> skus(int count) {
        RefundCostBean b = new RefundCostBean();
        b.setOrder_number("D1");
        b.setProduct_sku("50011");
        b.setCount(count);
        return Collections.singletonList(b);
    }

    private static int refusal(Observable<?> call) {
        try {
            call.blockingFirst();
        } catch (BaseException e) {
            return e.getErrorCode();
        }
        fail("expected a refusal");
        return 0;
    }

    @After
    public void tearDown() {
        ArchTaskExecutor.getInstance().setDelegate(null);
        RxAndroidPlugins.reset();
    }

    private static <T> T value(LiveData<T> live) {
        for (int i = 0; i < 500 && live.getValue() == null; i++) sleep();
        if (live.getValue() == null) fail("no answer");
        return live.getValue();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
