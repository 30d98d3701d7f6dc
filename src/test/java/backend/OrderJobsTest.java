/*
 * Robolectric tests that drive the order screens against a test backend and read its store
 * directly to check what the server recorded. setUp starts the backend and logs in shop001, and
 * tearDown ends it, so each test starts from the seeded data. A test first creates an order by
 * request, using placeOrder or bookTen, and finds its number with order(payId). It then moves the
 * order along in the store with CartOrders.markPaid or Orders.ship, so no cashier step is needed,
 * and opens the screens that should show each state. Some tests replace a server route with one
 * that throws ApiError and restore the normal handler in a finally block, so later steps see real
 * data again.
 */
package backend;

import static backend.TestBackend.click;
import static backend.TestBackend.from;
import static backend.TestBackend.launchNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static backend.TestBackend.answer;
import static backend.TestBackend.idle;
import static backend.TestBackend.shown;
import static backend.TestBackend.texts;
import static backend.TestBackend.until;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.order.OrderActionHelper;
import com.vallevel.platform.bean.main.my.order.OrderInfo;
import com.vallevel.platform.bean.main.my.preorder.PreOrderCountBean;
import com.vallevel.platform.module.main.my.order.OrderActivity;
import com.vallevel.platform.module.main.my.order.OrderDetailActivity;
import com.vallevel.platform.module.main.my.preorder.PreOrderDetailActivity;
import com.vallevel.platform.module.main.my.preorder.TailMoneyOrderActivity;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.v2.ui.orderanalysis.OrderAnalysisDetailFragment;
import com.vallevel.platform.v2.ui.orderanalysis.OrderAnalysisDetailViewModel;
import com.vallevel.platform.v2.ui.orderanalysis.OrderAnalysisMainFragment;
import com.vallevel.platform.v2.ui.orderanalysis.OrderAnalysisMainViewModel;
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity;
import com.vallevel.platform.v2.ui.statisticsundelivered.UndeliveredFragment;
import com.vallevel.platform.v2.utils.NavHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The order screens through to the backend stand-in: my orders by state with cancel and confirm receipt,
 *  a pre-order's detail and its tail payment, the order analysis and the undelivered board.
 *  shop001 orders two of SKU 50011 (product 5001) from the Shanghai warehouse through the confirm page's submit. */
