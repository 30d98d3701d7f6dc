package com.vallevel.platform.refund;

import static backend.TestBackend.shown;
import static backend.TestBackend.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiyukf.unicorn.api.ServiceChatActivity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ExchangeDetailBean;
import com.vallevel.platform.bean.main.my.exchange.ProductImgBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.bean.main.my.refund.RefundCostBean;
import com.vallevel.platform.module.main.my.exchangeproduct.ExchangeDetailActivity;
import com.vallevel.platform.module.main.my.exchangeproduct.model.ExchangeModelImpl;
import com.vallevel.platform.module.main.my.v2.PersonalFragmentKt;
import com.vallevel.platform.module.main.my.order.OrderDetailActivity;
import com.vallevel.platform.module.main.my.orderafter.ReturnOrderDetailH5Activity;
import com.vallevel.platform.module.main.my.orderafter.ReturnOrderEditH5Activity;
import com.vallevel.platform.module.main.my.refund.RefundApplyActivity;
import com.vallevel.platform.module.main.my.refund.RefundListActivity;
import com.vallevel.platform.module.main.my.refund.model.RefundApplyModelImpl;
import com.vallevel.platform.module.main.my.refund.model.RefundCostModelImpl;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.utils.http.BaseException;
import com.vallevel.platform.v2.api.RefundApi;
import com.vallevel.platform.v2.api.ReturnRefundApi;
import com.vallevel.platform.v2.ui.common.CommonNavLightAppBarActivity;
import com.vallevel.platform.v2.ui.refund.StateTimeLineFragment;
import com.vallevel.platform.v2.ui.returnrefund.ReturnRefundConfirmActivity;
import com.vallevel.platform.v2.ui.returnrefund.search.ReturnApplySearchActivity;
import com.vallevel.platform.v2.ui.returnrefund.search.ReturnSearchOrderActivity;
import com.vallevel.platform.widgets.CaptureEditView;
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.RefundProcessViewModel;
import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** After-sales through the app's screens, models, APIs and view models to the backend stand-in: only-refund of an order,
 *  a return from the order's detail with a SKU picked in its dialog and a photo, followed from the detail again, and the
 *  search of a return across orders by a word, the return's progress from the personal tab's 退款/售后 (批量申请售后 above
 *  the pending ones, of the goods sent only) and found by a word, its detail, revoke, waybill, the pieces its check turns away, 联系客服 and the seed's turned-away return edited and sent again (each search page keeps its words in Room until cleared), the H5 after-sales pages
 *  reached through the JS bridge; the waybill photo goes up through OssService (the OSS SDK) and its query button shows the trace. shop001 has received an order D1 of 3 pieces of SKU 50011. */
@Config(instrumentedPackages = "backend.aftersales")
@RunWith(RobolectricTestRunner.class)
public class AfterSalesJobsTest {

