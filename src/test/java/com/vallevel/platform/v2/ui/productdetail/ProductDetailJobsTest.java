/*
 * Runs the product page end to end against TestBackend, whose store holds products, carts,
 * reminders, orders and a request log. Each case drives the screens with real taps. It opens
 * ProductDetailActivity from the intent that IntentUtil or the navigation helper starts, waits for
 * texts to appear, and opens the SKU, reminder or rule sheet. It then checks the rows the server
 * stored. setUp brings up the server and attaches RepositoryInitializer once per JVM, and
 * TestBackend.start and end bracket every case. find and text search the view tree because most
 * targets have no id of their own.
 */
package com.vallevel.platform.v2.ui.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.google.gson.JsonObject;
import com.vallevel.platform.Content;
import com.vallevel.platform.R;
import com.vallevel.platform.initializer.RepositoryInitializer;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.common.fragment.BottomWebViewFragment;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.module.sku.SkuDialogFragment;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.v2.ui.common.RuleViewModel;
import com.vallevel.platform.widgets.AmountView;
import com.youth.banner.Banner;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** A product cell opens the product page (IntentUtil.lunchProductDetail), which shows the server's
 *  product, its collocation and what else to look at; its "立即采购" opens the SKU dialog, where sizes are counted
 *  (typed in or with "+", in either colour, kept when the colour changes and back) and "加入采购单" puts them in the
 *  server's cart. A banner's link opens a product by its item number, and a coming activity's reminder (1 hour ahead)
 *  is kept on the server. A group-batch product shows its rule sheet, and its 团批下单 places the deposit order. */