@Config(instrumentedPackages = "backend.orders")
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Used to open OrderActivity and to build a row's actions outside any screen.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Assigned in setUp right after TestBackend.start and before login.
     */
    private Store store;

    @Before
    public void setUp() {
        TestBackend.start();
        store = TestBackend.server().store();
        TestBackend.login("shop001", "abc12345");
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    @Test
    public void aShippedOrderIsReceivedFromItsTabAndItsDetailShowsItDone() {
        String payId = placeOrder();
        String number = order(payId);
        // Marks the order paid directly in the store, without going through the cashier.
        CartOrders.markPaid(store, payId, "test");
        OrderDetailActivity.lunch(from(), number);
        // Two items, from placeOrder's product_sku_counts of "2", and none sent yet.
        shown(launchNext(), "已发0件，未发2件", true);   // nothing sent before shipping
        Orders.ship(store, number);
        // Tab 3 is the one currentState reports as 3, and its rows read 待收货.
        OrderActivity.lunch(app, 3);
        OrderActivity orders = launchNext();
        assertEquals(3, orders.currentState());
        shown(page(orders), number, true);
        assertTrue(texts(page(orders)).contains("待收货"));
        click(orders, R.id.order_action_view_logistics);
        Activity logistics = launchNext();
        shown(logistics, "已揽收", true);

        // Tapping confirm needs a second tap on the alert's confirm. The row leaves the tab only
        // after the stored state reaches DONE.
        click(orders, R.id.order_action_confirm);
        click(ShadowDialog.getLatestDialog(), R.id.tv_alert_confirm);
        until(() -> Orders.state(store.find("orders", "order_number", number)) == Orders.DONE);
        shown(page(orders), number, false);

        OrderDetailActivity.lunch(from(), number);
        Activity detail = launchNext();
        shown(detail, "已完成", true);
        // The receiver and phone come from placeOrder, 共2件 is the ordered count, and P5001 is the
        // product's item number.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("张三  13800000001"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("共2件"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("货号：P5001"));
    }

    @Test
    public void cancellingAnUnpaidOrderWantsAReasonThenClosesItAndGivesTheStockBack() {
        // Placing the order takes 2 off SKU 50011's stock, and cancelling must give exactly those
        // 2 back.
        int stock = stock();
        String number = order(placeOrder());
        assertEquals(stock - 2, stock());
        OrderActivity.lunch(app, 1);
        OrderActivity orders = launchNext();
        shown(page(orders), number, true);

        click(orders, R.id.order_action_cancel);
        DialogFragment dialog = dialogFragment(orders);
        View sheet = dialog.requireView();
        sheet.findViewById(R.id.tv_cancel_order_confirm).performClick();
        // idle lets any pending work finish, so an order still UNPAID shows the request was
        // refused and not just late.
        idle();
        assertEquals(Orders.UNPAID, Orders.state(store.find("orders", "order_number", number)));   // no reason chosen
        ((RadioButton) ((RadioGroup) sheet.findViewById(R.id.rg_cancel_reason)).getChildAt(0)).setChecked(true);
        sheet.findViewById(R.id.tv_cancel_order_confirm).performClick();
        until(() -> Orders.state(store.find("orders", "order_number", number)) == Orders.CANCELLED);
        shown(page(orders), number, false);
        assertEquals(stock, stock());
    }

    @Test
    public void theSearchFindsAnOrderByProductName() {
        String number = order(placeOrder());
        // Tab 0 lists all orders.
        OrderActivity.lunch(app, 0);
        OrderActivity orders = launchNext();
        click(orders, R.id.iv_order_search);
        Activity search = launchNext();
        ((TextView) search.findViewById(R.id.edt_search_capture)).setText("抽纸");
        click(search, R.id.tv_search);
        Activity result = launchNext();
        shown(result, number, true);
        ((TextView) search.findViewById(R.id.edt_search_capture)).setText("薯片");
        click(search, R.id.tv_search);
        Activity none = launchNext();
        shown(none, "暂无订单", true);
        assertFalse(texts(none.getWindow().getDecorView()).contains(number));
    }

    @Test
    public void theActionsAnOrderOffersFollowItsState() {
        String payId = placeOrder();
        String number = order(payId);
        // The lists are compared in order: unpaid gives cancel then pay, paid gives only refund
        // apply, and shipped gives logistics then confirm.
        assertEquals(Arrays.asList(R.id.order_action_cancel, R.id.order_action_pay), actions(number));
        CartOrders.markPaid(store, payId, "test");
        assertEquals(Arrays.asList(R.id.order_action_refund_apply), actions(number));
        Orders.ship(store, number);
        assertEquals(Arrays.asList(R.id.order_action_view_logistics, R.id.order_action_confirm), actions(number));
    }

    @Test
    public void aPreOrderWaitsForItsDepositThenOffersItsTailPayment() {
        // bookTen's value serves both as the pay id for markPaid and for finding the order by
        // pay_id.
        String payId = bookTen();
        String number = order(payId);
        PreOrderDetailActivity.lunch(from(), number);
        Activity detail = launchNext();
        shown(detail, "待付定金", true);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("取消订单|支付定金|"));
        // Before the deposit the booking counts as waiting to pay; after markPaid it moves to the
        // part-paid count.
        assertEquals(1, preOrderCount().getWait_pay_count());

        CartOrders.markPaid(store, payId, "test");
        assertEquals(1, preOrderCount().getPart_pay_count());
        OrderActivity.lunch(app, 0);   // 全部订单 names it as its detail does
        shown(page(launchNext()), "待付尾款", true);
        TailMoneyOrderActivity.lunch(from(), number);
        Activity tail = launchNext();
        shown(tail, "P5002", true);
        // ticked while its row is folded, the product counts: 10 at the ladder's 11.50
        click(tail, R.id.chkTailProduct);
        shown(tail, "¥115.00", true);
        assertTrue(tail.findViewById(R.id.btn_tail_submit).isEnabled());
    }

    @Test
    public void theRowsTailPaymentPaysTheTailWhoseDetailShowsItsPreOrder() {
        CartOrders.markPaid(store, bookTen(), "test");
        // 全部订单: the paid pre-order's row offers 支付尾款, which opens 选择支付尾款 on it
        OrderActivity.lunch(app, 0);
        OrderActivity orders = launchNext();
        shown(page(orders), "待付尾款", true);
        click(orders, R.id.order_pre_action_pay_final);
        Activity transfer = launchNext();
        // The deposit is 30% of 115.00, which is 34.50, so 80.50 is left to pay.
        shown(transfer, "商品定金(首付30%)|￥34.50|", true);   // 115.00 of goods at the ladder's 11.50
        RecyclerView rows = transfer.findViewById(R.id.recycler_view_content);
        // The last row is scrolled into view so it is laid out before its text is read.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shown(transfer, "支付尾款:￥80.50", true);
        click(transfer, R.id.btn_pay_order);
        Activity tail = launchNext();
        shown(tail, "P5002", true);
        click(tail, R.id.chkTailProduct);
        shown(tail, "¥115.00", true);
        click(tail, R.id.btn_tail_submit);
        Activity confirm = launchNext();
        shown(confirm, "尾款共10件", true);
        click(confirm, R.id.btnSubmit);
        Activity cashier = launchNext();
        // The pay id comes from the cashier's intent extra and is marked paid in the store instead
        // of being paid on screen.
        CartOrders.markPaid(store, cashier.getIntent().getStringExtra("com.vallevel.platform.module.pay.pay_id"), "test");

        // back on 选择支付尾款 the tail order is paid; its row opens its detail, whose 查看预订单 card is the pre-order
        ((ActivityController<?>) ReflectionHelpers.getField(Shadow.extract(transfer), "controller")).pause().resume();
        shown(transfer, "已生成的尾款单", true);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // 80.50 of tail plus 21.00 of freight makes 101.50.
        shown(transfer, "已付款:￥101.50", true);   // the rest, 80.50, and the carrier's 21.00
        // Clicks each laid-out row whose text contains 已付款.
        for (int i = 0; i < rows.getChildCount(); i++) if (texts(rows.getChildAt(i)).contains("已付款")) rows.getChildAt(i).performClick();
        Activity detail = launchNext();
        shown(detail, "查看预订单|", true);
        // The pre-order card shows the 10 booked items and the 30% deposit line.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("×10|定金（30%）|"));
    }

    @Test
    public void theOrderAnalysisShowsThePaidOrdersOfTheYear() {
        CartOrders.markPaid(store, placeOrder(), "test");
        NavHelper.INSTANCE.navToFragmentDestination(from(), OrderAnalysisMainFragment.class, (String) null, null);
        Activity host = launchNext();
        shown(host, "订货概览", true);
        // The figure is the total of the one paid order placed above.
        assertTrue(texts(host.getWindow().getDecorView()).contains("79.8"));
    }

    @Test
    public void aFailedLoadShowsTheRetryWhichLoadsAgain() {
        CartOrders.markPaid(store, placeOrder(), "test");
        FragmentActivity host;
        // Only this route is swapped. The finally block restores Orders::analysisTotal before the
        // retry tap, so the retry receives real data.
        TestBackend.server().signedIn("/user_analysis/total_data", c -> { throw new ApiError(ApiError.UNKNOWN, "服务器繁忙"); });
        try {
            NavHelper.INSTANCE.navToFragmentDestination(from(), OrderAnalysisMainFragment.class, (String) null, null);
            host = launchNext();
            // The activity-scoped model; the wait reads its loading state to be sure the failed
            // load has ended.
            OrderAnalysisMainViewModel model = new ViewModelProvider(host).get(OrderAnalysisMainViewModel.class);
            // the load is over and 重新加载 is on show
            until(() -> Boolean.FALSE.equals(model.getLoadingState().getValue()) && host.findViewById(R.id.btn_refresh).isShown());
        } finally {
            TestBackend.server().signedIn("/user_analysis/total_data", Orders::analysisTotal);
        }
        // it has a size on screen, where a user can see its word and tap it
        Button retry = host.findViewById(R.id.btn_refresh);
        // A non-zero height and a visible rectangle show the button is laid out and on screen, not
        // only marked visible.
        assertTrue("重新加载 is " + retry.getWidth() + " x " + retry.getHeight(), retry.getHeight() > 0 && retry.getGlobalVisibleRect(new Rect()));
        assertEquals("重新加载", retry.getText().toString());
        click(host, R.id.btn_refresh);
        shown(host, "订货概览", true);
        assertTrue(texts(host.getWindow().getDecorView()).contains("79.8"));
    }

    @Test
    public void aDateWhoseLoadFailedIsFetchedWhenTheScreenComesBack() {
        CartOrders.markPaid(store, placeOrder(), "test");
        // This year is passed to the fragment so the seeded order placed above falls within the
        // shown period.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        NavHelper.INSTANCE.navToFragmentDestination(from(), OrderAnalysisDetailFragment.class, (String) null, OrderAnalysisDetailFragment.Companion.argsForType(year, 0, 1));
        FragmentActivity host = launchNext();
        shown(host, "79.80", true); // this year's order on the overview tab
        // last year is picked while the server refuses the overview tab's detail
        TestBackend.server().signedIn("/user_analysis/data_list", c -> {
            // Only type-1 requests, those of the overview tab, are refused; other types are still
            // answered.
            if (c.integer("type", 1) == 1) throw new ApiError(ApiError.UNKNOWN, "服务器繁忙");
            return Orders.analysisDetail(c);
        });
        try {
            // Goes back one year, as the date picker does, while the overview tab's load fails.
            new ViewModelProvider(host).get(OrderAnalysisDetailViewModel.class).updateDate(year - 1, 0); // as the date picker does
            // An error log under the view model's tag shows the refusal has been handled.
            until(() -> ShadowLog.getLogsForTag("OrderAnalysisDetailViewModel").stream().anyMatch(l -> l.type == Log.ERROR)); // the refusal is taken
        } finally {
            // The normal handler is restored before the screen comes back, so the reload can
            // succeed.
            TestBackend.server().signedIn("/user_analysis/data_list", Orders::analysisDetail);
        }
        // back on the screen, the tab loads last year (no orders) rather than keep this year's figures
        ((ActivityController<?>) ReflectionHelpers.getField(Shadow.extract(host), "controller")).pause().resume();
        shown(host, "79.80", false);
    }

    @Test
    public void theUndeliveredBoardCountsPaidGoodsNotShipped() {
        // The order is paid but never shipped, so its product and receiver appear on the board.
        CartOrders.markPaid(store, placeOrder(), "test");
        UnContentActivity.Companion.intentFor(from(), UndeliveredFragment.class, null, "未发商品统计", null);
        Activity host = launchNext();
        shown(host, "P5001", true);
        assertTrue(texts(host.getWindow().getDecorView()).contains("张三"));
    }

    // ---- the order ----

    /** Two of SKU 50011 from the Shanghai warehouse, as the confirm page submits them; answers the pay id. */
    private static String placeOrder() {
        // SKU ids and counts are sent as strings, as the confirm page submits them.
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
        // The answer to the submit is read as a plain string, the pay id.
        return answer(AppDataRepository.Companion.get().requestObjectResult("/order/new/submit", order, String.class));
    }

    /** A booking of ten of SKU 50021 paid by deposit, as the booking cart makes it; answers the pay id. */
    private static String bookTen() {
        Map<String, Object> booking = new HashMap<>();
        booking.put("order_skus", "50021");
        booking.put("order_counts", "10");
        booking.put("activity_id", 301);
        booking.put("product_money", "0");
        booking.put("product_money_original", "0");
        booking.put("mbr_card", 1);
        // Takes the order_number field from the booking's answer.
        return answer(AppDataRepository.Companion.get().requestObjectResult("/pre_order/add", booking, JsonObject.class)).get("order_number").getAsString();
    }

    private static PreOrderCountBean preOrderCount() {
        return answer(AppDataRepository.Companion.get().requestObjectResult("/personal/pre_order/count", new HashMap<>(), PreOrderCountBean.class));
    }

    private int stock() {
        // Reads SKU 50011's stock from its product record in the store.
        return CartOrders.sku(CartOrders.productOfSku(store, 50011), 50011).get("stock").getAsInt();
    }

    private String order(String payId) {
        // Finds the order by pay_id in the store.
        return store.find("orders", "pay_id", payId).get("order_number").getAsString();
    }

    /** The buttons the list row of that order shows (OrderActionHelper on the server's OrderInfo). */
    private List<Integer> actions(String number) {
        // Lists orders filtered by the order number as a keyword and takes the first one.
        Map<String, Object> m = new HashMap<>();
        m.put("keyword", number);
        OrderInfo info = answer(AppDataRepository.Companion.get().requestObjectResult("/personal/order/order/page_list", m,
                com.vallevel.platform.bean.main.my.order.MergeOrderResponseInfo.class)).getOrderList().get(0);
        List<Integer> ids = new ArrayList<>();
        // Keeps only actions marked mustShow, in the order buildActions returns them.
        for (OrderActionHelper.ActionItem a : new OrderActionHelper(info).buildActions(app)) if (a.mustShow()) ids.add(a.getActionId());
        return ids;
    }

    // ---- screens ----

    private static DialogFragment dialogFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Dialogs are searched among the child fragments of each top-level fragment, and the
            // first DialogFragment found is returned.
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof DialogFragment) return (DialogFragment) c;
        }
        throw new AssertionError("no dialog");
    }

    /** The order list page on show (the pager keeps its neighbours too, only the page on show is resumed). */
    private static View page(OrderActivity orders) {
        // The pager keeps neighbouring pages, but only the page on show is resumed.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) if (f.isResumed()) return f.requireView();
        throw new AssertionError("no page on show");
    }
}
