/*
 * Drives the cart, confirm-order, cashier and recharge screens under Robolectric through the app's
 * own repository and HTTP client, then checks both what the screens show and the server's store
 * tables. The store tables checked are cart_items, orders, fund_accounts and charges. setUp resets
 * the store, prepares Hawk, the cache database, the repository and Retrofit, and logs in as
 * shop001 before every test, so each test starts from the seed with a balance of 5000.00. Network
 * answers arrive asynchronously, so the screen tests idle the main looper and poll with waitFor
 * until a row, a text or a started intent appears. The private steps at the end are shared:
 * placeOrder makes the 97.80 order that openCashier waits for, and payByBalance pays it using the
 * SMS code it reads from the store's log.
 */
package com.vallevel.platform.module.main.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static backend.TestBackend.answer;
import static backend.TestBackend.params;
import static backend.TestBackend.refusal;
import static backend.TestBackend.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;
import backend.TestBackend;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorletec.payment.PaymentInitializer;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.cache.CacheDatabase;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean;
import com.vallevel.platform.bean.confirmorder.ConfirmOrderWarehouseBean;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.shoppingcart.CartCountBean;
import com.vallevel.platform.bean.main.shoppingcart.PayEarnestMoneyBean;
import com.vallevel.platform.bean.pay.ChargeInitBean;
import com.vallevel.platform.bean.pay.PayOrderBean;
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean;
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity;
import com.vallevel.platform.module.confirmorder.ui.ChooseLogisticsFragment;
import com.vallevel.platform.module.confirmorder.ui.EnterOrderRemarkFragment;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.module.pay.PayResultSuccessActivity;
import com.vallevel.platform.module.pay.recharge.RechargeActivity;
import com.vallevel.platform.module.sku.SkuDialogFragment;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.util.Encrypt;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity;
import com.vallevel.platform.wxapi.WXEntryActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import com.orhanobut.hawk.Hawk;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Cart, order and payment on their screens, through the app's presenters, view models and network classes to the
 *  backend stand-in: the cart shows the server's cart and a count change updates the server and the total; settling
 *  opens confirm order, whose submit places the order and opens the cashier; the balance pays it (SMS code), an online
 *  channel leaves it unpaid (WeChat's answer comes back as 支付已取消, and the balance then pays); a recharge makes a charge and goes to the cashier. Then the rules and refusals those screens rest
 *  on, in the server's answers to the app's repository. */
@Config(instrumentedPackages = "backend.cart")
@RunWith(RobolectricTestRunner.class)
public class CartOrderPayJobsTest {
    /**
     * The server's data tables. Tests read rows with find and add rows through table, and one test
     * locks on this object while the server thread writes.
     */
    private Store store;

    @Before
    public void setUp() {
        // Resetting before anything else runs means each test sees the seed again, whatever an
        // earlier test paid, booked or added to the cart.
        store = TestBackend.server().store();
        store.reset();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Hawk is built only when it is not built yet, so a repeated setUp leaves an existing
        // build as it is.
        if (!Hawk.isBuilt()) Hawk.init(context).build();
        CacheDatabase.Companion.init(context, null);
        // Points the repository at the server address given in the app.server system property. The
        // direct calls in the later tests and call() all go through this repository.
        AppDataRepository.Companion.init(context, System.getProperty("app.server"), null, null);
        // The HTTP client field is set only once; later setUp runs reuse it.
        if (RetrofitUtil.sHttpClient == null) RetrofitUtil.init(context);
        // Creates the payment initializer provider under its authority, so its onCreate runs
        // before any cashier screen is built.
        Robolectric.setupContentProvider(PaymentInitializer.class, "com.vallevel.platform.payment-initializer");
        // Clears any session left by an earlier test, so the login below makes a fresh one and the
        // H5 test reads this test's session.
        SessionManager.Companion.get().updateSession(null);
        // The password is sent as the lower-cased result of encrypt2Md5String, not in plain text.
        Map<String, Object> login = params("login_name", "shop001", "user_pwd", Encrypt.INSTANCE.encrypt2Md5String("abc12345").toLowerCase());
        // Saves the logged-in user so screens opened later act as that user. Rows added by tests
        // and fund-account checks use the id 1001.
        CommonUtil.getInstance().saveUserInfo(answer(call("/login", login, UserBean.class)));
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including one that failed.
        TestBackend.end();
    }

    /**
     * Walks the whole normal-cart path. The seed holds sku 50011 with count 2, and one tap on +
     * makes it 3, so the goods total 3 x 39.90 = 119.70. Confirm order then adds 14.00 + 5.00 for
     * 138.70, takes a remark for the warehouse order, and submits.
     */
    @Test
    public void job24to26_theCartTabShowsTheServersCartACountChangeUpdatesTheTotalAndSettlingPlacesTheOrder() {
        // the main screen's fourth tab (进货单) shows the cart
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).create().start().postCreate(null).resume();
        ((BottomNavigationBar) main.get().findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        // selectTab only posts the fragment switch; idling the looper makes the switch happen
        // before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity cart = main.visible().get();
        Fragment tab = null;
        // The isHidden check keeps a hidden ShoppingCartFragment from being taken for the tab that
        // selectTab(3) showed.
        for (Fragment f : cart.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCartFragment && !f.isHidden()) tab = f;
        }
        assertNotNull("the cart tab is shown", tab);
        // The normal cart page is the child fragment tagged cart_normal; the booking test uses the
        // one tagged cart_booking.
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("cart_normal");
        RecyclerView rows = page.requireView().findViewById(R.id.rv_warehouse);
        // The rows come from a network answer, so the test polls until the adapter holds at least
        // one item.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        int row = -1;
        // The adapter data mixes bean types, so only CartProductSkuBean items are compared; the
        // loop keeps the last matching index.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof CartProductSkuBean && ((CartProductSkuBean) data.get(i)).getProduct_sku_id() == 50011) row = i;
        }
        assertTrue("the seed's sku 50011 is a row", row >= 0);
        assertEquals(2, ((CartProductSkuBean) data.get(row)).getCount());

        // "+" on the row: the server's cart holds 3, the row is picked and the total is 3 x 39.90
        layout(rows);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btnIncrease).performClick();
        // Both conditions are needed. The store row proves the edit reached the server, and the
        // text proves the page recomputed its total after the answer.
        waitFor(() -> store.find("cart_items", "sku_id", 50011).get("count").getAsInt() == 3
                && text(page, R.id.total_money).contains("119.70"));
        // Asserted again with the drawn text as the message, so a failure shows the total that was
        // actually displayed.
        assertTrue(text(page, R.id.total_money), text(page, R.id.total_money).contains("119.70"));

        // Settling may wait on a server answer, so the started intent is polled for rather than
        // read once.
        page.requireView().findViewById(R.id.btnSettlement).performClick();
        Intent confirmIntent = nextStarted(cart, ConfirmOrderActivity.class);

        // confirm order loads address, warehouses and carriers; submitting places the order and opens the cashier
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, confirmIntent).setup().get();
        // goods 119.70 + the carrier's 14.00 for three pieces + the 5.00 drop-shipping fee
        waitFor(() -> confirm.findViewById(R.id.rlConfirmOrderBottom).getVisibility() == View.VISIBLE
                && ((TextView) confirm.findViewById(R.id.tv_submit_money)).getText().toString().contains("138.70"));
        // 订单备注 on the warehouse's card (the row after the address card) edits that warehouse's order
        RecyclerView cards = confirm.findViewById(R.id.recycler);
        layout(cards);
        // Position 0 is the address card, so position 1 is the warehouse card. Its remark field
        // opens a sheet instead of editing in place.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edt_remark).performClick();
        // Lets the sheet's fragment commit run, so the loop below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = null;
        for (Fragment f : confirm.getSupportFragmentManager().getFragments()) {
            if (f instanceof EnterOrderRemarkFragment) sheet = f.requireView();
        }
        ((EditText) sheet.findViewById(R.id.et_order_remark)).setText("放门口");
        sheet.findViewById(R.id.btn_remark_confirm).performClick();
        // Submit sends the remark with the order, which is why order_remark is checked on the
        // stored row below.
        confirm.findViewById(R.id.btnSubmit).performClick();
        Intent cashier = nextStarted(confirm, PayCashierActivity.class);
        // The cashier receives the pay id in this extra, and the same id keys the order's row in
        // the orders table.
        String payId = cashier.getStringExtra("com.vallevel.platform.module.pay.pay_id");
        JsonObject order = store.find("orders", "pay_id", payId);
        assertNotNull("the server holds the order of pay id " + payId, order);
        // 0 is the state of a placed but unpaid order; the payment tests expect 1 once the order
        // is paid.
        assertEquals(0, order.get("order_state").getAsInt());
        assertEquals("放门口", order.get("order_remark").getAsString());
        main.pause().stop().destroy();
    }

    /**
     * Opens confirm order directly from a group of 2 x sku 50011 at 39.90, so the total is 79.80 +
     * 13.00 + 5.00 = 97.80. The first carrier offers pay on arrival, and picking the other carrier
     * hides that option.
     */
    @Test
    public void payOnArrivalIsOfferedForAnEitherPayerCarrierAndNotForASenderPaysOne() {
        // A plain Activity serves only as the caller whose started intents are read.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The group map goes through Gson to JSON and back, turning it into the ConfirmOrderBean
        // the launcher takes. This works because the map keys match the bean's field names.
        ConfirmOrderActivity.cartNormalLunch(from, new ArrayList<>(Arrays.asList(new Gson().fromJson(new Gson().toJson(group("39.90")), ConfirmOrderBean.class))), "");
        // The launch intent is read from the caller's shadow and used to build the real screen.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, nextStarted(from, ConfirmOrderActivity.class)).setup().get();
        // goods 79.80 + SF's 13.00 + the 5.00 drop-shipping fee: the carriers are in and SF is chosen
        waitFor(() -> ((TextView) confirm.findViewById(R.id.tv_submit_money)).getText().toString().contains("97.80"));
        RecyclerView cards = confirm.findViewById(R.id.recycler);
        layout(cards);
        // Tapping the express area of the warehouse card opens the ChooseLogisticsFragment sheet.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_express_parent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView warehouses = null;
        for (Fragment f : confirm.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChooseLogisticsFragment) warehouses = f.requireView().findViewById(R.id.rv_warehouse_item_list);
        }
        // The copy exists because a lambda can only capture an effectively final variable, and
        // warehouses is assigned inside the loop.
        RecyclerView sheet = warehouses;
        waitFor(() -> sheet.getAdapter().getItemCount() > 0);
        layout(sheet);
        View warehouse = sheet.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, warehouse.findViewById(R.id.v_arrived_pay_area).getVisibility());   // SF: either side pays

        ((View) TestBackend.withText(warehouse, "中通快递").getParent()).performClick();   // ZTO: the sender pays
        // The carrier choice is applied only after the looper runs. The second layout rebinds the
        // row, and the row is then fetched again instead of reusing the old view.
        shadowOf(Looper.getMainLooper()).idle();
        layout(sheet);
        assertEquals(View.GONE, sheet.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_arrived_pay_area).getVisibility());
    }

    /**
     * Makes product 5010 ordered by the hand and adds two cart rows in warehouse 11: sku 50101
     * with count 2 and sku 50105 with count 0. Checking only the black group must let settling
     * reach confirm order without a shortage alert, even though the unchecked group holds a zero
     * count.
     */
    @Test
    public void aCheckedHandGroupSettlesWhileTheOtherUncheckedGroupHoldsASizeOfCountZero() {
        // the shoes are ordered by the hand: a black group of two pieces and a white group whose size counts 0
        store.find("products", "id", 5010).addProperty("order_quantity_type", 1);
        for (int[] skuCount : new int[][] {{50101, 2}, {50105, 0}}) {
            JsonObject item = new JsonObject();
            // nextId gives a fresh id, so the added rows do not clash with the seed's cart_items.
            item.addProperty("id", store.nextId("cart_items"));
            // The rows belong to user 1001, the same user whose fund account the payment tests
            // read.
            item.addProperty("user_id", 1001);
            item.addProperty("sku_id", skuCount[0]);
            item.addProperty("warehouse_id", 11);
            item.addProperty("count", skuCount[1]);
            store.table("cart_items").add(item);
        }

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).create().start().postCreate(null).resume();
        ((BottomNavigationBar) main.get().findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity cart = main.visible().get();
        Fragment page = null;
        for (Fragment f : cart.getSupportFragmentManager().getFragments()) {
            // If no cart tab is shown, page stays null and requireView below throws.
            if (f instanceof ShoppingCartFragment && !f.isHidden()) page = f.getChildFragmentManager().findFragmentByTag("cart_normal");
        }
        RecyclerView rows = page.requireView().findViewById(R.id.rv_warehouse);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        int row = -1;
        for (int i = 0; i < data.size(); i++) {
            // Hand rows are matched by colour; the black group is the one whose count is not zero.
            if (data.get(i) instanceof NormalCartHandSkuBean && "黑色".equals(((NormalCartHandSkuBean) data.get(i)).getProduct_color())) row = i;
        }
        assertTrue("the black group is a row", row >= 0);

        // only the black group is checked; settling goes on to confirm order
        layout(rows);
        // Only the black group's checkbox is tapped, so the white group with its zero count stays
        // out of the settlement.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.chk_cart_hand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.requireView().findViewById(R.id.btnSettlement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog counts as empty text, so the check passes when settling
        // shows no alert at all. Otherwise every text in the dialog window is searched.
        String said = alert == null || !alert.isShowing() ? "" : TestBackend.texts(alert.getWindow().getDecorView());
        assertFalse(said, said.contains("库存不足"));
        // Reaching confirm order is the real check; nextStarted fails the test if that intent
        // never comes.
        nextStarted(cart, ConfirmOrderActivity.class);
        main.pause().stop().destroy();
    }

    /**
     * Books one box of product 5004 through its SKU sheet, then checks the booking cart's deposit.
     * The rows are 6 x 12.80 = 76.80 and 2 x 25.00 = 50.00, and with the box at 96.00 they make
     * 222.80. 30 % of that is 66.84, which the cashier asks for and the balance pays, leaving
     * 5000.00 - 66.84 = 4933.16.
     */
    @Test
    public void job24_chipsBookedInTheSkuSheetJoinTheReserveCartWhoseDepositTheBalancePays() {
        // 原味薯片 is in the booking activity 春季订货会: its SKU sheet books one box with 加入预定单
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // lunchProductDetail only starts an intent; the detail screen is built from that intent on
        // the next line.
        IntentUtil.lunchProductDetail(from, "5004");
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The buy button's text appears only after the product detail answer has arrived.
        waitFor(() -> TestBackend.withText(product.getWindow().getDecorView(), "立即抢购") != null);
        TestBackend.withText(product.getWindow().getDecorView(), "立即抢购").performClick();
        waitFor(() -> product.getSupportFragmentManager().findFragmentByTag("sku-dialog") != null);
        SkuDialogFragment sheet = (SkuDialogFragment) product.getSupportFragmentManager().findFragmentByTag("sku-dialog");
        View root = sheet.getDialog().getWindow().getDecorView();
        // The check waits for two SKU rows and a shown book button before tapping, since the sheet
        // fills in after its data arrives.
        waitFor(() -> root.findViewById(R.id.recycleSkuSingle) != null && ((RecyclerView) root.findViewById(R.id.recycleSkuSingle)).getChildCount() == 2
                && root.findViewById(R.id.btnBuyPre).isShown());
        ((RecyclerView) root.findViewById(R.id.recycleSkuSingle)).getChildAt(0).findViewById(R.id.btnIncrease).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first row's + was tapped once, so exactly one box is booked.
        root.findViewById(R.id.btnBuyPre).performClick();
        waitFor(() -> {
            synchronized (store) {   // the server writes it while it answers
                return store.find("pre_cart_items", "sku_id", 50041) != null;
            }
        });

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).create().start().postCreate(null).resume();
        ((BottomNavigationBar) main.get().findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity cart = main.visible().get();
        // Switches the cart tab to its booking page, the child fragment tagged cart_booking.
        cart.findViewById(R.id.tv_tab_booking_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = null;
        for (Fragment f : cart.getSupportFragmentManager().getFragments()) {
            // No isHidden check is made here; the last ShoppingCartFragment found supplies the
            // page.
            if (f instanceof ShoppingCartFragment) page = f.getChildFragmentManager().findFragmentByTag("cart_booking");
        }
        RecyclerView rows = page.requireView().findViewById(R.id.rv_warehouse);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layout(rows);
        assertTrue(TestBackend.texts(rows), TestBackend.texts(rows).contains("原味薯片 70g"));
        // the seed's rows are below a ladder step (6 of P5002) or have none (P5004): drawn at their sale price
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox_ware_house).performClick();
        // 6 x 12.80 + 2 x 25.00 + the booked box 96.00 = 222.80, of which the activity's 30 % now
        Fragment booking = page;
        // booking copies page for the lambda, because page is reassigned in the loop above. The
        // deposit is polled because checking the warehouse starts a new calculation.
        waitFor(() -> text(booking, R.id.tv_deposit_amount).contains("66.84"));

        page.requireView().findViewById(R.id.btnSubmitPreOrder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting shows the CommonMembersDialog. The test taps its cancel button, and only
        // after that is the cashier intent expected.
        Fragment dialog = page.getChildFragmentManager().findFragmentByTag("CommonMembersDialog");
        dialog.requireView().findViewById(R.id.tv_cancel).performClick();
        Intent toCashier = nextStarted(cart, PayCashierActivity.class);
        JsonObject order = store.find("orders", "pay_id", toCashier.getStringExtra("com.vallevel.platform.module.pay.pay_id"));
        assertNotNull("the server holds the pre-order", order);
        FragmentActivity cashier = Robolectric.buildActivity(PayCashierActivity.class, toCashier).setup().get();
        // The cashier shows the 66.84 deposit as the amount to pay, not the full 222.80.
        waitFor(() -> cashier.findViewById(R.id.tv_pay_money) != null && ((TextView) cashier.findViewById(R.id.tv_pay_money)).getText().toString().contains("66.84"));
        payByBalance(cashier);
        assertEquals(1, order.get("order_state").getAsInt());
        // Only the deposit left the balance: 5000.00 - 66.84 = 4933.16.
        assertEquals("4933.16", store.find("fund_accounts", "user_id", 1001).get("account_balance").getAsString());
        main.pause().stop().destroy();
    }

    /**
     * Opens the H5 cart with an empty intent. The web view must load the cart page with the
     * current session in its query, URL-encoded as UTF-8.
     */
    @Test
    public void job25_theH5CartOpensTheCartPageForTheSignedInUser() throws Exception {
        CartH5Activity h5 = Robolectric.buildActivity(CartH5Activity.class, new Intent()).setup().get();
        // Robolectric's WebView shadow records the last URL given to it, so no page is fetched.
        String url = shadowOf((android.webkit.WebView) h5.findViewById(R.id.wv)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.shop.example/cart?"));
        // This is the session made by the login in setUp.
        String session = SessionManager.Companion.get().getCurrent();
        assertTrue(url, url.contains("session=" + java.net.URLEncoder.encode(session, "UTF-8")));
    }

    /**
     * Places two 97.80 orders. The first is paid from the balance, leaving 5000.00 - 97.80 =
     * 4902.20. The second picks the bank channel and must stay at state 0 with the balance
     * unchanged.
     */
    @Test
    public void job27_theBalancePaysTheOrderWithTheSmsCodeAndAnOnlineChannelLeavesItUnpaid() {
        String byBalance = placeOrder();
        payByBalance(openCashier(byBalance));
        assertEquals(1, store.find("orders", "pay_id", byBalance).get("order_state").getAsInt());
        assertEquals("4902.20", store.find("fund_accounts", "user_id", 1001).get("account_balance").getAsString());

        String online = placeOrder();
        FragmentActivity second = openCashier(online);
        // click idles the looper after each tap, so the channel choice is applied before pay is
        // pressed.
        click(second, R.id.chx_account_bank_pay);
        click(second, R.id.btn_pay);
        // the cashier asks the server for the bank channel (UnionPay's H5 page), which pays nothing here
        String waits = "payment " + online + " waits for online channel 2";
        // The store's log line is the only trace of the bank request, so the test waits for it
        // before checking that nothing changed.
        waitFor(() -> store.logLines().contains(waits));
        assertTrue(store.logLines().contains(waits));
        assertEquals(0, store.find("orders", "pay_id", online).get("order_state").getAsInt());
        // Still 4902.20: the online attempt took nothing from the balance.
        assertEquals("4902.20", store.find("fund_accounts", "user_id", 1001).get("account_balance").getAsString());
    }

    /**
     * The WeChat payment comes back cancelled through WXEntryActivity, and the order stays unpaid.
     * Once the pay button's 2 s lock is over, the balance pays it.
     */
    @Test
    public void job27_aWeChatPaymentComesBackUnpaidAndTheBalanceThenPaysTheOrder() throws Exception {
        TestBackend.installWeChat();
        String payId = placeOrder();
        TestScheduler clock = new TestScheduler();   // the pay button takes one tap in 2 s
        // The handler is swapped only while the cashier is built, so the pay button's throttle
        // runs on the test clock. It is then reset, so later computation work uses the normal
        // scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(real -> clock);
        FragmentActivity cashier = openCashier(payId);
        RxJavaPlugins.setComputationSchedulerHandler(null);
        click(cashier, R.id.chx_account_wechat);
        click(cashier, R.id.btn_pay);
        // SandPay's mini-program comes back without paying: WeChat hands its answer to WXEntryActivity
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(cashier, WXEntryActivity.class)).setup();
        waitFor(() -> ShadowToast.showedCustomToast("支付已取消", R.id.tvToastText));
        assertEquals(0, store.find("orders", "pay_id", payId).get("order_state").getAsInt());
        // Moving the test clock past 2 s frees the pay button; without this the balance tap in
        // payByBalance would be dropped.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        payByBalance(cashier);
        assertEquals(1, store.find("orders", "pay_id", payId).get("order_state").getAsInt());
    }

    /**
     * Recharging 100 creates a charge row of 100.00 and opens the cashier. The balance stays
     * 5000.00 because nothing has been paid yet.
     */
    @Test
    public void job28_aRechargeMakesACharge() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, new Intent()).setup().get();
        waitFor(() -> recharge.findViewById(R.id.edt_recharge_money) != null);
        ((EditText) recharge.findViewById(R.id.edt_recharge_money)).setText("100");
        recharge.findViewById(R.id.btn_recharge_confirm).performClick();
        Intent cashier = nextStarted(recharge, PayCashierActivity.class);
        String payId = cashier.getStringExtra("com.vallevel.platform.module.pay.pay_id");
        JsonObject charge = store.find("charges", "pay_id", payId);
        assertNotNull(charge);
        assertEquals("100.00", charge.get("pay_money").getAsString());
        assertEquals("5000.00", store.find("fund_accounts", "user_id", 1001).get("account_balance").getAsString());
    }

    // ---- rules and refusals the screens rest on ----

    @Test
    public void aCountOverTheStockIsRefusedAndTheTabCountsFollowTheCart() {
        // Count 201 is refused with code 601. The same map with count 5 is then accepted.
        Map<String, Object> edit = params("product_sku_id", "50011", "warehouse_id", 11, "stationed_user_id", 1, "count", "201");
        assertEquals(601, refusal(call("/user_cart/edit", edit, String.class)));
        edit.put("count", "5");
        answer(call("/user_cart/edit", edit, String.class));
        // count_type 2 returns both counts. The normal count is 5 + 3 + 1 + 1 = 10, the edited 5
        // added to the other counts, and the booking count is 8.
        CartCountBean counts = answer(call("/user_cart/count", params("count_type", 2), CartCountBean.class));
        assertEquals(5 + 3 + 1 + 1, counts.getProduct_count());
        assertEquals(8, counts.getPre_product_count());
    }

    /**
     * Books 10 of sku 50021 in activity 301 while sending 0 as the product money, so the 34.50
     * deposit checked below must come from the server's own ladder price: 10 x 11.50 = 115.00, and
     * 30 % of that is 34.50.
     */
    @Test
    public void aBookingPaidByDepositAsksTheActivitysShareOfTheLadderPricedGoods() {
        PayEarnestMoneyBean deposit = answer(call("/pre_order/add", params("order_skus", "50021", "order_counts", "10",
                "activity_id", 301, "product_money", "0", "product_money_original", "0", "mbr_card", 1), PayEarnestMoneyBean.class));
        // The pay list answer is a list, so requestListResult is used; index 0 is this booking's
        // order.
        List<PayOrderBean> toPay = answer(AppDataRepository.Companion.get().requestListResult("/pay/get/order_list",
                params("payid", deposit.getOrder_number()), PayOrderBean.class));
        // 10 pieces reach the 10-piece step (11.50): 115.00, of which 30 % now
        assertEquals(new BigDecimal("34.50"), toPay.get(0).getEarnest_money());
    }

    /**
     * Checks three refusals. A confirm with the page price at 35.00 instead of 39.90 is refused
     * with 701, and a balance payment with verify code 000000 is refused with 501. A balance
     * payment of a recharge is refused with 601. None of them changes the order, the charge or the
     * balance.
     */
    @Test
    public void aChangedPriceIsFlaggedAndAWrongPayCodeOrABalanceRechargeLeavesThingsUnpaid() {
        Map<String, Object> confirm = params("confirm_type", 1, "order_list", Arrays.asList(group("35.00")));
        assertEquals(701, refusal(AppDataRepository.Companion.get().requestListResult("/order/new/confirm", confirm, ConfirmOrderWarehouseBean.class)));
        String payId = placeOrder();
        Map<String, Object> pay = params("payid", payId, "total_fee", "97.80", "balance_fee", "97.80", "operate_type", 1, "verify_code", "000000");
        assertEquals(501, refusal(call("pay/gateway", pay, JsonObject.class)));
        assertEquals(0, store.find("orders", "pay_id", payId).get("order_state").getAsInt());

        ChargeInitBean charge = answer(call("/personal/charge/init", params("charge_type", 1, "record_channel", 1,
                "recharge_money", "100", "remark", ""), ChargeInitBean.class));
        // operate_type 2 with the charge's pay id asks the gateway to pay a recharge from the
        // balance.
        pay = params("payid", charge.getPay_id(), "total_fee", "100", "balance_fee", "100", "operate_type", 2);
        assertEquals(601, refusal(call("pay/gateway", pay, JsonObject.class)));
        Map<String, Object> check = params("order_number", charge.getPay_id());
        // The charge check answers 0 for this unpaid charge, and the balance is still the seed's
        // 5000.00.
        assertEquals(Integer.valueOf(0), answer(call("/personal/charge/check", check, Integer.class)));
        assertEquals("5000.00", store.find("fund_accounts", "user_id", 1001).get("account_balance").getAsString());
    }

    // ---- steps ----

    /** An unpaid order of 2 x sku 50011 (79.80 + carrier 13.00 + delivery 5.00), as confirm order submits it. */
    private static String placeOrder() {
        // The group holds 2 x 39.90 = 79.80. Adding the carrier's 13.00 and the df_money 5.00
        // gives the 97.80 total that openCashier waits for.
        Map<String, Object> g = group("39.90");
        g.putAll(params("logistics_company_code", "SF", "logistics_money", "13.00", "df_money", "5.00", "freight_payment_type", 1, "order_remark", ""));
        // The submit answer is the pay id as a string. It keys the order in the orders table and
        // is the extra the cashier reads.
        return answer(call("/order/new/submit", params("receiving_name", "张三", "receiving_phone", "13800000001", "user_province_id", 310000,
                "receiving_address", "上海市,上海市,浦东新区,世纪大道 100 号", "order_list", Arrays.asList(g), "order_position", 2, "live_id", ""), String.class));
    }

    /**
     * Builds one warehouse group for warehouse 11 with one line of 2 x sku 50011 at pagePrice.
     * 39.90 is the price the tests pay; 35.00 is the changed price the confirm refuses.
     */
    private static Map<String, Object> group(String pagePrice) {
        Map<String, Object> product = params("sale_product_id", "5001", "product_sku_ids", "50011", "product_sku_counts", "2", "product_sku_moneys", pagePrice);
        return params("warehouse_id", 11, "stationed_user_id", 1, "product_list", Arrays.asList(product));
    }

    /**
     * Every direct call goes through requestObjectResult, which gives a LiveData of Resource for
     * answer and refusal to read.
     */
    private static <T> LiveData<Resource<T>> call(String path, Map<String, Object> params, Class<T> type) {
        return AppDataRepository.Companion.get().requestObjectResult(path, params, type);
    }

    /**
     * Builds the cashier for a pay id and waits until it shows 97.80, so it fits only orders made
     * by placeOrder; the booking test builds its cashier itself.
     */
    private FragmentActivity openCashier(String payId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCashierActivity.class);
        intent.putExtra("com.vallevel.platform.module.pay.pay_id", payId);
        FragmentActivity cashier = Robolectric.buildActivity(PayCashierActivity.class, intent).setup().get();
        waitFor(() -> {
            View money = cashier.findViewById(R.id.tv_pay_money);
            return money != null && ((TextView) money).getText().toString().contains("97.80");
        });
        return cashier;
    }

    /**
     * Pays the cashier's order from the balance. It picks balance and presses pay, waits for the
     * SMS sheet and asks for a code. It then types the code the server logged and confirms,
     * returning once the success screen is started.
     */
    private void payByBalance(FragmentActivity cashier) {
        click(cashier, R.id.chx_account_now);
        click(cashier, R.id.btn_pay);
        Fragment sms = idleForDialog(cashier);
        int sent = store.logLines().size();   // the code sent now, not one of an earlier test
        sms.requireView().findViewById(R.id.btn_send_sms_code).performClick();
        waitFor(() -> smsCode(sent) != null);
        ((EditText) sms.requireView().findViewById(R.id.edt_input_sms_code)).setText(smsCode(sent));
        sms.requireView().findViewById(R.id.tv_confirm_pay_sms_code).performClick();
        // nextStarted fails the test if the success screen never opens, for example after a wrong
        // code.
        nextStarted(cashier, PayResultSuccessActivity.class);
    }

    /**
     * Reads only the log lines from index from onward and returns the text after the last space of
     * the last pay verify line. It returns null while no such line has come.
     */
    private String smsCode(int from) {
        String code = null;
        List<String> lines = store.logLines();
        for (String line : lines.subList(from, lines.size())) {
            if (line.startsWith("verify code for 13800000001 (pay)")) code = line.substring(line.lastIndexOf(' ') + 1);
        }
        return code;
    }

    /**
     * The SMS code fragment is a child fragment, so the child manager of each top fragment is
     * searched. The wait ends only when the fragment also has a view.
     */
    private static Fragment idleForDialog(FragmentActivity activity) {
        AtomicReference<Fragment> found = new AtomicReference<>();
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof com.vallevel.platform.module.pay.PaySmsCodeFragment && c.getView() != null) found.set(c);
                }
            }
            return found.get() != null;
        });
        assertNotNull("the SMS code sheet opens", found.get());
        return found.get();
    }

    /**
     * Idling the looper after the tap lets the work posted by the click run before the next step.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the list an exact 1080 by 20000 size, so rows far down the list are bound as well and
     * findViewHolderForAdapterPosition can return them.
     */
    private static void layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
    }

    /**
     * requireView throws if the fragment has no view at the time of the call.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Polls the shadow's queue of started intents until one targets screen. Each poll removes the
     * intent it reads, so intents for other screens are taken off the queue and dropped on the
     * way.
     */
    private static Intent nextStarted(Activity from, Class<?> screen) {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) next.set(i);
            return next.get() != null;
        });
        assertNotNull(screen.getSimpleName() + " is opened", next.get());
        return next.get();
    }
}