@Config(instrumentedPackages = "backend.productdetail")
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {

    /**
     * Static so the one-time setup survives across instances, since JUnit creates a fresh instance
     * for each test method.
     */
    private static boolean started;

    @Before
    public void setUp() {
        if (!started) {   // the app's start provider, with the Application as its context as on a device: a refused session opens login
            TestBackend.server();
            new RepositoryInitializer().attachInfo(RuntimeEnvironment.getApplication(), null);
            started = true;
        }
        // Unlike the server and the initializer above, start runs before every case, paired with
        // end in tearDown.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    /**
     * Depth-first search that checks a view before its children and earlier children before later
     * ones. It returns the first view that passes, or null when none does.
     */
    private static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), test);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static View text(Activity activity, String text) {
        // Only shown TextViews whose whole text equals the string count, so hidden copies and
        // longer texts that merely contain it are skipped.
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    /**
     * The intent goes through lunchProductDetail from a plain activity and is then replayed, so
     * the page gets exactly the extras a product cell sends. setup takes the page to resumed.
     */
    private static ProductDetailActivity open(String saleProductId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.lunchProductDetail(from, saleProductId);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void aProductCellOpensTheProductPageWithTheServersProductAndHidesPricesFromVisitors() {
        ProductDetailActivity page = open("5010");
        // Each expected text ends in |, and the flag says whether the texts must be present or
        // absent.
        TestBackend.shown(page, "男士休闲板鞋|", true);
        TestBackend.shown(page, "2件起批|", true);
        // a visitor sees no prices
        TestBackend.shown(page, "价格：¥??|", true);
        // further down: the collocation, then what else to look at (on sale only)
        RecyclerView content = page.findViewById(R.id.rv_content);
        // The list recycles its rows, so lower sections are bound only once scrolled into view. It
        // moves one position at a time until 看了又看 is among the bound texts or the items run out.
        for (int i = 0; i < content.getAdapter().getItemCount() && !TestBackend.texts(content).contains("看了又看|"); i++) {
            content.scrollToPosition(i);
            TestBackend.idle();
        }
        TestBackend.shown(page, "洗洁精 1.5kg|", true);
        TestBackend.shown(page, "旧款毛巾（已下架）", false);
        TestBackend.click(page, R.id.ivCollocation1);
        TestBackend.shown(TestBackend.launchNext(), "P5010  -  男士休闲板鞋|", true); // its first product
    }

    @Test
    public void aBannersItemNumberOpensTheProductWhoseComingActivityIsRemindedOf() {
        // A logged-in shop, so the reminder is stored under its user id, 1001.
        TestBackend.login("shop001", "abc12345");
        Activity from = TestBackend.from();
        // The same JSON a banner link carries, naming the product only by its item number.
        TkNavHelper.navToNativePage(from, "{\"businessType\":5,\"product_itemnumber\":\"P5002\"}");
        ProductDetailActivity page = TestBackend.launchNext();
        TestBackend.shown(page, "洗洁精 1.5kg|", true);
        TestBackend.waitFor(() -> text(page, "开抢提醒") != null);
        text(page, "开抢提醒").performClick();
        // The reminder sheet is a DialogFragment added under this tag, and its views live in the
        // dialog's window rather than the page.
        TestBackend.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("ACTIVITY_REMIND_REQUEST_BEAN") != null);
        DialogFragment remind = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ACTIVITY_REMIND_REQUEST_BEAN");
        View sheet = remind.getDialog().getWindow().getDecorView();
        // the lead times in one group (5 minutes checked) and confirm show their words; 1 hour is picked
        TestBackend.shown(sheet, "提前5分钟|提前30分钟|提前1小时|提前1天|确定|", true);
        find(sheet, v -> v instanceof TextView && "提前1小时".contentEquals(((TextView) v).getText())).performClick();
        TestBackend.idle(); // a frame passes before the next tap
        // The default 5-minute option is cleared once 1 hour is picked.
        assertFalse(((RadioButton) sheet.findViewById(R.id.rb_five_minutes_early)).isChecked());
        find(sheet, v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        TestBackend.shown(page, "已提醒|", true);
        // The 1-hour choice is kept as ahead_date 60, in minutes, against activity 401.
        JsonObject kept = TestBackend.server().store().find("activity_reminders", "user_id", 1001);
        assertEquals(401, kept.get("activity_id").getAsInt());
        assertEquals("60", kept.get("ahead_date").getAsString());
    }

    @Test
    public void aVisitorOpensTheHomeBannersProductAndStaysOnIt() {
        ShadowChoreographer.setPaused(true);   // a frame per 16 ms, as StartApp draws the main screen
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Content.PERMISSIONS);   // as the launcher asks
        // Remembers the current length of the request log so that only requests made from here on
        // are counted later.
        int from = TestBackend.server().store().logLines().size();
        MainActivity main = TestBackend.launch(MainActivity.class, new Intent());
        // The banner fills after the home data arrives, and the wait lasts until it reports two
        // real pages.
        TestBackend.until(() -> main.findViewById(R.id.homeBanner) != null && ((Banner<?, ?>) main.findViewById(R.id.homeBanner)).getRealCount() == 2);
        Banner<?, ?> banner = main.findViewById(R.id.homeBanner);
        banner.stop().setCurrentItem(1, false);   // its first picture: product P5003
        TestBackend.idle();
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ProductDetailActivity page = TestBackend.launchNext();
        TestBackend.shown(page, "柠檬茶 500ml|", true);
        // the page adds a footmark and asks for the cart's count for every user: both answer a visitor
        TestBackend.until(() -> TestBackend.server().store().logLines().stream().skip(from).filter(l -> l.equals("POST /user_cart/count -> 200")
                || l.equals("POST /user_info/product_track/add -> 200")).distinct().count() == 2);
        TestBackend.idle();
        // Nothing is started afterwards, so neither answer sends the visitor on to login.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void sizesCountedInTheSkuDialogGoIntoTheServersCart() {
        TestBackend.login("shop001", "abc12345");
        ProductDetailActivity page = open("5010");
        TestBackend.waitFor(() -> text(page, "立即采购") != null);
        text(page, "立即采购").performClick();
        // The SKU sheet is added under the tag sku-dialog, and its views are reached through its
        // dialog window.
        TestBackend.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("sku-dialog") != null);
        SkuDialogFragment dialog = (SkuDialogFragment) page.getSupportFragmentManager().findFragmentByTag("sku-dialog");
        View root = dialog.getDialog().getWindow().getDecorView();
        // Size rows come from the server's SKU data, so the wait lasts until at least two are
        // bound.
        TestBackend.waitFor(() -> {
            RecyclerView sizes = root.findViewById(R.id.recycleSkuSingle);
            return sizes != null && sizes.getChildCount() >= 2;
        });
        RecyclerView sizes = root.findViewById(R.id.recycleSkuSingle);
        // 黑色 39码 typed in (15), 40码 twice with its "+"
        ((AmountView) sizes.getChildAt(0).findViewById(R.id.amountView)).getAmoutEdt().performClick();
        Dialog typed = ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.edtCount)).setText("15");
        find(typed.getWindow().getDecorView(), v -> v instanceof Button && "确定".contentEquals(((Button) v).getText())).performClick();
        View plus = ((AmountView) sizes.getChildAt(1).findViewById(R.id.amountView)).findViewById(R.id.btnIncrease);
        for (int i = 0; i < 2; i++) plus.performClick();
        // 白色 has less of 39码 (12): its rows show it, and the 15 of 黑色 stay
        TestBackend.idle(); // a frame passes before the next tap
        ((RecyclerView) root.findViewById(R.id.recycleSkuColor)).getChildAt(1).performClick();
        TestBackend.shown(sizes, "库存:12|", true);
        // 白色 41码 three times, then back to 黑色, whose counts the sheet still holds
        View whitePlus = ((AmountView) sizes.getChildAt(2).findViewById(R.id.amountView)).findViewById(R.id.btnIncrease);
        for (int i = 0; i < 3; i++) whitePlus.performClick();
        TestBackend.idle();
        ((RecyclerView) root.findViewById(R.id.recycleSkuColor)).getChildAt(0).performClick();
        // Back on 黑色, the rows show its stock of 20 again.
        TestBackend.shown(sizes, "库存:20|", true);
        TestBackend.click(dialog.getDialog(), R.id.btnAddNormalCart);
        // Cart rows are checked per SKU id. The counts match 15 of 黑色 39码, 2 of 40码 and 3 of 白色
        // 41码, so the black counts survived both colour switches.
        TestBackend.waitFor(() -> TestBackend.countInCart(50101) == 15 && TestBackend.countInCart(50102) == 2 && TestBackend.countInCart(50107) == 3);
    }

    @Test
    public void aGroupBatchProductShowsItsRuleSheetAndItsGroupOrderGoesToTheCashier() {
        TestBackend.login("shop001", "abc12345");
        ProductDetailActivity page = open("5003");
        // the group block names the pieces its group needs; its button opens 预售团批说明 with the server's text
        TestBackend.waitFor(() -> new ViewModelProvider(page).get(RuleViewModel.class).getRuleLiveData(1).getValue() != null);
        RecyclerView content = page.findViewById(R.id.rv_content);
        // Scrolls to the group block on each try, since the row may not be bound yet.
        TestBackend.until(() -> {
            content.scrollToPosition(2);   // the group block, below the price
            return TestBackend.texts(content).contains("拼团中|100件团|已团0件|");
        });
        text(page, "100件团").performClick();
        TestBackend.idle();
        BottomWebViewFragment rule = null;
        // The rule sheet is found by type among the page's fragments, and the last match wins.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof BottomWebViewFragment) rule = (BottomWebViewFragment) f;
        TestBackend.shown(rule.requireView(), "预售团批说明|", true);
        // The page content comes from the shadow's record of the WebView's last
        // loadDataWithBaseURL call.
        String html = Shadows.shadowOf((android.webkit.WebView) rule.requireView().findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("成团"));
        rule.dismiss();
        // the group has opened: 团批下单 in the sheet places the deposit order (30 % of 2 x 45.00) and opens the cashier
        text(page, "团批下单").performClick();
        TestBackend.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("sku-dialog") != null);
        SkuDialogFragment dialog = (SkuDialogFragment) page.getSupportFragmentManager().findFragmentByTag("sku-dialog");
        View root = dialog.getDialog().getWindow().getDecorView();
        TestBackend.waitFor(() -> {
            RecyclerView sizes = root.findViewById(R.id.recycleSkuSingle);
            return sizes != null && sizes.getChildCount() >= 1 && root.findViewById(R.id.btnBuyGroup).isEnabled();
        });
        View plus = ((AmountView) ((RecyclerView) root.findViewById(R.id.recycleSkuSingle)).getChildAt(0).findViewById(R.id.amountView)).findViewById(R.id.btnIncrease);
        // Two pieces at 45.00 make 90.00, and 30 % of that is the 27.00 deposit checked below.
        for (int i = 0; i < 2; i++) plus.performClick();
        TestBackend.idle();
        TestBackend.click(dialog.getDialog(), R.id.btnBuyGroup);
        PayCashierActivity cashier = TestBackend.launchNext();
        // The order for activity 302 is the one just placed, and the cashier's pay_id extra must
        // carry its order_number.
        JsonObject order = TestBackend.server().store().find("orders", "activity_id", 302);
        assertEquals(order.get("order_number").getAsString(), cashier.getIntent().getStringExtra("com.vallevel.platform.module.pay.pay_id"));
        assertEquals("27.00", order.get("earnest_money").getAsString());
        // The cashier fills its amount after loading, so the wait lasts until the text contains
        // 27.00.
        TestBackend.waitFor(() -> cashier.findViewById(R.id.tv_pay_money) != null
                && ((TextView) cashier.findViewById(R.id.tv_pay_money)).getText().toString().contains("27.00"));
    }
}