    private static final TaskExecutor AT_ONCE = new TaskExecutor() {
        @Override public void executeOnDiskIO(Runnable r) { r.run(); }
        @Override public void postToMainThread(Runnable r) { r.run(); }
        @Override public boolean isMainThread() { return true; }
    };

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("shop001", "abc12345");
        onTrampoline();
        // the view models post their answers from the io threads: deliver them at once
        ArchTaskExecutor.getInstance().setDelegate(AT_ONCE);
        TestBackend.server().store().table("orders").add(JsonParser.parseString("{id:1,order_number:'D1',user_id:1001,order_state:3,"
                + "order_type:3,warehouse_id:11,product_count:3,product_money:'119.70',logistics_money:'0.00',df_money:'0.00',"
                + "earnest_money:'0.00',create_date:'2026-01-05 10:00:00',items:[{sku_id:50011,count:3,price:'39.90'}]}").getAsJsonObject());
    }

    @Test
    public void anOnlyRefundOfSomePiecesIsListedAndCanBeRevoked() {
        // the apply screen (OrderDetailActivity -> RefundApplyActivity.lunch) shows the order's products and what may go back
        Activity apply = open(RefundApplyActivity.class, new Intent().putExtra(RefundApplyActivity.RefundApplyORderNumber, "D1"), "柔软抽纸 3 层 100 抽");
        shown(apply, "可退数量：3", true);
        shown(apply, "3/|0|", true);   // all 3 pieces went out, none waits to be sent

        RefundCostModelImpl cost = new RefundCostModelImpl();
        String number = cost.applyRefund("D1", null, "0", "0", "不想要了", skus(2)).blockingFirst().getReturn_number();
        assertEquals(404, refusal(cost.applyRefund("D1", null, "0", "0", "", skus(2))));
        assertEquals(1, new RefundApplyModelImpl().getRefundApplydata("D1").blockingFirst().get(0).getSku_list().get(0).getCan_refund_count());
        // the list screen shows it with its product
        shown(open(RefundListActivity.class, new Intent(), number), "货号：P5001", true);

        RefundApi api = new RefundApi();
        assertEquals(1, api.getOrderRefundDetail(number).blockingFirst().getInfo().getState());
        api.cancelRefundApply(number).blockingFirst();
        assertEquals("已撤销", api.getOrderRefundDetail(number).blockingFirst().getInfo().getStateName());
        assertEquals(3, new RefundApplyModelImpl().getRefundApplydata("D1").blockingFirst().get(0).getSku_list().get(0).getCan_refund_count());
    }

    @Test
    public void theRefundApplyTotalAddsEachSkuAtItsOwnPrice() {
        // D2 has two SKUs of one product at different prices: 2 pieces at 10.00 and then 1 at 25.00 come to 45.00
        TestBackend.server().store().table("orders").add(JsonParser.parseString("{id:2,order_number:'D2',user_id:1001,order_state:3,"
                + "items:[{sku_id:50041,count:2,price:'10.00'},{sku_id:50042,count:1,price:'25.00'}]}").getAsJsonObject());
        Activity apply = open(RefundApplyActivity.class, new Intent().putExtra(RefundApplyActivity.RefundApplyORderNumber, "D2"), "原味薯片 70g");
        RecyclerView rows = apply.findViewById(R.id.rv);   // the product, its two SKUs, the product's total
        View more = rows.getChildAt(1).findViewById(R.id.btnIncrease);
        more.performClick();
        more.performClick();
        rows.scrollToPosition(2);   // the second SKU is below the fold
        until(() -> rows.findViewHolderForAdapterPosition(2) != null);
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnIncrease).performClick();
        shown(apply, "共3件|¥45.00|", true);
    }

    @Test
    public void aRefundApplicationTheServerRefusesIsToldOnTheCostScreen() {
        Activity apply = open(RefundApplyActivity.class, new Intent().putExtra(RefundApplyActivity.RefundApplyORderNumber, "D1"), "柔软抽纸 3 层 100 抽");
        View more = ((RecyclerView) apply.findViewById(R.id.rv)).getChildAt(1).findViewById(R.id.btnIncrease);
        more.performClick();
        more.performClick();
        TestBackend.click(apply, R.id.btn_next);
        Activity cost = TestBackend.launchNext();
        // meanwhile two of the three pieces go back in another application
        new RefundCostModelImpl().applyRefund("D1", null, "0", "0", "不想要了", skus(2)).blockingFirst();
        RxAndroidPlugins.reset();   // the answer comes to the screen as the app runs it
        ((EditText) cost.findViewById(R.id.edt_refund_remark)).setText("包装破损");
        TestBackend.click(cost, R.id.btn_apply);
        TestBackend.waitFor(() -> ShadowToast.showedCustomToast("超出可退数量1件", R.id.tvToastText));
    }

    @Test
    public void aReturnFromTheOrderDetailTakesASkuAndAPhotoAndIsFollowedFromThere() throws Exception {
        RxAndroidPlugins.reset();   // the screens as the app runs them
        ArchTaskExecutor.getInstance().setDelegate(null);
        // the order's detail offers the after-sales apply: a return of quality problems, the order's products
        OrderDetailActivity.lunch(TestBackend.from(), "D1");
        Activity detail = TestBackend.launchNext();
        shown(detail, "售后申请", true);
        shown(detail, "关联退款单", false);
        TestBackend.click(detail, R.id.btn_after_sale_apply);
        Activity types = TestBackend.launchNext();
        shown(types, "退货退款（品质问题）", true);
        ((RecyclerView) types.findViewById(R.id.rv_menu_items)).getChildAt(1).performClick();
        FragmentActivity apply = TestBackend.launchNext();
        shown(apply, "柔软抽纸 3 层 100 抽", true);
        // its apply button opens the product's SKUs in a dialog; one piece of the SKU is picked
        ((RecyclerView) apply.findViewById(R.id.recyclerReturnProduct)).getChildAt(0).findViewById(R.id.btn_apply).performClick();
        FragmentManager dialogs = apply.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        until(() -> dialogs.findFragmentByTag("tag_5001") != null && dialogs.findFragmentByTag("tag_5001").getView() != null
                && dialogs.findFragmentByTag("tag_5001").requireView().findViewById(R.id.btnIncrease) != null);
        View skus = dialogs.findFragmentByTag("tag_5001").requireView();
        skus.findViewById(R.id.btnIncrease).performClick();
        skus.findViewById(R.id.btnReturnConfirm).performClick();
        shown(apply, "已选:1件", true);
        TestBackend.click(apply, R.id.btnReturnNext);
        // the confirm screen: a photo of the problem from the gallery goes up through OssService, then a remark
        Activity confirm = TestBackend.launchNext();
        until(() -> photos(confirm) != null && photos(confirm).getChildCount() == 1);
        photos(confirm).getChildAt(0).performClick();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 3, 4, (byte) 0xFF, (byte) 0xD9};
        LocalMedia media = new LocalMedia();
        media.setPath(Files.write(File.createTempFile("problem", ".jpg").toPath(), photo).toString());
        shadowOf(confirm).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        until(() -> photos(confirm).getChildCount() == 2 && photos(confirm).getChildAt(0).findViewById(R.id.ivImage) != null);
        ((TextView) confirm.findViewById(R.id.tv_remark)).setText("外包装破损");
        TestBackend.click(confirm, R.id.btnReturnConfirm);
        Activity success = TestBackend.launchNext();
        JsonArray records = TestBackend.server().store().table("after_sales");
        JsonObject record = records.get(records.size() - 1).getAsJsonObject();
        String number = record.get("return_number").getAsString();
        shown(success, number, true);
        assertEquals("D1", record.get("order_number").getAsString());
        assertEquals(1, record.getAsJsonArray("items").get(0).getAsJsonObject().get("count").getAsInt());
        String sent = record.getAsJsonArray("images").get(0).getAsJsonObject().get("voucher_img_url").getAsString();
        try (InputStream in = new URL(sent).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        // followed from the order's detail: its related refunds list the return
        OrderDetailActivity.lunch(TestBackend.from(), "D1");
        Activity again = TestBackend.launchNext();
        shown(again, "关联退款单", true);
        shown(again, "|3|0/1|3/0|", true);   // of the 3 pieces sent, none refunded, 1 being returned
        TestBackend.click(again, R.id.cardViewReturnRefundRelation);
        shown(TestBackend.launchNext(), number, true);
    }

    /** The photos of the confirm screen's first product. */
    private static RecyclerView photos(Activity confirm) {
        return confirm.findViewById(R.id.recyclerImg);
    }

    @Test
    public void aQualityReturnIsSentWithAPhotoFromItsAddCellOnShow() throws Exception {
        RxAndroidPlugins.reset();
        ArchTaskExecutor.getInstance().setDelegate(null);
        // the apply screen hands over one piece of SKU 50011 of D1 for a return of quality problems
        ReturnProductBean product = new com.google.gson.Gson().fromJson("{sale_product_id:'5001',product_itemnumber:'P5001',"
                + "product_name:'柔软抽纸 3 层 100 抽',product_img_url:'',color_list:[{sku_list:[{product_sku:'50011',product_color:'',product_specs:'',product_size:'',selectedCount:1,skuMaxCount:3}]}]}", ReturnProductBean.class);
        ReturnRefundConfirmActivity.Companion.lunch(TestBackend.from(), ReturnRefundApi.RETURN_QUALITY, "D1", Collections.singletonList(product));
        Activity confirm = TestBackend.launchNext();
        until(() -> photos(confirm) != null && photos(confirm).getChildCount() == 1);
        // the add cell has a size and its picture, and opens the picker
        View add = photos(confirm).getChildAt(0);
        assertTrue(add.isShown() && add.getWidth() > 0 && add.getHeight() > 0);
        assertTrue(((android.widget.ImageView) add.findViewById(R.id.ivImage)).getDrawable() != null);
        add.performClick();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath(Files.write(File.createTempFile("problem", ".jpg").toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}).toString());
        shadowOf(confirm).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        until(() -> photos(confirm).getChildCount() == 2);
        ((TextView) confirm.findViewById(R.id.tv_remark)).setText("开胶");
        TestBackend.click(confirm, R.id.btnReturnConfirm);
        Activity success = TestBackend.launchNext();
        JsonArray records = TestBackend.server().store().table("after_sales");
        JsonObject record = records.get(records.size() - 1).getAsJsonObject();
        shown(success, record.get("return_number").getAsString(), true);
        assertEquals(2, record.get("return_type").getAsInt());
        assertEquals(1, record.getAsJsonArray("images").size());
    }

    @Test
    public void theSearchPicksAProductByAWordAndABlankRemarkIsRefused() {
        // the search (RefundApplyFragment -> ReturnApplySearchActivity) lists the products of a word; one is picked
        TestBackend.server().store().table("orders").add(JsonParser.parseString(
                "{id:2,order_number:'D2',user_id:1001,order_state:2,items:[{sku_id:50021,count:1,price:'12.00'}]}").getAsJsonObject());
        RxAndroidPlugins.reset();   // the screens as the app runs them: answers reach their views on the main thread
        ArchTaskExecutor.getInstance().setDelegate(null);
        Intent quality = new Intent().putExtra(ReturnApplySearchActivity.RETURN_SEARCH_TYPE, ReturnRefundApi.RETURN_QUALITY);
        ReturnApplySearchActivity search = TestBackend.launch(ReturnApplySearchActivity.class, quality);
        search(search, R.id.edt_search_capture, "抽纸");
        shown(search, "柔软抽纸 3 层 100 抽", true);
        shown(search, "洗洁精", false);
        ((RecyclerView) search.findViewById(R.id.recyclerReturnResult)).getChildAt(0).findViewById(R.id.btn_apply).performClick();
        until(search::isFinishing);
        assertEquals("5001", shadowOf(search).getResultIntent().getStringExtra(ReturnApplySearchActivity.RETURN_SEARCH_PRODUCT_TIEM_NUMBER));
        historyCleared(ReturnApplySearchActivity.class, quality, "抽纸");
        onTrampoline();
        ArchTaskExecutor.getInstance().setDelegate(AT_ONCE);
        // a return of quality problems wants a remark: a blank one is refused
        List<ReturnRefundApi.PostReturnSku> one = Collections.singletonList(new ReturnRefundApi.PostReturnSku("P5001", "50011", 1));
        assertEquals(404, refusal(new ReturnRefundApi().returnRefundNewApply(ReturnRefundApi.RETURN_QUALITY, null, " ", one, Collections.emptyList())));
    }

    @Test
    public void aPendingReturnShowsInProgressWithItsDetailUntilRevoked() {
        String number = newReturn();
        RefundProcessViewModel vm = new RefundProcessViewModel();
        vm.getReturnOrderList(ReturnRefundApi.STATE_PROCESS, "", false);
        ReturnRefundApi.ReturnRefundOrderInfo row = value(vm.getMDataLiveData()).get(0);
        assertEquals(number, row.getReturn_number());
        assertEquals("2", row.getReturn_count());
        // D2 is paid, not sent: its goods can't go back
        TestBackend.server().store().table("orders").add(JsonParser.parseString(
                "{id:2,order_number:'D2',user_id:1001,order_state:1,items:[{sku_id:50021,count:1,price:'12.00'}]}").getAsJsonObject());
        // the screens as the app runs them: the view models post from the io threads to the main thread
        RxAndroidPlugins.reset();
        ArchTaskExecutor.getInstance().setDelegate(null);
        // the personal tab's 退款/售后 shows the pending ones under its title, without a search
        Activity tab = TestBackend.launch(CommonNavLightAppBarActivity.class,
                CommonNavLightAppBarActivity.Companion.intentFor(TestBackend.from(), PersonalFragmentKt.class, null, "我的", null, 0));
        TestBackend.click(tab, R.id.llPersonalAfterSale);
        Activity progress = TestBackend.launchNext();
        shown(progress, "退款/售后|", true);
        shown(progress, number, true);
        // above them, 批量申请售后 opens the return apply across orders with the piece left of the goods sent only
        ((RecyclerView) progress.findViewById(R.id.rv_patch_apply)).getChildAt(0).performClick();
        Activity apply = TestBackend.launchNext();
        shown(apply, "柔软抽纸 3 层 100 抽", true);
        shown(apply, "洗洁精", false);
        // the return-order search (ReturnSearchOrderActivity) finds it by its product's name, with its own history
        Intent pending = new Intent().putExtra(ReturnSearchOrderActivity.APPLY_STATE, ReturnRefundApi.STATE_PROCESS);
        Activity orders = TestBackend.launch(ReturnSearchOrderActivity.class, pending);
        search(orders, R.id.edtSearch, "抽纸");
        shown(orders, number, true);
        historyCleared(ReturnSearchOrderActivity.class, pending, "抽纸");
        onTrampoline();

        // the return detail screen shows it
        shown(open(ExchangeDetailActivity.class, detailScreen(number), "待审核"), "共2件", true);

        ExchangeModelImpl model = new ExchangeModelImpl();
        ExchangeDetailBean detail = model.getDetailInfo(number).blockingFirst();
        assertEquals(1, detail.getReturn_info().getApply_state());
        assertEquals("P5001", detail.getApply_return_product().get(0).getItemNumber());
        model.revokeReturnApply(number).blockingFirst();
        assertEquals(8, model.getDetailInfo(number).blockingFirst().getReturn_info().getApply_state());
        assertEquals(404, refusal(model.revokeReturnApply(number)));
        assertTrue(new ReturnRefundApi().getReturnRefundsOrderList(ReturnRefundApi.STATE_PROCESS, "", 1).blockingFirst().isEmpty());
    }

    @Test
    public void anApprovedReturnIsSentBackWithItsWaybillFromItsDetailScreen() throws Exception {
        String number = newReturn();
        approve(number);
        RxAndroidPlugins.reset();
        ExchangeDetailActivity screen = Robolectric.buildActivity(ExchangeDetailActivity.class, detailScreen(number)).setup().get();
        shown(screen, "待寄回", true);
        // the company typed over the one offered, a number in the first waybill row, a photo picked from the gallery
        // that OssService (the OSS SDK) puts to the stand-in with the credentials of /oss/token/vital
        ((EditText) screen.findViewById(R.id.edt_logistics_type_name)).setText("中通快递");
        ((EditText) screen.findViewById(R.id.edt_new_waybill_number)).setText("ZT2001");
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 7, 7, 7, (byte) 0xFF, (byte) 0xD9};
        LocalMedia media = new LocalMedia();
        media.setPath(Files.write(File.createTempFile("waybill", ".jpg").toPath(), photo).toString());
        shadowOf(screen).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        RecyclerView photos = screen.findViewById(R.id.log_rv);
        until(() -> photos.getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.tv_request_return_apply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_confirm).performClick();

        shown(screen, "已寄回", true);
        assertEquals("中通快递", ((TextView) screen.findViewById(R.id.tv_logistics_company)).getText().toString());
        assertEquals("ZT2001", ((TextView) screen.findViewById(R.id.tv_logistics_item_number)).getText().toString());
        String sent = TestBackend.server().store().find("after_sales", "return_number", number).getAsJsonArray("logistics_images").get(0).getAsString();
        assertTrue(sent, sent.startsWith(TestBackend.url() + "/uploads/vital/1001/"));
        try (InputStream in = new URL(sent).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        // the waybill's query button shows its trace (/order/express)
        screen.findViewById(R.id.tv_check_logistics_).performClick();
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("expressBean") != null);
        View trace = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("expressBean")).getDialog().getWindow().getDecorView();
        shown(trace, "中通快递  ZT2001", true);
        shown(trace, "买家已寄出，中通快递运单 ZT2001", true);
    }

    @Test
    public void theCheckTurnsAwayThePiecesPastThePolicyAndTellsWhy() {
        // D1 was received 8 days before the return within the policy was applied for; the merchant checks the goods
        TestBackend.server().store().find("orders", "order_number", "D1").addProperty("receipt_date",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 8 * 86_400_000L)));
        String number = newReturn();
        TestBackend.server().store().find("after_sales", "return_number", number).addProperty("apply_state", 5);
        ExchangeDetailActivity screen = open(ExchangeDetailActivity.class, detailScreen(number), "不符合调换货（2）");
        // the turned-away SKU's row asks why (ReturnReasonDialog)
        RxAndroidPlugins.reset();
        RecyclerView cannot = screen.findViewById(R.id.rv_return_list);
        cannot.getChildAt(1).findViewById(R.id.tv_item_return_operation).performClick();
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("loadReasonInfo") != null);
        View reasons = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("loadReasonInfo")).getDialog().getWindow().getDecorView();
        shown(reasons, "超出退货政策期限（收货后7天内）", true);
    }

    @Test
    public void theWaybillGoesOnlyWithANumberAndAPhotoToAnApprovedReturnOfTheUser() {
        String number = newReturn();
        ExchangeModelImpl model = new ExchangeModelImpl();
        List<ProductImgBean> photo = Collections.singletonList(new ProductImgBean());
        photo.get(0).setVoucher_img_url("https://oss.example/w.png");
        assertEquals(404, refusal(model.addLogistics(number, "顺丰速运", "SF1", "", photo))); // not approved yet
        approve(number);
        assertEquals(404, refusal(model.addLogistics("R0", "顺丰速运", "SF1", "", photo)));
        assertEquals(401, refusal(model.addLogistics(number, "顺丰速运", ",", "", photo))); // two blank rows
        assertEquals(401, refusal(model.addLogistics(number, "顺丰速运", "SF1", "", Collections.emptyList())));
        model.addLogistics(number, "顺丰速运", "SF1,SF2", "两箱", photo).blockingFirst();
        assertEquals("SF1,SF2", model.getLogisticsInfo(number).blockingFirst().getReturn_logistics_number());
        assertEquals(404, refusal(model.revokeReturnApply(number))); // the goods are on their way
        assertEquals(404, refusal(model.addLogistics(number, "顺丰速运", "SF3", "", photo)));
        assertTrue(model.getReturnReason(number, "50011").blockingFirst().isEmpty()); // nothing found wrong yet
    }

    @Test
    public void aTurnedAwayReturnIsEditedFromItsDetailAndSentAgain() {
        // the seed's return of P5010 (2 of 黑色 40码, a photo) the merchant turned away: its detail says why and offers 修改申请
        RxAndroidPlugins.reset();
        ArchTaskExecutor.getInstance().setDelegate(null);
        ExchangeDetailActivity detail = TestBackend.launch(ExchangeDetailActivity.class, detailScreen(TURNED_AWAY));
        shown(detail, "原因：照片看不清开胶处，请补拍鞋底", true);
        TestBackend.click(detail, R.id.tv_confirm_edit);
        // the form opens filled from the return: its product with the SKU's pieces, its photo and remark
        Activity form = TestBackend.launchNext();
        shown(form, "男士休闲板鞋|", true);
        shown(form, "鞋底开胶", true);
        until(() -> photos(form) != null && photos(form).getChildCount() == 2);   // the photo and the cell to add one
        ((TextView) form.findViewById(R.id.tv_remark)).setText("鞋底开胶，已补拍");
        TestBackend.click(form, R.id.btnReturnConfirm);
        shown(TestBackend.launchNext(), TURNED_AWAY, true);
        // the same return goes back to the merchant's review with the new remark
        JsonObject record = TestBackend.server().store().find("after_sales", "return_number", TURNED_AWAY);
        assertEquals(1, TestBackend.server().store().table("after_sales").size());
        assertEquals("鞋底开胶，已补拍", record.get("return_remark").getAsString());
        assertEquals(2, record.getAsJsonArray("items").get(0).getAsJsonObject().get("count").getAsInt());
        assertEquals(1, record.getAsJsonArray("images").size());
        shown(TestBackend.launch(ExchangeDetailActivity.class, detailScreen(TURNED_AWAY)), "待审核", true);
    }

    @Test
    public void theReturnDetailsCustomerServiceHandsOverToTheChat() {
        RxAndroidPlugins.reset();
        ExchangeDetailActivity detail = TestBackend.launch(ExchangeDetailActivity.class, detailScreen(TURNED_AWAY));
        shown(detail, "联系客服", true);
        TestBackend.click(detail, R.id.tv_customer_service);
        // with the chat's settings (/customer/service) the screen opens the Qiyu chat, told it comes from 退货退款
        // (客服连接失败 without them)
        Activity chat = TestBackend.launchNext();
        assertEquals(ServiceChatActivity.class, chat.getClass());
        shown(chat, "退货退款", true);
    }

    @Test
    public void theReturnsTimeLineSheetKeepsItsRowsWhenTheScreenIsRecreated() {
        RxAndroidPlugins.reset();
        ActivityController<ExchangeDetailActivity> controller = Robolectric.buildActivity(ExchangeDetailActivity.class, detailScreen(TURNED_AWAY)).setup();
        shown(controller.get(), "原因：照片看不清开胶处，请补拍鞋底", true);
        TestBackend.click(controller.get(), R.id.ivMask);   // the time line opens its sheet
        until(() -> controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StateTimeLineFragment));
        // the system recreates the screen (a rotation): the sheet comes back with its rows
        controller.recreate();
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StateTimeLineFragment).findFirst().get();
        shown(sheet.requireDialog().getWindow().getDecorView(), "提交退款申请|2025-11-20 09:30:00|审核未通过|2025-11-21 15:00:00|", true);
    }

    @Test
    public void theH5BridgeOpensTheReturnDetailPageOnItsNumber() throws Exception {
        String number = newReturn();
        // a page with the app's bridge (the return edit page) calls AndroidAPI.returnOrderDetail(number)
        Activity page = Robolectric.buildActivity(ReturnOrderEditH5Activity.class,
                new Intent().putExtra("return_number", number).putExtra("type", "1")).setup().get();
        ((PlatH5AndroidJs) shadowOf((WebView) page.findViewById(R.id.wv)).getJavascriptInterface("AndroidAPI")).returnOrderDetail(number);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ReturnOrderDetailH5Activity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ReturnOrderDetailH5Activity.class, next).setup().get();
        String url = shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.mall.example/user/Order/returnDetail?return_number=" + number + "&"));
        assertTrue(url, url.contains("session=" + URLEncoder.encode(SessionManager.Companion.get().getCurrent(), "UTF-8")));
    }

    /** Types the word in the search box and presses the keyboard's search key. */
    private static void search(Activity screen, int box, String word) {
        CaptureEditView edit = screen.findViewById(box);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The search page, opened again, shows the word in its history (Room) until the clear button is tapped, and after. */
    private static void historyCleared(Class<? extends Activity> page, Intent intent, String word) {
        Activity again = TestBackend.launch(page, intent);
        shown(again, "历史搜索|清除|" + word + "|", true);
        ((RecyclerView) again.findViewById(R.id.recyclerReturnHistory)).getChildAt(0).findViewById(R.id.tv_item_clean_his).performClick();
        shown(again, word, false);
        shown(TestBackend.launch(page, intent), "历史搜索|清除||", true);
    }

    /** The seed's return the merchant turned away (of shop001's received order of P5010). */
    private static final String TURNED_AWAY = "R202511200930001";

    private static String newReturn() {
        return new ReturnRefundApi().returnRefundNewApply(ReturnRefundApi.RETURN_POLICY, "D1", "尺码不合适",
                Collections.singletonList(new ReturnRefundApi.PostReturnSku("P5001", "50011", 2)), Collections.emptyList()).blockingFirst();
    }

    /** The merchant approves the return: the buyer may send the goods back (step 2). */
    private static void approve(String number) {
        TestBackend.server().store().find("after_sales", "return_number", number).addProperty("apply_state", 2);
    }

    private static Intent detailScreen(String number) {
        return new Intent().putExtra("return_number", number);
    }

    /** Opens a screen with the main thread's Rx work on its looper, as the app runs, until it shows the text. */
    private static <T extends Activity> T open(Class<T> type, Intent intent, String text) {
        RxAndroidPlugins.reset();
        try {
            T screen = Robolectric.buildActivity(type, intent).setup().get();
            shown(screen, text, true);
            return screen;
        } finally {
            onTrampoline();
        }
    }

    /** The models' answers arrive at once on the test's thread (for blockingFirst). */
    private static void onTrampoline() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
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
        TestBackend.end();
        ArchTaskExecutor.getInstance().setDelegate(null);
        RxAndroidPlugins.reset();
    }

    private static <T> T value(LiveData<T> live) {
        until(() -> live.getValue() != null);
        return live.getValue();
    }
}
